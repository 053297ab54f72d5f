/*
 * Holds a scale and a filled flag. copy builds a new box with both values and passes it to copyTo,
 * and get returns such a copy.
 */
package app.shape.preset;

public final class PropertyBox extends app.shape.preset.ShapeModel {

	public double scale;
	public boolean filled;

	@Override
	public Duplicable copy() {
		var c = new PropertyBox(this.scale, this.filled);
		this.copyTo(c);
		return c;
	}

	public PropertyBox(double scale, boolean filled) {
		super(0);
		this.scale = scale;
		this.filled = filled;
	}
	@Override
	public Duplicable get() {
		return this.copy();
	}

}
