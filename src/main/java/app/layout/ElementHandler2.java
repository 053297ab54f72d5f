/*
 * Handler with start and end hooks; process walks the current element's children and calls onStart
 * for each one, never calling onEnd itself.
 */
package app.layout;

public abstract class ElementHandler2 {
	public abstract void onStart(AbstractDocumentBuilder builder) throws Exception;

	public abstract void onEnd(AbstractDocumentBuilder builder) throws Exception;

	/** Reads every child of the current element through onStart. */
	public void process(AbstractDocumentBuilder builder) throws Exception {
		AttributeReader reader = builder.getReader();
		String name = reader.getName();
		while (reader.moveToNextChild(name, 0)) {
			onStart(builder);
		}
	}
}
