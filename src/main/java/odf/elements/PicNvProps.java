/*
 * Groups the three non-visual property children of a picture: cNvPr, cNvPicPr and nvPr.
 * readContent fills each one from its child element. writeContent always writes all three in that
 * fixed order under the prefix p. The three overridden accessors expose the children to code that
 * works through AbstractBodyElement.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class PicNvProps extends AbstractBodyElement
{
    /**
     * Index order matches the switch in readContent: 0 is cNvPr, 1 is cNvPicPr and 2 is nvPr.
     */
    public static final AttributeNames ELEMENT_NAMES = new AttributeNames("cNvPr", "cNvPicPr", "nvPr");

    public NonVisualDrawingProps cNvPr;

    public NonVisualPicProps cNvPicPr;

    public MediaNvPropsElement nvPr;

    /**
     * Only readContent runs here, so any of the three children missing from the input stays null.
     */
    public PicNvProps(XmlReader reader)
    {
        readContent(reader);
    }

    /**
     * @override
     */
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // All three children are written unconditionally, so each must be non-null; initDefaults
        // provides empty ones for a record built without input.
        cNvPr.writeContent("p", writer, "cNvPr");
        cNvPicPr.writeContent("p", writer, "cNvPicPr");
        nvPr.writeContent("p", writer, "nvPr");
        writer.writeEndElement(false);
    }

    public PicNvProps()
    {
        initialize();
    }

    /**
     * @override
     */
    @Override
    public void setDefaults()
    {
    }

    /**
     * @override
     */
    @Override
    public void readContent(XmlReader reader)
    {
        String expectedName = reader.getLocalName();
        // No attributes are read; a self-closing element leaves all three children null.
        if (reader.isEmptyElement())
        {
            return;
        }
        // after skip() the reader already stands on the next node
        boolean skipped = false;
        while ((skipped && !reader.isEof()) || reader.read())
        {
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), expectedName))
            {
                break;
            }
            skipped = false;
            if (reader.getNodeType() != 1)
            {
                continue;
            }
            // A repeated child replaces the earlier one, and any other child is skipped as a
            // whole.
            switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
            {
                case 0:
                    this.cNvPr = new NonVisualDrawingProps(reader);
                    continue;
                case 1:
                    this.cNvPicPr = new NonVisualPicProps(reader);
                    continue;
                case 2:
                    this.nvPr = new MediaNvPropsElement(reader);
                    continue;
                default:
                    reader.skip();
                    skipped = true;
                    continue;
            }
        }
    }

    /**
     * @override
     */
    @Override
    public void initDefaults()
    {
        // Empty instances of all three children, so writeContent has something to write for a
        // record that read no input.
        this.cNvPr = new NonVisualDrawingProps();
        this.cNvPicPr = new NonVisualPicProps();
        this.nvPr = new MediaNvPropsElement();
    }

    /**
     * @override
     */
    @Override
    public void initHandlers()
    {
    }

    /**
     * @override
     */
    @Override
    public NonVisualDrawingProps getTextBody()
    {
        // Returns cNvPr under the accessor name that AbstractBodyElement declares; the two
        // accessors below map cNvPicPr and nvPr the same way.
        return this.cNvPr;
    }

    /**
     * @override
     */
    @Override
    public NonVisualPicProps getTextStyle()
    {
        return this.cNvPicPr;
    }

    /**
     * @override
     */
    @Override
    public MediaNvPropsElement getTransform()
    {
        return this.nvPr;
    }
}
