/*
 * Holds a shape style: start, end and control points, fill, stroke, gradient, pattern and dash
 * strings, with a scale of 1.0 by default. copyStyle clones the object and then replaces each
 * non-null part with the result of that part's own copy method. For the points this goes through
 * copyPoint, which returns null for null. Callers use copyStyle rather than clone when they need
 * parts that are not shared with the source.
 */
package app.layout;

public final class ShapeStyle extends ItemHolder implements Cloneable {
	public StringArrayProp startPoint;
	public StringArrayProp endPoint;
	public StringArrayProp controlPoint;
	public double scale;
	public NameListHolder fill;
	public DocumentStyleState stroke;
	public ShapeProperties2 gradient;
	public ShapeFormat pattern;
	public String[] dashes;

	public ShapeStyle() {
		this.scale = 1.0;
	}

	public static StringArrayProp copyPoint(final StringArrayProp stringArrayProp) {
		if (stringArrayProp != null) {
			return (StringArrayProp) stringArrayProp.copy();
		}
		return null;
	}

	public final ShapeStyle copyStyle() {
		try {
			// clone copies only field references, so each reference part below is then replaced.
			final ShapeStyle shapeStyle = (ShapeStyle) this.clone();
			shapeStyle.startPoint = copyPoint(this.startPoint);
			shapeStyle.endPoint = copyPoint(this.endPoint);
			shapeStyle.controlPoint = copyPoint(this.controlPoint);
			if (this.fill != null) {
				shapeStyle.fill = (NameListHolder) this.fill.copy();
			}
			if (this.stroke != null) {
				shapeStyle.stroke = this.stroke.copy();
			}
			if (this.gradient != null) {
				shapeStyle.gradient = this.gradient.copy();
			}
			if (this.pattern != null) {
				shapeStyle.pattern = this.pattern.deepCopy();
			}
			// The array is rebuilt slot by slot; the strings are shared, which cannot matter
			// because String is immutable.
			if (this.dashes != null) {
				shapeStyle.dashes = new String[this.dashes.length];
				for (int i = 0; i < this.dashes.length; ++i) {
					shapeStyle.dashes[i] = this.dashes[i];
				}
			}
			// items takes whatever getItems returns and is not copied, so both styles may refer to
			// the same object.
			shapeStyle.items = this.getItems();
			return shapeStyle;
		} catch (CloneNotSupportedException ex) {
			throw new IllegalStateException(ex);
		}
	}
}
