/*
 * A chain link holding a timestamp, a first and last TreeNode, and next.
 */
package app.codec2;

public final class Drawing
{
    public Drawing next;
    public long timestamp;
    public TreeNode first;
    public TreeNode last;
}
