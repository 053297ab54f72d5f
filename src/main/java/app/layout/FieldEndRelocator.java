/*
 * Collects nodes of types 23 and 24 whose parents have level 70. For each 24 node, every type-26
 * character node with en-space text between the last 23 node (or the default node) and it is
 * replaced by a plain-space run. finish runs the same replacement up to endNode for a 23 node
 * still open at the end.
 */
package app.layout;

import app.codec2.StringUtils;
import java.util.ArrayList;
import java.util.Iterator;

public final class FieldEndRelocator extends ChildNodeCollector {
    public ContentNode defaultNode;
    public ContentNode startNode;
    public ReversedSymbol endNode;

    public FieldEndRelocator(ContentNode defaultNode,
            ReversedSymbol endNode) {
        super(23, 24);
        this.defaultNode = defaultNode;
        this.endNode = endNode;
    }

    /**
     * Matches are queued during the walk and swapped only afterwards, so the tree is not changed
     * while the NodeIterator walks it. When nothing matches, the method returns without changes.
     */
    public static void relocateFieldEnds(Node2 node,
            Node2 end) {
        ElementRange range = new ElementRange(node, false, end,
            false);
        NodeIterator enumerator = new NodeIterator(range);
        ArrayList<CharacterNode> disposeQueue = null;
        while (enumerator.tryAdvance(true, true)) {
            if (enumerator.getCurrent()
                .getNodeType() == 26) {
                CharacterNode tag = (CharacterNode)enumerator
                    .getCurrent();
                if (StringUtils.equalsNullSafe(
                    tag.text,
                    ControlChars2.enSpaceChar)) {
                    if (disposeQueue == null) {
                        disposeQueue = new ArrayList();
                    }

                    disposeQueue.add(tag);
                }
            }
        }

        if (disposeQueue == null) {
            return;
        }

        Iterator<CharacterNode> it = disposeQueue.iterator();
        while (it.hasNext()) {
            CharacterNode tag = it.next();
            // The new run takes the result of copy() on the tag's properties, built before the tag
            // is removed.
            ChartDefaults2 format = (ChartDefaults2)tag.properties
                .copy();
            ParentNode<?> parent = tag.getParentNode();
            TextSpan2 run = new TextSpan2(tag.getDocument(),
                ControlChars2.spaceChar, format);
            // The run is placed relative to the tag while the tag still marks the position, and
            // only then is the tag removed.
            parent.insertChild(run, tag, false);
            tag.remove();
        }
    }

    @Override
    public final void addChild(Node2 parentNode, Node2 node) {
        // Children of parents at any other level are ignored.
        if (((SizedElement)parentNode).level != 70) {
            return;
        }

        super.addChild(parentNode, node);
    }

    @Override
    public final void finish() throws Exception {
        if (this.startNode != null) {
            relocateFieldEnds(this.startNode,
                this.endNode);
        }
    }

    @Override
    public final void processNode(Node2 node) {
        SizedElement bm = (SizedElement)node;
        int bookmarkType = bm.level;
        int type = bm.getNodeType();
        switch (type) {
            case 23:
                this.startNode = (ContentNode)bm;
                break;
            case 24:
                // A 24 node with no 23 before it starts its range from defaultNode.
                if (this.startNode == null) {
                    this.startNode = this.defaultNode;
                }

                relocateFieldEnds(this.startNode, bm);
                // Clearing startNode closes the range, so finish does not process it again.
                this.startNode = null;
                break;
            default:
        }
    }

}
