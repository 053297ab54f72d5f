/*
 * Wraps a DashStopList as a PresetShape whose duplicate and get both build a new wrapper around a
 * copy of the list.
 */
package app.shape.preset;

public final class CloneableFillStyle extends PresetShape {
	public final DashStopList fillStyle;

	public CloneableFillStyle() {
		this.fillStyle = new DashStopList();
	}

	/**
	 * The list passed in is stored as given, not copied.
	 */
	public CloneableFillStyle(DashStopList fillStyle) {
		this.fillStyle = fillStyle;
	}

	@Override
	public PresetShape duplicate() {
		return new CloneableFillStyle(this.fillStyle.copy());
	}
	
	@Override
	public PresetShape get() {
		return this.duplicate();
	}
}
