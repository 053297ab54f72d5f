/*
 * A singly linked list node pairing a long value with the node after it.
 */
package app.codec2;

public final class LongNode {
    public long value;
    public LongNode next;

    public LongNode(long valueParam, LongNode nextNode) {
        this.value = valueParam;
        this.next = nextNode;
    }

}
