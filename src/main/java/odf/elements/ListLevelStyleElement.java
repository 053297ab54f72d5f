/*
 * Reads one numbered list level's attributes and its two optional property children, keeping
 * default values for absent attributes, and writes the element back. Attribute names are matched
 * twice, first by local name and then by the name resolvePrefixedName returns. On output, optional
 * attributes are dropped when they are null, unset or equal to their default. Two factory objects
 * add the property children one at a time and reject duplicates.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ListLevelStyleElement extends ElementBase
{
    /**
     * Indexes 0 and 1 are child element names, used only by the child loop. Indexes 2 to 9 are
     * attribute names, used only by the attribute switches.
     */
    public static final AttributeNames LIST_LEVEL_KEYS = new AttributeNames("list-level-properties", "text-properties", "text:level",
            "text:style-name", "style:num-format", "style:num-letter-sync", "style:num-prefix", "style:num-suffix",
            "text:display-levels", "text:start-value");

    public long level;

    public String styleName;

    public String numFormat;

    /**
     * Holds three states: -1 means the attribute is absent, 1 means true, and any other value is
     * written as false.
     */
    public byte letterSync;

    public String numPrefix;

    public String numSuffix;

    /**
     * Both count fields default to 1 and are only written when they differ from it.
     */
    public long displayLevels;

    public long startValue;

    public ListLevelProperties listLevelProperties;

    public TextProperties2 textProperties;

    public ListLevelProperties.Factory listLevelPropertiesFactory;

    public TextProperties2.Builder textPropertiesFactory;

    public ListLevelStyleElement(XmlReader xmlReader)
    {
        // Defaults are set first so that attributes missing from the XML keep them, then the
        // factory objects are built before parsing.
        setDefaults();
        initHandlers();
        readContent(xmlReader);
    }

    public ListLevelStyleElement()
    {
        initialize();
    }


    @Override
    public void initHandlers()
    {
        listLevelPropertiesFactory = new ListLevelProperties.Factory()
        {
            @Override
            public ListLevelProperties create()
            {
                ListLevelStyleElement listLevelStyleElement = ListLevelStyleElement.this;
                // A second add throws, while readContent simply overwrites an existing child.
                if (listLevelStyleElement.listLevelProperties != null)
                {
                    throw new com.aspose.slides.exceptions.Exception("Only one <list_level_properties> element can be added.");
                }

                return listLevelStyleElement.listLevelProperties = new ListLevelProperties();
            }


            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_ListLevelStyleNumberElementData.AddListLevelPropertiesInternal()";
            }

        };

        textPropertiesFactory = new TextProperties2.Builder()
        {
            @Override
            public TextProperties2 build()
            {
                ListLevelStyleElement listLevelStyleElement = ListLevelStyleElement.this;
                if (listLevelStyleElement.textProperties != null)
                {
                    throw new com.aspose.slides.exceptions.Exception("Only one <text_properties> element can be added.");
                }

                return listLevelStyleElement.textProperties = new TextProperties2();
            }


            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_ListLevelStyleNumberElementData.AddTextPropertiesInternal()";
            }

        };
    }


    @Override
    public void setDefaults()
    {
        // letterSync -1 keeps style:num-letter-sync out of the output unless an attribute sets it.
        letterSync = -1;

        displayLevels = 1L;

        startValue = 1L;
    }


    @Override
    public void initDefaults()
    {
    }


    @Override
    public void readContent(XmlReader xmlReader)
    {
        String string = xmlReader.getElementName();
        // Each attribute is visited once, and a later duplicate of the same key overwrites the
        // earlier value.
        while (xmlReader.moveToNextAttribute())
        {
            // Namespace declarations are not data fields and are passed over.
            if ("xmlns".equals(xmlReader.getAttributeName()))
            {
                continue;
            }

            boolean flag = false;
            // The first lookup uses the bare local name, and flag records whether it set a field.
            switch (LIST_LEVEL_KEYS.indexOf(xmlReader.getAttributeLocalName()))
            {
                case 2:
                    // The mask keeps only the low 32 bits, so the stored value lies between 0 and
                    // 4294967295.
                    level = XmlValues.parseUnsigned(xmlReader.getAttributeValue()) & 0xffffffffL;
                    flag = true;
                    break;
                case 3:
                    styleName = xmlReader.getAttributeValue();
                    flag = true;
                    break;
                case 4:
                    numFormat = xmlReader.getAttributeValue();
                    flag = true;
                    break;
                case 5:
                    // parseBoolean's result is stored as is, so the three-state rule of letterSync
                    // depends on what it returns.
                    letterSync = parseBoolean(xmlReader.getAttributeValue());
                    flag = true;
                    break;
                case 6:
                    numPrefix = xmlReader.getAttributeValue();
                    flag = true;
                    break;
                case 7:
                    numSuffix = xmlReader.getAttributeValue();
                    flag = true;
                    break;
                case 8:
                    displayLevels = XmlValues.parseUnsigned(xmlReader.getAttributeValue()) & 0xffffffffL;
                    flag = true;
                    break;
                case 9:
                    startValue = XmlValues.parseUnsigned(xmlReader.getAttributeValue()) & 0xffffffffL;
                    flag = true;
                    break;
            }

            // A match by local name ends this attribute's handling, so the second lookup runs only
            // when the first found nothing.
            if (flag)
            {
                continue;
            }

            // The fallback lookup uses the name resolvePrefixedName builds, and an attribute that
            // matches neither form is ignored.
            switch (LIST_LEVEL_KEYS.indexOf(resolvePrefixedName(xmlReader)))
            {
                case 2:
                    level = XmlValues.parseUnsigned(xmlReader.getAttributeValue()) & 0xffffffffL;
                    break;
                case 3:
                    styleName = xmlReader.getAttributeValue();
                    break;
                case 4:
                    numFormat = xmlReader.getAttributeValue();
                    break;
                case 5:
                    letterSync = parseBoolean(xmlReader.getAttributeValue());
                    break;
                case 6:
                    numPrefix = xmlReader.getAttributeValue();
                    break;
                case 7:
                    numSuffix = xmlReader.getAttributeValue();
                    break;
                case 8:
                    displayLevels = XmlValues.parseUnsigned(xmlReader.getAttributeValue()) & 0xffffffffL;
                    break;
                case 9:
                    startValue = XmlValues.parseUnsigned(xmlReader.getAttributeValue()) & 0xffffffffL;
                    break;
            }
        }

        xmlReader.finishStartElement();
        if (xmlReader.isEmptyElement())
        {
            return;
        }

        // Reads child elements until the matching end element (node type 15); node type 1 is a start element.
        boolean flag = false;
        while ((flag && !xmlReader.isEof() || xmlReader.read())
                && (xmlReader.nodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getElementName(), string)))
        {
            flag = false;
            if (xmlReader.nodeType() != 1)
            {
                continue;
            }

            // Only indexes 0 and 1 are children; an attribute name used as an element name reaches
            // the default branch and is skipped.
            switch (LIST_LEVEL_KEYS.indexOf(xmlReader.getElementName()))
            {
                case 0:
                    listLevelProperties = new ListLevelProperties(xmlReader);
                    break;
                case 1:
                    textProperties = new TextProperties2(xmlReader);
                    break;
                default:
                    xmlReader.skipElement();
                    flag = true;
                    break;
            }
        }
    }


    @Override
    public void writeContent(String string, OoxmlRelationshipWriter ooxmlRelationshipWriter, String string1)
    {
        ooxmlRelationshipWriter.startElement(string, string1, null);
        // level has no absent state, so it is always written, as 0 if it was never set.
        ooxmlRelationshipWriter.writeAttribute("text:level", XmlValues.formatUnsigned(level));
        if (styleName != null)
        {
            ooxmlRelationshipWriter.writeAttribute("text:style-name", styleName);
        }

        if (numFormat != null)
        {
            ooxmlRelationshipWriter.writeAttribute("style:num-format", numFormat);
        }

        // For example, letterSync 1 writes "true", letterSync 0 writes "false", and -1 writes
        // nothing.
        if (letterSync != -1)
        {
            ooxmlRelationshipWriter.writeAttribute("style:num-letter-sync", (letterSync != 1) ? "false" : "true");
        }

        if (numPrefix != null)
        {
            ooxmlRelationshipWriter.writeAttribute("style:num-prefix", numPrefix);
        }

        if (numSuffix != null)
        {
            ooxmlRelationshipWriter.writeAttribute("style:num-suffix", numSuffix);
        }

        // For example, text:start-value="1" on input gives the default, so the attribute is left
        // out on output.
        if ((displayLevels & 0xffffffffL) != 1L)
        {
            ooxmlRelationshipWriter.writeAttribute("text:display-levels", XmlValues.formatUnsigned(displayLevels));
        }

        if ((startValue & 0xffffffffL) != 1L)
        {
            ooxmlRelationshipWriter.writeAttribute("text:start-value", XmlValues.formatUnsigned(startValue));
        }

        if (listLevelProperties != null)
        {
            // Both children are written with the "style" prefix, whatever prefix they had on
            // input.
            listLevelProperties.writeContent("style", ooxmlRelationshipWriter, "list-level-properties");
        }

        if (textProperties != null)
        {
            textProperties.writeContent("style", ooxmlRelationshipWriter, "text-properties");
        }

        ooxmlRelationshipWriter.endElement(false);
    }




}
