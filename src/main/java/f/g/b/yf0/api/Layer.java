/*
 * Interface for a node that reports its parent layer and its child token.
 */
package f.g.b.yf0.api;

public interface Layer {

	Layer getParent();

	Token getChild();

}
