/*
 * Reads a number-style element into nine attribute fields and three kinds of children, and writes
 * it back with default-valued attributes left out. One AttributeNames table holds child names at
 * indexes 0 to 3 and attribute names at 4 to 12; the attribute switches use only the upper range
 * and the child switch only the lower. Boolean and text children share one ordered list,
 * textItems, so their relative order survives a round trip, while map children go to mapItems and
 * are always written after every text item, whatever their input order.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class NumberStyle extends ElementBase
{
    public String styleName;
    public String language;
    public String country;
    public String title;
    /**
     * -1 means the attribute was absent and suppresses output; 1 writes "true" and any other value
     * "false".
     */
    public byte volatileFlag; // -1, 0, 1
    public String transliterationFormat;
    public String transliterationLanguage;
    public String transliterationCountry;
    /**
     * Holds a code from LengthTypeUtil; the code of "short" is the default and is not written.
     */
    public int transliterationStyle;

    public TextProperties2 textProperties;
    public ResizableArray<ChildEntry> textItems;
    public ResizableArray<TableCellCondition> mapItems;

    public static final AttributeNames attributeNames;
    /**
     * Code of "short", computed before the name table and used by setDefaults and writeContent.
     */
    public static final int defaultStyle;
    
    /**
     * setDefaults runs first so both lists exist before children are appended and absent
     * attributes keep their defaults.
     */
    public NumberStyle(final XmlReader xmlStreamReader) {
        setDefaults();
        readContent(xmlStreamReader);
    }
    
    @Override
    public void readContent(final XmlReader xmlStreamReader) {
        final String endingElementName = xmlStreamReader.getLocalName();
        // xmlns declarations are skipped; every other attribute is tried by its literal name, and
        // a repeated one overwrites the earlier value.
        while (xmlStreamReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlStreamReader.getPrefix())) continue;
            final String attributeName = xmlStreamReader.getName();
            boolean attributeProcessed = false;
            switch (NumberStyle.attributeNames.indexOf(attributeName)) {
                case 4: {
                    styleName = xmlStreamReader.getValue();
                    attributeProcessed = true;
                    break;
                }
                case 5: {
                    language = xmlStreamReader.getValue();
                    attributeProcessed = true;
                    break;
                }
                case 6: {
                    country = xmlStreamReader.getValue();
                    attributeProcessed = true;
                    break;
                }
                case 7: {
                    title = xmlStreamReader.getValue();
                    attributeProcessed = true;
                    break;
                }
                case 8: {
                    volatileFlag = parseBoolean(xmlStreamReader.getValue());
                    attributeProcessed = true;
                    break;
                }
                case 9: {
                    transliterationFormat = xmlStreamReader.getValue();
                    attributeProcessed = true;
                    break;
                }
                case 10: {
                    transliterationLanguage = xmlStreamReader.getValue();
                    attributeProcessed = true;
                    break;
                }
                case 11: {
                    transliterationCountry = xmlStreamReader.getValue();
                    attributeProcessed = true;
                    break;
                }
                case 12: {
                    transliterationStyle = LengthTypeUtil.parse(xmlStreamReader.getValue());
                    attributeProcessed = true;
                    break;
                }
            }
            // Only when the literal name matched nothing is the resolved prefixed name tried;
            // continue here just ends this attribute's pass, like the breaks above.
            if (!attributeProcessed) {
                final String resolvedName = resolvePrefixedName(xmlStreamReader);
                switch (NumberStyle.attributeNames.indexOf(resolvedName)) {
                    case 4: {
                        styleName = xmlStreamReader.getValue();
                        continue;
                    }
                    case 5: {
                        language = xmlStreamReader.getValue();
                        continue;
                    }
                    case 6: {
                        country = xmlStreamReader.getValue();
                        continue;
                    }
                    case 7: {
                        title = xmlStreamReader.getValue();
                        continue;
                    }
                    case 8: {
                        volatileFlag = parseBoolean(xmlStreamReader.getValue());
                        continue;
                    }
                    case 9: {
                        transliterationFormat = xmlStreamReader.getValue();
                        continue;
                    }
                    case 10: {
                        transliterationLanguage = xmlStreamReader.getValue();
                        continue;
                    }
                    case 11: {
                        transliterationCountry = xmlStreamReader.getValue();
                        continue;
                    }
                    case 12: {
                        transliterationStyle = LengthTypeUtil.parse(xmlStreamReader.getValue());
                        continue;
                    }
                }
            }
        }
        xmlStreamReader.moveToElement();
        // An empty element has no children, so reading ends with the reader on the element node.
        if (xmlStreamReader.isEmptyElement()) {
            return;
        }
        boolean skipped = false;
        // A true skipped flag means skip() already moved to the next node, so read() is left out
        // and only isEof is checked; the loop ends at the type-15 node with this element's local
        // name.
        while ((skipped && !xmlStreamReader.isEof() || xmlStreamReader.read())
                && (xmlStreamReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlStreamReader.getLocalName(), endingElementName))) {
            if (xmlStreamReader.getNodeType() != 1) {
                skipped = false;
                continue;
            }
            final String elementName = xmlStreamReader.getLocalName();
            skipped = false;
            // Children match by local name only, so any prefix is accepted; a second
            // text-properties child replaces the first.
            switch (NumberStyle.attributeNames.indexOf(elementName)) {
                case 0: {
                    textProperties = new TextProperties2(xmlStreamReader);
                    break;
                }
                case 1: {
                    // The boolean child is parsed with EmptyElement2 and kept in textItems, but
                    // writeContent uses only its name.
                    textItems.appendItem(new ChildEntry("boolean", new EmptyElement2(xmlStreamReader)));
                    break;
                }
                case 2: {
                    // Moves one node inward and keeps only that node's value as the text. Nested
                    // markup or split text keeps just the first node; an empty element keeps "".
                    if (!xmlStreamReader.isEmptyElement())
                        xmlStreamReader.read();
                    textItems.appendItem(new ChildEntry("text", xmlStreamReader.getValue()));
                    break;
                }
                case 3: {
                    // Map children are parsed by TableCellCondition and kept apart from textItems.
                    mapItems.appendItem(new TableCellCondition(xmlStreamReader));
                    break;
                }
                default: {
                    // Unknown children, and any named like one of the attributes, are skipped
                    // whole.
                    xmlStreamReader.skip();
                    skipped = true;
                    break;
                }
            }
        }
    }
    
    /**
     * style:name is written with no null check; the other attributes appear only when set or when
     * they differ from their defaults.
     */
    @Override
    public void writeContent(final String s, final OoxmlRelationshipWriter writer, final String s2) {
        writer.writeStartElement(s, s2, (String)null);
        writer.writeAttribute("style:name", styleName);
        if (language != null) {
            // Before the attribute is written, the odftext prefix is declared for the text
            // namespace URI if the writer reports no prefix for it; the same check repeats before
            // each later attribute, so a declaration is added only while lookupPrefix still
            // returns null.
            if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                writer.writeQualifiedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }
            writer.writeAttribute("number:language", language);
        }
        if (country != null) {
            if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                writer.writeQualifiedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }
            writer.writeAttribute("number:country", country);
        }
        if (title != null) {
            // The title follows the same pattern but declares the xs prefix for the XML Schema
            // namespace.
            if (writer.lookupPrefix("http://www.w3.org/2001/XMLSchema") == null) {
                writer.writeQualifiedAttribute("xmlns", "xs", null, "http://www.w3.org/2001/XMLSchema");
            }
            writer.writeAttribute("number:title", title);
        }
        if (volatileFlag != -1) {
            writer.writeAttribute("style:volatile", (volatileFlag == 1) ? "true" : "false");
        }
        // The format is written whenever it differs from its default "1".
        if (!"1".equals(transliterationFormat)) {
            if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                writer.writeQualifiedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }
            writer.writeAttribute("number:transliteration-format", transliterationFormat);
        }
        if (transliterationLanguage != null) {
            if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                writer.writeQualifiedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }
            writer.writeAttribute("number:transliteration-language", transliterationLanguage);
        }
        if (transliterationCountry != null) {
            if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                writer.writeQualifiedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }
            writer.writeAttribute("number:transliteration-country", transliterationCountry);
        }
        if (transliterationStyle != NumberStyle.defaultStyle) {
            writer.writeAttribute("number:transliteration-style", LengthTypeUtil.toName(transliterationStyle));
        }
        if (textProperties != null) {
            // Children are written under fixed prefixes, style for text-properties and maps and
            // number for boolean and text, regardless of their prefixes on input.
            textProperties.writeContent("style", writer, "text-properties");
        }
        // An entry whose name is neither boolean nor text falls through the switch and is not
        // written.
        for (final ChildEntry childEntry : textItems) {
            switch (NumberStyle.attributeNames.indexOf(childEntry.name)) {
                case 1: {
                    // a boolean element is written as an empty element
                    writer.writeStartElement("number", childEntry.name, null);
                    writer.writeEndElement(false);
                    continue;
                }
                case 2: {
                    writeStringElement("number", writer, "text", (String)childEntry.value, false);
                    continue;
                }
            }
        }
        for (final TableCellCondition mapEntry : mapItems) {
            mapEntry.writeContent("style", writer, "map");
        }
        writer.writeEndElement(false);
    }
    
    public NumberStyle() {
        initialize();
    }
    
    @Override
    public void initHandlers() {
    }
    
    @Override
    public void initDefaults() {
    }
    
    /**
     * The strings other than transliterationFormat, and textProperties, are left untouched, so on
     * an instance built by the reader constructor missing attributes stay null.
     */
    @Override
    public void setDefaults() {
        volatileFlag = -1;
        transliterationFormat = "1";
        transliterationStyle = NumberStyle.defaultStyle;
        textItems = new ResizableArray<>();
        mapItems = new ResizableArray<>();
    }
    
    static {
        defaultStyle = LengthTypeUtil.parse("short");
        // The order of these names fixes every index used in the three switches.
        attributeNames = new AttributeNames("text-properties", "boolean", "text", "map", "style:name", "number:language", "number:country", "number:title", "style:volatile", "number:transliteration-format", "number:transliteration-language", "number:transliteration-country", "number:transliteration-style");
    }
}
