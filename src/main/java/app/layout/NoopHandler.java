/*
 * A math converter that does nothing: it ignores attached shapes, and convertMath reports that
 * nothing was converted.
 */
package app.layout;

public final class NoopHandler extends MathConverter {
	public NoopHandler(Document document) {
		super(document, 0);
	}

	@Override
	public final void attachShape(FormattedNode node, DrawingShape shape) {
	}

	@Override
	public final boolean convertMath(FormattedNode node, DocumentSaver saver) {
		// Callers see false for every node.
		return false;
	}
}
