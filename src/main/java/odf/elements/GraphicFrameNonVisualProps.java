/*
 * Groups the three non-visual property children of a graphic frame: cNvPr, cNvGraphicFramePr and
 * nvPr. readContent has no attributes to read; it builds each known child from the reader and
 * skips unknown ones. writeContent emits the three children in fixed order under the p prefix. The
 * three getters expose the same children under the base class's accessor names.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class GraphicFrameNonVisualProps extends ContentNodeBase
{
    public NonVisualDrawingProps cNvPr;
    public GraphicFrameProperties cNvGraphicFramePr;
    public MediaNvPropsElement nvPr;

    public static final AttributeNames GRAPHIC_FRAME_ATTRS = new AttributeNames("cNvPr", "cNvGraphicFramePr", "nvPr");

    /**
     * Only reads; initDefaults is not called here, so a child absent from the XML leaves its field
     * null.
     */
    public GraphicFrameNonVisualProps(XmlReader reader)
    {
        readContent(reader);
    }

    @Override
    public void setDefaults()
    {
    }

    @Override
    public void readContent(XmlReader reader)
    {
        String localName = reader.getLocalName();
        // No attribute loop runs, so the empty-element check is made directly on the start tag
        // without skipToContent.
        if (reader.isEmptyElement())
            return;
        // after a skip the reader already stands on the next node, so it is not advanced again
        boolean skipPending = false;
        while (((skipPending && !reader.isEof()) || reader.advance())
            && !(reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), localName)))
        {
            skipPending = false;
            if (reader.getNodeType() == 1)
            {
                // A repeated child replaces the one read before it.
                int index = GRAPHIC_FRAME_ATTRS.indexOf(reader.getLocalName());
                switch (index)
                {
                    case 0:
                        cNvPr = new NonVisualDrawingProps(reader);
                        break;
                    case 1:
                        cNvGraphicFramePr = new GraphicFrameProperties(reader);
                        break;
                    case 2:
                        nvPr = new MediaNvPropsElement(reader);
                        break;
                    default:
                        reader.skipElement();
                        skipPending = true;
                        break;
                }
            }
        }
    }

    @Override
    public void initDefaults()
    {
        // Creates empty instances of all three children, the fields writeContent uses without null
        // checks.
        cNvPr = new NonVisualDrawingProps();
        cNvGraphicFramePr = new GraphicFrameProperties();
        nvPr = new MediaNvPropsElement();
    }

    @Override
    public void initHandlers()
    {
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // Output order is fixed as cNvPr, cNvGraphicFramePr, nvPr, whatever order they were read
        // in.
        cNvPr.writeContent("p", writer, "cNvPr");
        cNvGraphicFramePr.writeContent("p", writer, "cNvGraphicFramePr");
        nvPr.writeContent("p", writer, "nvPr");
        writer.writeEndElement(false);
    }

    @Override
    public NonVisualDrawingProps getChildNode()
    {
        return cNvPr;
    }

    @Override
    public GraphicFrameProperties getEffectNode()
    {
        return cNvGraphicFramePr;
    }

    @Override
    public MediaNvPropsElement getOptionalNode()
    {
        return nvPr;
    }
    
    public GraphicFrameNonVisualProps()
    {
        initialize();
    }
}
