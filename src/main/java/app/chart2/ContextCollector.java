/*
 * A renderer that draws nothing and only records which fonts text uses. collectContexts has each
 * collected text body draw itself onto this collector, except bodies in table cells or in shape
 * frames under a SmartArt layout. Each drawText call adds one LabelPair per new font name, and the
 * collected pairs are returned. Geometry and image calls are no-ops or return type defaults;
 * applyMatrix only stores the matrix that getBaseMatrix returns.
 */
package app.chart2;

import app.collections2.IDictionary;
import app.collections2.SortedDictionary;
import app.drawing3.BaseImage;
import app.drawing3.RectangleF;
import app.graphics.Matrix2;
import app.graphics.brush.GraphicsPath;
import app.registry.ObjectConverter;
import com.aspose.slides.exceptions.ArgumentNullException;

public class ContextCollector extends BaseRenderer {
	public Matrix2 state;
	public final IDictionary<String, LabelPair> cache;
	public Presentation presentation;

	public ContextCollector(Presentation presentation) {
		super(null);
		// Keyed by font name, so each name is held at most once.
		cache = new SortedDictionary<String, LabelPair>();
		if (presentation == null)
			throw new ArgumentNullException("presentation");
		this.presentation = presentation;
		state = new Matrix2();
	}

	public final LabelPair[] collectContexts() {
		TextFrame[] items = CssValues.collectAllReferences(presentation, true);
		for (TextFrame token2 : items) {
			TextBody model = (TextBody) token2;
			if (!ObjectConverter.isInstanceOfType(model.getOwner(), TableCell.class)
					&& (!ObjectConverter.isInstanceOfType(model.getOwner(), ShapeFrame.class)
					|| !ObjectConverter.isInstanceOfType(((ShapeFrame) model.getOwner()).getParent(),
							SmartArtShapeLayout.class))) {
				// The owner is cleared before drawing and never restored, so every body drawn here
				// is left without an owner.
				model.setOwner(null);
				model.drawText(this, null);
			}
		}
		// The array is sized after all bodies are drawn, so it holds one entry per distinct font
		// name.
		LabelPair[] result = new LabelPair[cache.size()];
		cache.values().copyTo(result, 0);
		return result;
	}

	@Override
	public int getViewportWidth() {
		return ObjectConverter.ofDefault(int.class);
	}

	@Override
	public int getViewportHeight() {
		return ObjectConverter.ofDefault(int.class);
	}

	@Override
	public Matrix2 getBaseMatrix() {
		return state;
	}

	@Override
	public void drawClipped(ImageData2 image, RectangleF bounds, RectangleF clip, Item viewState) {
	}

	@Override
	public void applyMatrix(Matrix2 matrix) {
		state = matrix;
	}

	@Override
	public void setBounds(RectangleF bounds) {
	}

	@Override
	public void setSize(BaseImage bitmap, int startX, int startY) {
	}

	@Override
	public void renderPath(GraphicsPath path, MathShape owner, EffectList effects) {
	}

	@Override
	public void drawText(String text, RectangleF layoutArea, FontSettings font) {
		// The first call for a font name wins; later calls with the same name are ignored even if
		// the source name differs. text and layoutArea are never used.
		if (!cache.containsKey(font.fontName)) {
			TextFont textFont = font.getFont();
			LabelPair labelSize = new LabelPair(textFont.metrics, font.sourceName, font.fontName);
			cache.put(font.fontName, labelSize);
		}
	}

	@Override
	public RectangleF getBounds() {
		return ObjectConverter.ofDefault(RectangleF.class);
	}

	@Override
	public float getWidth() {
		return ObjectConverter.ofDefault(float.class);
	}

	@Override
	public float getHeight() {
		return ObjectConverter.ofDefault(float.class);
	}
}
