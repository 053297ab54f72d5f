/*
 * Reads and writes the common attributes of a drawing shape: view box, path data, z-index, id,
 * layer, draw and presentation style and class names, and a 3D transform. readContent copies each
 * recognized attribute into its field, parsing z-index as an unsigned 32-bit number, then skips
 * every child element. writeContent writes view box and path data each time and the other
 * attributes only when set. z-index uses 4294967295 as its unset mark, which both the reader
 * constructor and setDefaults install.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class DrawShapeProperties extends ElementBase
{
    public static final AttributeNames nodeAttrs = new AttributeNames("svg:viewBox", "svg:d", "draw:z-index", "draw:id", "draw:layer", "draw:style-name", "draw:class-names", "presentation:style-name", "presentation:class-names", "dr3d:transform");
    public String viewBox;
    public String pathData;
    /**
     * Held in a long so the full unsigned 32-bit range fits; 4294967295 means not given.
     */
    public long zIndex;
    public String drawId;
    public String layer;
    public String classNames;
    public String styleName;
    /**
     * Filled from presentation:class-names, while presentationStyle below takes
     * presentation:style-name.
     */
    public String presentationClass;
    public String presentationStyle;
    public String transform;

    public DrawShapeProperties()
    {
        initialize();
    }

    public DrawShapeProperties(XmlReader r)
    {
        // Set before reading so an element without draw:z-index keeps the unset mark and
        // writeContent omits the attribute.
        zIndex = 4294967295L;
        readContent(r);
    }

    @Override
    public void setDefaults()
    {
        // Same unset mark as the reader constructor, so a default object writes no z-index.
        zIndex = 4294967295L;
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
    public void readContent(XmlReader r)
    {
        String name4;
        boolean a2done;

        name4 = r.getElementName();
        while (r.moveNext())
        {
            if ("xmlns".equals(r.getAttributePrefix()))
                continue;

            String name2 = r.getAttributeLocalName();
            a2done = true;
            switch (nodeAttrs.indexOf(name2))
            {
            case 0:
                viewBox = r.getAttributeValue();
                break;

            case 1:
                pathData = r.getAttributeValue();
                break;

            case 2:
                // The mask keeps the low 32 bits, so the field stays within 0 to 4294967295; for
                // example an input of 3 stores 3 and is written back as draw:z-index="3".
                zIndex = XmlValues.parseUnsignedInt(r.getAttributeValue()) & 0xffffffffL;
                break;

            case 3:
                drawId = r.getAttributeValue();
                break;

            case 4:
                layer = r.getAttributeValue();
                break;

            case 5:
                styleName = r.getAttributeValue();
                break;

            case 6:
                classNames = r.getAttributeValue();
                break;

            case 7:
                presentationStyle = r.getAttributeValue();
                break;

            case 8:
                presentationClass = r.getAttributeValue();
                break;

            case 9:
                transform = r.getAttributeValue();
                break;

            default:
                a2done = false;
                break;
            }
            if (!a2done)
            {
                // Reached when the local name matches no case; entries are stored with prefixes
                // such as svg:viewBox, so this second lookup on the resolvePrefixedName result
                // gives them a chance to match.
                String name3 = resolvePrefixedName(r);
                switch (nodeAttrs.indexOf(name3))
                {
                case 0:
                    viewBox = r.getAttributeValue();
                    break;

                case 1:
                    pathData = r.getAttributeValue();
                    break;

                case 2:
                    zIndex = XmlValues.parseUnsignedInt(r.getAttributeValue()) & 0xffffffffL;
                    break;

                case 3:
                    drawId = r.getAttributeValue();
                    break;

                case 4:
                    layer = r.getAttributeValue();
                    break;

                case 5:
                    styleName = r.getAttributeValue();
                    break;

                case 6:
                    classNames = r.getAttributeValue();
                    break;

                case 7:
                    presentationStyle = r.getAttributeValue();
                    break;

                case 8:
                    presentationClass = r.getAttributeValue();
                    break;

                case 9:
                    transform = r.getAttributeValue();
                    break;
                }
            }
        }
        r.moveToElement();
        if (r.isEmptyElement())
            return;

        // no child elements are kept; each one is skipped up to the matching end tag
        a2done = false;
        // The switch has only a default case, so each child element is skipped; after a skip with
        // needsAdvance false the loop tests the current node without moving on.
        while ((a2done && !r.needsAdvance() || r.hasNextNode()) && (r.getNodeType() != 15 || !StringUtils.equalsNullSafe(r.getElementName(), name4)))
        {
            a2done = false;
            if (r.getNodeType() == 1)
            {
                switch (nodeAttrs.indexOf(r.getElementName()))
                {
                default:
                    r.skipElement();
                    a2done = true;
                    break;
                }
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter w, String name)
    {
        w.startElement(prefix, name, null);
        w.writeAttribute("svg:viewBox", viewBox);
        w.writeAttribute("svg:d", pathData);
        // Compares the low 32 bits with the unset mark: 4294967295 is left out, and any other
        // value, such as 0, is written.
        if ((zIndex & 0xffffffffL) != 0xffffffffL)
            w.writeAttribute("draw:z-index", XmlValues.formatUnsignedInt(zIndex));
        if (drawId != null)
            w.writeAttribute("draw:id", drawId);
        if (layer != null)
            w.writeAttribute("draw:layer", layer);
        if (styleName != null)
            w.writeAttribute("draw:style-name", styleName);
        if (classNames != null)
            w.writeAttribute("draw:class-names", classNames);
        if (presentationStyle != null)
            w.writeAttribute("presentation:style-name", presentationStyle);
        if (presentationClass != null)
            w.writeAttribute("presentation:class-names", presentationClass);
        // Attributes are written in this fixed order whatever order they were read in.
        if (transform != null)
            w.writeAttribute("dr3d:transform", transform);
        boolean hasContent = false;
        w.finishElement(hasContent);
    }

}
