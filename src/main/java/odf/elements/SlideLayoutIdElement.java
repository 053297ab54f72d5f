/*
 * Parses an element carrying an unsigned 32-bit id, a relationship reference r:id and an optional
 * extLst child, and writes them back under the same names. The id uses 4294967295 as its unset
 * value: parsing starts from it, and writeContent omits id while it still holds it. Before writing
 * r:id, writeContent declares the r prefix when the writer reports no mapping for the
 * relationships namespace.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class SlideLayoutIdElement extends ElementBase
{
    /**
     * A long so that the full unsigned 32-bit range fits; 4294967295 means unset.
     */
    public long id;
    public String rId;
    public ExtensionList4 extList;
    public ChainedNode.ParentSetter extListSetter;
    /**
     * Index 0 is the extLst child, 1 is the id attribute, and 2 is the r:id attribute matched with
     * its prefix as written.
     */
    public static final AttributeNames KNOWN_NAMES = new AttributeNames("extLst", "id", "r:id");

    public SlideLayoutIdElement(XmlReader reader)
    {
        // Set directly because this constructor does not call setDefaults; it is the same value
        // setDefaults uses.
        id = 4294967295L;
        initHandlers();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader)
    {
        String elementName = reader.getLocalName();

        while (true)
        {
            if (!reader.moveToNextAttribute())
            {
                break;
            }

            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }

            boolean matched = true;
            switch (KNOWN_NAMES.indexOf(reader.getName()))
            {
            case 1:
                // The mask keeps the low 32 bits as a non-negative long. For example, an int
                // result of -1 becomes 4294967295, the unset value, and id would then be left out
                // on writing.
                id = XmlValues.parseUInt32(reader.getValue()) & 0xFFFFFFFFL;
                break;
            case 2:
                rId = reader.getValue();
                break;
            default:
                matched = false;
                break;
            }
            if (matched)
            {
                continue;
            }

            // Attributes whose written name missed are matched again by the name
            // resolvePrefixedName returns.
            String fullName = resolvePrefixedName(reader);
            switch (KNOWN_NAMES.indexOf(fullName))
            {
            case 1:
                id = XmlValues.parseUInt32(reader.getValue()) & 0xFFFFFFFFL;
                break;
            case 2:
                rId = reader.getValue();
                break;
            default:
                break;
            }
        }
        // Back on the element so the empty-element test applies to it and not to an attribute.
        reader.moveToElement();

        if (reader.isEmptyElement())
        {
            return;
        }

        // true once skip() has already moved the reader to the next node
        boolean endElement = false;
        // The loop ends on the type-15 node named like this element; while endElement is set it
        // checks only end-of-file, so the node skip() landed on is not passed over.
        while ((endElement && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName)))
        {

            if (reader.getNodeType() != 1)
            {
                endElement = false;
                continue;
            }

            if (KNOWN_NAMES.indexOf(reader.getLocalName()) == 0)
            {
                // A later extLst child replaces an earlier one.
                extList = new ExtensionList4(reader);
                endElement = false;
            }
            else
            {
                reader.skip();
                endElement = true;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);

        // Only an id that was set is written; masking matches the 32-bit range used when parsing.
        if ((id & 0xFFFFFFFFL) != 4294967295L)
        {
            writer.writeAttribute("id", XmlValues.formatUInt32(id));
        }

        // When the writer has no mapping for the relationships namespace, an xmlns:r declaration
        // is written so the r:id attribute below has a bound prefix.
        if (writer.strictToTransitional("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
        {
            writer.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }

        writer.writeAttribute("r:id", rId);

        if (extList != null)
        {
            extList.writeContent("p", writer, "extLst");
        }

        writer.writeEndElement(false);
    }

    public static abstract class SlideLayoutIdBase extends MemberInfoBase
    {
    }

    public SlideLayoutIdElement()
    {
        initialize();
    }

    @Override
    public void initHandlers()
    {
        // The setter casts to ExtensionList4, so any other ChainedNode subtype throws
        // ClassCastException.
        extListSetter = new ChainedNode.ParentSetter()
        {
            @Override
            public void setParent(ChainedNode extList)
            {
                if (SlideLayoutIdElement.this == null)
                {
                    throw null;
                }
                // Stores into the same extList field that readContent fills and writeContent
                // checks.
                SlideLayoutIdElement.this.extList = (ExtensionList4)extList;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideLayoutIdListEntryElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }
        };
    }

    @Override
    public void setDefaults()
    {
        id = 4294967295L;
    }

    @Override
    public void initDefaults()
    {
    }
}
