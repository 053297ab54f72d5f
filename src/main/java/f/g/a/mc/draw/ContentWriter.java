/*
 * Builds a drawing brush from a kind code plus stored colors or an image, and records a stream
 * offset through the Positioned interface. Callers set kind, pool, buffer, colors, source and
 * predictor, then call createWriter, which keeps the new brush in currentWriter and returns it.
 */
package f.g.a.mc.draw;

import app.chart.Color2;
import app.layout.model.Brush;
import app.layout.model.RasterImage;
import app.layout.model.SolidBrush;
import app.layout.model.TextureBrush;
import drawing.brush.Matrix2;
import drawing.brush.Transform;

public class ContentWriter implements Positioned{

	public long offset;
	public int kind = 0;
	public Color2 pool = Color2.white();
	public Color2 buffer = new Color2();
	public int colors = 0;

	public Brush currentWriter;

	public RasterImage source;
	public int predictor;

	/**
	 * Kind 1, and kind 240 with no source, return null but leave currentWriter as it was. Other
	 * unlisted kinds return whatever brush the last call built, which is null before any brush has
	 * been made.
	 */
	public Brush createWriter(Matrix2 matrix) {
		switch (kind) {
		case 0: // solid

			currentWriter = new SolidBrush(pool);
			return currentWriter;
		case 1:
			return null;

		case 2: // two-color brush

			currentWriter = new Transform(colors, pool, buffer);
			return currentWriter;
		case 240: // textureBrush
		{
			if (source == null) {
				return null;
			} else {

				// Only the texture kind uses the matrix; it sets the brush's options, and
				// predictor becomes its wrap mode.
				currentWriter = new TextureBrush(source);
				((TextureBrush) currentWriter).setOptions(matrix);
				((TextureBrush) currentWriter).wrapMode = predictor;
				return currentWriter;
			}
		}

		}

		// other kinds keep the brush created before
		return currentWriter;
	}

	
	@Override
	public int getType() {
		return 1;
	}

	@Override
	public void setValue(long offset) {
		this.offset = offset;
	}

	@Override
	public long getValue() {
		return this.offset;
	}

}
