/*
 * Reads and writes the non-visual properties of a shape as three children: cNvPr, cNvSpPr and
 * nvPr. readContent builds each field from the child with the matching local name, in any order,
 * and skips unknown children. writeContent writes all three in a fixed order under the "p" prefix.
 * The ShapeContainer overrides at the end hand out the same three objects.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

/**
 * Holds the three non-visual children of a shape, returned through the ShapeContainer accessors
 * below.
 */
public class NvSpPr extends ShapeContainer
{
    /**
     * Non-Visual Drawing Properties.
     */
    public NonVisualDrawingProps cNvPr;
    /**
     * Non-Visual Shape Drawing Props.
     */
    public ShapeNonVisualProps cNvSpPr;
    /**
     * Application Non-Visual Properties.
     */
    public MediaNvPropsElement nvPr;
    
    public static final AttributeNames NAMES = new AttributeNames(
        "cNvPr", "cNvSpPr", "nvPr");

    public NvSpPr()
    {
        initialize();
    }

    public NvSpPr(final XmlReader reader)
    {
        // Only readContent runs here, so a child missing from the input leaves its field null.
        readContent(reader);
    }

    @Override
    public void setDefaults()
    {
    }

    @Override
    public void readContent(final XmlReader reader)
    {
        boolean __elemRead = false;
        final String elemName = reader.getLocalName();
        if (reader.isEmptyElement())
            return;

        // after a skipped child the reader already stands on the next node
        el:
        while (__elemRead && !reader.isAtEnd() || reader.advance())
        {
            __elemRead = false;
            reader:
            switch (reader.getNodeType())
            {
                case 1: // element start
                    switch (NAMES.indexOf(reader.getLocalName()))
                    {
                        case 0:
                            cNvPr = new NonVisualDrawingProps(reader);
                            break reader;
                        case 1:
                            cNvSpPr = new ShapeNonVisualProps(reader);
                            break reader;
                        case 2:
                            nvPr = new MediaNvPropsElement(reader);
                            break reader;
                        default:
                            reader.skipCurrent();
                            __elemRead = true;
                            break reader;
                    }

                case 15: // element end
                    if (StringUtils.equalsNullSafe(reader.getLocalName(), elemName))
                        break el;
                    break reader;
            }
        }
    }

    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter writer, final String localName)
    {
        // Passes null as the namespace when strictToTransitional gives back "p" for the
        // presentation namespace URI, and passes the URI itself otherwise.
        final String nsPrefix = (("p".equals(writer.strictToTransitional("http://schemas.openxmlformats.org/presentationml/2006/main"))) ? null: "http://schemas.openxmlformats.org/presentationml/2006/main");
        writer.writeStartElement(prefix, localName, nsPrefix);
        // All three children are written without null checks, so each must be set, either by
        // initDefaults or by reading it.
        cNvPr.writeContent("p", writer, "cNvPr");
        cNvSpPr.writeContent("p", writer, "cNvSpPr");
        nvPr.writeContent("p", writer, "nvPr");
        writer.writeEndElement(false);
    }

    @Override
    public void initDefaults()
    {
        cNvPr = new NonVisualDrawingProps();
        cNvSpPr = new ShapeNonVisualProps();
        nvPr = new MediaNvPropsElement();
    }

    @Override
    public void initHandlers()
    {
    }

    /**
     * Each override returns one field as stored: getShapeStyle gives cNvPr, getShapeBounds gives
     * cNvSpPr, and getExtension gives nvPr.
     */
    @Override
    public NonVisualDrawingProps getShapeStyle()
    {
        return cNvPr;
    }

    @Override
    public ShapeNonVisualProps getShapeBounds()
    {
        return cNvSpPr;
    }

    @Override
    public MediaNvPropsElement getExtension()
    {
        return nvPr;
    }
}
