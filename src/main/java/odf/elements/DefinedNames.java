/*
 * Reads a container element whose only recognised children are definedName elements, collecting
 * each into a list, and writes them back in the same order. No attributes are read or written, and
 * any other child element is skipped whole. The constructor creates the list through setDefaults
 * before readContent fills it.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DefinedNames extends ElementBase
{
    public static final AttributeNames ATTRIBUTE = new AttributeNames(
        "definedName");

    /**
     * Never null after setDefaults; an empty container leaves it empty, so writeContent emits only
     * the element's start and end.
     */
    public ResizableArray<DefinedNameProperty> definedNames;



    public DefinedNames(XmlReader reader)
    {
        setDefaults();
        readContent(reader);
    }



    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String tagName)
    {
        writer.writeStartElement(prefix, tagName, null);

        ResizableArray.ListEnumerator<DefinedNameProperty> names = this.definedNames.iterator();
        while (names.hasNext())
            names.next().writeContent("ssml", writer, "definedName");

        writer.endElement(false);
    }



    @Override
    public void setDefaults()
    {
        this.definedNames = new ResizableArray<DefinedNameProperty>();
    }



    @Override
    public void readContent(XmlReader reader)
    {
        // Captured first so the loop can stop at this element's own end tag; no attribute walk
        // happens, so the reader is expected to be on the start element here.
        String elementName = reader.getLocalName();

        if (reader.isEmptyElement())
            return;

        // Read child nodes up to this element's end tag (node type 15); node type 1 is an element
        SkipElement:
        {
            boolean skip = false;

            // When skip is set, skipElement has already moved the reader to the next node, so that
            // node is examined without another read.
            while ((skip && !reader.isEof()) || reader.read())
            {
                if (reader.getNodeType() == 15 &&
                    StringUtils.equalsNullSafe(reader.getLocalName(), elementName))
                {
                    break SkipElement;
                }
                else if (reader.getNodeType() != 1)
                {
                    skip = false;
                    continue;
                }

                switch (ATTRIBUTE.indexOf(reader.getLocalName()))
                {
                    case 0:
                        skip = false;
                        // The DefinedNameProperty constructor consumes its own subtree; every
                        // occurrence adds one entry, duplicates included.
                        this.definedNames.appendItem(new DefinedNameProperty(reader));
                        break;

                    default:
                        skip = true;
                        reader.skipElement();
                        break;
                }
            }
        }
    }



    @Override
    public void initDefaults()
    {
    }



    @Override
    public void initHandlers()
    {
    }



    public abstract static class DefinedNamesBase extends MemberInfoBase
    {
    }
}
