/*
 * Mutable holder for an offset (starting at 0), a fresh Brush extent and a float scale.
 */
package app.layout;

import app.codec2.Brush;

public final class Metrics {
	public long offset = 0; public Brush extent = new Brush();
	public float scale;
}
