package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * A PresentationML group shape (p:grpSp, and the slide's p:spTree): nvGrpSpPr, grpSpPr, the shapes
 * in document order and an optional extLst.
 */
public class GroupShapeTree extends DrawingBase {

    /**
     * Indices 0, 1 and 9 are single slots; 2 to 8 are shapes, kept in document order in children.
     */
    public final static AttributeNames CHILD_NAMES = new AttributeNames("nvGrpSpPr", "grpSpPr", "sp", "grpSp", "graphicFrame", "cxnSp", "pic", "contentPart", "AlternateContent", "extLst");

    public NonVisualProperties nonVisualProps;
    public GroupShapeProperties groupProps;
    public ResizableArray<StyleEntry> children;
    public ExtListModify extList;

    public StyleEntry.StyleFactory childFactory;
    public ChainedNode.ParentSetter extListSetter;

    public GroupShapeTree() {
        super();
        initialize();
    }

    public GroupShapeTree(XmlReader r) {
        super();
        setDefaults();
        initHandlers();
        readContent(r);
    }

    @Override
    public void setDefaults() {
        children = new ResizableArray<StyleEntry>();
    }

    @Override
    public void initDefaults() {
        nonVisualProps = new NonVisualProperties();
        groupProps = new GroupShapeProperties();
    }

    /** A new, empty shape for a shape element name; null for any other name. */
    public static Object createShape(String name) {
        switch (CHILD_NAMES.indexOf(name)) {
            case 2: return new TableShapeFactory();
            case 3: return new GroupShapeTree();
            case 4: return new GraphicFrameParser();
            case 5: return new ConnectorElement2();
            case 6: return new PictureElement();
            case 7: return new ContentPartElement();
            case 8: return new AlternateContentElement();
            default: return null;
        }
    }

    public static Object readShape(String name, XmlReader r) {
        switch (CHILD_NAMES.indexOf(name)) {
            case 2: return new TableShapeFactory(r);
            case 3: return new GroupShapeTree(r);
            case 4: return new GraphicFrameParser(r);
            case 5: return new ConnectorElement2(r);
            case 6: return new PictureElement(r);
            case 7: return new ContentPartElement(r);
            case 8: return new AlternateContentElement(r);
            default: return null;
        }
    }

    @Override
    public void initHandlers() {
        // Appends a default-built shape of the named kind; any other name throws.
        childFactory = new StyleEntry.StyleFactory() {
            @Override
            public StyleEntry create(String elementName) {
                Object shape = createShape(elementName);
                if (shape == null)
                    throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", elementName));
                StyleEntry entry = new StyleEntry(elementName, shape);
                children.appendItem(entry);
                return entry;
            }
        };

        extListSetter = new ChainedNode.ParentSetter() {
            @Override
            public void setParent(ChainedNode part) {
                extList = (ExtListModify) part;
            }
        };
    }

    @Override
    public void readContent(XmlReader r) {
        String elementName = r.getLocalName();

        if (r.isEmptyElement())
            return;

        boolean read = false;
        while ((read && !r.isFinished()) || r.moveNext()) {
            read = false;

            // 15 = end element, 1 = element
            if (r.getNodeType() == 15 && StringUtils.equalsNullSafe(r.getLocalName(), elementName))
                break;

            if (r.getNodeType() != 1)
                continue;

            // A repeated nvGrpSpPr, grpSpPr or extLst replaces the earlier one, while shapes
            // accumulate. Unknown children are skipped.
            String name = r.getLocalName();
            switch (CHILD_NAMES.indexOf(name)) {
                case 0:
                    nonVisualProps = new NonVisualProperties(r);
                    break;
                case 1:
                    groupProps = new GroupShapeProperties(r);
                    break;
                case 9:
                    extList = new ExtListModify(r);
                    break;
                default:
                    Object shape = readShape(name, r);
                    if (shape != null) {
                        children.appendItem(new StyleEntry(name, shape));
                    } else {
                        r.skipElement();
                        read = true;
                    }
                    break;
            }
        }
    }

    @Override
    public void writeContent(String p, OoxmlRelationshipWriter w, String e) {
        // Output order is fixed: nvGrpSpPr, grpSpPr, the shapes as stored, then extLst.
        w.writeStart(p, e, null);
        nonVisualProps.writeContent("p", w, "nvGrpSpPr");
        groupProps.writeContent("p", w, "grpSpPr");

        for (StyleEntry entry : children.toArray(new StyleEntry[0])) {
            switch (CHILD_NAMES.indexOf(entry.name)) {
                case 2: ((TableShapeFactory) entry.value).writeContent("p", w, entry.name); break;
                case 3: ((GroupShapeTree) entry.value).writeContent("p", w, entry.name); break;
                case 4: ((GraphicFrameParser) entry.value).writeContent("p", w, entry.name); break;
                case 5: ((ConnectorElement2) entry.value).writeContent("p", w, entry.name); break;
                case 6: ((PictureElement) entry.value).writeContent("p", w, entry.name); break;
                case 7: ((ContentPartElement) entry.value).writeContent("p", w, entry.name); break;
                // AlternateContent is written with the "mc" prefix; the other shapes use "p".
                case 8: ((AlternateContentElement) entry.value).writeContent("mc", w, entry.name); break;
            }
        }

        if (extList != null)
            extList.writeContent("p", w, "extLst");

        w.writeEnd(false);
    }

    @Override
    public StyleEntry.StyleFactory getFill() {
        return childFactory;
    }

    @Override
    public ChainedNode getPart() {
        return extList;
    }

    @Override
    public ChainedNode.ParentSetter getPartProperties() {
        return extListSetter;
    }

    @Override
    public ContainerElement2 getTextBody() {
        return nonVisualProps;
    }

    @Override
    public GroupShapeProperties getShape() {
        return groupProps;
    }

    @Override
    public StyleEntry[] getItems() {
        return children.toArray(new StyleEntry[0]);
    }
}
