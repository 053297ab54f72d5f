/*
 * Packs series indices and layout nodes into a Mapping and adds a scale value. Every shown
 * constructor passes 0 as the Mapping's first argument. Only the last constructor sets a nonzero
 * scale; the others leave it at 0.0.
 */
package app.layout;

public final class ScalarElement extends Mapping {
	public double scale;

	/**
	 * The single id and node are wrapped in one-element arrays.
	 */
	public ScalarElement(int seriesId, LayoutNode8 data) {
		super(0, new int[] { seriesId }, new LayoutNode8[] { data });
		this.scale = 0.0;
	}

	// the byte parameter only selects this overload
	public ScalarElement(int seriesId, LayoutNode8 data, byte unused) {
		super(0, new int[] { seriesId }, new LayoutNode8[] { data });
		this.scale = 0.0;
	}

	/**
	 * The index array goes to the Mapping as given, paired with a one-node array.
	 */
	public ScalarElement(int[] seriesIndices, LayoutNode8 data) {
		super(0, seriesIndices, new LayoutNode8[] { data });
		this.scale = 0.0;
	}

	public ScalarElement(int[] seriesIndices, LayoutNode8[] childData) {
		super(0, seriesIndices, childData);
		this.scale = 0.0;
	}

	public ScalarElement(int[] seriesIndices, LayoutNode8[] childData, double baseScale) {
		super(0, seriesIndices, childData);
		this.scale = baseScale;
	}
}
