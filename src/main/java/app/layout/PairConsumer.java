/*
 * Receives two Node2 values as a left and right pair, returning nothing.
 */
package app.layout;

public interface PairConsumer {
	public void accept(Node2 left, Node2 right);
}
