/*
 * Reads a table-of-contents style index element: five optional attributes with defaults, plus an
 * optional title template child and an optional entry template child. Attribute names are matched
 * by local name first, then by the name resolvePrefixedName returns. writeContent emits only the
 * attributes that differ from their defaults, followed by whichever templates are present.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TocIndexElement extends ElementBase
{
    /**
     * Computed once, and used both as the default scope and as the test for leaving
     * text:index-scope out of the output.
     */
    public static final int DEFAULT_INDEX_SCOPE = SectionKind.fromName("document");

    /**
     * Indexes 0 and 1 are child element names; indexes 2 to 6 are attribute names.
     */
    public static final AttributeNames TOC_INDEX_KEYS = new AttributeNames("index-title-template", "illustration-index-entry-template",
            "text:index-scope", "text:relative-tab-stop-position", "text:use-caption", "text:caption-sequence-name", "text:caption-sequence-format");

    public int indexScope;

    public boolean relativeTabStop;

    public boolean useCaption;

    public String captionSequenceName;

    /**
     * 0 means no caption sequence format is set; nonzero values index ParserLookup.TYPES after
     * baseIndex is subtracted.
     */
    public int captionSequenceFormat;

    public SpanStyle titleTemplate;

    public IndexEntryElement2 entryTemplate;

    public TocIndexElement(XmlReader xmlReader)
    {
        // Defaults are set first so that absent attributes keep them, and no factory objects are
        // built for this class.
        setDefaults();
        readContent(xmlReader);
    }

    public TocIndexElement()
    {
        initialize();
    }


    @Override
    public void setDefaults()
    {
        // Both flags default to true, so the output only ever records them when they are false.
        indexScope = DEFAULT_INDEX_SCOPE;

        relativeTabStop = true;

        useCaption = true;

        captionSequenceFormat = 0;
    }


    @Override
    public void initDefaults()
    {
    }


    @Override
    public void initHandlers()
    {
    }


    @Override
    public void readContent(XmlReader xmlReader)
    {
        String string = xmlReader.getElementName();
        while (xmlReader.moveToNextAttribute())
        {
            if ("xmlns".equals(xmlReader.getAttributeName()))
            {
                continue;
            }

            boolean flag = false;
            // A repeated attribute overwrites the earlier value.
            switch (TOC_INDEX_KEYS.indexOf(xmlReader.getAttributeLocalName()))
            {
                case 2:
                    indexScope = SectionKind.fromName(xmlReader.getAttributeValue());
                    flag = true;
                    break;
                case 3:
                    relativeTabStop = XmlValues.parseBool(xmlReader.getAttributeValue());
                    flag = true;
                    break;
                case 4:
                    useCaption = XmlValues.parseBool(xmlReader.getAttributeValue());
                    flag = true;
                    break;
                case 5:
                    captionSequenceName = xmlReader.getAttributeValue();
                    flag = true;
                    break;
                case 6:
                    // The stored value comes from ParserLookup.indexOf, and writeContent later
                    // maps it back through ParserLookup.TYPES.
                    captionSequenceFormat = ParserLookup.indexOf(xmlReader.getAttributeValue());
                    flag = true;
                    break;
            }

            if (flag)
            {
                continue;
            }

            switch (TOC_INDEX_KEYS.indexOf(resolvePrefixedName(xmlReader)))
            {
                case 2:
                    indexScope = SectionKind.fromName(xmlReader.getAttributeValue());
                    break;
                case 3:
                    relativeTabStop = XmlValues.parseBool(xmlReader.getAttributeValue());
                    break;
                case 4:
                    useCaption = XmlValues.parseBool(xmlReader.getAttributeValue());
                    break;
                case 5:
                    captionSequenceName = xmlReader.getAttributeValue();
                    break;
                case 6:
                    captionSequenceFormat = ParserLookup.indexOf(xmlReader.getAttributeValue());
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

            switch (TOC_INDEX_KEYS.indexOf(xmlReader.getElementName()))
            {
                case 0:
                    titleTemplate = new SpanStyle(xmlReader);
                    break;
                case 1:
                    entryTemplate = new IndexEntryElement2(xmlReader);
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
        // A scope equal to the default is dropped, so writing "document" explicitly on input does
        // not appear on output.
        if (indexScope != DEFAULT_INDEX_SCOPE)
        {
            ooxmlRelationshipWriter.writeAttribute("text:index-scope", SectionKind.toName(indexScope));
        }

        if (!relativeTabStop)
        {
            // This branch runs only when relativeTabStop is false, so the conditional always
            // yields "false".
            ooxmlRelationshipWriter.writeAttribute("text:relative-tab-stop-position", (!relativeTabStop) ? "false" : "true");
        }

        if (!useCaption)
        {
            ooxmlRelationshipWriter.writeAttribute("text:use-caption", (!useCaption) ? "false" : "true");
        }

        if (captionSequenceName != null)
        {
            ooxmlRelationshipWriter.writeAttribute("text:caption-sequence-name", captionSequenceName);
        }

        // A zero format writes nothing, which is why 0 serves as the unset value.
        if (captionSequenceFormat != 0)
        {
            NameTable2 types = ParserLookup.TYPES;
            // The table index is the stored value minus baseIndex. For example, with baseIndex 1,
            // a stored value of 3 selects names[2].
            ooxmlRelationshipWriter.writeAttribute("text:caption-sequence-format", types.names[captionSequenceFormat - types.baseIndex]);
        }

        if (titleTemplate != null)
        {
            // Both templates are written with the "text" prefix, title template first.
            titleTemplate.writeContent("text", ooxmlRelationshipWriter, "index-title-template");
        }

        if (entryTemplate != null)
        {
            entryTemplate.writeContent("text", ooxmlRelationshipWriter, "illustration-index-entry-template");
        }

        ooxmlRelationshipWriter.endElement(false);
    }





}
