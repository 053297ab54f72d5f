/*
 * Single-method contract for merging a left and a right node into one.
 */
package app.layout;

public interface ColumnMerger {
	Node2 merge(Node2 left, Node2 right, boolean skip, PairConsumer defaultAttrs) throws Exception;
}
