package xml.namespace.writer;

/**
 * Holds the child items of a NodeSource.
 */
public class NodeHolder {
    /**
     * Refers to the source's own children array, so changes show through both.
     */
    public NodeItem[] items;

    public NodeHolder(NodeSource source, int capacity) {
        items = source.children;
    }
}
