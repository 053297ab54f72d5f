/*
 * Interface giving a format node, a data node and a node conversion step.
 */
package app.layout;

public interface Exporter {
	ParentNode getFormat();

	Node2 convert(Node2 node) throws Exception;

	Node2 getData();
}
