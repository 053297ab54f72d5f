/*
 * Collects text as vector outlines. drawText turns each call into a GraphicsPath, moves it by
 * baseline and descent, and transforms it and its rectangle by the page matrix. It then appends
 * path, rectangle and font settings to three lists, so entries at the same index belong together.
 * getBounds returns a new empty rectangle and setBounds ignores its argument.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.drawing3.BaseImage;
import app.drawing3.Font;
import app.drawing3.FontFamily;
import app.drawing3.FloatPoint;
import app.drawing3.IntPoint;
import app.drawing3.RectangleF;
import app.drawing3.StringFormat;
import app.graphics.Matrix2;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.GraphicsPath;
import app.media.chunks.MatrixConverter;
import app.rendering.TextOptions;
import app.text.StringUtils;
import com.aspose.slides.exceptions.NotImplementedException;

public class TextPortionRenderer extends DrawingPage {
	public ResizableArray<GraphicsPath> paths;
	public ResizableArray<RectangleF> rectangles;
	public ResizableArray<FontSettings> fontSettingsList;

	public TextPortionRenderer(int width, int height, float dpiX, float dpiY) {
		super(width, height, dpiX, dpiY);
		Matrix2 initialMatrix = new Matrix2();
		this.applyMatrix(initialMatrix);
		this.paths = new ResizableArray<>();
		this.rectangles = new ResizableArray<>();
		this.fontSettingsList = new ResizableArray<>();
	}

	@Override
	public void drawText(String text, RectangleF rect, FontSettings fontSettings) {
		Font font = fontSettings.getFont().font;
		int style = font.getStyle();
		FontFamily family = font.family;
		float size = fontSettings.scaleFactor;
		// The descent as a fraction of em height, times the font height at this page's resolution,
		// gives the descent offset. For example, a descent of 400 over an em of 2048 is about
		// 0.195, and with a height of 20 the offset is about 3.9.
		float descentRatio = (float) family.getCellDescent(style) / (float) family.getEmHeight(style);
		float descentOffset = font.getHeightIn(this.resolution) * descentRatio;
		float y = rect.y;
		float baseline = (float) fontSettings.baseline;
		// y moves up by baseline percent of size plus the descent. For example, baseline 30 with
		// size 10 moves it up 3 plus the descent. The caller's rect is changed in place.
		y -= baseline * size / 100.0F + descentOffset;
		rect.y = y;
		// The shift above uses the full size. Only the outline drawn afterwards uses the size
		// reduced to 66%.
		if (fontSettings.baseline != 0) {
			size *= 0.66F;
		}

		GraphicsPath path = new GraphicsPath(0);
		// A global option chooses between laying out fixed-size chunks and adding the whole string
		// at once.
		if (TextOptions.splitIntoChunks) {
			FloatPoint location = rect.getLocation().duplicate();
			StringFormat format = stringFormat;
			// Null or empty text leaves the path empty, but it is still recorded below.
			if (!StringUtils.isNullOrEmpty(text)) {
				ResizableArray chunks = new ResizableArray();
				String chunk = StringUtils.EMPTY;

				// The text is split into chunks of at most 10 characters
				for (int index = 0; index < text.length(); ++index) {
					if (chunk.length() >= 10) {
						chunks.appendItem(chunk);
						chunk = StringUtils.EMPTY;
					}

					char character = text.charAt(index);
					chunk = StringUtils.concatChar(chunk, character);
				}

				if (!StringUtils.isNullOrEmpty(chunk)) {
					chunks.appendItem(chunk);
				}

				String[] parts = (String[]) chunks.toArray(new String[0]);
				float offset = 0.0F;

				// Each chunk is placed right after the previous one
				for (int part = 0; part < parts.length; ++part) {
					GraphicsPath chunkPath = new GraphicsPath(0);

					String partText;
					try {
						partText = parts[part];
						IntPoint origin = new IntPoint(0, 0);
						// Each chunk is laid out at the origin, then moved by the running offset
						// plus the rectangle's location.
						chunkPath.addStringInRect(partText, family, style, size, origin, format);
						RectangleF chunkBounds = chunkPath.getBounds().copy();
						AffineMatrix translation = new AffineMatrix();
						translation.translate(offset, 0.0F);
						translation.translate(location.getX(), location.getY());
						chunkPath.transform(translation);
						path.addPath(chunkPath, false);
						// The next offset adds the chunk's right edge, x plus width. For example,
						// offset 0 with bounds x 1 and width 40 gives 41.
						offset = chunkBounds.x + offset + chunkBounds.width;
					} finally {
						// The chunk path's handle is disposed even when layout throws.
						chunkPath.handle.dispose();
					}
				}
			}
		} else {
			path.addStringAtPoint(text, family, style, size, rect.getLocation().duplicate(), stringFormat);
		}

		Matrix2 pageMatrix = this.matrix;
		if (pageMatrix != null) {
			AffineMatrix affine = MatrixConverter.toAffineMatrix(pageMatrix);
			path.transform(affine);
			// The rectangle becomes the page-transformed bounds of a copy of itself.
			this.matrix.transformBounds(rect.copy()).copyTo(rect);
		}

		this.paths.appendItem(path);
		// A copy of the rectangle is stored, but fontSettings is stored by reference.
		this.rectangles.appendItem(rect.copy());
		this.fontSettingsList.appendItem(fontSettings);
	}

	@Override
	public void drawClipped(ImageData2 image, RectangleF destination, RectangleF source, Item item) {
		throw new NotImplementedException();
	}

	@Override
	public void renderPath(GraphicsPath path, MathShape shape, EffectList effects) {
		throw new NotImplementedException();
	}

	@Override
	public RectangleF getBounds() {
		return new RectangleF();
	}

	@Override
	public void setBounds(RectangleF bounds) {
	}

	@Override
	public void setSize(BaseImage image, int width, int height) {
		throw new NotImplementedException();
	}
}
