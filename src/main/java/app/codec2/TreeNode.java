/*
 * Mutable node record with tree and neighbour links; the constructor makes lower, middle and upper
 * non-null zero points.
 */
package app.codec2;

public final class TreeNode
{
	public LongPoint lower, middle, upper;
	public LongPoint key;
	public int left, right, size;
	public int height, depth;
	public double weight;
	public int count;
	public TreeNode parent, leftChild, rightChild, maxNode, minNode, prev, next;

	public TreeNode()
	{
		lower = new LongPoint(0, 0);
		middle = new LongPoint(0, 0);
		upper = new LongPoint(0, 0);
	}

}
