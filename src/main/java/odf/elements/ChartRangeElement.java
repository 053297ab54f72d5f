/*
 * Reads and writes a chart element that names a cell range, has optional svg:x, svg:y and
 * chart:style-name attributes, and may carry one text paragraph child. readContent stores each
 * recognized attribute in its string field, then walks children to the matching end tag, keeping a
 * p element as a MixedContentElement2 and skipping the others. writeContent writes only non-null
 * attributes and writes the paragraph back as text:p. In nodeAttrs, index 0 is the child name and
 * indexes 1 to 4 are attributes.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ChartRangeElement extends ElementBase
{
    /**
     * Entries 1 to 4 are stored with their prefixes; readContent first looks up the local name
     * and, when no case takes it, retries with the resolvePrefixedName result.
     */
    public static final AttributeNames nodeAttrs = new AttributeNames("p", "table:cell-range", "svg:x", "svg:y", "chart:style-name");
    public String cellRange;
    public String x;
    public String y;
    public String styleName;
    public MixedContentElement2 dataSource;

    public ChartRangeElement(XmlReader r)
    {
        readContent(r);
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
            case 1:
                cellRange = r.getAttributeValue();
                break;
            case 2:
                x = r.getAttributeValue();
                break;

            case 3:
                y = r.getAttributeValue();
                break;

            case 4:
                styleName = r.getAttributeValue();
                break;

            default:
                a2done = false;
                break;
            }
            if (!a2done)
            {
                String name3 = resolvePrefixedName(r);
                switch (nodeAttrs.indexOf(name3))
                {
                case 1:
                    cellRange = r.getAttributeValue();
                    break;

                case 2:
                    x = r.getAttributeValue();
                    break;

                case 3:
                    y = r.getAttributeValue();
                    break;

                case 4:
                    styleName = r.getAttributeValue();
                    break;
                }
            }
        }
        r.moveToElement();
        if (r.isEmptyElement())
            return;

        // read child elements up to the matching end tag; a2done marks a just skipped element
        a2done = false;
        // After a skipped child, a false needsAdvance lets the loop test the current node without
        // calling hasNextNode, so the node the skip stopped on is not passed over.
        while ((a2done && !r.needsAdvance() || r.hasNextNode()) && (r.getNodeType() != 15 || !StringUtils.equalsNullSafe(r.getElementName(), name4)))
        {
            a2done = false;
            if (r.getNodeType() == 1)
            {
                switch (nodeAttrs.indexOf(r.getElementName()))
                {
                case 0:
                    // A later p child replaces an earlier one, so only the last is kept.
                    dataSource = new MixedContentElement2(r);
                    break;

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
        if (cellRange != null)
            w.writeAttribute("table:cell-range", cellRange);
        if (x != null)
            w.writeAttribute("svg:x", x);
        if (y != null)
            w.writeAttribute("svg:y", y);
        if (styleName != null)
            w.writeAttribute("chart:style-name", styleName);
        // The child is written after all attributes so that they stay in the start tag.
        if (dataSource != null)
            dataSource.writeContent("text", w, "p");
        boolean hasContent = false;
        w.finishElement(hasContent);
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

}
