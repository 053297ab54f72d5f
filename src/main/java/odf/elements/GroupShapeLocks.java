/*
 * Models a container with two optional children, group locks and an extension list. Reading stores
 * whichever of them appear and skips anything else. Writing emits them in a fixed order,
 * grpSpLocks before extLst, both under the "a" prefix. The reader constructor runs initHandlers
 * first to build two callback objects, one of which can later set extensionList from a
 * ChainedNode.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class GroupShapeLocks extends ElementBase {
    public static final AttributeNames childNames;
    public GroupLocks locks;
    public ExtensionList2 extensionList;
    /**
     * Callback whose only shown behavior is getText returning a fixed identifying string.
     */
    public GroupLocks.Base locksCallback;
    /**
     * Setter that attaches an extension list node as this element's extensionList.
     */
    public ChainedNode.ParentSetter extensionCallback;
    
    static {
        childNames = new AttributeNames("grpSpLocks", "extLst");
    }
    
    public GroupShapeLocks(final XmlReader reader) {
        this.initHandlers();
        this.readContent(reader);
    }
    
    @Override
    public void writeContent(final String namespace, final OoxmlRelationshipWriter writer, final String s) {
        writer.writeStartElement(namespace, s, null);
        // Each child is written only if it was read or set.
        if (this.locks != null) {
            this.locks.writeContent("a", writer, "grpSpLocks");
        }
        if (this.extensionList != null) {
            this.extensionList.writeContent("a", writer, "extLst");
        }
        writer.endElement(false);
    }
    
    public GroupShapeLocks() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
    }
    
    @Override
    public void readContent(final XmlReader reader) {
        final String name = reader.getLocalName();
        if (reader.isEmpty()) {
            return;
        }
        // after skip() the reader already stands on the next node
        boolean skipped = false;
        while (skipped && !reader.isAtEnd() || reader.hasMore()) {
            skipped = false;
            final int nodeType = reader.getNodeType();
            if (nodeType == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), name)) {
                break;
            }
            if (nodeType != 1) {
                continue;
            }
            // A repeated grpSpLocks or extLst child replaces the earlier one.
            switch (GroupShapeLocks.childNames.indexOf(reader.getLocalName())) {
                case 0: {
                    this.locks = new GroupLocks(reader);
                    break;
                }
                case 1: {
                    this.extensionList = new ExtensionList2(reader);
                    break;
                }
                default: {
                    reader.skip();
                    skipped = true;
                    break;
                }
            }
        }
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
        this.locksCallback = new GroupLocks.Base() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_NonVisualGroupDrawingShapePropsElementData.AddGrpSpLocksInternal()";
            }
        };
        this.extensionCallback = new ChainedNode.ParentSetter() {
            @Override
            public void setParent(final ChainedNode chainedNode) {
                // The cast requires the node to be an ExtensionList2; any other ChainedNode type
                // throws ClassCastException.
                GroupShapeLocks.this.extensionList = (ExtensionList2)chainedNode;
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_NonVisualGroupDrawingShapePropsElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }
        };
    }
}
