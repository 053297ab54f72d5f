package app.image.model;

import app.drawing3.Color2;

/**
 A pair of colors
 */
public final class ColorRange {
	public Color2 low; // The first color
	public Color2 high; // The second color
}
