/*
 * Pairs a node with an integer index.
 */
package app.layout;

public class NodeRef
{
	public Node2 node;
	public int index;
	
	public NodeRef(Node2 _node, Node2 _start, Node2 _end, int _index)
	{
		this.node = _node;
		this.index = _index;
	}
}
