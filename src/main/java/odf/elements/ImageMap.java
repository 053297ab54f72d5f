/*
 * Keeps an image map's clickable areas, its rectangle, circle and polygon children, as an ordered
 * list of ChildEntry pairs of element name and parsed object, and writes them back in the same
 * order. readContent looks only at child elements, so attributes on the map element itself are
 * neither read nor written.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ImageMap extends ElementBase
{
    /**
     * Each entry's name decides the cast on output, so name and value type must match:
     * area-rectangle with RectangleShape, area-circle with CircleShape, area-polygon with
     * Hyperlink6.
     */
    public ResizableArray<ChildEntry> areas;

    public static final AttributeNames areaShapeNames =
        new AttributeNames("area-rectangle", "area-circle", "area-polygon");

    /**
     * setDefaults must run first, since readContent appends to areas and needs the list to exist.
     */
    public ImageMap(final XmlReader xmlStreamReader)
    {
        setDefaults();
        readContent(xmlStreamReader);
    }

    @Override
    public void writeContent(final String xmlns, final OoxmlRelationshipWriter writer, final String elementName)
    {
        writer.writeStartElement(xmlns, elementName, (String)null);
        // Entries whose name is not one of the three area names are dropped, because the switch
        // has no default.
        for (final ChildEntry area : areas) {
            switch (areaShapeNames.indexOf(area.name)) {
                case 0: {
                    final RectangleShape rect = (RectangleShape)area.value;
                    // Every area is written under the draw prefix with its entry name, whatever
                    // prefix it had on input.
                    rect.writeContent("draw", writer, area.name);
                    break;
                }
                case 1: {
                    final CircleShape circle = (CircleShape)area.value;
                    circle.writeContent("draw", writer, area.name);
                    break;
                }
                case 2: {
                    final Hyperlink6 polygon = (Hyperlink6)area.value;
                    polygon.writeContent("draw", writer, area.name);
                    break;
                }
            }
        }
        writer.writeEndElement(false);
    }

    @Override
    public void readContent(final XmlReader xmlStreamReader)
    {
        final String endingElementName = xmlStreamReader.getLocalName();
        if (xmlStreamReader.isEmptyElement()) return;
        boolean skipped = false;
        // skipped is true only right after skip(), which already leaves the reader on the next
        // node, so read() is not called again and that node is still examined.
        while ((skipped && !xmlStreamReader.isEof() || xmlStreamReader.read())
            && (xmlStreamReader.getNodeType() != 15
                || !StringUtils.equalsNullSafe(xmlStreamReader.getLocalName(), endingElementName)))
        {
            if (xmlStreamReader.getNodeType() != 1)
            {
                skipped = false;
                continue;
            }
            final String elementNameS = xmlStreamReader.getLocalName();
            final int elementIndex = areaShapeNames.indexOf(elementNameS);
            skipped = false;
            switch (elementIndex) {
                case 0: {
                    final RectangleShape rect = new RectangleShape(xmlStreamReader);
                    areas.appendItem(new ChildEntry("area-rectangle", rect));
                    break;
                }
                case 1: {
                    final CircleShape circle = new CircleShape(xmlStreamReader);
                    areas.appendItem(new ChildEntry("area-circle", circle));
                    break;
                }
                case 2: {
                    final Hyperlink6 polygon = new Hyperlink6(xmlStreamReader);
                    areas.appendItem(new ChildEntry("area-polygon", polygon));
                    break;
                }
                // Other children are skipped whole and not kept.
                default: {
                    xmlStreamReader.skip();
                    skipped = true;
                    break;
                }
            }
        }
    }

    @Override
    public void initHandlers()
    {
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void setDefaults()
    {
        areas = new ResizableArray<>();
    }
}
