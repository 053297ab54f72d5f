/*
 * Abstract callback that receives a document builder; implementations may throw any exception.
 */
package app.layout;

public abstract class ElementVisitor2 {
	public abstract void visit(AbstractDocumentBuilder v) throws java.lang.Exception;
}
