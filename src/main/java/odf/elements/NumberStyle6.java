/*
 * Models a number style element made of scalar attributes, optional text properties, an ordered
 * list of number parts and a list of map conditions. readContent first walks the attributes,
 * matching each by its name as written and, failing that, by the name from resolvePrefixedName. It
 * then walks the child elements, appending number, scientific-number, fraction and text parts to
 * numberParts in document order and map children to mapList. writeContent emits each attribute
 * only when it differs from the value set in setDefaults, then the text properties, the parts and
 * finally the maps. One table, attributeNames, serves every lookup.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class NumberStyle6 extends ElementBase {
    public String styleName;
    public String language;
    public String country;
    public String title;
    /**
     * A tri-state value: -1 means unset and is not written, 1 is written as "true", and any other
     * value as "false".
     */
    public byte volatileFlag;
    public String transliterationFormat;
    public String transliterationLanguage;
    public String transliterationCountry;
    public int transliterationStyle;
    public TextProperties2 textProperties;
    /**
     * Each entry's name decides the type of its value: "number", "scientific-number" and
     * "fraction" hold element objects, while "text" holds a String.
     */
    public ResizableArray<StyleEntry> numberParts;
    public ResizableArray<TableCellCondition> mapList;
    /**
     * Indices 0 to 5 are child element names matched by local name, and indices 6 to 14 are
     * qualified attribute names; the switches in both readContent and writeContent depend on these
     * positions.
     */
    public static final AttributeNames attributeNames = new AttributeNames("text-properties", "number", "scientific-number", "fraction", "text", "map", "style:name", "number:language", "number:country", "number:title", "style:volatile", "number:transliteration-format", "number:transliteration-language", "number:transliteration-country", "number:transliteration-style");
    /**
     * Parsed once from "short"; it is both the default for transliterationStyle and the value
     * writeContent compares against to decide whether to omit it.
     */
    public static final int shortType = LengthTypeUtil.parse("short");

    public NumberStyle6(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    public NumberStyle6() {
        initialize();
    }

    @Override
    public void setDefaults() {
        // These defaults are exactly the values writeContent leaves out: volatileFlag -1,
        // transliterationFormat "1" and transliterationStyle equal to shortType. Changing one here
        // changes which attributes get written.
        this.volatileFlag = -1;
        this.transliterationFormat = "1";
        this.transliterationStyle = shortType;
        this.numberParts = new ResizableArray();
        this.mapList = new ResizableArray();
    }

    @Override
    public void initDefaults() {}

    @Override
    public void initHandlers() {}

    @Override
    public void readContent(XmlReader reader) {
        String startName = reader.getLocalName();
        // Attributes are handled before children; the later moveToElement puts the reader back on
        // the element so isEmptyElement and read act on it.
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are not data and are passed over.
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            // A name such as "number:language" hits its case here directly. Only a name not found
            // as written reaches the second switch, which uses resolvePrefixedName; an attribute
            // matching neither switch is ignored.
            switch (attributeNames.indexOf(reader.getName())) {
                case 6:
                    this.styleName = reader.getValue();
                    continue;
                case 7:
                    this.language = reader.getValue();
                    continue;
                case 8:
                    this.country = reader.getValue();
                    continue;
                case 9:
                    this.title = reader.getValue();
                    continue;
                case 10:
                    this.volatileFlag = parseBoolean(reader.getValue());
                    continue;
                case 11:
                    this.transliterationFormat = reader.getValue();
                    continue;
                case 12:
                    this.transliterationLanguage = reader.getValue();
                    continue;
                case 13:
                    this.transliterationCountry = reader.getValue();
                    continue;
                case 14:
                    this.transliterationStyle = LengthTypeUtil.parse(reader.getValue());
                    continue;
            }
            switch (attributeNames.indexOf(resolvePrefixedName(reader))) {
                case 6:
                    this.styleName = reader.getValue();
                    continue;
                case 7:
                    this.language = reader.getValue();
                    continue;
                case 8:
                    this.country = reader.getValue();
                    continue;
                case 9:
                    this.title = reader.getValue();
                    continue;
                case 10:
                    this.volatileFlag = parseBoolean(reader.getValue());
                    continue;
                case 11:
                    this.transliterationFormat = reader.getValue();
                    continue;
                case 12:
                    this.transliterationLanguage = reader.getValue();
                    continue;
                case 13:
                    this.transliterationCountry = reader.getValue();
                    continue;
                case 14:
                    this.transliterationStyle = LengthTypeUtil.parse(reader.getValue());
            }
        }
        reader.moveToElement();
        if (reader.isEmptyElement())
            return;
        // after skip() the reader already stands on the next node, so no read() is needed
        boolean done = false;
        while ((done && !reader.isEof()) || reader.read()) {
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), startName))
                break;
            done = false;
            if (reader.getNodeType() != 1)
                continue;
            switch (attributeNames.indexOf(reader.getLocalName())) {
                case 0:
                    this.textProperties = new TextProperties2(reader);
                    continue;
                case 1:
                    this.numberParts.appendItem(new StyleEntry("number", new NumberFormatElement2(reader)));
                    continue;
                case 2:
                    this.numberParts.appendItem(new StyleEntry("scientific-number", new NumberStyleElement3(reader)));
                    continue;
                case 3:
                    this.numberParts.appendItem(new StyleEntry("fraction", new NumberStyleParser(reader)));
                    continue;
                case 4:
                    // An empty text child still stores "" so that the part keeps its position in
                    // the sequence.
                    if (reader.isEmptyElement()) {
                        this.numberParts.appendItem(new StyleEntry("text", ""));
                        continue;
                    }
                    // Otherwise read moves onto the child's content node and its value is stored;
                    // for example, a text child holding " kg" stores " kg". The nodes that follow
                    // are not of type 1, so the loop passes over them.
                    reader.read();
                    this.numberParts.appendItem(new StyleEntry("text", reader.getValue()));
                    continue;
                case 5:
                    // Map children go to a separate list, so their position relative to the number
                    // parts is not kept.
                    this.mapList.appendItem(new TableCellCondition(reader));
                    continue;
            }
            reader.skip();
            done = true;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // style:name is written without a guard, unlike every attribute after it.
        writer.writeAttribute("style:name", this.styleName);
        if (this.language != null) {
            // Before each attribute in this group, the text namespace is declared under prefix
            // "odftext" whenever strictToTransitional returns null for its URI.
            if (writer.strictToTransitional("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null)
                writer.writeMappedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            writer.writeAttribute("number:language", this.language);
        }
        if (this.country != null) {
            if (writer.strictToTransitional("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null)
                writer.writeMappedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            writer.writeAttribute("number:country", this.country);
        }
        if (this.title != null) {
            // title checks the XML Schema namespace instead and declares it under prefix "xs".
            if (writer.strictToTransitional("http://www.w3.org/2001/XMLSchema") == null)
                writer.writeMappedAttribute("xmlns", "xs", null, "http://www.w3.org/2001/XMLSchema");
            writer.writeAttribute("number:title", this.title);
        }
        if (this.volatileFlag != -1)
            writer.writeAttribute("style:volatile", (this.volatileFlag == 1) ? "true" : "false");
        // Written only when it differs from the default "1" that setDefaults set.
        if (!"1".equals(this.transliterationFormat)) {
            if (writer.strictToTransitional("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null)
                writer.writeMappedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            writer.writeAttribute("number:transliteration-format", this.transliterationFormat);
        }
        if (this.transliterationLanguage != null) {
            if (writer.strictToTransitional("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null)
                writer.writeMappedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            writer.writeAttribute("number:transliteration-language", this.transliterationLanguage);
        }
        if (this.transliterationCountry != null) {
            if (writer.strictToTransitional("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null)
                writer.writeMappedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            writer.writeAttribute("number:transliteration-country", this.transliterationCountry);
        }
        // Written only when it differs from shortType, and turned back into a name with
        // LengthTypeUtil.toName.
        if (this.transliterationStyle != shortType)
            writer.writeAttribute("number:transliteration-style", LengthTypeUtil.toName(this.transliterationStyle));
        if (this.textProperties != null)
            this.textProperties.writeContent("style", writer, "text-properties");
        ResizableArray.ListEnumerator<StyleEntry> parts = this.numberParts.iterator();
        try {
            while (parts.hasNext()) {
                StyleEntry portion = parts.next();
                // The part name picks the cast, and every part is written with prefix "number".
                // Case 4 writes the stored String through writeStringElement, and a name outside 1
                // to 4 is passed over.
                switch (attributeNames.indexOf(portion.name)) {
                    case 1:
                        ((NumberFormatElement2)portion.value).writeContent("number", writer, portion.name);
                        continue;
                    case 2:
                        ((NumberStyleElement3)portion.value).writeContent("number", writer, portion.name);
                        continue;
                    case 3:
                        ((NumberStyleParser)portion.value).writeContent("number", writer, portion.name);
                        continue;
                    case 4:
                        writeStringElement("number", writer, "text", (String)portion.value, false);
                        continue;
                }
            }
        } finally {
            Disposable.class.isInstance(parts);
        }
        // Maps are written after all parts, so on a round trip any map that sat between parts in
        // the source ends up after them.
        ResizableArray.ListEnumerator<TableCellCondition> maps = this.mapList.iterator();
        try {
            while (maps.hasNext())
                maps.next().writeContent("style", writer, "map");
        } finally {
            Disposable.class.isInstance(maps);
        }
        writer.writeEndElement(false);
    }
}
