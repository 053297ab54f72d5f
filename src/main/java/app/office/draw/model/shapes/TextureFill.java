package app.office.draw.model.shapes;

import app.layout.model.Brush;
import canvas.paint.PaintSpec;
import drawing.brush.TextureBrush;

/**
 * A picture fill: the texture brush it holds paints it.
 */
public class TextureFill extends Brush {

	public TextureBrush brush;

	public TextureFill(TextureBrush brush) {
		this.brush = brush;
	}

	@Override
	public PaintSpec createNativeBrush() {
		return this.brush.createNativeBrush();
	}

	@Override
	public Object duplicate() {
		return new TextureFill(this.brush.copy());
	}

	@Override
	public void reset() {
		this.brush.reset();
	}

	@Override
	public void dispose() {
		this.brush.dispose();
	}
}
