/*
 * Reads and writes a presentation page element: nine string attributes (header, footer and
 * date-time names, drawing name, style, master page, layout, id and navigation order) and the
 * page's children. readContent first matches each attribute against positions 32–40 of
 * ELEMENT_NAMES. It then walks the children, sending positions 0–31 to forms, the shape list, the
 * single animation slot, notes or the annotation list. Shapes and the animation are held as
 * ChildEntry name/value pairs, and writeContent looks each name up again in ELEMENT_NAMES to
 * recover the concrete type for casting. Output order is attributes, forms, shapes in stored
 * order, animation, notes, then annotations. shapeFactory builds an empty shape by element name
 * and appends it to the list.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import com.aspose.slides.exceptions.Exception;

public class OdfPageElement extends ElementBase {
    /**
     * One list serves three switches: children at 0–31 (shapes 1–17, animation elements 18–29) and
     * prefixed attribute names at 32–40. readContent, writeContent and shapeFactory all use these
     * positions as case labels, so inserting a name shifts every later case.
     */
    public static final AttributeNames ELEMENT_NAMES = new AttributeNames("forms", "rect", "line", "polyline", "polygon", "regular-polygon", "path", "circle", "ellipse", "g", "page-thumbnail", "frame", "measure", "caption", "connector", "control", "scene", "custom-shape", "animations", "animate", "set", "animateMotion", "animateColor", "animateTransform", "transitionFilter", "par", "seq", "iterate", "audio", "command", "notes", "annotation", "presentation:use-header-name", "presentation:use-footer-name", "presentation:use-date-time-name", "draw:name", "draw:style-name", "draw:master-page-name", "presentation:presentation-page-layout-name", "draw:id", "draw:nav-order");
    public String styleName;
    public String pageId;
    public FormElement2 forms;
    public String drawName;
    public String dateTimeName;
    public String headerName;
    /**
     * Kept in document order. Each entry's name must be one of ELEMENT_NAMES 1–17, because
     * writeContent casts by that name and writes nothing for any other name.
     */
    public ResizableArray<ChildEntry> shapes;
    /**
     * Only one animation child is held; reading a later one replaces it.
     */
    public ChildEntry animations;
    public String masterPageName;
    public DrawingGroupElement notes;
    public String pageLayoutName;
    public String navOrder;
    public String footerName;
    public ResizableArray<ShapeProperties> annotations;
    public ChildEntry.StyleFactory shapeFactory;

    /**
     * setDefaults must run first because it creates the shapes and annotations lists that
     * readContent appends to; without it appendItem would be called on null.
     */
    public OdfPageElement(XmlReader r) {
        super();
        setDefaults();
        initHandlers();
        readContent(r);
    }

    @Override
    public void readContent(XmlReader r) {
        // Captured before the attribute pass, for recognising this element's closing event in the
        // child loop.
        String tag = r.getLocalName();
        while (true) {
            // Every handled branch continues, so the loop exits only when no attributes remain.
            // Only an attribute whose name is exactly "xmlns" is excluded from matching.
            if (!r.hasNextAttribute()) {
                break;
            } else if (!"xmlns".equals(r.getAttributeName())) {
                // The local name is tried first. If it is not in the list, the name returned by
                // resolvePrefixedName is tried against the same positions 32–40.
                switch (ELEMENT_NAMES.indexOf(r.getAttributeLocalName())) {
                    case 32:
                        headerName = r.readValue();
                        continue;
                    case 33:
                        footerName = r.readValue();
                        continue;
                    case 34:
                        dateTimeName = r.readValue();
                        continue;
                    case 35:
                        drawName = r.readValue();
                        continue;
                    case 36:
                        styleName = r.readValue();
                        continue;
                    case 37:
                        masterPageName = r.readValue();
                        continue;
                    case 38:
                        pageLayoutName = r.readValue();
                        continue;
                    case 39:
                        pageId = r.readValue();
                        continue;
                    case 40:
                        navOrder = r.readValue();
                        continue;
                    default:
                        switch (ELEMENT_NAMES.indexOf(resolvePrefixedName(r))) {
                            case 32:
                                headerName = r.readValue();
                                continue;
                            case 33:
                                footerName = r.readValue();
                                continue;
                            case 34:
                                dateTimeName = r.readValue();
                                continue;
                            case 35:
                                drawName = r.readValue();
                                continue;
                            case 36:
                                styleName = r.readValue();
                                continue;
                            case 37:
                                masterPageName = r.readValue();
                                continue;
                            case 38:
                                pageLayoutName = r.readValue();
                                continue;
                            case 39:
                                pageId = r.readValue();
                                continue;
                            case 40:
                                navOrder = r.readValue();
                                continue;
                            default:
                                // An attribute matching neither lookup is ignored and its field
                                // keeps its value.
                                continue;
                        }
                }
            }
        }
        r.moveToContent();
        // Attributes have already been stored, so an empty page keeps them and simply has no
        // children.
        if (r.isEmptyElement()) {
            return;
        }
        // state is 1 right after an unknown child element was skipped
        int state = 0;
        do {
            // Same stepping rule as the attribute-free readers: hasNext advances the reader, and
            // it is not called right after a skip unless the reader reports content end.
            if ((state == 0 || r.isContentEnd()) && !r.hasNext()) {
                break;
            } else if (r.getEventType() == 15 && StringUtils.equalsNullSafe(r.getLocalName(), tag)) {
                break;
            } else if (r.getEventType() != 1) {
                state = 0;
                continue;
            }

            state = 0;
            int i = ELEMENT_NAMES.indexOf(r.getLocalName());
            switch (i) {
                case 0:
                    forms = new FormElement2(r);
                    break;
                case 1:
                    // The name stored in each entry is the exact ELEMENT_NAMES string, so
                    // writeContent's lookup returns the same position. For example, "frame" gives
                    // 11, builds a DrawFrame3 and is written back under "draw".
                    shapes.appendItem(new ChildEntry("rect", new RectElement(r)));
                    break;
                case 2:
                    shapes.appendItem(new ChildEntry("line", new LineElement(r)));
                    break;
                case 3:
                    shapes.appendItem(new ChildEntry("polyline", new DrawShape(r)));
                    break;
                case 4:
                    shapes.appendItem(new ChildEntry("polygon", new DrawShape5(r)));
                    break;
                case 5:
                    shapes.appendItem(new ChildEntry("regular-polygon", new DrawShape2(r)));
                    break;
                case 6:
                    shapes.appendItem(new ChildEntry("path", new DrawShape4(r)));
                    break;
                case 7:
                    shapes.appendItem(new ChildEntry("circle", new Shape(r)));
                    break;
                case 8:
                    shapes.appendItem(new ChildEntry("ellipse", new EllipseElement(r)));
                    break;
                case 9:
                    shapes.appendItem(new ChildEntry("g", new DrawGroup(r)));
                    break;
                case 10:
                    shapes.appendItem(new ChildEntry("page-thumbnail", new DrawShapeElement2(r)));
                    break;
                case 11:
                    shapes.appendItem(new ChildEntry("frame", new DrawFrame3(r)));
                    break;
                case 12:
                    shapes.appendItem(new ChildEntry("measure", new DrawShapeElement(r)));
                    break;
                case 13:
                    shapes.appendItem(new ChildEntry("caption", new DrawingShape(r)));
                    break;
                case 14:
                    shapes.appendItem(new ChildEntry("connector", new LineShape(r)));
                    break;
                case 15:
                    shapes.appendItem(new ChildEntry("control", new DrawControl(r)));
                    break;
                case 16:
                    shapes.appendItem(new ChildEntry("scene", new Dr3dScene(r)));
                    break;
                case 17:
                    shapes.appendItem(new ChildEntry("custom-shape", new CustomShapeElement(r)));
                    break;
                case 18:
                    // Every animation case assigns the same field, so if a page holds a "par" and
                    // then a "seq", only the "seq" is kept.
                    animations = new ChildEntry("animations", new AnimationSet(r));
                    break;
                case 19:
                    animations = new ChildEntry("animate", new AnimateElement2(r));
                    break;
                case 20:
                    animations = new ChildEntry("set", new SmilAnimation(r));
                    break;
                case 21:
                    animations = new ChildEntry("animateMotion", new SmilAnimation2(r));
                    break;
                case 22:
                    animations = new ChildEntry("animateColor", new AnimateElement(r));
                    break;
                case 23:
                    animations = new ChildEntry("animateTransform", new AnimationElement2(r));
                    break;
                case 24:
                    animations = new ChildEntry("transitionFilter", new SmilAnimationElement(r));
                    break;
                case 25:
                    animations = new ChildEntry("par", new AnimationNode2(r));
                    break;
                case 26:
                    animations = new ChildEntry("seq", new TimeNode(r));
                    break;
                case 27:
                    animations = new ChildEntry("iterate", new AnimationNodeElement(r));
                    break;
                case 28:
                    animations = new ChildEntry("audio", new AnimationNodeProperties(r));
                    break;
                case 29:
                    animations = new ChildEntry("command", new AnimationNode(r));
                    break;
                case 30:
                    // A repeated notes child replaces the earlier one.
                    notes = new DrawingGroupElement(r);
                    break;
                case 31:
                    // Annotations accumulate in document order.
                    annotations.appendItem(new ShapeProperties(r));
                    break;
                default:
                    // Unknown children and any name outside 0–31 are skipped whole, and state 1
                    // stops the next pass from advancing past the following node.
                    r.skipElement();
                    state = 1;
            }

        } while (true);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter w, String tag) {
        // The page takes its prefix and tag from the caller and passes no namespace.
        w.writeStartElement(prefix, tag, null);
        if (headerName != null) {
            w.writeAttribute("presentation:use-header-name", headerName);
        }
        if (footerName != null) {
            w.writeAttribute("presentation:use-footer-name", footerName);
        }
        if (dateTimeName != null) {
            w.writeAttribute("presentation:use-date-time-name", dateTimeName);
        }
        if (drawName != null) {
            w.writeAttribute("draw:name", drawName);
        }
        if (styleName != null) {
            w.writeAttribute("draw:style-name", styleName);
        }
        // Written even when masterPageName is null, unlike every other attribute here.
        w.writeAttribute("draw:master-page-name", masterPageName);
        if (pageLayoutName != null) {
            w.writeAttribute("presentation:presentation-page-layout-name", pageLayoutName);
        }
        if (pageId != null) {
            w.writeAttribute("draw:id", pageId);
        }
        if (navOrder != null) {
            w.writeAttribute("draw:nav-order", navOrder);
        }
        // Forms are written under the "office" prefix and always as "forms".
        if (forms != null) {
            forms.writeContent("office", w, "forms");
        }
        {
            // Shapes are written in the order they were read or added. The switch has no default,
            // so an entry whose name is not at positions 1–17 produces no output.
            ResizableArray.ListEnumerator<ChildEntry> iter = shapes.iterator();
            try {
                while (iter.hasNext()) {
                    ChildEntry entry = iter.next();
                    switch (ELEMENT_NAMES.indexOf(entry.name)) {
                        case 1:
                            ((RectElement) entry.value).writeContent("draw", w, entry.name);
                            break;
                        case 2:
                            ((LineElement) entry.value).writeContent("draw", w, entry.name);
                            break;
                        case 3:
                            ((DrawShape) entry.value).writeContent("draw", w, entry.name);
                            break;
                        case 4:
                            ((DrawShape5) entry.value).writeContent("draw", w, entry.name);
                            break;
                        case 5:
                            ((DrawShape2) entry.value).writeContent("draw", w, entry.name);
                            break;
                        case 6:
                            ((DrawShape4) entry.value).writeContent("draw", w, entry.name);
                            break;
                        case 7:
                            ((Shape) entry.value).writeContent("draw", w, entry.name);
                            break;
                        case 8:
                            ((EllipseElement) entry.value).writeContent("draw", w, entry.name);
                            break;
                        case 9:
                            ((DrawGroup) entry.value).writeContent("draw", w, entry.name);
                            break;
                        case 10:
                            ((DrawShapeElement2) entry.value).writeContent("draw", w, entry.name);
                            break;
                        case 11:
                            ((DrawFrame3) entry.value).writeContent("draw", w, entry.name);
                            break;
                        case 12:
                            ((DrawShapeElement) entry.value).writeContent("draw", w, entry.name);
                            break;
                        case 13:
                            ((DrawingShape) entry.value).writeContent("draw", w, entry.name);
                            break;
                        case 14:
                            ((LineShape) entry.value).writeContent("draw", w, entry.name);
                            break;
                        case 15:
                            ((DrawControl) entry.value).writeContent("draw", w, entry.name);
                            break;
                        // The 3D scene is the only shape written under the "dr3d" prefix; all
                        // others use "draw".
                        case 16:
                            ((Dr3dScene) entry.value).writeContent("dr3d", w, entry.name);
                            break;
                        case 17:
                            ((CustomShapeElement) entry.value).writeContent("draw", w, entry.name);
                            break;
                    }
                }
            }
            finally {
                Disposable.class.isInstance(iter);
            }
        }
        if (animations != null) {
            // "animations" is written under the "presentation" prefix and every other animation
            // element under "anim"; a name outside 18–29 is not written.
            switch (ELEMENT_NAMES.indexOf(animations.name)) {
                case 18:
                    ((AnimationSet) animations.value).writeContent("presentation", w, animations.name);
                    break;
                case 19:
                    ((AnimateElement2) animations.value).writeContent("anim", w, animations.name);
                    break;
                case 20:
                    ((SmilAnimation) animations.value).writeContent("anim", w, animations.name);
                    break;
                case 21:
                    ((SmilAnimation2) animations.value).writeContent("anim", w, animations.name);
                    break;
                case 22:
                    ((AnimateElement) animations.value).writeContent("anim", w, animations.name);
                    break;
                case 23:
                    ((AnimationElement2) animations.value).writeContent("anim", w, animations.name);
                    break;
                case 24:
                    ((SmilAnimationElement) animations.value).writeContent("anim", w, animations.name);
                    break;
                case 25:
                    ((AnimationNode2) animations.value).writeContent("anim", w, animations.name);
                    break;
                case 26:
                    ((TimeNode) animations.value).writeContent("anim", w, animations.name);
                    break;
                case 27:
                    ((AnimationNodeElement) animations.value).writeContent("anim", w, animations.name);
                    break;
                case 28:
                    ((AnimationNodeProperties) animations.value).writeContent("anim", w, animations.name);
                    break;
                case 29:
                    ((AnimationNode) animations.value).writeContent("anim", w, animations.name);
                    break;
            }
        }
        if (notes != null) {
            // Notes are written under the "presentation" prefix.
            notes.writeContent("presentation", w, "notes");
        }
        {
            // Each annotation is written under the "officeooo" prefix with the fixed tag
            // "annotation".
            ResizableArray.ListEnumerator<ShapeProperties> iter = annotations.iterator();
            try {
                while (iter.hasNext()) {
                    ShapeProperties props = iter.next();
                    props.writeContent("officeooo", w, "annotation");
                }
            }
            finally {
                Disposable.class.isInstance(iter);
            }
        }
        w.endElement(false);
    }

    /**
     * Builds a page in code rather than from XML; this path calls neither setDefaults nor
     * initHandlers directly.
     */
    public OdfPageElement() {
        super();
        initialize();
    }

    @Override
    public void setDefaults() {
        // Creates the two lists that readContent appends to and writeContent iterates; each call
        // replaces any lists already held.
        shapes = new ResizableArray<ChildEntry>();
        annotations = new ResizableArray<ShapeProperties>();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        // The name picks the shape type through ELEMENT_NAMES. For example, "circle" gives 7 and
        // an empty Shape is wrapped as "circle". Names outside 1–17, including "forms" (0) and
        // "animations" (18), throw "Wrong element: " followed by the name.
        shapeFactory = new ChildEntry.StyleFactory() {
            @Override
            public ChildEntry create(String name) {
                ChildEntry entry;
                switch (ELEMENT_NAMES.indexOf(name)) {
                    case 1:
                        entry = new ChildEntry("rect", new RectElement());
                        break;
                    case 2:
                        entry = new ChildEntry("line", new LineElement());
                        break;
                    case 3:
                        entry = new ChildEntry("polyline", new DrawShape());
                        break;
                    case 4:
                        entry = new ChildEntry("polygon", new DrawShape5());
                        break;
                    case 5:
                        entry = new ChildEntry("regular-polygon", new DrawShape2());
                        break;
                    case 6:
                        entry = new ChildEntry("path", new DrawShape4());
                        break;
                    case 7:
                        entry = new ChildEntry("circle", new Shape());
                        break;
                    case 8:
                        entry = new ChildEntry("ellipse", new EllipseElement());
                        break;
                    case 9:
                        entry = new ChildEntry("g", new DrawGroup());
                        break;
                    case 10:
                        entry = new ChildEntry("page-thumbnail", new DrawShapeElement2());
                        break;
                    case 11:
                        entry = new ChildEntry("frame", new DrawFrame3());
                        break;
                    case 12:
                        entry = new ChildEntry("measure", new DrawShapeElement());
                        break;
                    case 13:
                        entry = new ChildEntry("caption", new DrawingShape());
                        break;
                    case 14:
                        entry = new ChildEntry("connector", new LineShape());
                        break;
                    case 15:
                        entry = new ChildEntry("control", new DrawControl());
                        break;
                    case 16:
                        entry = new ChildEntry("scene", new Dr3dScene());
                        break;
                    case 17:
                        entry = new ChildEntry("custom-shape", new CustomShapeElement());
                        break;
                    default:
                        throw new Exception(StringUtils.concatStrings("Wrong element: ", name));
                }

                // The entry is appended before it is returned, so the caller fills in a shape that
                // is already part of the page and will be written in this position.
                shapes.appendItem(entry);
                return entry;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_PageElementData.AddShapeInternal(System.String)";
            }
        };
    }

    /**
     * Declares a single abstract create method that yields an OdfPageElement.
     */
    public abstract static class PageElementFactory extends MemberInfoBase {
        public abstract OdfPageElement create();
    }
}
