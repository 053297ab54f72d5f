/*
 * Holds public, mutable effect settings and a parent link. The constructor sets alpha to 30, both
 * scales to 100 and settings to a new SeriesOptions, and leaves the rest at Java defaults.
 */
package app.chart2;

public class ShapeEffect implements ParentProvider {
	public byte alpha;
	public int scaleX;
	public int scaleY;
	public int duration;
	public byte type;
	public boolean enabled;
	public SeriesOptions settings;

	public ParentProvider parent;

	public ShapeEffect(final ParentProvider chartObject) {
		this.alpha = 30;
		this.scaleX = 100;
		this.scaleY = 100;
		this.settings = new SeriesOptions();
		this.parent = chartObject;
	}

	@Override
	public ParentProvider getParent() {
		return this.parent;
	}
}
