/*
 * Plain holder of size, count, style flags, node state and ratio.
 */
package app.layout;

public class TextMetrics {
	public int size;
	public int count;
	public boolean bold;
	public boolean italic;

	public NodeState attributes = new NodeState();
	public double ratio;
}
