/*
 * Reads and writes a drawing container. Its attributes name the header, footer, date-time, page
 * layout and style, and its children are an optional forms element plus any number of shapes. One
 * name table serves both roles: indexes 0 to 17 are child element names and 18 to 22 are prefixed
 * attribute names. Each recognized shape child is parsed by its own element type and kept in
 * shapes as a StyleEntry under its element name, in document order. writeContent writes the
 * non-null attributes, then forms, then every shape, choosing the cast and namespace prefix by the
 * stored name.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.media.chunks.OoxmlRelationshipWriter;

public class DrawingGroupElement extends ElementBase {
    /**
     * Parsed forms child, or null when absent; a second forms child replaces the first.
     */
    public FormElement2 formElement;
    /**
     * Shapes in document order, each tagged with its element local name, which writeContent uses
     * to choose the type to cast to.
     */
    public ResizableArray<StyleEntry> shapes ;

    public String headerName;
    public String footerName;
    public String dateTimeName;
    public String pageLayoutName;
    public String styleName;

    /**
     * Calls setDefaults before readContent because reading appends to the shapes list that
     * setDefaults creates; initHandlers is not called here.
     */
    public DrawingGroupElement(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    @Override
    public void initHandlers() {}

    @Override
    public void initDefaults() {}

    /**
     * Entries 18 to 22 carry their prefixes, so a bare local name such as style-name does not
     * match them; those attributes are found by the second lookup in readContent.
     */
    public final static AttributeNames attributes =new AttributeNames(
            "forms", "rect", "line", "polyline", "polygon", "regular-polygon", "path", 
            "circle", "ellipse", "g", "page-thumbnail", "frame", "measure", "caption", 
            "connector", "control", "scene", "custom-shape"
            , "presentation:use-header-name", "presentation:use-footer-name", "presentation:use-date-time-name",
            "style:page-layout-name", "draw:style-name"
            );

    @Override
    public void readContent(XmlReader reader) {
        String endName = reader.getLocalName();

        while (reader.nextAttribute())
        {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }

            // The first lookup uses the attribute's bare local name; when it matches none of 18 to
            // 22, handled turns false and the second lookup runs.
            boolean handled = true;
            switch (attributes.indexOf(reader.getAttributeLocalName()))
            {
                case 18:    
                    headerName = ( reader.getAttributeValue());
                    break ;
                case 19:    
                    footerName = ( reader.getAttributeValue());
                    break ;
                case 20:    
                    dateTimeName = ( reader.getAttributeValue());
                    break ;
                case 21:    
                    pageLayoutName = ( reader.getAttributeValue());
                    break ;
                case 22:    
                    styleName = ( reader.getAttributeValue());
                    break ;
                default:
                    handled = false;
                    break;
            }

            if (!handled) {
                // Retries with the name that resolvePrefixedName returns. An attribute that
                // resolves to anything outside 18 to 22, including the element names, is ignored
                // without error.
                switch (attributes.indexOf(resolvePrefixedName(reader))) {
                    case 18:
                        headerName = reader.getAttributeValue();
                        break;
                    case 19:
                        footerName = reader.getAttributeValue();
                        break;
                    case 20:
                        dateTimeName = reader.getAttributeValue();
                        break;
                    case 21:
                        pageLayoutName = reader.getAttributeValue();
                        break;
                    case 22:
                        styleName = reader.getAttributeValue();
                        break;
                }
            }
        }

        reader.moveToContent();

        if (reader.isEmptyElement()) return ;

        boolean readSucceeded = false;
        // node type 15 is an end element, 1 a start element
        while ((readSucceeded && !reader.isEof()) || reader.read()) {
            if ((reader.getNodeType() == 15) && StringUtils.equalsNullSafe(reader.getLocalName(), endName)) {
                break;
            }

            if (reader.getNodeType() == 1) {
                {
                    readSucceeded = false;
                    switch (attributes.indexOf(reader.getLocalName()))
                    {
                        // forms is stored apart from shapes and is written before them, wherever
                        // it appeared in the input.
                        case 0:  
                            formElement = (new FormElement2(reader));
                            break ;
                        case 1:  
                            RectElement rect =  (new RectElement(reader));
                            shapes.appendItem(new StyleEntry("rect", rect));
                            break ;
                        case 2:  
                            LineElement line =  (new LineElement(reader));
                            shapes.appendItem(new StyleEntry("line", line));
                            break ;
                        case 3:  
                            DrawShape polyline =  (new DrawShape(reader));
                            shapes.appendItem(new StyleEntry("polyline", polyline));
                            break ;
                        case 4:  
                            DrawShape5 polygon =  (new DrawShape5(reader));
                            shapes.appendItem(new StyleEntry("polygon", polygon));
                            break ;
                        case 5:  
                            DrawShape2 regularPolygon =  (new DrawShape2(reader));
                            shapes.appendItem(new StyleEntry("regular-polygon", regularPolygon));
                            break ;
                        case 6:  
                            DrawShape4 path =  (new DrawShape4(reader));
                            shapes.appendItem(new StyleEntry("path", path));
                            break ;
                        case 7:  
                            Shape circle =  (new Shape(reader));
                            shapes.appendItem(new StyleEntry("circle", circle));
                            break ;
                        case 8:  
                            EllipseElement ellipse =  (new EllipseElement(reader));
                            shapes.appendItem(new StyleEntry("ellipse", ellipse));
                            break ;
                        case 9:  
                            DrawGroup group =  (new DrawGroup(reader));
                            shapes.appendItem(new StyleEntry("g", group));
                            break ;
                        case 10:  
                            DrawShapeElement2 pageThumbnail =  (new DrawShapeElement2(reader));
                            shapes.appendItem(new StyleEntry("page-thumbnail", pageThumbnail));
                            break ;
                        case 11:  
                            DrawFrame3 frame =  (new DrawFrame3(reader));
                            shapes.appendItem(new StyleEntry("frame", frame));
                            break ;
                        case 12:  
                            DrawShapeElement measure =  (new DrawShapeElement(reader));
                            shapes.appendItem(new StyleEntry("measure", measure));
                            break ;
                        case 13:  
                            DrawingShape caption =  (new DrawingShape(reader));
                            shapes.appendItem(new StyleEntry("caption", caption));
                            break ;
                        case 14:  
                            LineShape connector =  (new LineShape(reader));
                            shapes.appendItem(new StyleEntry("connector", connector));
                            break ;
                        case 15:  
                            DrawControl control =  (new DrawControl(reader));
                            shapes.appendItem(new StyleEntry("control", control));
                            break ;
                        case 16:  
                            Dr3dScene scene =  (new Dr3dScene(reader));
                            shapes.appendItem(new StyleEntry("scene", scene));
                            break ;
                        case 17:  
                            CustomShapeElement customShape =  (new CustomShapeElement(reader));
                            shapes.appendItem(new StyleEntry("custom-shape", customShape));
                            break ;
                        // Unrecognized children are skipped and dropped, so they do not appear in
                        // the output.
                        default:
                            readSucceeded = true;
                            reader.skipElement();
                            break ;
                    }
                }
            }
            else {
                readSucceeded = false;
            }
        }
    }

    @Override
    public void writeContent(String ns, OoxmlRelationshipWriter writer, String name)
    {
        // Attributes are written only when set, before any child, in a fixed order that does not
        // depend on the input order.
        writer.writeStartElement(ns, name, null);
        if (headerName != null) writer.writeAttribute("presentation:use-header-name", headerName);

        if (footerName != null) writer.writeAttribute("presentation:use-footer-name", footerName);

        if (dateTimeName != null) writer.writeAttribute("presentation:use-date-time-name", dateTimeName);

        if (pageLayoutName != null) writer.writeAttribute("style:page-layout-name", pageLayoutName);

        if (styleName != null) writer.writeAttribute("draw:style-name", styleName);

        if (formElement != null) {
            // forms is always written with the office prefix and the name forms, whatever the
            // incoming ns is.
            formElement.writeContent("office", writer, "forms");
        }

        ResizableArray.ListEnumerator<StyleEntry> iterator = shapes.iterator();
        try {
            while (iterator.hasNext()) {
                StyleEntry elInfo = iterator.next();

                // Dispatch uses the same index the entry was read with; for example, an entry
                // named frame gives 11 and is cast to DrawFrame3.
                switch (attributes.indexOf(elInfo.name)) {
                    case 1:
                        ((RectElement)elInfo.value).writeContent("draw", writer, elInfo.name);
                        break ;
                    case 2:
                        ((LineElement)elInfo.value).writeContent("draw", writer, elInfo.name);
                        break ;
                    case 3:
                        ((DrawShape)elInfo.value).writeContent("draw", writer, elInfo.name);
                        break ;
                    case 4:
                        ((DrawShape5)elInfo.value).writeContent("draw", writer, elInfo.name);
                        break ;
                    case 5:
                        ((DrawShape2)elInfo.value).writeContent("draw", writer, elInfo.name);
                        break ;
                    case 6:
                        ((DrawShape4)elInfo.value).writeContent("draw", writer, elInfo.name);
                        break ;
                    case 7:
                        ((Shape)elInfo.value).writeContent("draw", writer, elInfo.name);
                        break ;
                    case 8:
                        ((EllipseElement)elInfo.value).writeContent("draw", writer, elInfo.name);
                        break ;
                    case 9:
                        ((DrawGroup)elInfo.value).writeContent("draw", writer, elInfo.name);
                        break ;
                    case 10:
                        ((DrawShapeElement2)elInfo.value).writeContent("draw", writer, elInfo.name);
                        break ;
                    case 11:
                        ((DrawFrame3)elInfo.value).writeContent("draw", writer, elInfo.name);
                        break ;
                    case 12:
                        ((DrawShapeElement)elInfo.value).writeContent("draw", writer, elInfo.name);
                        break ;
                    case 13:
                        ((DrawingShape)elInfo.value).writeContent("draw", writer, elInfo.name);
                        break ;
                    case 14:
                        ((LineShape)elInfo.value).writeContent("draw", writer, elInfo.name);
                        break ;
                    case 15:
                        ((DrawControl)elInfo.value).writeContent("draw", writer, elInfo.name);
                        break ;
                    case 16:
                        ((Dr3dScene)elInfo.value).writeContent("dr3d", writer, elInfo.name);
                        break ;
                    case 17:
                        ((CustomShapeElement)elInfo.value).writeContent("draw", writer, elInfo.name);
                        break ;
                }
            }
        }
        finally {
            Callback.class.isInstance(iterator);
        }
        writer.endElement(false);
    }

    @Override
    public void setDefaults()
    {
        // Only shapes needs creating; the attribute fields and formElement stay null, which
        // writeContent treats as absent.
        shapes = new ResizableArray<StyleEntry>();
    }



}
