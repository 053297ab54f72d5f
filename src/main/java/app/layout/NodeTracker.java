/*
 * Tracks a main parent and an alternate parent node for indexed items, and finds the sibling run
 * that links the two. Items wait in pendingList until assignPending pushes them onto forwardStack
 * and records the current node as their main parent. commonAncestors reads both parent maps and
 * climbs both chains up to a shared parent.
 */
package app.layout;

import app.codec2.FieldOps2;
import app.codec2.ReverseStack;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class NodeTracker {
    public ReverseStack<IndexedItem> forwardStack = new ReverseStack<>();
    public ReverseStack<IndexedItem> backStack = new ReverseStack<>();
    public HashMap<IndexedItem, Node2> mainParents = new HashMap<>();
    public HashMap<IndexedItem, Node2> altParents = new HashMap<>();
    public ArrayList<IndexedItem> pendingList = new ArrayList<>();
    public Visitor3 owner;
    public int level;
    public ListMapper resolver;

    public NodeTracker(Visitor3 pxc, int level) {
        this.owner = pxc;
        this.level = level;
        this.resolver = new ListMapper(this.mainParents);
    }

    public final ArrayList<Node2> commonAncestors(IndexedItem item) {
        Node2 mainNode = FieldOps2.lookup(this.mainParents, item);
        Node2 altNode = FieldOps2.lookup(this.altParents, item);
        Node2 mainCursor = mainNode;
        // Depth counts the node itself, so a root has depth 1 and a missing node has depth 0.
        int mainDepth = 0;
        int altDepth = 0;
        while (mainCursor != null) {
            mainCursor = mainCursor.getParentNode();
            mainDepth++;
        }
        Node2 altCursor = altNode;
        while (altCursor != null) {
            altCursor = altCursor.getParentNode();
            altDepth++;
        }
        // The deeper node is lifted first: depths 3 and 2 lift the main node once.
        int minCount = Math.min(mainDepth, altDepth);
        int mainLift = mainDepth - minCount;
        while (true) {
            if (mainLift <= 0 || mainNode == null) {
                break;
            }
            mainNode = mainNode.getParentNode();
            mainLift--;
        }
        int altLift = altDepth - minCount;
        while (true) {
            if (altLift <= 0 || altNode == null) {
                break;
            }
            altNode = altNode.getParentNode();
            altLift--;
        }
        // Both nodes then climb together until they are siblings; two roots stop here at once,
        // since both parents are null.
        while (mainNode != null && altNode != null && mainNode.getParentNode() != altNode.getParentNode()) {
            mainNode = mainNode.getParentNode();
            altNode = altNode.getParentNode();
        }
        if (mainNode != null && altNode != null) {
            ArrayList<Node2> result = new ArrayList<>();
            // Walks back from the main node through previous siblings until it reaches the
            // alternate node or the first sibling, then adds the alternate node last.
            while (mainNode != null && mainNode != altNode) {
                result.add(mainNode);
                mainNode = mainNode.previousSibling;
            }
            result.add(altNode);
            return result;
        }
        // Reached when either item has no parent in its map.
        return null;
    }

    public final void assignPending(Node2 current) {
        Iterator<IndexedItem> it = this.pendingList.iterator();
        while (it.hasNext()) {
            IndexedItem item = it.next();
            this.forwardStack.push(item);
            // Items with sprm code 1 are still pushed, but get no main parent.
            if (item.getSprmCode() != 1) {
                this.mainParents.put(item, current);
            }
            item.getSprmCode();
        }
        // Clearing the list makes sure each pending item is assigned only once.
        this.pendingList.clear();
    }
}
