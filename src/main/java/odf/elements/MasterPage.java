/*
 * Models a master page. readContent copies five attributes into string fields, then walks the
 * child elements: header, footer, forms and notes parts go into single fields, style children are
 * appended to childStyles, and every drawing shape is wrapped in a StyleEntry tagged with its
 * element name in shapes. ELEMENT_NAMES is the shared lookup for all of this, and the same indices
 * drive reading, the shapeFactory and writeContent, which dispatches on each tag to cast the shape
 * back to its class. The lists must exist before reading, so the reader constructor runs
 * setDefaults first, and initDefaults is the only place that pre-creates a header and a footer.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class MasterPage extends ElementBase
{
    /**
     * Attribute fields, filled from ELEMENT_NAMES indices 24 to 28, and null when the attribute is
     * absent.
     */
    public String styleName;
    public String displayName;
    public String pageLayoutName;
    public String drawStyleName;
    public String nextStyleName;
    /**
     * Single-valued child parts. A repeated child of the same kind replaces the earlier one, so
     * the last occurrence wins.
     */
    public DocumentSettings2 headerStyle;
    public TextContainer headerLeftStyle;
    public TextContentElement2 footerStyle;
    public TextContainerParser footerLeftStyle;
    public FormElement2 formsStyle;
    /**
     * Every style child, in document order.
     */
    public ResizableArray<StyleElement2> childStyles;
    /**
     * Drawing shapes in document order. Each entry's name must be one of ELEMENT_NAMES 6 to 22 and
     * its value the class readContent pairs with that name; otherwise writeContent either skips
     * the entry or fails its cast.
     */
    public ResizableArray<StyleEntry> shapes;
    public DrawingGroupElement notesStyle;
    /**
     * Built by initHandlers; it creates an empty shape by element name and appends it to shapes.
     */
    public StyleEntry.StyleFactory shapeFactory;

    public MasterPage(XmlReader reader)
    {
        // setDefaults must come before readContent, which appends to the lists it creates.
        // initDefaults is not called here, so header and footer stay null unless the input
        // contains them.
        setDefaults();
        initHandlers();
        readContent(reader);
    }

    /**
     * Indices 0 to 23 are child element local names and 24 to 28 are qualified attribute names.
     * The switch cases in readContent, writeContent and the factory all depend on this order, so
     * new names belong at the end.
     */
    public static final AttributeNames ELEMENT_NAMES = new AttributeNames("header", "header-left", "footer", "footer-left", "forms", "style", "rect", "line", "polyline", "polygon", "regular-polygon", "path", "circle", "ellipse",
            "g", "page-thumbnail", "frame", "measure", "caption", "connector", "control", "scene", "custom-shape", "notes", "style:name", "style:display-name", "style:page-layout-name", "draw:style-name", "style:next-style-name");

    @Override
    public void readContent(XmlReader reader)
    {
        String startElementName = reader.getLocalName();
        // Attributes are read before the child loop, while the reader is still on the start
        // element.
        while (reader.moveToNextAttribute())
        {
            // Namespace declarations carry no data for this element.
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            boolean cancelFallback = false;
            // First match on the qualified name exactly as written, such as style:name.
            switch (ELEMENT_NAMES.indexOf(reader.getName()))
            {
                case 24:
                    styleName = reader.getValue();
                    cancelFallback = true;
                    break;
                case 25:
                    displayName = reader.getValue();
                    cancelFallback = true;
                    break;
                case 26:
                    pageLayoutName = reader.getValue();
                    cancelFallback = true;
                    break;
                case 27:
                    drawStyleName = reader.getValue();
                    cancelFallback = true;
                    break;
                case 28:
                    nextStyleName = reader.getValue();
                    cancelFallback = true;
                    break;
                default:
                    break;
            }
            if (cancelFallback)
                continue;
            // When the written name misses, retry with the name resolvePrefixedName gives for the
            // same attribute. An attribute that misses both lookups is ignored.
            switch (ELEMENT_NAMES.indexOf(resolvePrefixedName(reader)))
            {
                case 24:
                    styleName = reader.getValue();
                    break;
                case 25:
                    displayName = reader.getValue();
                    break;
                case 26:
                    pageLayoutName = reader.getValue();
                    break;
                case 27:
                    drawStyleName = reader.getValue();
                    break;
                case 28:
                    nextStyleName = reader.getValue();
                    break;
                default:
                    break;
            }
        }
        // Returns to the element node so that isEmptyElement reports on the element rather than on
        // the last attribute.
        reader.moveToElement();

        // A self-closing master page has no children, and the early return keeps the loop from
        // reading into the following sibling.
        if (reader.isEmptyElement())
            return;

        // After reader.skip() the reader already sits on the next node, so this flag makes the
        // loop test use that node instead of calling read() and missing it.
        boolean fallback = false;
        // stop at the closing tag (node type 15) of the start element
        while ((fallback && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), startElementName)))
        {
            fallback = false;
            // only element nodes (type 1) are parsed
            if (reader.getNodeType() != 1)
                continue;
            // Children are matched by local name only, so the prefix on header, rect and the rest
            // is not checked.
            switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
            {
                case 0:
                    headerStyle = new DocumentSettings2(reader);
                    break;
                case 1:
                    headerLeftStyle = new TextContainer(reader);
                    break;
                case 2:
                    footerStyle = new TextContentElement2(reader);
                    break;
                case 3:
                    footerLeftStyle = new TextContainerParser(reader);
                    break;
                case 4:
                    formsStyle = new FormElement2(reader);
                    break;
                case 5:
                    // Style children accumulate in a list, unlike the single-valued parts above.
                    StyleElement2 styleElement = new StyleElement2(reader);
                    childStyles.appendItem(styleElement);
                    break;
                // Notes is single-valued and stored apart from shapes, even though its index falls
                // after the shape range.
                case 23:
                    notesStyle = new DrawingGroupElement(reader);
                    break;
                // Each shape keeps its element name as the entry tag. For example, a circle child
                // gives index 12, a Shape, and an entry named circle, which writeContent later
                // maps back through the same index.
                case 6:
                    RectElement rectElement = new RectElement(reader);
                    shapes.appendItem(new StyleEntry("rect", rectElement));
                    break;
                case 7:
                    LineElement lineElement = new LineElement(reader);
                    shapes.appendItem(new StyleEntry("line", lineElement));
                    break;
                case 8:
                    DrawShape polyLineElement = new DrawShape(reader);
                    shapes.appendItem(new StyleEntry("polyline", polyLineElement));
                    break;
                case 9:
                    DrawShape5 polygonElement = new DrawShape5(reader);
                    shapes.appendItem(new StyleEntry("polygon", polygonElement));
                    break;
                case 10:
                    DrawShape2 polygon2Element = new DrawShape2(reader);
                    shapes.appendItem(new StyleEntry("regular-polygon", polygon2Element));
                    break;
                case 11:
                    DrawShape4 pathElement = new DrawShape4(reader);
                    shapes.appendItem(new StyleEntry("path", pathElement));
                    break;
                case 12:
                    Shape circleElement = new Shape(reader);
                    shapes.appendItem(new StyleEntry("circle", circleElement));
                    break;
                case 13:
                    EllipseElement ellipseElement = new EllipseElement(reader);
                    shapes.appendItem(new StyleEntry("ellipse", ellipseElement));
                    break;
                case 14:
                    DrawGroup groupElement = new DrawGroup(reader);
                    shapes.appendItem(new StyleEntry("g", groupElement));
                    break;
                case 15:
                    DrawShapeElement2 page_thumbnailElement = new DrawShapeElement2(reader);
                    shapes.appendItem(new StyleEntry("page-thumbnail", page_thumbnailElement));
                    break;
                case 16:
                    DrawFrame3 frameElement = new DrawFrame3(reader);
                    shapes.appendItem(new StyleEntry("frame", frameElement));
                    break;
                case 17:
                    DrawShapeElement measureElement = new DrawShapeElement(reader);
                    shapes.appendItem(new StyleEntry("measure", measureElement));
                    break;
                case 18:
                    DrawingShape captionElement = new DrawingShape(reader);
                    shapes.appendItem(new StyleEntry("caption", captionElement));
                    break;
                case 19:
                    LineShape connectorElement = new LineShape(reader);
                    shapes.appendItem(new StyleEntry("connector", connectorElement));
                    break;
                case 20:
                    DrawControl controlElement = new DrawControl(reader);
                    shapes.appendItem(new StyleEntry("control", controlElement));
                    break;
                case 21:
                    Dr3dScene sceneElement = new Dr3dScene(reader);
                    shapes.appendItem(new StyleEntry("scene", sceneElement));
                    break;
                case 22:
                    CustomShapeElement customShapeElement = new CustomShapeElement(reader);
                    shapes.appendItem(new StyleEntry("custom-shape", customShapeElement));
                    break;
                // Unknown children are skipped together with their whole subtree.
                default:
                    reader.skip();
                    fallback = true;
                    break;
            }
        }
    }


    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
    {
        // Output order is fixed: attributes, header, header-left, footer, footer-left, forms,
        // style children, shapes, then notes, whatever order the input had.
        writer.writeStartElement(prefix, localName, null);

        // style:name and style:page-layout-name are written with no null check; the other three
        // attributes are written only when set.
        writer.writeAttribute("style:name", styleName);
        if (displayName != null)
            writer.writeAttribute("style:display-name", displayName);
        writer.writeAttribute("style:page-layout-name", pageLayoutName);
        if (drawStyleName != null)
            writer.writeAttribute("draw:style-name", drawStyleName);
        if (nextStyleName != null)
            writer.writeAttribute("style:next-style-name", nextStyleName);

        // Each part is written only when present, under a fixed prefix and element name.
        if (headerStyle != null)
            headerStyle.writeContent("style", writer, "header");

        if (headerLeftStyle != null)
            headerLeftStyle.writeContent("style", writer, "header-left");

        if (footerStyle != null)
            footerStyle.writeContent("style", writer, "footer");

        if (footerLeftStyle != null)
            footerLeftStyle.writeContent("style", writer, "footer-left");

        if (formsStyle != null)
            formsStyle.writeContent("office", writer, "forms");

        for (StyleElement2 child : childStyles)
        {
            child.writeContent("style", writer, "style");
        }

        // Shapes keep their list order, and the tag selects both the cast and, together with the
        // prefix, the element name.
        for (StyleEntry shape : shapes)
        {
            // For example, an entry tagged g gives index 14, is cast to DrawGroup and is written
            // as draw:g. A tag outside 6 to 22 falls to default and is not written.
            switch (ELEMENT_NAMES.indexOf(shape.name))
            {
                case 6:
                    ((RectElement) shape.value).writeContent("draw", writer, shape.name);
                    break;
                case 7:
                    ((LineElement)shape.value).writeContent("draw", writer, shape.name);
                    break;
                case 8:
                    ((DrawShape)shape.value).writeContent("draw", writer, shape.name);
                    break;
                case 9:
                    ((DrawShape5)shape.value).writeContent("draw", writer, shape.name);
                    break;
                case 10:
                    ((DrawShape2)shape.value).writeContent("draw", writer, shape.name);
                    break;
                case 11:
                    ((DrawShape4)shape.value).writeContent("draw", writer, shape.name);
                    break;
                case 12:
                    ((Shape)shape.value).writeContent("draw", writer, shape.name);
                    break;
                case 13:
                    ((EllipseElement)shape.value).writeContent("draw", writer, shape.name);
                    break;
                case 14:
                    ((DrawGroup)shape.value).writeContent("draw", writer, shape.name);
                    break;
                case 15:
                    ((DrawShapeElement2)shape.value).writeContent("draw", writer, shape.name);
                    break;
                case 16:
                    ((DrawFrame3)shape.value).writeContent("draw", writer, shape.name);
                    break;
                case 17:
                    ((DrawShapeElement)shape.value).writeContent("draw", writer, shape.name);
                    break;
                case 18:
                    ((DrawingShape)shape.value).writeContent("draw", writer, shape.name);
                    break;
                case 19:
                    ((LineShape)shape.value).writeContent("draw", writer, shape.name);
                    break;
                case 20:
                    ((DrawControl)shape.value).writeContent("draw", writer, shape.name);
                    break;
                // Scenes are the only shapes written with the dr3d prefix.
                case 21:
                    ((Dr3dScene)shape.value).writeContent("dr3d", writer, shape.name);
                    break;
                case 22:
                    ((CustomShapeElement)shape.value).writeContent("draw", writer, shape.name);
                    break;
                default:
                    break;
            }
        }

        // Notes are written after all shapes.
        if (notesStyle != null)
            notesStyle.writeContent("presentation", writer, "notes");

        writer.writeEndElement(false);
    }

    public MasterPage()
    {
        initialize();
    }


    @Override
    public void setDefaults()
    {
        // Both lists start empty. writeContent iterates them without null checks, so they must
        // exist before writing as well as before reading.
        childStyles = new ResizableArray<StyleElement2>();
        shapes = new ResizableArray<StyleEntry>();
    }


    @Override
    public void initDefaults()
    {
        // Pre-creates an empty header and footer; the other parts stay null.
        headerStyle = new DocumentSettings2();
        footerStyle = new TextContentElement2();
    }


    @Override
    public void initHandlers()
    {
        // Anonymous factory for adding shapes by name; it appends to this instance's shapes list.
        shapeFactory = new StyleEntry.StyleFactory() {

            @Override
            public StyleEntry create(String name)
            {
                StyleEntry entry;
                // Maps the name to an empty element of the same class readContent uses for that
                // index, so writeContent's casts also hold for entries made by the factory.
                switch (ELEMENT_NAMES.indexOf(name))
                {
                    case 6:
                        entry = new StyleEntry("rect", new RectElement());
                        break;
                    case 7:
                        entry = new StyleEntry("line", new LineElement());
                        break;
                    case 8:
                        entry = new StyleEntry("polyline", new DrawShape());
                        break;
                    case 9:
                        entry = new StyleEntry("polygon", new DrawShape5());
                        break;
                    case 10:
                        entry = new StyleEntry("regular-polygon", new DrawShape2());
                        break;
                    case 11:
                        entry = new StyleEntry("path", new DrawShape4());
                        break;
                    case 12:
                        entry = new StyleEntry("circle", new Shape());
                        break;
                    case 13:
                        entry = new StyleEntry("ellipse", new EllipseElement());
                        break;
                    case 14:
                        entry = new StyleEntry("g", new DrawGroup());
                        break;
                    case 15:
                        entry = new StyleEntry("page-thumbnail", new DrawShapeElement2());
                        break;
                    case 16:
                        entry = new StyleEntry("frame", new DrawFrame3());
                        break;
                    case 17:
                        entry = new StyleEntry("measure", new DrawShapeElement());
                        break;
                    case 18:
                        entry = new StyleEntry("caption", new DrawingShape());
                        break;
                    case 19:
                        entry = new StyleEntry("connector", new LineShape());
                        break;
                    case 20:
                        entry = new StyleEntry("control", new DrawControl());
                        break;
                    case 21:
                        entry = new StyleEntry("scene", new Dr3dScene());
                        break;
                    case 22:
                        entry = new StyleEntry("custom-shape", new CustomShapeElement());
                        break;
                    default:
                        // Any name outside indices 6 to 22, including header or notes, is rejected
                        // with an exception that names it.
                        throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
                }
                // The entry is appended before it is returned, so callers fill in the returned
                // element rather than adding it again.
                shapes.appendItem(entry);
                return entry;
            }


            @Override
            public String getText()
            {
                // Returns a fixed string naming the operation this factory performs.
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_MasterPageElementData.AddShapeInternal(System.String)";
            }
        };
    }


}
