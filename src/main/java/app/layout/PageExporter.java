/*
 * Wraps a BlockOp for export. It takes its bounds and dirty flag from the block, passes readInt
 * through to the block's box, and builds the font info only once.
 */
package app.layout;

import app.codec2.GroupNode;
import app.codec2.PathNode;
import java.util.ArrayList;

public class PageExporter extends Shape3 implements IntSource {

    public GroupNode source;
    public BlockOp document;
    public LayoutNode11 fontInfo;
    public ArrayList<PathNode> resources;

    public PageExporter(BlockOp document, 
            GroupNode source, 
            PathNode parent) throws Exception {
        super(document.getBounds(), parent);
        this.source = source;
        this.document = document;
        // Read once at construction; later changes to the block do not update it.
        dirty = document.needsAdjust();
    }

    @Override
    public int readInt() throws Exception {
        return document.getBox().readInt();
    }

    public final SpannedNode getPageObject() {
        return document.getBox();
    }

    public final LayoutNode11 loadFontInfo() throws Exception {
        if (fontInfo == null) {
            fontInfo = LayoutNode11.fromNode(document.getNode());
        }
        return fontInfo;
    }

    /**
     * True only when readInt gives 0, the block's node is a ShapeNode of type 75, and that shape's
     * parent node is not empty.
     */
    public final boolean isSimpleCase() throws Exception {
        if (readInt() != 0) return false;
        Node2 n = document.getNode();
        ShapeNode sn = (ShapeNode) (ShapeNode.class.isInstance(n) ? n : null);
        if (sn == null || sn.getType() != 75) return false;
        return !NodeUtil.isEmptyNode(sn.getParentNode());
    }
}
