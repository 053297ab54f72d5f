/*
 * Models a number style element made of a set of attributes, an optional text-properties child, an
 * ordered list of text, number and currency-symbol children, and a list of map children. The
 * XmlReader constructor runs setDefaults, which also creates the two lists, before readContent
 * fills fields from attributes and appends children in document order. writeContent writes the
 * start tag and each attribute that is set or differs from its default. Before several attributes
 * it declares the ODF text or XML Schema namespace prefix when the writer has no mapping for it.
 * It then writes text-properties, the ordered children and the map children. Map children always
 * come after the ordered ones, wherever they appeared in the input.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.collections2.ResizableArray;

public class NumberStyle2 extends ElementBase
{
    /**
     * Computed once from "short" when the class loads; it is both the default transliterationStyle
     * and the value writeContent omits.
     */
    public static final int defaultShortFormat;
    /**
     * Indexes 0 to 4 name child elements matched by local name, and 5 to 14 name attributes. The
     * switches in readContent and writeContent use these positions, so the order must be kept.
     */
    public static final AttributeNames propertyNames = new AttributeNames("text-properties", "text",
        "number", "currency-symbol", "map", "style:name", "number:language",
        "number:country", "number:title", "style:volatile", "number:transliteration-format",
        "number:transliteration-language", "number:transliteration-country",
        "number:transliteration-style", "number:automatic-order");

    static
    {
        defaultShortFormat = LengthTypeUtil.parse("short");
    }

    public String styleName;
    public String language;
    public String country;
    public String titleText;
    /**
     * Three states are held in a byte: -1 means unset and is not written, 1 is written as "true",
     * and any other value is written as "false".
     */
    public byte volatileFlag;
    public String transliterationFormat;
    public String transliterationLanguage;
    public String transliterationCountry;
    public int transliterationStyle;
    public boolean automaticOrder;
    public TextProperties2 textProperties;
    public ResizableArray<ChildEntry> currencyChildren;
    public ResizableArray<TableCellCondition> mapChildren;

    @Override
    public void setDefaults()
    {
        volatileFlag = -1;
        // writeContent compares against these defaults, so a format of "1" is omitted on output.
        transliterationFormat = "1";
        transliterationStyle = defaultShortFormat;
        automaticOrder = false;
        // readContent and writeContent use these lists without null checks, so they depend on the
        // lists existing, as setDefaults ensures.
        currencyChildren = new ResizableArray<ChildEntry>();
        mapChildren = new ResizableArray<TableCellCondition>();
    }

    public NumberStyle2(XmlReader xmlReader)
    {
        setDefaults();
        this.readContent(xmlReader);
    }

    public NumberStyle2()
    {
        initialize();
    }

    @Override
    public void readContent(XmlReader xmlReader)
    {
        // Saved before the attribute loop so the child loop can detect this element's closing
        // node.
        String localName = xmlReader.getLocalName();
        boolean isHandled = false;
        while (xmlReader.moveToNextAttribute())
        {
            isHandled = false;
            if ("xmlns".equals(xmlReader.getPrefix())) { continue; }
            // The first match uses the qualified name as written, so "style:volatile" gives index
            // 9; unmatched names are retried below with resolvePrefixedName.
            switch (propertyNames.indexOf(xmlReader.getName()))
            {
            case 5:
                styleName = xmlReader.getValue();
                isHandled = true;
                break;
            case 6:
                language = xmlReader.getValue();
                isHandled = true;
                break;
            case 7:
                country = xmlReader.getValue();
                isHandled = true;
                break;
            case 8:
                titleText = xmlReader.getValue();
                isHandled = true;
                break;
            case 9:
                // The unqualified parseBoolean yields a value stored in the byte field, unlike
                // XmlValues.parseBoolean, which is used for the boolean field automaticOrder.
                volatileFlag = parseBoolean(xmlReader.getValue());
                isHandled = true;
                break;
            case 10:
                transliterationFormat = xmlReader.getValue();
                isHandled = true;
                break;
            case 11:
                transliterationLanguage = xmlReader.getValue();
                isHandled = true;
                break;
            case 12:
                transliterationCountry = xmlReader.getValue();
                isHandled = true;
                break;
            case 13:
                // Converted with LengthTypeUtil.parse, the same conversion that produced
                // defaultShortFormat, so an input of "short" compares equal to the default.
                transliterationStyle = LengthTypeUtil.parse(xmlReader.getValue());
                isHandled = true;
                break;
            case 14:
                automaticOrder = XmlValues.parseBoolean(xmlReader.getValue());
                isHandled = true;
                break;
            default:
                break;
            }

            if (isHandled)
            {
                continue;
            }

            String prefixed = resolvePrefixedName(xmlReader);

            switch (propertyNames.indexOf(prefixed))
            {
            case 5:
                styleName = xmlReader.getValue();
                break;
            case 6:
                language = xmlReader.getValue();
                break;
            case 7:
                country = xmlReader.getValue();
                break;
            case 8:
                titleText = xmlReader.getValue();
                break;
            case 9:
                volatileFlag = parseBoolean(xmlReader.getValue());
                break;
            case 10:
                transliterationFormat = xmlReader.getValue();
                break;
            case 11:
                transliterationLanguage = xmlReader.getValue();
                break;
            case 12:
                transliterationCountry = xmlReader.getValue();
                break;
            case 13:
                transliterationStyle = LengthTypeUtil.parse(xmlReader.getValue());
                break;
            case 14:
                automaticOrder = XmlValues.parseBoolean(xmlReader.getValue());
                break;
            default:
                break;
            }
        }

        xmlReader.moveToElement();

        // A self-closing element has no children, so textProperties stays null and both lists keep
        // only what setDefaults created.
        if (xmlReader.isEmptyElement())
        {
            return;
        }

        // After a skip the reader already stands on the next node, so it is not read again.
        isHandled = false;
        while ((isHandled && !xmlReader.isEof() || xmlReader.read()) && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), localName)))
        {
            isHandled = false;
            if (xmlReader.getNodeType() != 1)
            {
                continue;
            }
            // Children are matched by local name only, so the prefix of, for example, number:text
            // is ignored.
            switch (propertyNames.indexOf(xmlReader.getLocalName()))
            {
            case 0:
                textProperties = new TextProperties2(xmlReader);
                continue;
            case 1:
                // A self-closing text element is kept as an empty string, so its position in the
                // ordered list is preserved.
                if (xmlReader.isEmptyElement())
                {
                    currencyChildren.appendItem(new ChildEntry("text", ""));
                    continue;
                }
                // Steps onto the single node inside the text element and stores its value; a text
                // element holding only "%" gives "%". The loop's next read meets the text
                // element's closing node, which is not type 1 and is passed over.
                xmlReader.read();
                currencyChildren.appendItem(new ChildEntry("text", xmlReader.getValue()));
                continue;
            case 2:
                // number and currency-symbol entries go into the same list as text entries, so
                // their relative order survives a write.
                currencyChildren.appendItem(new ChildEntry("number", new NumberFormatElement2(xmlReader)));
                continue;
            case 3:
                currencyChildren.appendItem(new ChildEntry("currency-symbol", new NumberLocale(xmlReader)));
                continue;
            case 4:
                // Map children go to a separate list and lose their position relative to the other
                // children.
                mapChildren.appendItem(new TableCellCondition(xmlReader));
                continue;
            default:
                xmlReader.skip();
                isHandled = true;
                break;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // style:name is written without a null check.
        writer.writeAttribute("style:name", styleName);
        if (language != null)
        {
            // If strictToTransitional returns null for the ODF text namespace, an xmlns:odftext
            // declaration is written before the attribute. The same check precedes each later
            // number: attribute except title, which checks the XML Schema namespace, and
            // transliteration-style, which has no check.
            if (writer.strictToTransitional("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null)
            {
                writer.writeMappedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }

            writer.writeAttribute("number:language", language);
        }

        if (country != null)
        {
            if (writer.strictToTransitional("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null)
            {
                writer.writeMappedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }

            writer.writeAttribute("number:country", country);
        }

        if (titleText != null)
        {
            // number:title checks the XML Schema namespace instead and declares it under the xs
            // prefix.
            if (writer.strictToTransitional("http://www.w3.org/2001/XMLSchema") == null)
            {
                writer.writeMappedAttribute("xmlns", "xs", null, "http://www.w3.org/2001/XMLSchema");
            }

            writer.writeAttribute("number:title", titleText);
        }

        // (byte)0xFF equals -1, the unset value from setDefaults.
        if (volatileFlag != (byte)0xFF)
        {
            writer.writeAttribute("style:volatile", volatileFlag == 1 ? "true" : "false");
        }

        if (!"1".equals(transliterationFormat))
        {
            if (writer.strictToTransitional("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null)
            {
                writer.writeMappedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }

            writer.writeAttribute("number:transliteration-format", transliterationFormat);
        }

        if (transliterationLanguage != null)
        {
            if (writer.strictToTransitional("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null)
            {
                writer.writeMappedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }

            writer.writeAttribute("number:transliteration-language", transliterationLanguage);
        }

        if (transliterationCountry != null)
        {
            if (writer.strictToTransitional("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null)
            {
                writer.writeMappedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }

            writer.writeAttribute("number:transliteration-country", transliterationCountry);
        }

        // Written by name through LengthTypeUtil.toName, and only when it differs from the parsed
        // "short" default.
        if (transliterationStyle != defaultShortFormat)
        {
            writer.writeAttribute("number:transliteration-style", LengthTypeUtil.toName(transliterationStyle));
        }

        if (automaticOrder)
        {
            if (writer.strictToTransitional("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null)
            {
                writer.writeMappedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }

            writer.writeAttribute("number:automatic-order", automaticOrder ? "true" : "false");
        }

        TextProperties2 textProps = textProperties;
        if (textProps != null)
        {
            textProps.writeContent("style", writer, "text-properties");
        }

        {
            ResizableArray.ListEnumerator<ChildEntry> enumerator = currencyChildren.iterator();
            try
            {
                while (enumerator.hasNext())
                {
                    ChildEntry childEntry = enumerator.next();
                    // Each entry's name is looked up in propertyNames to pick its writer. Index 1
                    // writes a number:text string element; 2 and 3 delegate to the stored object,
                    // using the entry name as the local name; any other name is passed over.
                    switch (propertyNames.indexOf(childEntry.name))
                    {
                    case 1:
                        // The cast holds for entries made by readContent, which stores a String
                        // for every text entry.
                        writeStringElement("number", writer, "text", (String) childEntry.value, false);
                        continue;
                    case 2:
                        ((NumberFormatElement2)childEntry.value).writeContent("number", writer, childEntry.name);
                        continue;
                    case 3:
                        ((NumberLocale)childEntry.value).writeContent("number", writer, childEntry.name);
                        continue;
                    default:
                        continue;
                    }
                }
            }
            finally
            {
                Callback.class.isInstance(enumerator);
            }
        }

        {
            ResizableArray.ListEnumerator<TableCellCondition> enumerator = mapChildren.iterator();
            try
            {
                while (enumerator.hasNext())
                {
                    TableCellCondition mapEntry = enumerator.next();
                    // Maps are written with the style prefix, after all ordered children.
                    mapEntry.writeContent("style", writer, "map");
                }
            }
            finally
            {
                Callback.class.isInstance(enumerator);
            }
        }

        writer.writeEndElement(false);
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
    }
}
