/*
 * Handles shapes that have no renderer: create logs a message naming the shape kind and returns a
 * new Brush, so drawing continues.
 */
package app.layout;

import app.codec2.Brush;
import app.codec2.PathNode;

public final class UnsupportedRenderer implements ElementFactory {
	public ShapeElement context;

	@Override
	public final PathNode create(DocumentPart c) {
		((SheetContext2)c.stream).getDefaultFormat().log(0, 2, "Rendering of {0} is not supported", context.getShapeKind());
		return new Brush();
	}

	public UnsupportedRenderer(ShapeElement drawing) {
		this.context = drawing;
	}
}
