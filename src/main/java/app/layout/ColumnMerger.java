package app.layout;

public interface ColumnMerger {
	/**
	 * Returns one node built from left and right; implementations may throw.
	 */
	ElementNode merge(ElementNode left, ElementNode right, boolean skip, PairConsumer defaultAttrs) throws Exception;
}
