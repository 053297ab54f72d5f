/*
 * Wraps a single "rPr" child holding run properties, parsing it from an XmlReader and writing it
 * back under the "w" prefix. Any other child element is skipped whole.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class RunPropsParser extends ElementBase
{
    public RunProperties runProps;
    
    public static final AttributeNames RPR_TAG = new AttributeNames(new String[] { "rPr" });
    
    /**
     * Only parses; neither initDefaults nor setDefaults is called here, so runProps stays null
     * unless an rPr child is found.
     */
    public RunPropsParser(XmlReader reader)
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
        // Supplies empty run properties, the value writeContent depends on when no rPr was parsed.
        runProps = new RunProperties();
    }

    @Override
    public void initHandlers()
    {
    }
    
    @Override
    public void readContent(XmlReader reader)
    {
        String name = reader.getLocalName();
        if (reader.isEmptyElement())
            return;
        boolean skipRead = false;
        while ((skipRead && !reader.isFinished() || reader.hasMoreNodes())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), name)))
        {
            skipRead = false;
            if (reader.getNodeType() != 1)
                continue;
            // Index 0 is "rPr"; a later rPr child replaces an earlier one.
            if (RPR_TAG.indexOf(reader.getLocalName()) == 0)
            {
                runProps = new RunProperties(reader);
            }
            else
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
        // Called without a null check, so runProps must be set before writing.
        runProps.writeContent("w", writer, "rPr");
        writer.writeEndElement(false);
    }
}
