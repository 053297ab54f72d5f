/*
 * Fields shared by directory and stream nodes, plus links for arranging children as a binary tree.
 */
package app.compound.storage;

public abstract class TreeNode {

    public String name = "";
    public short flags = 0;
    public byte[] hash = null;
    public long offset = 0;
    public int size = 0;

    public int treeIndex = -1;
    public TreeNode parent = null, leftChild = null, rightChild = null;
}
