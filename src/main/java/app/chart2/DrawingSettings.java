/*
 * Holds drawing options with constructor defaults: scale 3000000, opacity 85, dpi 96, resolution
 * 72 and smoothing on. get returns a field-by-field clone, so paint, outline and fillFormat are
 * shared with the copy.
 */
package app.chart2;

import app.registry.Provider2;

public class DrawingSettings implements Provider2, Cloneable
{
	public boolean visible;
	public boolean flipped;
	public Orderable paint;
	public ShapeListener outline;
	public boolean locked;

	public float scale;
	public byte opacity;
	public float dpi;
	public boolean rotated;

	public Marker4 fillFormat;
	public boolean hidden;
	public int resolution;
	public boolean smooth;

	public DrawingSettings()
	{
		this.flipped = false;
		this.scale = 3000000.0F;
		this.opacity = 85;
		this.dpi = 96F;
		this.rotated = false;
		this.fillFormat = null;
		this.hidden = false;
		this.resolution = 72;
		this.smooth = true;
	}

	@Override
	public Object get()
	{
		try
		{
			return this.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			// Cannot occur while the class implements Cloneable; it is rethrown unchecked so that
			// get needs no throws clause.
			throw new IllegalStateException(ex);
		}
	}
}
