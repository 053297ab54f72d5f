/*
 * Keeps a linked list of FontFallbackSet nodes, treated as index ranges in ascending order, and
 * merges each inserted group into it. insert first has the owning FontNameRegistry resolve the
 * group's fallback contexts. It then walks from the cursor to the first node the group reaches and
 * fills any gaps with new nodes for the group's part. It adds the group's contents to each node
 * the group covers, calling splitNode to cut a node where the group starts or ends inside it.
 */
package app.chart2;

import app.collections2.LinkedItemList;
import app.collections2.ListNode;
import app.collections2.ResizableArray;
import app.collections2.LookupMap;
import app.text.Callback;
import app.registry.ObjectConverter;

public class SpanTracker {
    public FontNameRegistry owner = null;
    public LinkedItemList<FontFallbackSet> nodes = null;
    /**
     * Node the last insert finished on; the next insert searches outward from it rather than from
     * the head.
     */
    public ListNode<FontFallbackSet> cursor = null;
    public LookupMap<Long, ListNode<FontFallbackSet>> nodesByKey = null;
    public long generation = 0;
    /**
     * Passed to every addAll call when a group is merged into a node; the constructor sets it to
     * true.
     */
    public boolean tracking;

    public SpanTracker(FontNameRegistry owner) {
        this.owner = owner;
        this.tracking = true;
        this.nodesByKey = new LookupMap<Long, ListNode<FontFallbackSet>>();
        this.nodes = new LinkedItemList<FontFallbackSet>();
    }

    // indices are compared as unsigned 32-bit values
    public final void insert(FontFallbackSet portionGroup) {
        this.owner.resolveAll(portionGroup.fallbackContexts);
        long iTarget;
        long iPort;
        long iPortFinish;
        long iGroup = portionGroup.startIndex;
        long iGroupFinish = portionGroup.endIndex;
        // The fast paths handle an empty list, a group ending before the head's start, and a group
        // starting after the end of the node linked as head's prev, which this check treats as the
        // tail. Each places the group whole, without splitting.
        if (size() == 0) {
            cursor = nodes.addFirst(portionGroup);
        } else if ((iGroupFinish & 0xFFFFFFFFL) < (nodes.head.value.startIndex & 0xFFFFFFFFL)) {
            cursor = nodes.addFirst(portionGroup);
        } else if ((iGroup & 0xFFFFFFFFL) > (nodes.head.prev.value.endIndex & 0xFFFFFFFFL)) {
            cursor = nodes.addLast(portionGroup);
        } else {
            // The two walks leave the cursor on the earliest node whose end reaches the group's
            // start: first moving back, then forward past nodes that end before it.
            while (cursor.previousNode() != null) {
                FontFallbackSet nodeValue = cursor.previousNode().value;
                if ((nodeValue.endIndex & 0xFFFFFFFFL) < (iGroup & 0xFFFFFFFFL)) break;
                cursor = cursor.previousNode();
            }
            while (cursor.nextNode() != null) {
                FontFallbackSet nodeValue = cursor.nextNode().value;
                if ((nodeValue.endIndex & 0xFFFFFFFFL) >= (iGroup & 0xFFFFFFFFL)) break;
                cursor = cursor.nextNode();
            }
            ListNode<FontFallbackSet> posEnd;
            while (true) {
                posEnd = cursor;
                iTarget = posEnd.value.startIndex & 0xFFFFFFFFL;
                // A group part that ends before this node starts fits in the gap in front of it,
                // as a new node covering that part.
                if ((iGroupFinish & 0xFFFFFFFFL) < iTarget) {
                    cursor = nodes.insertBefore(posEnd,
                            new FontFallbackSet(iGroup, iGroupFinish, portionGroup));
                    return;
                }
                // The part of the group before this node gets its own node, and iGroup then jumps
                // to the node's start. With [10,20] in the list, inserting [5,25] adds [5,9] here,
                // merges into [10,20], then appends [21,25].
                if ((iGroup & 0xFFFFFFFFL) < iTarget) {
                    nodes.insertBefore(posEnd,
                            new FontFallbackSet(iGroup, (iTarget - 1) & 0xFFFFFFFFL, portionGroup));
                    iGroup = cursor.value.startIndex;
                }
                // If the group starts inside the node, the node is split there and the cursor
                // moves to the tail half, which begins at iGroup.
                if (splitNode(cursor, iGroup))
                    cursor = cursor.nextNode();
                iPort = iGroup & 0xFFFFFFFFL;
                if (iPort > (iGroupFinish & 0xFFFFFFFFL)) return;
                iPortFinish = iGroupFinish & 0xFFFFFFFFL;
                // Splitting at end + 1 succeeds only when the group ends inside the node, leaving
                // the cursor on the front half to be merged after the loop. An end of 0xFFFFFFFF
                // wraps the split point to 0, which never splits.
                if (splitNode(cursor, (iPortFinish + 1) & 0xFFFFFFFFL))
                    break;
                FontFallbackSet nodeValue = cursor.value;
                // The node lies wholly inside the group, so it gains the group's contents and
                // iGroup moves just past the node's end.
                if ((iGroupFinish & 0xFFFFFFFFL) >= (nodeValue.endIndex & 0xFFFFFFFFL)) {
                    if ((iGroup & 0xFFFFFFFFL) <= (nodeValue.endIndex & 0xFFFFFFFFL)) {
                        nodeValue.addAll(portionGroup, tracking);
                        iGroup = (cursor.value.endIndex & 0xFFFFFFFFL) + 1 & 0xFFFFFFFFL;
                    }
                    // At the last node, any range still left is appended as a new node.
                    if (cursor.nextNode() == null) {
                        if ((iGroup & 0xFFFFFFFFL) > (iGroupFinish & 0xFFFFFFFFL)) return;
                        cursor = nodes.insertAfter(cursor,
                                new FontFallbackSet(iGroup, iGroupFinish, portionGroup));
                        return;
                    }
                    cursor = cursor.nextNode();
                    iPort = iGroup & 0xFFFFFFFFL;
                }
                if (iPort > (iGroupFinish & 0xFFFFFFFFL)) return;
            }
            // the group ends inside the current node, which was split right after that end
            cursor.value.addAll(portionGroup, tracking);
        }
    }

    /**
     * Cuts the node into [start, portStartRegion - 1] and a new node [portStartRegion, end] placed
     * after it; the new node gets the fallback contexts but not the children. A point at or before
     * the start, or past the end, changes nothing and returns false. Splitting [10,20] at 15 gives
     * [10,14] and [15,20].
     */
    public final boolean splitNode(ListNode<FontFallbackSet> posPort, long portStartRegion) {
        FontFallbackSet nodePort = posPort.value;
        if ((portStartRegion & 0xFFFFFFFFL) <= (nodePort.startIndex & 0xFFFFFFFFL) ||
                (portStartRegion & 0xFFFFFFFFL) > (nodePort.endIndex & 0xFFFFFFFFL))
            return false;
        long index2 = nodePort.endIndex;
        FontFallbackSet nodeNew = new FontFallbackSet(portStartRegion, index2);
        ResizableArray<FontDescriptor> contexts = nodePort.fallbackContexts;
        if (contexts.count > 0) {
            nodeNew.fallbackContexts.addRange(contexts);
        }
        FontFallbackSet nodePort2 = posPort.value;
        long newEnd = (portStartRegion & 0xFFFFFFFFL) - 1 & 0xFFFFFFFFL;
        if ((nodePort2.endIndex & 0xFFFFFFFFL) != (newEnd & 0xFFFFFFFFL)) {
            nodePort2.endIndex = newEnd;
            nodePort2.checkRange();
            // walks the children without changing them
            ResizableArray.ArrayIterator<ItemContainer> items = nodePort2.children.getIterator();
            try {
                while (items.hasNext()) {
                    items.next();
                }
            } finally {
                ObjectConverter.dispose(items, Callback.class);
            }
        }
        nodes.insertAfter(posPort, nodeNew);
        return true;
    }

    public final int size() { return nodes.size(); }
}
