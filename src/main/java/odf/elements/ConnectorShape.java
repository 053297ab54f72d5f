/*
 * Reads a container element and appends each recognised child, in order, to the shapes list as a
 * StyleEntry named cxnSp. Children are matched against the single table entry sp but stored as
 * ConnectorElement2 under the name cxnSp. The factory also accepts only sp. The overridden getters
 * give callers the factory, the extension list and its setter, the two objects from initDefaults,
 * and the shapes as an array. writeContent has an empty body, so this class writes nothing.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ConnectorShape extends DrawingBase {
    public static final AttributeNames attributeNames;
    public ContainerElement2 shapeStyle;
    public GroupShapeProperties textBody;
    public StyleEntry.StyleFactory shapeFactory;
    public ExtListModify extList;
    public ChainedNode.ParentSetter extListListener;
    /**
     * Created in setDefaults; it must exist before readContent or the factory appends to it.
     */
    public ResizableArray<StyleEntry> shapes;

    static {
        attributeNames = new AttributeNames("sp");
    }

    public ConnectorShape(final XmlReader reader) {
        // setDefaults must run first, because it creates the shapes list that readContent appends
        // to.
        this.setDefaults();
        this.initHandlers();
        this.readContent(reader);
    }

    @Override
    public void setDefaults() {
        this.shapes = new ResizableArray<>();
    }

    @Override
    public void readContent(final XmlReader reader) {
        final String name = reader.getLocalName();
        // No attributes are read. An empty element leaves shapes empty.
        if (reader.isEmptyElement()) {
            return;
        }
        boolean skipped = false;
        // after skipElement() the reader already stands on the next node
        while (((skipped && !reader.isDone()) || reader.readNext())
                && !(reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), name))) {
            skipped = false;
            if (reader.getNodeType() != 1) {
                continue;
            }
            // Only a child named sp (index 0) is parsed; every other child is skipped whole.
            switch (ConnectorShape.attributeNames.indexOf(reader.getLocalName())) {
                case 0: {
                    final ConnectorElement2 connectorElement2 = new ConnectorElement2(reader);
                    // Stored under the name cxnSp, not under the sp that was matched.
                    this.shapes.appendItem(new StyleEntry("cxnSp", connectorElement2));
                    continue;
                }
                default: {
                    reader.skipElement();
                    skipped = true;
                    continue;
                }
            }
        }
    }

    /**
     * The body is empty: calling this writes nothing, not even a start tag.
     */
    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter writer, final String localName) {
    }

    @Override
    public void initDefaults() {
        // getTextBody returns shapeStyle and getShape returns textBody.
        this.shapeStyle = new NonVisualProperties();
        this.textBody = new GroupShapeProperties();
    }

    @Override
    public void initHandlers() {
        this.shapeFactory = new StyleEntry.StyleFactory() {
            @Override
            public StyleEntry create(final String elementName) {
                // Accepts only sp and throws for any other name. Each call appends a new entry, so
                // calling it again is allowed here.
                if (ConnectorShape.attributeNames.indexOf(elementName) != 0) {
                    throw new com.aspose.slides.exceptions.Exception(
                            StringUtils.concatStrings("Wrong element: ", elementName));
                }
                final StyleEntry styleEntry = new StyleEntry("cxnSp", new ConnectorElement2());
                ConnectorShape.this.shapes.appendItem(styleEntry);
                return styleEntry;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_ConnectorShapeElementData.AddShapeInternal(System.String)";
            }
        };
        this.extListListener = new ChainedNode.ParentSetter() {
            @Override
            public void setParent(final ChainedNode node) {
                ConnectorShape.this.extList = (ExtListModify) node;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_ConnectorShapeElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }
        };
    }

    @Override
    public StyleEntry.StyleFactory getFill() {
        return this.shapeFactory;
    }

    @Override
    public ChainedNode getPart() {
        return this.extList;
    }

    @Override
    public ChainedNode.ParentSetter getPartProperties() {
        return this.extListListener;
    }

    @Override
    public ContainerElement2 getTextBody() {
        return this.shapeStyle;
    }

    @Override
    public GroupShapeProperties getShape() {
        return this.textBody;
    }

    @Override
    public StyleEntry[] getItems() {
        // Returns the shapes list as an array.
        return this.shapes.toArray(new StyleEntry[0]);
    }
}
