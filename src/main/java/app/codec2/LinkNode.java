/*
 * Node with left and right links and a long key, all set directly.
 */
package app.codec2;

public final class LinkNode {
    public LinkNode left;
    public LinkNode right;
    public long key;
}
