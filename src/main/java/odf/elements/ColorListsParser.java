/*
 * Parses a container element holding up to two child color lists, indexedColors and mruColors, and
 * serialises them again. There are no attributes: readContent goes straight to the children,
 * builds a list object for each recognised tag, and skips anything else. writeContent emits only
 * the lists that were read or set, in the fixed order indexedColors then mruColors, whatever order
 * the input used.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ColorListsParser extends ElementBase
{
    public ColorList indexedColors;
    public ColorList2 mruColors;
    /**
     * Child tag names; a tag's position in this table selects the switch case in readContent.
     */
    public static final AttributeNames ATTRIBUTES = new AttributeNames(new String[] { "indexedColors", "mruColors" });
    
    public ColorListsParser(XmlReader reader)
    {
        readContent(reader);
    }
    
    @Override
    public void setDefaults()
    {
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
    public void readContent(XmlReader reader)
    {
        // Captured before reading on, because the loop stops at the closing node with this same
        // name.
        String name = reader.getLocalName();
        // A self-closing element has no children, so both lists stay null.
        if (reader.isEmptyElement())
            return;
        boolean skipRead = false;
        // When a child has just been skipped, the reader is already advanced and only isFinished
        // is checked; otherwise hasMoreNodes moves to the next node.
        while ((skipRead && !reader.isFinished() || reader.hasMoreNodes())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), name)))
        {
            skipRead = false;
            if (reader.getNodeType() != 1)
                continue;
            // Starts as true and is cleared only by the default case, which marks a tag that must
            // be skipped.
            boolean processed = true;
            switch (ATTRIBUTES.indexOf(reader.getLocalName()))
            {
                case 0:
                    // A repeated tag replaces the list read earlier; only the last one is kept.
                    indexedColors = new ColorList(reader);
                    break;
                case 1:
                    mruColors = new ColorList2(reader);
                    break;
                default:
                    processed = false;
                    break;
            }
            // Skipping the whole subtree keeps an unknown child's descendants from being read as
            // this element's children.
            if (!processed)
            {
                reader.skipNode();
                skipRead = true;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String tagName)
    {
        writer.writeStartElement(prefix, tagName, null);
        if (indexedColors != null)
            indexedColors.writeContent("ssml", writer, "indexedColors");
        if (mruColors != null)
            mruColors.writeContent("ssml", writer, "mruColors");
        writer.writeEndElement(false);
    }
    
    public static abstract class ColorListsCallback extends MemberInfoBase
    {
    }
}
