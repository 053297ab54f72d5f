/*
 * Reads and writes a number style element made of eleven attributes, optional text properties, an
 * ordered mix of date and time part children, and a list of map children. The reader constructor
 * runs setDefaults before readContent, so absent attributes keep the default values. Attributes
 * are parsed first, then child elements. Each part child is stored as a StyleEntry pairing its
 * element name with its parsed value, and writeContent uses that name to choose the cast. Output
 * includes an attribute only when it is set or differs from its default. Namespace declarations
 * are added when the needed prefix is not yet bound.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class NumberStyle3 extends ElementBase
{
    /**
     * Both defaults come from the same parsers used on input, so writeContent can omit an
     * attribute whose parsed value equals them.
     */
    public static final int defaultTransliterationStyle =
        LengthTypeUtil.parse("short");

    public static final int defaultFormatSource =
        LanguageModeConstants.parse("fixed");

    public String styleName;
    public String language;
    public String country;
    public String title;
    /**
     * Tri-state: -1 means the attribute was absent and suppresses output, 1 writes "true", and any
     * other value writes "false".
     */
    public byte styleVolatile;
    public String transliterationFormat;
    public String transliterationLanguage;
    public String transliterationCountry;
    public int transliterationStyle;
    public boolean automaticOrder;
    public int formatSource;
    public TextProperties2 textProperties;
    /**
     * The value in each entry is a parsed element object, except for text entries, where it is a
     * String.
     */
    public ResizableArray<StyleEntry> numberChildren;
    /**
     * Map children are kept apart from numberChildren and are written after all of them, so their
     * position relative to the date and time parts is not preserved.
     */
    public ResizableArray<TableCellCondition> mapChildren;
    /**
     * Indices 0–13 are child element names and 14–24 are attribute names. The attribute switches,
     * the child switch and the write dispatch all depend on these positions.
     */
    public static final AttributeNames attributeNames = new AttributeNames("text-properties", "day", "month", "year", "era", "day-of-week", "week-of-year", "quarter", "hours", "am-pm", "minutes", "seconds", "text", "map", "style:name", "number:language", "number:country", "number:title", "style:volatile", "number:transliteration-format", "number:transliteration-language", "number:transliteration-country", "number:transliteration-style", "number:automatic-order", "number:format-source");

    public NumberStyle3(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    public NumberStyle3() {
        super();
        initialize();
    }

    @Override
    public void setDefaults() {
        // These values match what writeContent treats as "not set", so a freshly read element
        // without attributes writes none of them back.
        styleVolatile = -1;
        transliterationFormat = "1";
        transliterationStyle = defaultTransliterationStyle;
        automaticOrder = false;
        formatSource = defaultFormatSource;
        // Both lists must exist before readContent appends to them.
        numberChildren = new ResizableArray<>();
        mapChildren = new ResizableArray<>();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void readContent(XmlReader xmlReader) {
        String name = xmlReader.readName();
        // This loop covers the attributes only; moveToElement afterwards returns the reader to the
        // element itself.
        while (xmlReader.moveToNextAttribute()) {
            boolean handled = false;
            // Only an attribute named exactly xmlns is skipped here.
            if ("xmlns".equals((xmlReader.attributeName()))) {
                continue;
            }
            // The first lookup uses the local name. If no case matches, handled stays false and
            // the prefixed form is tried below.
            String attrName1 = xmlReader.localName();
            int attrIndex1 = attributeNames.indexOf(attrName1);
            switch (attrIndex1) {
                case 14:  // style:name
                    styleName = xmlReader.readValue();
                    handled = true;
                    break;
                case 15:  // number:language
                    language = xmlReader.readValue();
                    handled = true;
                    break;
                case 16:  // number:country
                    country = xmlReader.readValue();
                    handled = true;
                    break;
                case 17:  // number:title
                    title = xmlReader.readValue();
                    handled = true;
                    break;
                case 18:  // style:volatile
                    // parseBoolean yields the byte tri-state described at the field.
                    styleVolatile = parseBoolean(xmlReader.readValue());
                    handled = true;
                    break;
                case 19:  // number:transliteration-format
                    transliterationFormat = xmlReader.readValue();
                    handled = true;
                    break;
                case 20:  // number:transliteration-language
                    transliterationLanguage = xmlReader.readValue();
                    handled = true;
                    break;
                case 21:  // number:transliteration-country
                    transliterationCountry = xmlReader.readValue();
                    handled = true;
                    break;
                case 22:  // number:transliteration-style
                    transliterationStyle = LengthTypeUtil.parse(xmlReader.readValue());
                    handled = true;
                    break;
                case 23:  // number:automatic-order
                    automaticOrder = XmlValues.toBoolean(xmlReader.readValue());
                    handled = true;
                    break;
                case 24:  // number:format-source
                    formatSource = LanguageModeConstants.parse(xmlReader.readValue());
                    handled = true;
                    break;
            }
            if (handled) {
                continue;
            }

            // Second lookup with the name produced by resolvePrefixedName. An attribute that
            // matches neither form is ignored.
            String attrName2 = resolvePrefixedName(xmlReader);
            int attrIndex2 = attributeNames.indexOf(attrName2);
            switch (attrIndex2) {
                case 14:  // style:name
                    styleName = xmlReader.readValue();
                    continue;
                case 15:  // number:language
                    language = xmlReader.readValue();
                    continue;
                case 16:  // number:country
                    country = xmlReader.readValue();
                    continue;
                case 17:  // number:title
                    title = xmlReader.readValue();
                    continue;
                case 18:  // style:volatile
                    styleVolatile = parseBoolean(xmlReader.readValue());
                    continue;
                case 19:  // number:transliteration-format
                    transliterationFormat = xmlReader.readValue();
                    continue;
                case 20:  // number:transliteration-language
                    transliterationLanguage = xmlReader.readValue();
                    continue;
                case 21:  // number:transliteration-country
                    transliterationCountry = xmlReader.readValue();
                    continue;
                case 22:  // number:transliteration-style
                    transliterationStyle = LengthTypeUtil.parse(xmlReader.readValue());
                    continue;
                case 23:  // number:automatic-order
                    automaticOrder = XmlValues.toBoolean(xmlReader.readValue());
                    continue;
                case 24:  // number:format-source
                    formatSource = LanguageModeConstants.parse(xmlReader.readValue());
                    continue;
            }
        }
        // Without returning to the element node, isEmptyElement and advance would act on the last
        // attribute rather than on the element.
        xmlReader.moveToElement();
        if (xmlReader.isEmptyElement()) return;

        // after a skipped element the reader is not advanced again unless it is complete
        boolean advanced = false;
        while ((advanced && !xmlReader.isComplete()) || xmlReader.advance()) {
            advanced = false;
            if (xmlReader.nodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.readName(), name))
                return;
            if (xmlReader.nodeType() != 1) continue;

            // Children are matched by local name, so the number prefix on a child does not affect
            // which case it hits.
            String childName = xmlReader.localName();
            int childIndex = attributeNames.indexOf(childName);
            switch (childIndex) {
                case 0:  // text-properties
                    textProperties = new TextProperties2(xmlReader);
                    continue;
                case 1:  // day
                    // Each part is appended with its own name as the key. A mixed sequence such as
                    // day, text, month is therefore kept in order for writing.
                    this.numberChildren.appendItem(new StyleEntry("day", new NumberStyleElement(xmlReader)));
                    continue;
                case 2:  // month
                    this.numberChildren.appendItem(new StyleEntry("month", new NumberFormat5(xmlReader)));
                    continue;
                case 3:  // year
                    this.numberChildren.appendItem(new StyleEntry("year", new NumberStyle5(xmlReader)));
                    continue;
                case 4:  // era
                    this.numberChildren.appendItem(new StyleEntry("era", new DateStyleElement(xmlReader)));
                    continue;
                case 5:  // day-of-week
                    this.numberChildren.appendItem(new StyleEntry("day-of-week", new NumberStyleElement2(xmlReader)));
                    continue;
                case 6:  // week-of-year
                    this.numberChildren.appendItem(new StyleEntry("week-of-year", new CalendarStyle(xmlReader)));
                    continue;
                case 7:  // quarter
                    this.numberChildren.appendItem(new StyleEntry("quarter", new NumberStyle8(xmlReader)));
                    continue;
                case 8:  // hours
                    this.numberChildren.appendItem(new StyleEntry("hours", new NumberStyle4(xmlReader)));
                    continue;
                case 9:  // am-pm
                    this.numberChildren.appendItem(new StyleEntry("am-pm", new TextElement(xmlReader)));
                    continue;
                case 10:  // minutes
                    this.numberChildren.appendItem(new StyleEntry("minutes", new ShortNumberStyle(xmlReader)));
                    continue;
                case 11:  // seconds
                    this.numberChildren.appendItem(new StyleEntry("seconds", new NumberDecimalStyleElement(xmlReader)));
                    continue;
                case 12:  // text
                    // An empty text element stores "". Otherwise the reader advances once and
                    // stores only that node's value; for example, a text element containing "-"
                    // stores "-".
                    String text = "";
                    if (!xmlReader.isEmptyElement() && xmlReader.advance())
                        text = xmlReader.readValue();
                    this.numberChildren.appendItem(new StyleEntry("text", text));
                    continue;
                case 13:  // map
                    // Map children are parsed into TableCellCondition and go to their own list.
                    this.mapChildren.appendItem(new TableCellCondition(xmlReader));
                    continue;
            }
            xmlReader.skipElement();
            advanced = true;
        }
    }

    @Override
    public void writeContent(String str, OoxmlRelationshipWriter relationshipWriter, String name) {
        relationshipWriter.writeStart(str, name, null);
        // style:name is written unconditionally, unlike the other attributes.
        relationshipWriter.writeAttribute("style:name", styleName);
        if (language != null) {
            // Before writing the attribute, the text namespace is declared under the prefix
            // odftext if no prefix is bound to it. The same check precedes each of the other
            // text-namespace attributes.
            if (relationshipWriter.findPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null)
                relationshipWriter.writeMappedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            relationshipWriter.writeAttribute("number:language", language);
        }
        if (country != null) {
            if (relationshipWriter.findPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null)
                relationshipWriter.writeMappedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            relationshipWriter.writeAttribute("number:country", country);
        }
        if (title != null) {
            // title instead checks for the XML Schema namespace and binds it to xs.
            if (relationshipWriter.findPrefix("http://www.w3.org/2001/XMLSchema") == null)
                relationshipWriter.writeMappedAttribute("xmlns", "xs", null, "http://www.w3.org/2001/XMLSchema");
            relationshipWriter.writeAttribute("number:title", title);
        }
        if (styleVolatile != -1)
            relationshipWriter.writeAttribute("style:volatile", styleVolatile == 1 ? "true" : "false");
        // "1" is the value setDefaults assigns, so only a changed format is written.
        if (!"1".equals(transliterationFormat)) {
            if (relationshipWriter.findPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null)
                relationshipWriter.writeMappedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            relationshipWriter.writeAttribute("number:transliteration-format", transliterationFormat);
        }
        if (transliterationLanguage != null) {
            if (relationshipWriter.findPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null)
                relationshipWriter.writeMappedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            relationshipWriter.writeAttribute("number:transliteration-language", transliterationLanguage);
        }
        if (transliterationCountry != null) {
            if (relationshipWriter.findPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null)
                relationshipWriter.writeMappedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            relationshipWriter.writeAttribute("number:transliteration-country", transliterationCountry);
        }
        // The stored code is turned back into its name with the same utility that parsed it.
        if (transliterationStyle != defaultTransliterationStyle)
            relationshipWriter.writeAttribute("number:transliteration-style", LengthTypeUtil.toName(transliterationStyle));
        if (automaticOrder) {
            if (relationshipWriter.findPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null)
                relationshipWriter.writeMappedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            // This branch runs only when automaticOrder is true, so the value written is always
            // "true".
            relationshipWriter.writeAttribute("number:automatic-order", !automaticOrder ? "false" : "true");
        }
        if (formatSource != defaultFormatSource) {
            NameTable2 sources = LanguageModeConstants.languageModes;
            // The code minus the table's baseIndex gives the position of its name, mirroring how
            // MergeMode.modeName looks up names.
            relationshipWriter.writeAttribute("number:format-source", sources.names[formatSource - sources.baseIndex]);
        }

        // Text properties are written under the style prefix, ahead of every part child.
        if (textProperties != null)
            textProperties.writeContent("style", relationshipWriter, "text-properties");
        {
            ResizableArray.ListEnumerator<StyleEntry> enumerator = numberChildren.iterator();
            try {
                while (enumerator.hasNext()) {
                    StyleEntry child = enumerator.next();
                    // The entry's name selects a cast that must match the class readContent
                    // created for that name. A name outside cases 1–12 matches nothing and is
                    // written nowhere.
                    switch (attributeNames.indexOf(child.name)) {
                        case 1:  // day
                            ((NumberStyleElement) child.value).writeContent("number", relationshipWriter, child.name);
                            continue;
                        case 2:  // month
                            ((NumberFormat5) child.value).writeContent("number", relationshipWriter, child.name);
                            continue;
                        case 3:  // year
                            ((NumberStyle5) child.value).writeContent("number", relationshipWriter, child.name);
                            continue;
                        case 4:  // era
                            ((DateStyleElement) child.value).writeContent("number", relationshipWriter, child.name);
                            continue;
                        case 5:  // day-of-week
                            ((NumberStyleElement2) child.value).writeContent("number", relationshipWriter, child.name);
                            continue;
                        case 6:  // week-of-year
                            ((CalendarStyle) child.value).writeContent("number", relationshipWriter, child.name);
                            continue;
                        case 7:  // quarter
                            ((NumberStyle8) child.value).writeContent("number", relationshipWriter, child.name);
                            continue;
                        case 8:  // hours
                            ((NumberStyle4) child.value).writeContent("number", relationshipWriter, child.name);
                            continue;
                        case 9:  // am-pm
                            ((TextElement) child.value).writeContent("number", relationshipWriter, child.name);
                            continue;
                        case 10:  // minutes
                            ((ShortNumberStyle) child.value).writeContent("number", relationshipWriter, child.name);
                            continue;
                        case 11:  // seconds
                            ((NumberDecimalStyleElement) child.value).writeContent("number", relationshipWriter, child.name);
                            continue;
                        case 12:  // text
                            // Text entries hold a String, which is written as a plain text element
                            // rather than through an element object.
                            writeStringElement("number", relationshipWriter, "text", (String) child.value, false);
                            continue;
                    }
                }
            } finally {
                if (Callback.class.isInstance(enumerator)) {
                }
            }
        }
        {
            ResizableArray.ListEnumerator<TableCellCondition> enumerator1 = mapChildren.iterator();
            try {
                // All map children are written under the style prefix after every part child.
                while (enumerator1.hasNext())
                    enumerator1.next().writeContent("style", relationshipWriter, "map");
            } finally {
                if (Callback.class.isInstance(enumerator1)) {
                }
            }
        }
        // Closes the element once the attributes and all three groups of children are written.
        relationshipWriter.writeEndElement(false);
    }
}
