/*
 * A singly linked list of condition entries that forwards a numeric state to each entry in order.
 * States 1 and 3 make an entry index the referenced node, with flag true for 1 and false for 3.
 * States 0 and 2 do nothing, and any other state throws.
 */
package app.layout;

public final class NodeList5
{

    public static final class Node
    {
        public ConditionEntry value;
        public Node next;

        public Node(ConditionEntry value)
        {
            this.value = value;
        }
    }

    public Node head;

    public final boolean isEmpty()
    {
        return head == null;
    }

    public static void dispatchState(ConditionEntry node, int nodeState, NodeRef node2) throws Exception {
        switch (nodeState) {
            case 0:
                break;
            case 1:
                ((ReferenceIndex) node).indexNode(node2.node, true);
                break;
            case 2:
                break;
            case 3:
                ((ReferenceIndex) node).indexNode(node2.node, false);
                break;
            default:
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: nodeState");
        }
    }

    /**
     * The successor is read before dispatching, so a dispatch that relinks the current node does
     * not redirect the walk. An empty list does nothing. An invalid state throws at the first
     * entry, leaving later entries untouched.
     */
    public final void dispatchAll(int nState, NodeRef node) throws Exception {
        Node current = head;

        while (current != null) {
            Node next = current.next;
            dispatchState(current.value, nState, node);
            current = next;
        }
    }

}
