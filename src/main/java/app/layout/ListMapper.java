package app.layout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Collects the block nodes (paragraphs, tables) met inside run-level structured document tags
 * while a level-1 tag is open, so SdtReader can move them out to the block container at the end
 * of the outer tag. Each key in items heads a section: its nodes are in listMap, the container
 * they belong in is in pendingBase.
 */
public final class ListMapper {
    public HashMap<IndexedItem, Node2> mainParents;
    public StructuredDocTag currentKey;
    public ArrayList<Node2> items = new ArrayList<>();
    public HashMap<Node2, ArrayList<Node2>> listMap = new HashMap<>();
    public HashMap<Node2, ParentNode> pendingBase = new HashMap<>();
    public HashMap<Node2, ArrayList<Node2>> childLists = new HashMap<>();
    public HashMap<Node2, ParentNode> baseMap = new HashMap<>();
    public int stage = -1;

    public ListMapper(HashMap<IndexedItem, Node2> mainParents) {
        this.mainParents = mainParents;
    }

    /** The node list of a section, created on first use. */
    public final ArrayList<Node2> listFor(int sectionIndex) {
        Node2 key = this.items.get(sectionIndex);
        ArrayList<Node2> list = this.listMap.get(key);
        if (list == null) {
            list = new ArrayList<>();
            this.listMap.put(key, list);
        }
        return list;
    }

    /**
     * Opens the section of a tag that holds a block node of the given type. The tag's container
     * is the parent of the paragraph the tag starts in. Returns the stage to give back to setItem;
     * -1 when no level-1 tag is open, so nothing is collected.
     */
    public final int registerItem(StructuredDocTag tag, int nodeType) {
        int previous = this.stage;
        if (this.currentKey == null) {
            return -1;
        }
        int index = this.items.indexOf(tag);
        if (index < 0) {
            this.items.add(tag);
            index = this.items.size() - 1;
        }
        listFor(index);
        if (!this.pendingBase.containsKey(tag)) {
            Node2 node = tag;
            while (node != null && node.getNodeType() != 8) {
                node = node.getParentNode();
            }
            if (node != null) {
                this.pendingBase.put(tag, node.getParentNode());
            }
        }
        this.currentKey = tag;
        this.stage = index;
        return previous;
    }

    /** Records the block node read for the open section and gives the key and stage back. */
    public final void setItem(StructuredDocTag key, Node2 node, int previousStage) {
        if (this.stage >= 0 && this.currentKey != null && node != null) {
            listFor(this.stage).add(node);
        }
        this.currentKey = key;
        this.stage = previousStage;
    }

    /** The node that goes inside the moved block nodes of a section: the section's key. */
    public final Node2 resolveItem(int sectionIndex) {
        Node2 key = this.items.get(sectionIndex);
        return this.pendingBase.get(key) == null ? null : key;
    }

    /** Takes off the end of node the children that later sections move themselves. */
    public final void trimTrailing(Node2 node, int sectionIndex) {
        if (!(node instanceof ParentNode)) {
            return;
        }
        ParentNode parent = (ParentNode) node;
        while (parent.lastChild != null && inLaterSection(parent.lastChild, sectionIndex)) {
            parent.lastChild.remove();
        }
    }

    private boolean inLaterSection(Node2 child, int sectionIndex) {
        for (int i = sectionIndex + 1; i < this.items.size(); i++) {
            if (listFor(i).contains(child)) {
                return true;
            }
        }
        return false;
    }

    /** Re-keys the section headed by oldKey to newKey, with its node list and container. */
    public final void replaceKey(Node2 oldKey, Node2 newKey) {
        int index = this.items.indexOf(oldKey);
        if (index < 0 || newKey == null) {
            return;
        }
        this.items.set(index, newKey);
        ArrayList<Node2> list = this.listMap.remove(oldKey);
        if (list != null) {
            this.listMap.put(newKey, list);
        }
        if (this.pendingBase.containsKey(oldKey)) {
            this.pendingBase.put(newKey, this.pendingBase.remove(oldKey));
        }
    }

    /** Ends the open tag: the resolver is idle again. */
    public final void reset() {
        this.currentKey = null;
        this.stage = -1;
    }
}
