/*
 * Holds a count and two tree nodes.
 */
package app.layout;

public final class EdgePair {

    public int count;

    public TreeNode2 first;

    public TreeNode2 second;
}
