/*
 * Singly linked node holding one int and a reference to the next node.
 */
package app.codec2;

public final class IntNode {

    public int value;
    public IntNode next;

    public IntNode(int value, IntNode next) {
        this.value = value;
        this.next = next;
    }
}
