/*
 * Tree node that carries raw bytes; attaching a child takes that child's byte array reference, and
 * size is fixed at 2.
 */
package app.chart;

public class BinaryPart extends TreeNode{
    public byte[] data;

    @Override
    public void attach(TreeNode child) {
        BinaryPart binaryChild = (BinaryPart) child;
        data = binaryChild.data;
    }

    @Override
    public int size() {
        return 2;
    }
}
