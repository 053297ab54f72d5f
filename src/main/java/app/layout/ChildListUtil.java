package app.layout;

/** Helpers over runs of sibling nodes. */
public final class ChildListUtil {
    private ChildListUtil() {
    }

    /** Removes the siblings from first up to, not including, end (null: to the last child). */
    public static void clear(Node2 first, Node2 end) {
        Node2 node = first;
        while (node != null && node != end) {
            Node2 next = node.nextSibling;
            node.remove();
            node = next;
        }
    }
}
