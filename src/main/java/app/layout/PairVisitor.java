/*
 * A PairConsumer that is visited with two ElementRange arguments.
 */
package app.layout;

public interface PairVisitor extends PairConsumer {
	void visit(ElementRange Cell, ElementRange y)
			throws Exception;
}
