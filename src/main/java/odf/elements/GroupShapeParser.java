/*
 * Models a group of shapes: a non-visual properties block, group shape properties, an ordered list
 * of child shapes (sp, nested grpSp, AlternateContent) and an optional extension list. readContent
 * fills these from child elements and recurses into nested groups through the reading constructor.
 * writeContent emits them in a fixed order, with the children in list order. childFactory and
 * extListSetter let other code add a child or set the extension list. The overriding getters hand
 * out those handlers and the stored parts through the DrawingBase interface.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * Represent CT_GroupShapeElementData.
 */
public class GroupShapeParser extends DrawingBase {

    /**
     * Indexes 0, 1 and 5 go to single fields, and indexes 2 to 4 go to the children list. The
     * switches below depend on these positions.
     */
    public final static AttributeNames CHILD_NAMES = new AttributeNames("nvGrpSpPr", "grpSpPr", "sp", "grpSp", "AlternateContent", "extLst");

    public NonVisualProps nonVisualProps;
    public GroupShapeProperties groupProps;
    public ResizableArray<StyleEntry> children;
    public ExtensionList2 extList;

    public StyleEntry.StyleFactory childFactory;
    public ChainedNode.ParentSetter extListSetter;

    public GroupShapeParser() {
        super();
        initialize();
    }

    public GroupShapeParser(XmlReader r) {
        super();
        // children must exist before readContent appends to it. nonVisualProps and groupProps stay
        // null unless the XML contains them.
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
        nonVisualProps = new NonVisualProps();
        groupProps = new GroupShapeProperties();
    }

    @Override
    public void initHandlers() {
        childFactory = new StyleEntry.StyleFactory() {
            @Override
            public StyleEntry create(String elementName) {
                StyleEntry entry;

                // Only sp, grpSp and AlternateContent can be created here. Any other name,
                // including nvGrpSpPr, grpSpPr and extLst, throws. The new entry wraps an object
                // from the no-argument constructor and is appended after the existing children.
                switch (CHILD_NAMES.indexOf(elementName)) {
                    case 2:
                        entry = new StyleEntry("sp", new ShapeElement4());
                        break;
                    case 3:
                        entry = new StyleEntry("grpSp", new GroupShapeParser());
                        break;
                    case 4:
                        entry = new StyleEntry("AlternateContent", new AlternateContentElement());
                        break;

                    default:
                        throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", elementName));
                }

                children.appendItem(entry);
                return entry;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dsp_CT_GroupShapeElementData.AddShapeInternal(System.String)";
            }
        };

        extListSetter = new ChainedNode.ParentSetter() {
            @Override
            public void setParent(ChainedNode part) {
                extList = (ExtensionList2) part;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dsp_CT_GroupShapeElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }
        };
    }

    @Override
    public void readContent(XmlReader r) {
        String elementName = r.getLocalName();

        // This element's attributes are not read. Reading goes straight from the element to its
        // children.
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


            // A repeated nvGrpSpPr, grpSpPr or extLst overwrites its field, so the last one wins.
            // Shape children accumulate in document order: sp, grpSp, sp gives three entries in
            // that order.
            switch (CHILD_NAMES.indexOf(r.getLocalName())) {
                case 0:
                    nonVisualProps = new NonVisualProps(r);
                    break;
                case 1:
                    groupProps = new GroupShapeProperties(r);
                    break;
                case 2:
                    children.appendItem(new StyleEntry("sp", new ShapeElement4(r)));
                    break;
                case 3:
                    children.appendItem(new StyleEntry("grpSp", new GroupShapeParser(r)));
                    break;
                case 4:
                    children.appendItem(new StyleEntry("AlternateContent", new AlternateContentElement(r)));
                    break;

                case 5:
                    extList = new ExtensionList2(r);
                    break;

                // Unknown children are skipped, and read stops the next pass from calling moveNext
                // past the node skipElement left the reader on.
                default:
                    r.skipElement();
                    read = true;
                    continue;
            }
        }
    }

    @Override
    public void writeContent(String p, OoxmlRelationshipWriter w, String e) {
        w.writeStart(p, e, null);
        // Both blocks are written unconditionally, so nonVisualProps and groupProps must be
        // non-null before writing.
        nonVisualProps.writeContent("dsp", w, "nvGrpSpPr");
        groupProps.writeContent("dsp", w, "grpSpPr");

        StyleEntry entry;

        ResizableArray.ListEnumerator<StyleEntry> i = children.iterator();
        try {
            while (i.hasNext()) {
                // sp and grpSp children get the "dsp" prefix and AlternateContent gets "mc". The
                // entry name is the element name written.
                switch (CHILD_NAMES.indexOf((entry = i.next()).name)) {
                    case 2:
                        ((ShapeElement4) entry.value).writeContent("dsp", w, entry.name);
                        break;
                    case 3:
                        ((GroupShapeParser) entry.value).writeContent("dsp", w, entry.name);
                        break;
                    case 4:
                        ((AlternateContentElement) entry.value).writeContent("mc", w, entry.name);
                        break;
                }
            }
        } finally {
            Disposable.class.isInstance(i);
        }

        // The extension list is optional and always comes after all children.
        if (extList != null)
            extList.writeContent("dsp", w, "extLst");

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
