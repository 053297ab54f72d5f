/*
 * Builds an outline tree whose nodes carry a requested level in index, starting from a root at
 * level 0. addSymbol and addLimited turn a name or a weight into a level and pass the new node to
 * append. append walks tail back up to the nearest node with a lower level and attaches the new
 * node under it. options supplies the level overrides, the default level, the limits and the flag
 * that decides whether skipped levels are filled.
 */
package app.codec2;

import app.chart2.ByteUtil;
import java.util.Map;

public final class ValueChain {
    public PendingState options;
    public OutlineNode head;
    public OutlineNode tail;
    /**
     * Maps escaped names to the outline level they must use, filled from options.pending.
     */
    public StringKeyMap<Integer> keyIndex = new StringKeyMap<>(false);

    public ValueChain(PendingState pendingState) {
        this.options = pendingState;
        OutlineNode newNode = new OutlineNode();
        this.head = newNode;
        newNode.index = 0;
        newNode.depth = 0;
        this.tail = newNode;
        for (Map.Entry<String, Integer> entry : this.options.pending) {
            ((SortedParallelMap) this.keyIndex).put(SanitizedName.escapeName(entry.getKey()), entry.getValue());
        }
    }

    public final void append(OutlineNode newNode) {
        // Levels at or below the root's 0 are dropped without being attached, which also keeps the
        // upward walk below from passing the root.
        if (newNode.index <= this.head.index) {
            newNode.previous = null;
            return;
        }
        newNode.inRange = newNode.index <= this.options.maximum;
        // Pops tail back to the nearest ancestor with a strictly lower level, which becomes the
        // parent; the root at level 0 stops the walk.
        while (newNode.index <= this.tail.index) {
            this.tail = this.tail.previous;
        }
        // When tail sits at depth 0 and the new level is 3, closed mode adds nodes at depths 1 and
        // 2 and the new node lands at depth 3; without closed mode the same node sits at depth 1.
        if (this.options.closed) {
            // Insert intermediate nodes for skipped levels
            while (newNode.index > this.tail.depth + 1) {
                OutlineNode node2 = new OutlineNode();
                node2.previous = this.tail;
                node2.depth = this.tail.depth + 1;
                ByteUtil.appendItem(this.tail.children, node2);
                node2.index = node2.depth;
                node2.inRange = node2.index <= this.options.maximum;
                this.tail = node2;
            }
        }
        newNode.previous = this.tail;
        newNode.depth = this.tail.depth + 1;
        ByteUtil.appendItem(this.tail.children, newNode);
        this.tail = newNode;
    }

    public final boolean addSymbol(SanitizedName key, Object value) {
        int newIndex;
        StringKeyMap stringKeyMap = this.keyIndex;
        String key2 = key.safeName;
        boolean contains = false;
        if (stringKeyMap.indexOf(key2) >= 0) {
            contains = true;
        }
        // A listed name overrides the default level options.current; level 0 leaves the symbol
        // out, as does any name starting with an underscore.
        if (contains) {
            newIndex = this.keyIndex.getOrDefault(key.safeName, null).intValue();
        } else {
            newIndex = this.options.current;
        }
        if (newIndex == 0) {
            return false;
        }
        if (key.safeName.startsWith("_")) {
            return false;
        }
        OutlineNode newNode = new OutlineNode();
        newNode.index = newIndex;
        newNode.target = value;
        append(newNode);
        return true;
    }

    public final boolean addLimited(NamedRef weight, Object value) {
        // Weights at or above options.minimum are refused; generation 0 becomes level 1 and
        // generation 2 becomes level 3.
        if (weight.generation >= this.options.minimum) {
            return false;
        }
        OutlineNode newNode = new OutlineNode();
        newNode.index = weight.generation + 1;
        newNode.target = value;
        append(newNode);
        return true;
    }
}
