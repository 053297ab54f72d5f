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

    /**
     * Lifts the deeper of the two recorded nodes until both are at equal depth, then climbs both
     * until they share a parent. Depths 3 and 5 lift the second node by 2. Returns null when
     * either item has no recorded node.
     */
    public final ArrayList<Node2> commonAncestors(IndexedItem pc) {
        Node2 pc1 = FieldOps2.lookup(this.mainParents, pc);
        Node2 pc2 = FieldOps2.lookup(this.altParents, pc);
        Node2 pc3 = pc1;
        int count1 = 0;
        int count2 = 0;
        while (pc3 != null) {
            pc3 = pc3.getParentNode();
            count1++;
        }
        Node2 pc4 = pc2;
        while (pc4 != null) {
            pc4 = pc4.getParentNode();
            count2++;
        }
        int minCount = Math.min(count1, count2);
        int count3 = count1 - minCount;
        while (true) {
            if (count3 <= 0 || pc1 == null) {
                break;
            }
            pc1 = pc1.getParentNode();
            count3--;
        }
        int count32 = count2 - minCount;
        while (true) {
            if (count32 <= 0 || pc2 == null) {
                break;
            }
            pc2 = pc2.getParentNode();
            count32--;
        }
        while (pc1 != null && pc2 != null && pc1.getParentNode() != pc2.getParentNode()) {
            pc1 = pc1.getParentNode();
            pc2 = pc2.getParentNode();
        }
        if (pc1 != null && pc2 != null) {
            ArrayList<Node2> result = new ArrayList<>();
            // Collects siblings walking back from the main-side node up to and including the
            // alternate-side node.
            while (pc1 != null && pc1 != pc2) {
                result.add(pc1);
                result.size();
                pc1 = pc1.previousSibling;
            }
            result.add(pc2);
            result.size();
            return result;
        }
        return null;
    }

    /**
     * Every pending item is pushed onto forwardStack, but only items whose sprm code isn't 1 get
     * current as their main parent. The list is then emptied, so each item is assigned once.
     */
    public final void assignPending(Node2 current) {
        Iterator<IndexedItem> it = this.pendingList.iterator();
        while (it.hasNext()) {
            IndexedItem pc = it.next();
            this.forwardStack.push(pc);
            if (pc.getSprmCode() != 1) {
                this.mainParents.put(pc, current);
            }
            pc.getSprmCode();
        }
        this.pendingList.clear();
    }
}
