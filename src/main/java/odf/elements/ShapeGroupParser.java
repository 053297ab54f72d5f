/*
 * Holds a group of drawing shapes. The reading constructor walks the element's children, builds a
 * typed object for each recognized shape name and keeps them in document order. writeContent
 * writes them back in that same order inside a start and end tag. Both directions go through
 * CHILD_NAMES, whose index picks the class, so that list and the two switches must stay aligned.
 * Unrecognized children are skipped while reading and never reappear on output, and the group
 * element's own attributes are neither read nor written.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ShapeGroupParser extends ElementBase
{
    public ShapeGroupParser(XmlReader ch)
    {
        // setDefaults must run first because it creates the children list that readContent appends
        // to; without it the first recognized child would meet a null list.
        this.setDefaults();
        this.readContent(ch);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter wr, String ln)
    {
        wr.writeStartElement(prefix,ln, (String)null);

        ResizableArray.ListEnumerator<StyleEntry> items = this.children.iterator();
        while (items.hasNext())
        {
            StyleEntry item = items.next();
            // Each entry's stored name is looked up again to recover its class; if that name's
            // index matches no case below, the entry is silently left out of the output.
            switch (ShapeGroupParser.CHILD_NAMES.indexOf(item.name))
            {
                case 0:
                {
                    ((RectElement)item.value).writeContent("draw", wr, item.name);
                    break;
                }
                case 1:
                {
                    ((LineElement)item.value).writeContent("draw", wr, item.name);
                    break;
                }
                case 2:
                {
                    ((DrawShape)item.value).writeContent("draw", wr, item.name);
                    break;
                }
                case 3:
                {
                    ((DrawShape5)item.value).writeContent("draw", wr, item.name);
                    break;
                }
                case 4:
                {
                    ((DrawShape2)item.value).writeContent("draw", wr, item.name);
                    break;
                }
                case 5:
                {
                    ((DrawShape4)item.value).writeContent("draw", wr, item.name);
                    break;
                }
                case 6:
                {
                    ((Shape)item.value).writeContent("draw", wr, item.name);
                    break;
                }
                case 7:
                {
                    ((EllipseElement)item.value).writeContent("draw", wr, item.name);
                    break;
                }
                case 8:
                {
                    ((DrawGroup)item.value).writeContent("draw", wr, item.name);
                    break;
                }
                case 9:
                {
                    ((DrawShapeElement2)item.value).writeContent("draw", wr, item.name);
                    break;
                }
                case 10:
                {
                    ((DrawFrame3)item.value).writeContent("draw", wr, item.name);
                    break;
                }
                case 11:
                {
                    ((DrawShapeElement)item.value).writeContent("draw", wr, item.name);
                    break;
                }
                case 12:
                {
                    ((DrawingShape)item.value).writeContent("draw", wr, item.name);
                    break;
                }
                case 13:
                {
                    ((LineShape)item.value).writeContent("draw", wr, item.name);
                    break;
                }
                case 14:
                {
                    ((DrawControl)item.value).writeContent("draw", wr, item.name);
                    break;
                }
                case 15:
                {
                    ((Dr3dScene)item.value).writeContent("dr3d", wr, item.name);
                    break;
                }
                case 16:
                {
                    ((CustomShapeElement)item.value).writeContent("draw", wr, item.name);
                    break;
                }
            }
        }

        wr.writeEndElement(false);
    }

    /**
     * Index order is significant: the case numbers in readContent and writeContent refer to
     * positions in this list, e.g. index 8 is g, which is read as a nested DrawGroup and cast back
     * to DrawGroup on output.
     */
    public static final AttributeNames CHILD_NAMES = new AttributeNames("rect", "line", "polyline", "polygon", "regular-polygon", "path", "circle", "ellipse", "g", "page-thumbnail", "frame", "measure", "caption", "connector", "control", "scene", "custom-shape");

    @Override
    public void setDefaults()
    {
        // Replaces any existing list, so calling this again after reading discards the children
        // already read.
        this.children = new ResizableArray<StyleEntry>();
    }

    @Override
    public void readContent(XmlReader ch)
    {
        // The end of this group is matched on local name only, with no namespace check.
        final String elementName = ch.getLocalName();
        if (ch.isEmptyElement()) {return;}
        // after a skip the reader already stands on the next node
        boolean skipped = false;
        // The loop calls hasMore to move on, except right after a skip, when skipElement has
        // already moved the reader; then only isAtEnd is checked, so the node after the skipped
        // element is examined rather than passed over.
        while ((skipped && !ch.isAtEnd()) || ch.hasMore())
        {
            // node type 15: end element
            if (ch.getNodeType() == 15 && StringUtils.equalsNullSafe(ch.getLocalName(), elementName)) {return;}
            skipped = false;
            // node type 1: element
            if (ch.getNodeType() != 1) {continue;}

            int idx = ShapeGroupParser.CHILD_NAMES.indexOf(ch.getLocalName());
            // Each recognized child is stored under its literal name together with an object
            // constructed from the reader while it stands on that child. Names such as polyline,
            // polygon or circle map to classes whose names differ, so check this switch rather
            // than guessing from class names.
            switch (idx)
            {
                case 0:
                {
                    this.children.appendItem(new StyleEntry("rect", new RectElement(ch)));
                    break;
                }
                case 1:
                {
                    this.children.appendItem(new StyleEntry("line", new LineElement(ch)));
                    break;
                }
                case 2:
                {
                    this.children.appendItem(new StyleEntry("polyline", new DrawShape(ch)));
                    break;
                }
                case 3:
                {
                    this.children.appendItem(new StyleEntry("polygon", new DrawShape5(ch)));
                    break;
                }
                case 4:
                {
                    this.children.appendItem(new StyleEntry("regular-polygon", new DrawShape2(ch)));
                    break;
                }
                case 5:
                {
                    this.children.appendItem(new StyleEntry("path", new DrawShape4(ch)));
                    break;
                }
                case 6:
                {
                    this.children.appendItem(new StyleEntry("circle", new Shape(ch)));
                    break;
                }
                case 7:
                {
                    this.children.appendItem(new StyleEntry("ellipse", new EllipseElement(ch)));
                    break;
                }
                case 8:
                {
                    this.children.appendItem(new StyleEntry("g", new DrawGroup(ch)));
                    break;
                }
                case 9:
                {
                    this.children.appendItem(new StyleEntry("page-thumbnail", new DrawShapeElement2(ch)));
                    break;
                }
                case 10:
                {
                    this.children.appendItem(new StyleEntry("frame", new DrawFrame3(ch)));
                    break;
                }
                case 11:
                {
                    this.children.appendItem(new StyleEntry("measure", new DrawShapeElement(ch)));
                    break;
                }
                case 12:
                {
                    this.children.appendItem(new StyleEntry("caption", new DrawingShape(ch)));
                    break;
                }
                case 13:
                {
                    this.children.appendItem(new StyleEntry("connector", new LineShape(ch)));
                    break;
                }
                case 14:
                {
                    this.children.appendItem(new StyleEntry("control", new DrawControl(ch)));
                    break;
                }
                case 15:
                {
                    this.children.appendItem(new StyleEntry("scene", new Dr3dScene(ch)));
                    break;
                }
                case 16:
                {
                    this.children.appendItem(new StyleEntry("custom-shape", new CustomShapeElement(ch)));
                    break;
                }
                default:
                {
                    // Unknown children are discarded, so a read-then-write round trip drops any
                    // element not listed in CHILD_NAMES.
                    ch.skipElement(); skipped = true; break;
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

    /**
     * Recognized children in reading order, each paired with the name that selects its class and
     * cast when writing; created by setDefaults.
     */
    public ResizableArray<StyleEntry> children;
}
