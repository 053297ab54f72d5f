/*
 * Derives a column count and a height value from a DrawingShape. Kind 0 reads them from a
 * DmlShape's shape format: transparency, and outline top plus right divided by 12700. It uses 2
 * and 0 when that shape or its transform is missing. Other kinds take the paper size and left plus
 * bottom from the geometry adapter.
 */
package app.layout;

public final class SectionGeometry {
	public int columns;

	public double pageHeight;

	public SectionGeometry(DrawingShape extraStyle) {
		if (extraStyle.kind == 0) {
			DmlShape shape = extraStyle.container instanceof DmlShape
					? (DmlShape) extraStyle.container : null;
			if (shape == null || shape.transform3 == null) {
				columns = 2;
				pageHeight = 0;
			} else {
				ShapeFormat autoFmtIn = shape.transform3
						.getFontData().getShapeFormat();
				columns = autoFmtIn.getTransparency();
				PageMargins outline = autoFmtIn.getOrCreateOutline();
				pageHeight = (double) (outline.top
						+ outline.right) / 12700.0;
			}
		} else {
			PageSetupAdapter shape = extraStyle.getGeometry();
			columns = shape.getPaperSize();
			double bottom = shape.getBottom();
			pageHeight = shape.getLeft() + bottom;
		}
	}

}
