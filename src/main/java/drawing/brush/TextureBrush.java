/*
 * Holds an image path, wrap mode and an optional solid colour or colour blend. createNativeBrush
 * does not read the image and returns a solid paint: the solid colour if set, otherwise the first
 * blend colour. With neither set, it throws UnsupportedOperationException. copy duplicates the
 * colours and positions but shares the image.
 */
package drawing.brush;

import app.chart.Color2;
import canvas.paint.PaintSpec;
import app.layout.model.Brush;

public class TextureBrush extends Brush {

	public Path2 image;

	/**
	 * Defaults to 1 and is carried over by copy, but createNativeBrush does not read it.
	 */
	public int wrapMode = 1;

	public Color2 solidColor;

	public Color2[] colors;

	public Gradient colorBlend;

	public TextureBrush(Path2 image) {
		this.image = image;
	}

	public TextureBrush() {
	}

	@Override
	public PaintSpec createNativeBrush() {
		PaintSpec result;
		if (solidColor != null) {
			result = solidColor.toColorValue();
		} else {
			if (colorBlend == null) {
				throw new UnsupportedOperationException("");
			} else {
				// Needs a blend with a non-null, non-empty colour array; only the first colour is
				// used.
				result = colorBlend.colors[0].toColorValue();
			}
		}
		return result;
	}

	@Override
	public void dispose() {

	}

	@Override
	public void reset() {

	}

	@Override
	public Object duplicate() {
		return this.copy();
	}

	public TextureBrush copy() {
		TextureBrush brush = new TextureBrush();
		if (solidColor != null) {
			brush.solidColor = solidColor.copy();
		}
		if (colorBlend != null) {
			Gradient b = new Gradient();
			if (colorBlend.colors != null) {
				Color2[] colors = new Color2[colorBlend.colors.length];
				for (int i = 0; i < colorBlend.colors.length; i++)
					colors[i] = this.colorBlend.colors[i].copy();
				b.colors = colors;
			}
			if (this.colorBlend.positions != null) {
				float[] colors = new float[this.colorBlend.positions.length];
				for (int i = 0; i < this.colorBlend.positions.length; i++) {
					colors[i] = this.colorBlend.positions[i];
				}
				b.positions = colors;
			}

			brush.colorBlend = b;
		}
		// The image object is shared between the original and the copy.
		brush.image = image;
		brush.wrapMode = wrapMode;
		return brush;
	}

}
