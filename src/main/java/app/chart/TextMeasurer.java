/*
 * Measures and paints chart text, evaluates worksheet functions, and provides MD5 digest steps and
 * range-shifting helpers. An instance is a DrawingContext that measures on a 1×1 raster canvas it
 * owns until dispose. Static measuring helpers go through an AbstractGraphicsContext or its
 * delegate, swap limits and result at 90 degrees, and fit a rotated box at other angles. They size
 * vertical text by columns the way drawWrappedText paints it. Most eval helpers convert arguments
 * through evaluateNumbers and its siblings, then switch on a function code. md5Create, md5Update
 * and md5Finish share one DigestState.
 */
package app.chart;
import app.crypto.DateComparator;
import f.g.a.mc.draw.ByteUtil;
import app.chart.diagnostics.log.ErrorLog;
import app.helpers.Calculations;
import app.chart.MathUtil;
import app.layout.model.Brushes;
import app.layout.model.IntDimension;
import app.layout.model.IntRectangle;
import app.layout.model.SolidBrush;
import text.regex.match.CompiledPattern;
import java.nio.CharBuffer;
import java.text.Normalizer;
import java.util.ArrayList;

import app.layout.model.Bitmap2;
import app.layout.model.Bounds;
import app.layout.model.ClipRegion;
import app.layout.model.FloatPoint;
import app.layout.model.Font;
import app.layout.model.RasterCanvas;
import app.layout.model.RenderFlags;
import app.layout.model.Vector2F;
import drawing.brush.Matrix2;

/**
 * The instance methods answer DrawingContext calls through the canvas field; the static helpers
 * below never touch it.
 */
public class TextMeasurer implements DrawingContext{


	/**
	 * Owned measuring canvas; null after dispose, after which instance measuring calls fail.
	 */
	public RasterCanvas canvas;
	public Bitmap2 bitmap;

/**
 * Releases the canvas before the bitmap it draws on and nulls both, so a second call does nothing.
 */
@Override
public void dispose() {
	if(canvas!=null){
	canvas.dispose();
	canvas = null;
	}
	
	if(bitmap!=null){
	bitmap.release();
	bitmap = null;
}
}

	public TextMeasurer()
	{
		// A 1×1 bitmap is enough because the canvas only measures and never keeps a drawing.
		bitmap = new Bitmap2(1, 1, 2498570);		
		canvas = RasterCanvas.fromImage(bitmap);
	}

	@Override
	public Vector2F measureText(String text, Font f){
		// Uses the canvas's simple measure, with no layout flags or limits.
		return canvas.measureSimple(text,f);
	}

	/**
	 * Throws on a null font or family; otherwise returns the line height in pixels at 96 dpi. For
	 * a 12-point font whose family reports a line spacing of 2355, 12 / 2048 × 2355 / 72 × 96
	 * gives about 18.4.
	 */
	@Override
	public float measureHeight(Font font) {
		
		if(font==null)throw new NullPointerException();
					RasterCanvas.initialize();
				float dpi = 96;
				float lineSpacing = font.family.getLineSpacing(font.getStyle());
				float size = font.getPointSize();
				Font.Family family = font.family;
				font.getStyle();
				if(family==null)throw new NullPointerException();
				// design units (2048 per em) scaled by point size, converted to pixels
				return size / 2048 * lineSpacing / 72.0F * dpi;
			}
	@Override
	public Vector2F measureTextAt(String s, Font f, FloatPoint pt, RenderFlags flags) {
		// Width and height are unbounded, so the text is measured without wrapping.
		// measureTextWithSpacing instead uses pt as the width limit.
		return canvas.measureText(s,f,flags,Float.POSITIVE_INFINITY,Float.POSITIVE_INFINITY,null);
	}

	@Override
	public Vector2F measureTextWithSpacing(String s, Font f, int pt, RenderFlags flags) {
		// pt is the wrap width and the height is unbounded; measureTextNoWrap passes
		// Integer.MAX_VALUE here.
		return canvas.measureText(s,f,flags,pt,Float.POSITIVE_INFINITY,null);
	}

	/**
	 * Never returns normally. A null region throws NullPointerException and a missing canvas
	 * IllegalArgumentException. A region with geometry throws the unsupported-API
	 * IllegalArgumentException, and any other region NullPointerException.
	 */
	@Override
	public boolean isVisible(ClipRegion ca) {				
		if(ca==null)throw new NullPointerException();
		if(canvas==null)throw new IllegalArgumentException("graphics");
		// testing a region for emptiness is not supported
		if(ca.geometry!=null)throw new IllegalArgumentException("Unsupported API: Area#isEmpty()");
		throw new NullPointerException();
	}

	@Override
	public void setAlpha(int flags) {
		// Stores the argument unchanged as the canvas's alpha value.
		canvas.alpha = flags;	
	}

	@Override
	public Bounds getBounds(ClipRegion ca) {
		// Converts the region geometry's 2D bounds to float Bounds. It needs a non-null region
		// with geometry and a live canvas.
		if(ca==null)throw new NullPointerException();
		if(canvas==null)throw new IllegalArgumentException("graphics");
		f.g.a.nc.geom.PaletteEntry area = ca.geometry.getBounds2D();
		return new Bounds((float) area.getX(), (float) area.getY(), (float) area.getWidth(), (float) area.getHeight());	
	}

	@Override
	public void pushTransform(Matrix2 c) {
		// Hands the canvas transform to c.copyTo as its target.
		c.copyTo(canvas.transform);
		
	}

	@Override
	public Vector2F measureTextBounds(String image, Font f, Vector2F fp, RenderFlags flags) {
		// fp.x and fp.y are the layout width and height limits. Throws once the canvas has been
		// disposed.
		if(canvas==null)throw new NullPointerException();
		return canvas.measureText(image,f,flags,fp.x,fp.y,null);
	}

    /**
     * Alignment codes map to anchors through toAnchorFromAlign. Mode 0 paints horizontal text:
     * unrotated into the bounds at angle 0, with width and height swapped at ±90, and wrapped to a
     * width from the box's diagonal at other angles. Any other mode hands off to drawWrappedText
     * for vertical layout.
     */
    public static void drawRotatedText(AbstractGraphicsContext context, Bounds bounds, String text, int angle, Font font, Color2 color, int horizontalAlign, int verticalAlign, int verticalMode, int direction) {
        RenderFlags flags = new RenderFlags();
        flags.fillStyle = toAnchorFromAlign(horizontalAlign);
        flags.lineStyle = toAnchorFromAlign(verticalAlign);
        if (verticalMode == 0) {
            int absAngle = Math.abs(angle);
            if (absAngle != 0) {
                float maxHeight = Float.POSITIVE_INFINITY;
                float textWidth;
                float left;
                float textHeight;
                float top;
                SolidBrush brush;
                // For angles other than 0 and 90, the text is measured with a wrap width that
                // Calculations.powerSqrtOffset derives from the box height and squared width.
                if (absAngle != 90) {
                    context.saveState();
                    double widthSquared = Math.pow(bounds.width, 2.0);
                    double diagonal = Calculations.powerSqrtOffset(bounds.height, 2.0, widthSquared);
                    flags.flags = 4096;
                    Vector2F size = context.delegate.measureTextWithSpacing(text, font, (int) diagonal, flags);
                    float x = bounds.x;
                    float centerX = bounds.width / 2.0F + x;
                    float y = bounds.y;
                    // centerX, the box top and height go to CellsCalculations.setRatioOffset
                    // before the rotation by -angle. The run is then drawn from (-width/2,
                    // -height/2) relative to the transformed origin.
                    CellsCalculations.setRatioOffset(bounds.height, 2.0F, y, context, centerX, 0);
                    context.rotateTransform(-angle, 0);
                    textWidth = size.x;
                    left = -textWidth / 2.0F;
                    textHeight = size.y;
                    top = -textHeight / 2.0F;
                    brush = new SolidBrush(color);
                    // A zero measured width is replaced by an unbounded one; a zero height keeps
                    // maxHeight unbounded.
                    if (textWidth == 0.0F) {
                        textWidth = Float.POSITIVE_INFINITY;
                    }
                    if (textHeight != 0.0F) {
                        maxHeight = textHeight;
                    }
                } else {
                    // At exactly 90 degrees no measuring is needed. The run is laid in a box whose
                    // width is the bounds' height and whose height is the bounds' width.
                    context.saveState();
                    float x = bounds.x;
                    float centerX = bounds.width / 2.0F + x;
                    float y = bounds.y;
                    CellsCalculations.setRatioOffset(bounds.height, 2.0F, y, context, centerX, 0);
                    context.rotateTransform(-angle, 0);
                    textWidth = bounds.height;
                    left = -textWidth / 2.0F;
                    textHeight = bounds.width;
                    top = -textHeight / 2.0F;
                    brush = new SolidBrush(color);
                    if (textWidth == 0.0F) {
                        textWidth = Float.POSITIVE_INFINITY;
                    }
                    if (textHeight != 0.0F) {
                        maxHeight = textHeight;
                    }
                }
                // Each saveState before a rotation is paired with this restoreState, so the
                // caller's transform comes back.
                context.drawTextRun(text, font, brush, left, top, textWidth, maxHeight, flags);
                context.restoreState();
            } else {
                // Angle 0 draws straight into the bounds with the alignment anchors.
                context.drawTextInBounds(text, font, new SolidBrush(color), bounds, flags);
            }
        } else {
            drawWrappedText(context, text, font, color, bounds.x, bounds.y, bounds.width, bounds.height, verticalMode, direction);
        }
    }

    /**
     * Lays characters in a grid of cells the size of "H". Rows fill top to bottom, then columns
     * advance left to right, or right to left when direction is 2. A 50-high box with 12-high
     * cells has 4 rows, and characters past rows × columns are not drawn.
     */
    public static void drawStackedText(AbstractGraphicsContext context, String text, Font font, Color2 color, float x, float y, float width, float height, int direction) {
        IntDimension cell = measureTextSizeSimple(context, "H", font);
        int rows = (int) (height / cell.height);
        int columns = (int) (width / cell.width);
        SolidBrush brush = new SolidBrush(color);
        float columnX = direction == 2 ? x + width - cell.width : x;
        for (int column = 0; column < columns; column++) {
            int remainder;
            float charY;
            // the last, partly filled column is centred vertically
            if (column == columns - 1 && column != 0 && rows != 0 && (remainder = text.length() % rows) != 0) {
                // With a 3-column, 4-row grid and 10 characters, the last column holds 2 and
                // starts (4 - 2) × cellHeight / 2 lower. The test uses the grid's last column, not
                // the last column the text reaches, and a one-column grid is never shifted.
                charY = y + (rows - remainder) * cell.height / 2;
            } else {
                charY = y;
            }
            for (int row = 0; row < rows; row++) {
                int index = column * rows + row;
                if (index >= text.length()) {
                    break;
                }
                String character = text.substring(index, index + 1);
                Vector2F size = context.measureText(character, font);
                // Full-width characters are drawn rotated 90 degrees about the cell centre. Other
                // characters stay upright and are centred in the cell by half the difference
                // between their width and the cell width.
                if (ByteUtil.isFullWidth(character.charAt(0))) {
                    context.saveState();
                    context.translateTo(cell.width / 2.0F + columnX, cell.height / 2.0F + charY, 0);
                    context.rotateTransform(90.0F, 0);
                    context.drawTextPoint(character, font, brush, -(float) cell.width / 2.0F, -(float) cell.height / 2.0F);
                    context.restoreState();
                } else {
                    context.drawTextPoint(character, font, brush, columnX - (size.x - cell.width) / 2.0F, charY);
                }
                charY += (float) cell.height;
            }
            if (direction == 2) {
                // Direction 2 walks leftwards, starting one cell in from the right edge.
                columnX -= (float) cell.width;
            } else {
                columnX += (float) cell.width;
            }
        }
    }

    /**
     * Paints vertical text column by column. Characters are queued with their sizes and rotation
     * until the next one would pass the bottom or a newline arrives. The column is then drawn
     * centred on its widest character, and x moves one column right, or left for direction 2.
     * Drawing stops once the last character is placed or the next column would start outside the
     * box.
     */
    public static void drawWrappedText(AbstractGraphicsContext context, String text, Font font, Color2 color, float x, float y, float width, float height, int verticalMode, int direction) {
        float columnX = direction == 2 ? x + width : x;
        ArrayList chars = new ArrayList<>();
        ArrayList sizes = new ArrayList<>();
        ArrayList rotated = new ArrayList<>();
        SolidBrush brush = new SolidBrush(color);
        float columnWidth = 0.0F;
        float cursorY = y;
        for (int index = 0; index < text.length(); index++) {
            // A newline draws the pending column without vertical centring. It then advances by
            // the width of the text's first non-newline character rather than the column's own
            // width.
            if (text.charAt(index) == '\n') {
                float half = columnWidth / 2.0F;
                float centerX = direction == 2 ? columnX - half : half + columnX;
                float charY = y;
                for (int i = 0; i < chars.size(); i++) {
                    Vector2F size = (Vector2F) sizes.get(i);
                    if ((Boolean) rotated.get(i)) {
                        context.saveState();
                        CellsCalculations.setRatioOffset(size.y, 2.0F, charY, context, centerX, 0);
                        context.rotateTransform(90.0F, 0);
                        context.drawTextPoint((String) chars.get(i), font, brush, -size.y / 2.0F, -size.x / 2.0F);
                        context.restoreState();
                    } else {
                        context.drawTextPoint((String) chars.get(i), font, brush, centerX - size.x / 2.0F, charY);
                    }
                    charY += size.y;
                }
                IntDimension lineSize = measureTextSize(context, firstNonNewlineChar(text), font);
                float lineWidth = lineSize.width;
                int lineHeight = lineSize.height;
                if (direction == 2) {
                    columnX -= lineWidth;
                } else {
                    columnX += lineWidth;
                }
                chars.clear();
                sizes.clear();
                rotated.clear();
            } else {
                // Each character is measured twice: its height comes from measureTextNoWrapBounded
                // and its width from measureTextSize.
                Vector2F bounded = measureTextNoWrapBounded(context, Character.toString(text.charAt(index)), font);
                IntDimension charDimension = measureTextSize(context, Character.toString(text.charAt(index)), font);
                Vector2F charSize = new Vector2F(charDimension.width, charDimension.height);
                charSize.y = bounded.y;
                boolean isRotated;
                // A character stays upright when it is not full-width and either the mode is not 2
                // or it counts as narrow; its height is then scaled to 95%. Otherwise it is drawn
                // rotated, and its box becomes the measured height as width and the bounded width
                // as height.
                if (!ByteUtil.isFullWidth(text.charAt(index)) && (verticalMode != 2 || ByteUtil.isNarrowChar(text.charAt(index)))) {
                    charSize.y = bounded.y * 0.95F;
                    isRotated = false;
                } else {
                    charSize = new Vector2F(charSize.y, bounded.x);
                    isRotated = true;
                }
                // The column is as wide as its widest character.
                if (charSize.x > columnWidth) {
                    columnWidth = charSize.x;
                }
                float nextY = charSize.y + cursorY;
                float limit = y + height;
                // A character is queued while it fits above y + height, or while the column is
                // still empty, so an over-tall character still gets its own column. The last
                // character always goes to the drawing path below.
                if ((nextY <= limit || cursorY == y) && index != text.length() - 1) {
                    cursorY += charSize.y;
                    chars.add(Character.toString(text.charAt(index)));
                    sizes.add(charSize);
                    rotated.add(Boolean.valueOf(isRotated));
                    continue;
                }
                // For the last character, fits repeats the same test and decides whether it joins
                // this column or is retried in the next.
                boolean fits = cursorY + charSize.y <= limit || cursorY == y;
                if (index == text.length() - 1 && fits) {
                    chars.add(Character.toString(text.charAt(index)));
                    sizes.add(charSize);
                    rotated.add(Boolean.valueOf(isRotated));
                }
                float centerX = direction == 2 ? columnX - columnWidth / 2.0F : columnWidth / 2.0F + columnX;
                float total = 0.0F;
                for (int i = 0; i < sizes.size(); i++) {
                    total += ((Vector2F) sizes.get(i)).y;
                }
                float offset;
                // Only the final column is centred vertically, by half its unused height. A
                // 100-high box whose last column totals 60 shifts it down 20.
                if (index == text.length() - 1 && total < height) {
                    offset = (height - total) / 2.0F;
                } else {
                    offset = 0.0F;
                }
                float charY = y;
                for (int i = 0; i < chars.size(); i++) {
                    Vector2F size = (Vector2F) sizes.get(i);
                    if ((Boolean) rotated.get(i)) {
                        context.saveState();
                        context.translateTo(centerX, size.y / 2.0F + charY + offset, 0);
                        context.rotateTransform(90.0F, 0);
                        context.drawTextPoint((String) chars.get(i), font, brush, -size.y / 2.0F, -size.x / 2.0F);
                        context.restoreState();
                    } else {
                        context.drawTextPoint((String) chars.get(i), font, brush, centerX - size.x / 2.0F, charY + offset);
                    }
                    charY += size.y;
                }
                // Drawing is finished once the last character has been placed in this column.
                if (index == text.length() - 1 && fits) {
                    return;
                }
                // the character that did not fit starts the next column
                index--;
                // After the move, the character that did not fit is retried. Crossing the far edge
                // of the box ends drawing with the rest of the text unpainted.
                if (direction == 2) {
                    columnX -= columnWidth;
                    if (columnX < x) {
                        return;
                    }
                } else {
                    columnX += columnWidth;
                    if (columnX > x + width) {
                        return;
                    }
                }
                chars.clear();
                sizes.clear();
                rotated.clear();
            }
            // Reached after a newline or a drawn column; the continue above skips it while
            // characters are still being queued.
            cursorY = y;
            columnWidth = 0.0F;
        }
    }

    /**
     * Returns the bounding box of a size rotated by angle, scaled down to fit the limit while
     * keeping its proportions. Only angle % 90 matters, so 30 and 120 give the same box. A 200 ×
     * 50 box against a 100 × 100 limit becomes 100 × 25. The height check runs second, so both
     * limits hold afterwards.
     */
    public static IntDimension fitRotatedBox(Vector2F size, Vector2F limit, int angle) {
        double radians = Math.abs(angle % 90) / 180.0 * 3.141592653589793;
        double sizeX = size.x;
        // The rotated width comes from Calculations.sinScaleOffset applied to cos(angle) × width
        // and the height. The rotated height comes from Calculations.cosScaleOffset applied to
        // sin(angle) × width and the height.
        double cosX = Math.cos(radians) * sizeX;
        double boxWidth = Calculations.sinScaleOffset(radians, size.y, cosX);
        double sizeX2 = size.x;
        double sinX = Math.sin(radians) * sizeX2;
        double boxHeight = Calculations.cosScaleOffset(radians, size.y, sinX);
        float limitX = limit.x;
        if (boxWidth > limitX) {
            boxHeight = limitX * boxHeight / boxWidth;
            boxWidth = limitX;
        }
        float limitY = limit.y;
        if (boxHeight > limitY) {
            boxWidth = limitY * boxWidth / boxHeight;
            boxHeight = limitY;
        }
        // Both sides become whole numbers through MathUtil2.toInt.
        return new IntDimension(MathUtil2.toInt(boxWidth), MathUtil2.toInt(boxHeight));
    }

    /**
     * Converts an IntDimension limit to floats and measures like measureTextAtAngle.
     */
    public static IntDimension measureRotatedText(AbstractGraphicsContext context, String text, int angle, Font font, IntDimension limit, int horizontalAlign, int verticalAlign) {
        return measureTextAtAngle(context, text, angle, font, new Vector2F(limit.width, limit.height), horizontalAlign, verticalAlign);
    }

    /**
     * Angle 0 measures within the limit. Exactly ±90 measures against the limit with width and
     * height swapped (truncated to whole numbers) and swaps the result back. Any other angle
     * measures the unwrapped text and fits its rotated box into the limit.
     */
    public static IntDimension measureTextAtAngle(AbstractGraphicsContext context, String text, int angle, Font font, Vector2F limit, int horizontalAlign, int verticalAlign) {
        int absAngle = Math.abs(angle);
        if (absAngle != 0) {
            if (absAngle != 90) {
                FloatPoint origin = new FloatPoint(0.0F, 0.0F);
                RenderFlags flags = new RenderFlags(RenderFlags.createDefault());
                return fitRotatedBox(context.delegate.measureTextAt(text, font, origin, flags), limit, Math.abs(angle));
            }
            IntDimension size = measureSpacedText(context, text, font, new Vector2F((int) limit.y, (int) limit.x), horizontalAlign, verticalAlign);
            return new IntDimension(size.height, size.width);
        }
        return measureSpacedText(context, text, font, limit, horizontalAlign, verticalAlign);
    }

    /** The plain measure at an angle (measureTextAtAngle) under the name the chart layouts call. */
    public static IntDimension measure(AbstractGraphicsContext context, String text, int angle, Font font, Vector2F limit, int horizontalAlign, int verticalAlign) {
        return measureTextAtAngle(context, text, angle, font, limit, horizontalAlign, verticalAlign);
    }

    /** measureTextWithPadding without a rotator: no extra padding. */
    public static IntDimension measureTextWithPaddingDefault(AbstractGraphicsContext context, String text, int angle, Font font, Vector2F limit, int horizontalAlign, int verticalAlign) {
        return measureTextWithPadding(context, text, angle, font, limit, horizontalAlign, verticalAlign, null);
    }

    /**
     * Rounds the delegate's plain measure to whole numbers with MathUtil2.toInt;
     * measureTextSizeSimple does the same.
     */
    public static IntDimension measureTextSize(AbstractGraphicsContext context, String text, Font font) {
        Vector2F size = context.delegate.measureText(text, font);
        int width = MathUtil2.toInt(size.x);
        int height = MathUtil2.toInt(size.y);
        return new IntDimension(width, height);
    }

    /**
     * Starts from plain RenderFlags, without the 0x800 bit that measureSpacedText adds.
     */
    public static IntDimension measureTextWithSpacing(AbstractGraphicsContext context, String text, Font font, Vector2F limit, int horizontalAlign, int verticalAlign) {
        RenderFlags flags = new RenderFlags();
        flags.fillStyle = toAnchorFromAlign(horizontalAlign);
        flags.lineStyle = toAnchorFromAlign(verticalAlign);
        Vector2F size = context.delegate.measureTextBounds(text, font, limit, flags);
        int width = MathUtil2.toInt(size.x);
        int height = MathUtil2.toInt(size.y);
        return new IntDimension(width, height);
    }

    /**
     * Measures text within limit. For a result of at most one line, it corrects the width by
     * rendering the end of the text and finding the last inked pixel column. Whitespace-only text
     * is measured as its width between two runs of ten "a"s.
     */
    public static Vector2F measureWrappedTextLayout(AbstractGraphicsContext context, String text, Font font, Vector2F limit) {
        String measured = text;
        Vector2F bounds = new Vector2F(limit.x, limit.y);
        int fontHeight = MathUtil2.toInt(context.delegate.measureHeight(font));
        // Null or empty text skips all of this and gives zero width with the font's height.
        if (text != null && text.length() != 0) {
            CompiledPattern newline = new CompiledPattern("\\n", 32);
            CompiledPattern blank = new CompiledPattern("^\\s{1,}$", 32);
            // Text that is not entirely whitespace but ends with it is measured as "ab |" for "ab
            // ".
            if (!blank.pattern.matcher(text).find()) {
                String last = text.substring(text.length() - 1);
                if (blank.pattern.matcher(last).find()) {
                    // keep trailing whitespace from being dropped by the measurement
                    measured = Calculations.concatSimple(text, "|");
                }
            }
            // Taken by whitespace-only text without a newline, such as "   ".
            if (!newline.pattern.matcher(measured).find() && blank.pattern.matcher(measured).find()) {
                Vector2F size = context.measureTextAt(measured, font, new FloatPoint(0.0F, 0.0F), new RenderFlags(2048));
                float lineHeight = fontHeight;
                // More than one and a half lines tall means the whitespace already wrapped, and
                // that size is kept.
                if (size.y > 1.5F * lineHeight) {
                    return size;
                }
                // whitespace only: measure it between two known runs and subtract them
                String padded = Calculations.concatTripleMixed("aaaaaaaaaa", measured, "aaaaaaaaaa");
                Vector2F unbounded = new Vector2F(2.1474836E09F, 2.1474836E09F);
                Vector2F padding = measureWrappedTextLayout(context, "aaaaaaaaaa", font, unbounded);
                // The padded string contains letters, so the recursive calls never re-enter this
                // branch. If the difference is not positive, a fifth of a line height is used
                // instead, 4 for a 20-pixel line.
                float spaceWidth = measureWrappedTextLayout(context, padded, font, unbounded).x - padding.x * 2.0F;
                float resultWidth = !(spaceWidth > 0.0F) ? lineHeight / 5.0F : spaceWidth;
                return new Vector2F(resultWidth, size.y);
            }
            RenderFlags flags = new RenderFlags(RenderFlags.createDefault());
            flags.flags |= 0x800;
            Vector2F size = context.measureTextBounds(measured, font, bounds, flags);
            float lineHeight = fontHeight;
            boolean padded;
            // A one-line result is remeasured with "|" appended and the width limit raised by one
            // line height to make room for the bar. padded then selects the middle-row scan below.
            if (size.y < 1.5F * lineHeight) {
                measured = Calculations.concatSimple(measured, "|");
                bounds.x += lineHeight;
                size = context.measureTextBounds(measured, font, bounds, flags);
                padded = true;
            } else {
                padded = false;
            }
            int height = MathUtil2.toInt(size.y);
            // Results under one pixel high or wide skip the scan and return as measured.
            if (height >= 1) {
                float measuredWidth = size.x;
                if (!(measuredWidth < 1.0F)) {
                    // The scan bitmap is a tenth of the measured width, at least 10 pixels: a
                    // width of 300 gives 30 and 50 gives 10.
                    int column = (int) (measuredWidth * 0.1);
                    if (column < 10) {
                        column = 10;
                    }
                    // render the right end of the text and scan for the last inked column
                    Bitmap2 bitmap = new Bitmap2(column, height, 2498570);
                    RasterCanvas canvas = RasterCanvas.fromImage(bitmap);
                    float width = MathUtil2.toInt(size.x);
                    scan: {
                        if (!padded) {
                            canvas.clear(Color2.white());
                            // The text is placed so its right end lands at the bitmap's right
                            // edge. Moving left one column at a time, width drops by one per
                            // column. The first column with any pixel whose low byte is not 255
                            // stops the scan, and adding one back keeps that column. With width
                            // 120 and three blank columns before the ink, the result is 117.
                            canvas.drawTextInRect(measured, font, Brushes.DEFAULT, column - width, 0.0F, width, height, flags);
                            int row;
                            do {
                                // A scan that runs out of columns without finding ink leaves width
                                // reduced by the bitmap's width.
                                if (--column < 0) {
                                    break scan;
                                }
                                width -= 1.0F;
                                for (row = 0; row < height && (bitmap.getPixel(column, row).getValue() & 0xff) == 255; row++) {}
                            } while (row >= height);
                            width += 1.0F;
                        } else {
                            canvas.clear(Color2.white());
                            // For padded text only the row at half the font height is tested.
                            // Every scanned column, the inked one included, is taken off the
                            // width.
                            canvas.drawText(measured, font, Brushes.DEFAULT, column - width, 0.0F, flags);
                            while (--column >= 0) {
                                width -= 1.0F;
                                if ((bitmap.getPixel(column, fontHeight / 2).getValue() & 0xff) != 255) {
                                    break;
                                }
                            }
                        }
                    }
                    // The temporary bitmap and canvas are released on every call.
                    bitmap.recycle();
                    canvas.dispose();
                    // A negative width, possible when the measured width is smaller than the
                    // scanned strip, falls back to the measured width.
                    float resultWidth = width < 0.0F ? size.x : width;
                    return new Vector2F(resultWidth, height);
                }
            }
            return size;
        }
        return new Vector2F(0.0F, fontHeight);
    }

    /**
     * Converts an IntDimension limit to floats and measures like measureSpacedTextAtAngle.
     */
    public static IntDimension measureRotatedSpacedText(AbstractGraphicsContext context, String text, int angle, Font font, IntDimension limit, int horizontalAlign, int verticalAlign) {
        return measureSpacedTextAtAngle(context, text, angle, font, new Vector2F(limit.width, limit.height), horizontalAlign, verticalAlign);
    }

    /**
     * Uses the same angle handling as measureTextAtAngle. It measures through
     * measureTextSpacedBox, whose anchors come from toAnchorCode, and fits with fitRotatedSize.
     */
    public static IntDimension measureSpacedTextAtAngle(AbstractGraphicsContext context, String text, int angle, Font font, Vector2F limit, int horizontalAlign, int verticalAlign) {
        int absAngle = Math.abs(angle);
        if (absAngle != 0) {
            if (absAngle != 90) {
                FloatPoint origin = new FloatPoint(0.0F, 0.0F);
                RenderFlags flags = new RenderFlags(RenderFlags.createDefault());
                return fitRotatedSize(context.delegate.measureTextAt(text, font, origin, flags), limit, Math.abs(angle));
            }
            int rotatedWidth = (int) limit.y;
            int rotatedHeight = (int) limit.x;
            IntDimension size = measureTextSpacedBox(context, text, font, new Vector2F(rotatedWidth, rotatedHeight), horizontalAlign, verticalAlign);
            return new IntDimension(size.height, size.width);
        }
        return measureTextSpacedBox(context, text, font, limit, horizontalAlign, verticalAlign);
    }

    /**
     * Default RenderFlags with bit 0x800 added and both alignments mapped through toAnchorCode.
     */
    public static IntDimension measureTextSpacedBox(AbstractGraphicsContext context, String text, Font font, Vector2F limit, int horizontalAlign, int verticalAlign) {
        RenderFlags flags = new RenderFlags(RenderFlags.createDefault());
        flags.flags |= 0x800;
        flags.fillStyle = toAnchorCode(horizontalAlign);
        flags.lineStyle = toAnchorCode(verticalAlign);
        Vector2F size = context.delegate.measureTextBounds(text, font, limit, flags);
        int width = MathUtil2.toInt(size.x);
        int height = MathUtil2.toInt(size.y);
        return new IntDimension(width, height);
    }

    /**
     * Default flags with Integer.MAX_VALUE as the wrap width. The sizes are rounded to whole
     * numbers but returned as floats.
     */
    public static Vector2F measureTextNoWrap(AbstractGraphicsContext context, String text, Font font) {
        RenderFlags flags = new RenderFlags(RenderFlags.createDefault());
        Vector2F size = context.delegate.measureTextWithSpacing(text, font, Integer.MAX_VALUE, flags);
        int width = MathUtil2.toInt(size.x);
        int height = MathUtil2.toInt(size.y);
        return new Vector2F(width, height);
    }

    /**
     * Needs six present arguments, and any missing one gives #N/A; all six are converted in mode
     * 1. The rate, period count and present value must be positive, and the start period positive
     * and not past the end. The type must be exactly 0 or 1, or the result is #NUM!. Periods and
     * type are truncated to whole numbers.
     */
    public static Formattable evalNumericFunction(int function, Formattable[] args, CellCalculator calculator) {
        for (int i = 0; i < 6; i++) {
            if (args[i].isNull()) {
                return ErrorToken.NOT_AVAILABLE;
            }
        }
        double[] values = new double[6];
        ErrorToken error = evaluateNumbers(args, calculator, 0, values, 1);
        if (error != null) {
            return error;
        }
        double result = 0.0;
        if (!(values[0] <= 0.0) && !(values[1] <= 0.0) && !(values[2] <= 0.0) && !(values[3] <= 0.0) && !(values[3] > values[4])
                && (values[5] == 0.0 || values[5] == 1.0)) {
            if (function != 447) {
                // Code 448 returns FinancialFunctions.cumulativeInterest directly.
                if (function == 448) {
                    result = FinancialFunctions.cumulativeInterest(values[0], values[1], values[2], (int) values[3], (int) values[4], (int) values[5]);
                }
            } else {
                // Code 447 multiplies the per-period payment by the number of periods in the
                // range, end - start + 1, and subtracts the cumulative interest. Periods 1 to 12
                // count 12 payments.
                double rate = values[0];
                double periods = values[1];
                double presentValue = values[2];
                int start = (int) values[3];
                int end = (int) values[4];
                int type = (int) values[5];
                double interest = FinancialFunctions.cumulativeInterest(rate, periods, presentValue, start, end, type);
                result = (end - start + 1) * FinancialFunctions.payment(rate, periods, presentValue, 0.0, type) - interest;
            }
            return new NumberValue(result);
        }
        return ErrorToken.NUM;
    }

    /**
     * Converts count arguments to complex numbers (an error returns at once) and switches on the
     * function code. Text results are formatted by ByteUtil.toStringValue, and an unknown code
     * returns null.
     */
    public static Formattable evalComplexFunction(int function, Formattable[] args, CellCalculator calculator, int count) {
        ComplexNumber[] values = new ComplexNumber[count];
        ErrorToken error = evaluateComplex(args, calculator, 0, values);
        if (error != null) {
            return error;
        }
        switch (function) {
            case 396: {
                ComplexNumber first = values[0];
                ComplexNumber second = values[1];
                // The difference keeps the "j" suffix if either operand uses it, and "i"
                // otherwise.
                double real = first.real - second.real;
                double imag = first.imag - second.imag;
                String suffix = !second.suffix.equals("j") && !first.suffix.equals("j") ? "i" : "j";
                String result = ByteUtil.toStringValue(new ComplexNumber(real, imag, suffix));
                return new TextValue(result);
            }
            case 397: {
                ComplexNumber first = values[0];
                ComplexNumber second = values[1];
                double firstReal = first.real;
                double secondReal = second.real;
                double firstImag = first.imag;
                double secondImag = second.imag;
                // Divides by multiplying with the conjugate. For (1+2i)/(1+1i) the denominator is
                // 2, the real part (2·1 + 1·1)/2 = 1.5 and the imaginary part (2·1 - 1·1)/2 = 0.5.
                double denominator = secondImag * secondImag + secondReal * secondReal;
                double real = (firstImag * secondImag + firstReal * secondReal) / denominator;
                double imag = (firstImag * secondReal - firstReal * secondImag) / denominator;
                String suffix = !second.suffix.equals("j") && !first.suffix.equals("j") ? "i" : "j";
                String result = ByteUtil.toStringValue(new ComplexNumber(real, imag, suffix));
                return new TextValue(result);
            }
            case 399: {
                ComplexNumber value = values[0];
                double real = value.real;
                double imag = value.imag;
                // The value named modulus comes from Calculations.sqrtScaleOffset with the
                // imaginary part twice and the real part squared.
                double modulus = Calculations.sqrtScaleOffset(imag, imag, real * real);
                return new NumberValue(modulus);
            }
            case 400: {
                ComplexNumber value = values[0];
                double real = value.real;
                double imag = value.imag;
                double modulus = Calculations.sqrtScaleOffset(imag, imag, real * real);
                double argument = Math.atan2(value.imag, value.real);
                // An empty suffix is set to "i" on the parsed value itself before it is copied
                // into the result.
                if (value.suffix.length() == 0) {
                    value.suffix = "i";
                }
                // The square root takes the root of the modulus at half the argument. A modulus of
                // 4 at argument π becomes 2 at π/2, about 0 + 2i.
                double root = Math.sqrt(modulus);
                double halfArgument = argument / 2.0;
                double newReal = Math.cos(halfArgument) * root;
                double root2 = Math.sqrt(modulus);
                double newImag = Math.sin(halfArgument) * root2;
                String result = ByteUtil.toStringValue(new ComplexNumber(newReal, newImag, value.suffix));
                return new TextValue(result);
            }
            case 401: {
                // The complex logarithm as ComplexNumber.logarithm computes it.
                String result = ByteUtil.toStringValue(values[0].logarithm());
                return new TextValue(result);
            }
            case 402: {
                ComplexNumber log = values[0].logarithm();
                // Both parts of the natural logarithm are multiplied by MathUtil.logBase(e, 2),
                // and the suffix comes from the logarithm's result.
                double factor = MathUtil.logBase(2.718281828459045, 2.0);
                double real = log.real;
                double imag = log.imag;
                double newReal = real * factor - imag * 0.0;
                double newImag = imag * factor + real * 0.0;
                String suffix = !log.suffix.equals("j") ? "i" : "j";
                String result = ByteUtil.toStringValue(new ComplexNumber(newReal, newImag, suffix));
                return new TextValue(result);
            }
            case 403: {
                ComplexNumber log = values[0].logarithm();
                // Multiplying the natural log by log10(e), about 0.4343, gives the base-10 log:
                // ln(100) ≈ 4.605 becomes 2.
                double factor = Math.log10(2.718281828459045);
                double real = log.real;
                double imag = log.imag;
                double newReal = real * factor - imag * 0.0;
                double newImag = imag * factor + real * 0.0;
                String suffix = !log.suffix.equals("j") ? "i" : "j";
                String result = ByteUtil.toStringValue(new ComplexNumber(newReal, newImag, suffix));
                return new TextValue(result);
            }
            case 404: {
                ComplexNumber value = values[0];
                if (value.suffix.length() == 0) {
                    value.suffix = "i";
                }
                // sin(a + bi) = sin a · cosh b + i · cos a · sinh b.
                double sin = Math.sin(value.real);
                double newReal = Math.cosh(value.imag) * sin;
                double newImag = Math.cos(value.real) * Math.sinh(value.imag);
                String result = ByteUtil.toStringValue(new ComplexNumber(newReal, newImag, value.suffix));
                return new TextValue(result);
            }
            case 405: {
                ComplexNumber value = values[0];
                if (value.suffix.length() == 0) {
                    value.suffix = "i";
                }
                // cos(a + bi) = cos a · cosh b - i · sin a · sinh b.
                double cos = Math.cos(value.real);
                double newReal = Math.cosh(value.imag) * cos;
                double sin = Math.sin(value.real);
                double newImag = -(Math.sinh(value.imag) * sin);
                String result = ByteUtil.toStringValue(new ComplexNumber(newReal, newImag, value.suffix));
                return new TextValue(result);
            }
            case 406: {
                ComplexNumber value = values[0];
                if (value.suffix.length() == 0) {
                    value.suffix = "i";
                }
                // e^(a + bi) = e^a (cos b + i sin b), so 0 + πi gives about -1.
                double scale = Math.pow(2.718281828459045, value.real);
                double newReal = Math.cos(value.imag) * scale;
                double scale2 = Math.pow(2.718281828459045, value.real);
                double newImag = Math.sin(value.imag) * scale2;
                String result = ByteUtil.toStringValue(new ComplexNumber(newReal, newImag, value.suffix));
                return new TextValue(result);
            }
            case 407: {
                ComplexNumber value = values[0];
                // The argument in radians from Math.atan2, between -π and π.
                double argument = Math.atan2(value.imag, value.real);
                return new NumberValue(argument);
            }
            case 408: {
                ComplexNumber value = values[0];
                double real = value.real;
                // The conjugate flips the sign of the imaginary part and keeps the suffix.
                double imag = -value.imag;
                String result = ByteUtil.toStringValue(new ComplexNumber(real, imag, value.suffix));
                return new TextValue(result);
            }
            case 409: {
                // Parts come back as plain numbers, not text.
                double imag = values[0].imag;
                return new NumberValue(imag);
            }
            case 410: {
                double real = values[0].real;
                return new NumberValue(real);
            }
            default:
                return null;
        }
    }

    /**
     * Converts count numbers in numberMode, then reads one flag from the argument right after
     * them. In most cases the flag selects the cumulative value over the density. Each case checks
     * its own ranges and returns #NUM! outside them, and unknown codes return null.
     */
    public static Formattable evalProbabilityFunction(int function, Formattable[] args, CellCalculator calculator, int numberMode, int count) {
        double[] values = new double[count];
        ErrorToken error = evaluateNumbers(args, calculator, 0, values, numberMode);
        if (error != null) {
            return error;
        }
        boolean[] flags = new boolean[1];
        ErrorToken flagError = evaluateBooleans(args, calculator, count, flags);
        if (flagError != null) {
            return flagError;
        }
        switch (function) {
            case 273:
            case 505: {
                int successes = (int) values[0];
                int trials = (int) values[1];
                double probability = values[2];
                boolean cumulative = flags[0];
                double result = 0.0;
                // Successes must lie between 0 and trials, and the probability between 0 and 1.
                // The cumulative sum counts down from successes to 0: 1 success in 2 trials at 0.5
                // gives 0.5 + 0.25 = 0.75.
                if (successes >= 0 && successes <= trials && !(probability < 0.0) && !(probability > 1.0)) {
                    try {
                        if (cumulative) {
                            for (; successes >= 0; successes--) {
                                result += Combinatorics.binomial(trials, successes) * Math.pow(probability, successes) * Math.pow(1.0 - probability, trials - successes);
                            }
                        } else {
                            result = Combinatorics.binomial(trials, successes) * Math.pow(probability, successes) * Math.pow(1.0 - probability, trials - successes);
                        }
                        return new NumberValue(result);
                    } catch (Exception e) {
                        // reported as #NUM! below
                    }
                }
                return ErrorToken.NUM;
            }
            case 280:
                if (!(values[0] < 0.0) && !(values[1] <= 0.0)) {
                    // Exponential distribution with rate values[1]; x must be non-negative and the
                    // rate positive. At x = 0 with rate 2, the density is 2 and the cumulative
                    // value 0.
                    double density = flags[0] ? 1.0 - Math.exp(-values[1] * values[0]) : values[1] * Math.exp(-values[1] * values[0]);
                    return new NumberValue(density);
                }
                return ErrorToken.NUM;
            case 286:
            case 521: {
                double x = values[0];
                double alpha = values[1];
                double beta = values[2];
                boolean cumulative = flags[0];
                double result = 0.0;
                // x must be non-negative and alpha and beta positive. A density at x = 0 stays 0,
                // and so does the cumulative value.
                if (!(x < 0.0) && !(alpha <= 0.0) && !(beta <= 0.0)) {
                    if (!cumulative) {
                        if (!(x <= 0.0)) {
                            double ratio = x / beta;
                            try {
                                // For x / beta above 1, either form below can be chosen. At or
                                // under 1, the only choice is whether gamma comes from
                                // ByteUtil.gamma or from exp of lnGamma, split at the same
                                // 171.624376956302 bound. Any exception leaves the density at 0.
                                if (ratio > 1.0) {
                                    double maxLog = Math.log(Double.MAX_VALUE);
                                    double ratioLog = Math.log(ratio);
                                    double exponent = alpha - 1.0;
                                    // fall back to logarithms when the direct form would overflow
                                    if (!(ratioLog * exponent < maxLog) || !(alpha < 171.624376956302)) {
                                        result = Math.exp(exponent * Math.log(ratio) - ratio - Math.log(beta) - ByteUtil.lnGamma(alpha));
                                    } else {
                                        double numerator = Math.pow(ratio, exponent) * Math.exp(-ratio) / beta;
                                        double denominator = ByteUtil.gamma(alpha);
                                        result = numerator / denominator;
                                    }
                                } else {
                                    double exponent = alpha - 1.0;
                                    double numerator;
                                    double denominator;
                                    if (!(alpha < 171.624376956302)) {
                                        numerator = Math.pow(ratio, exponent) * Math.exp(-ratio) / beta;
                                        denominator = Math.exp(ByteUtil.lnGamma(alpha));
                                    } else {
                                        numerator = Math.pow(ratio, exponent) * Math.exp(-ratio) / beta;
                                        denominator = ByteUtil.gamma(alpha);
                                    }
                                    result = numerator / denominator;
                                }
                            } catch (Exception e) {
                                // the density stays 0
                            }
                        }
                        return new NumberValue(result);
                    }
                    if (x <= 0.0) {
                        return NumberValue.ZERO;
                    }
                    try {
                        // The cumulative value is ByteUtil.incompleteGamma(alpha, x / beta); an
                        // exception gives #NUM!.
                        double probability = ByteUtil.incompleteGamma(alpha, x / beta);
                        return new NumberValue(probability);
                    } catch (Exception e) {
                        // reported as #NUM! below
                    }
                }
                return ErrorToken.NUM;
            }
            case 293:
            case 499: {
                // Normal distribution with mean values[1] and standard deviation values[2], which
                // must be positive.
                if (values[2] <= 0.0) {
                    return ErrorToken.NUM;
                }
                double probability = ByteUtil.normalDistribution(values[0], values[1], values[2], flags[0]);
                return new NumberValue(probability);
            }
            case 300:
            case 531:
                if (!(values[0] < 0.0) && !(values[1] < 0.0)) {
                    // A mean of 0 gives 1 for the cumulative value or for x = 0, and 0 otherwise.
                    if (values[1] == 0.0) {
                        double probability = !flags[0] && values[0] != 0.0 ? 0.0 : 1.0;
                        return new NumberValue(probability);
                    }
                    // x is truncated. Each term is mean^k · e^-mean divided by
                    // SpreadsheetFunctions.fallingFactorial(k, k), and the cumulative form sums k
                    // from 0 to x.
                    int events = (int) values[0];
                    if (flags[0]) {
                        double sum = 0.0;
                        for (int k = 0; k <= events; k++) {
                            double exp = Math.exp(-values[1]);
                            double mean = values[1];
                            double kValue = k;
                            sum += Math.pow(mean, kValue) * exp / SpreadsheetFunctions.fallingFactorial(kValue, kValue);
                        }
                        return new NumberValue(sum);
                    }
                    double exp = Math.exp(-values[1]);
                    double mean = values[1];
                    double eventCount = events;
                    double probability = Math.pow(mean, eventCount) * exp / SpreadsheetFunctions.fallingFactorial(eventCount, eventCount);
                    return new NumberValue(probability);
                }
                return ErrorToken.NUM;
            case 302:
            case 542:
                if (!(values[0] < 0.0) && !(values[1] <= 0.0) && !(values[2] <= 0.0)) {
                    double x = values[0];
                    double shape = values[1];
                    double scale = values[2];
                    boolean cumulative = flags[0];
                    // Weibull with shape values[1] and scale values[2]. At x = 1, shape 1, scale
                    // 1, the cumulative value is 1 - e^-1 ≈ 0.632 and the density e^-1 ≈ 0.368.
                    double exp = Math.exp(-Math.pow(x / scale, shape));
                    double probability;
                    if (cumulative) {
                        probability = 1.0 - exp;
                    } else {
                        double factor = shape / Math.pow(scale, shape);
                        probability = Math.pow(x, shape - 1.0) * factor * exp;
                    }
                    return new NumberValue(probability);
                }
                return ErrorToken.NUM;
            case 500: {
                // Standard normal: mean 0 and deviation 1 are fixed.
                double probability = ByteUtil.normalDistribution(values[0], 0.0, 1.0, flags[0]);
                return new NumberValue(probability);
            }
            case 507: {
                double x = values[0];
                double degrees = values[1];
                // The left-tail chi-squared value incompleteGamma(df / 2, x / 2), for x ≥ 0 and df
                // from 1 to 1E10; chiSquareTail returns one minus the same quantity.
                if (!(x < 0.0) && !(degrees < 1.0) && !(degrees > 1E10)) {
                    try {
                        double probability = ByteUtil.incompleteGamma(degrees * 0.5, x * 0.5);
                        return new NumberValue(probability);
                    } catch (Exception e) {
                        // reported as #NUM! below
                    }
                }
                return ErrorToken.NUM;
            }
            case 516:
                // With the flag, the result is 1 minus fRightTail, and an error from
                // fDistributionDensity passes through unchanged. Without the flag, the density is
                // returned.
                if (flags[0]) {
                    Formattable tail = fDistributionDensity(values[0], (long) values[1], (long) values[2], true);
                    return tail.isLocked() ? tail : new NumberValue(1.0 - ((NumberValue) tail).value);
                }
                return fDistributionDensity(values[0], (long) values[1], (long) values[2], false);
            case 523:
                return hypergeometricPmf(values[0], values[1], values[2], values[3]);
            case 524:
                if (!(values[0] <= 0.0) && !(values[2] <= 0.0)) {
                    if (flags[0]) {
                        // Log-normal. The cumulative value passes (ln x - mean) / deviation to
                        // ByteUtil.normalInverse. The density is the normal density of ln x
                        // divided by x.
                        double probability = ByteUtil.normalInverse((Math.log(values[0]) - values[1]) / values[2]);
                        return new NumberValue(probability);
                    }
                    double density = ByteUtil.normalDistribution(Math.log(values[0]), values[1], values[2], false) / values[0];
                    return new NumberValue(density);
                }
                return ErrorToken.NUM;
            case 528:
                if (!(values[0] < 0.0) && !(values[1] < 0.0) && !(values[2] < 0.0) && !(values[2] > 1.0)) {
                    double failure = 1.0 - values[2];
                    double probability = Math.pow(values[2], values[1]);
                    double failures = 0.0;
                    // Negative-binomial terms by recurrence: starting from p^r, each failure
                    // multiplies by (r + f) / (f + 1) · (1 - p). Two failures with r = 1 and p =
                    // 0.5 go 0.5 → 0.25 → 0.125. A fractional failure count runs one extra step.
                    while (failures < values[0]) {
                        double term = values[1] + failures;
                        failures += 1.0;
                        probability *= term / failures * failure;
                    }
                    return new NumberValue(probability);
                }
                return ErrorToken.NUM;
            default:
                return null;
        }
    }

    /**
     * Default flags plus 0x800, with anchors from toAnchorFromAlign.
     */
    public static IntDimension measureSpacedText(AbstractGraphicsContext context, String text, Font font, Vector2F limit, int horizontalAlign, int verticalAlign) {
        RenderFlags flags = new RenderFlags(RenderFlags.createDefault());
        flags.flags |= 0x800;
        flags.fillStyle = toAnchorFromAlign(horizontalAlign);
        flags.lineStyle = toAnchorFromAlign(verticalAlign);
        Vector2F size = context.delegate.measureTextBounds(text, font, limit, flags);
        int width = MathUtil2.toInt(size.x);
        int height = MathUtil2.toInt(size.y);
        return new IntDimension(width, height);
    }

    /**
     * Like measureTextNoWrap, with 0x800 added.
     */
    public static Vector2F measureTextNoWrapBounded(AbstractGraphicsContext context, String text, Font font) {
        RenderFlags flags = new RenderFlags(RenderFlags.createDefault());
        flags.flags |= 0x800;
        Vector2F size = context.delegate.measureTextWithSpacing(text, font, Integer.MAX_VALUE, flags);
        int width = MathUtil2.toInt(size.x);
        int height = MathUtil2.toInt(size.y);
        return new Vector2F(width, height);
    }

    /**
     * Splits on whitespace runs, keeping empty edge pieces (limit -1), and returns the widest
     * piece. useDefaults picks default RenderFlags over plain ones.
     */
    public static float measureMaxWordWidth(AbstractGraphicsContext context, String text, Font font, boolean useDefaults) {
        String[] words = new CompiledPattern("\\s+", 32).pattern.split(text, -1);
        float maxWidth = 0.0F;
        for (int i = 0; i < words.length; i++) {
            RenderFlags flags = useDefaults ? new RenderFlags(RenderFlags.createDefault()) : new RenderFlags();
            float width = context.measureTextWithSpacing(words[i], font, Integer.MAX_VALUE, flags).x;
            if (width > maxWidth) {
                maxWidth = width;
            }
        }
        return maxWidth;
    }

    /** The width of the whole text on one line, measured like measureMaxWordWidth measures a word. */
    public static float measureAdvance(AbstractGraphicsContext context, String text, Font font, boolean useDefaults) {
        RenderFlags flags = useDefaults ? new RenderFlags(RenderFlags.createDefault()) : new RenderFlags();
        return context.measureTextWithSpacing(text, font, Integer.MAX_VALUE, flags).x;
    }

    public static float measureWidth(AbstractGraphicsContext context, String text, Font font, boolean useDefaults) {
        return measureAdvance(context, text, font, useDefaults);
    }

    /**
     * Like measureMaxWordWidth, but with whole-number widths from measureTextSizeSimple.
     */
    public static float measureMaxWordWidthSimple(AbstractGraphicsContext context, String text, Font font) {
        String[] words = new CompiledPattern("\\s+", 32).pattern.split(text, -1);
        float maxWidth = 0.0F;
        for (int i = 0; i < words.length; i++) {
            int width = measureTextSizeSimple(context, words[i], font).width;
            if (width > maxWidth) {
                maxWidth = width;
            }
        }
        return maxWidth;
    }

    /**
     * The extra width and height the plain rounded measure reports beyond
     * measureWrappedTextLayout's ink-trimmed, unbounded result.
     */
    public static Vector2F measureTextPadded(AbstractGraphicsContext context, String text, Font font) {
        IntDimension size = measureTextSize(context, text, font);
        float unbounded = Integer.MAX_VALUE;
        Vector2F layout = measureWrappedTextLayout(context, text, font, new Vector2F(unbounded, unbounded));
        return new Vector2F(size.width - layout.x, size.height - layout.y);
    }

    /**
     * The same difference, taken with measureTextSizeSimple and measureWrappedTextSize.
     */
    public static Vector2F measurePaddedSize(AbstractGraphicsContext context, String text, Font font) {
        IntDimension size = measureTextSizeSimple(context, text, font);
        float unbounded = Integer.MAX_VALUE;
        Vector2F layout = measureWrappedTextSize(context, text, font, new Vector2F(unbounded, unbounded));
        return new Vector2F(size.width - layout.x, size.height - layout.y);
    }

    /**
     * The same computation as fitRotatedBox.
     */
    public static IntDimension fitRotatedSize(Vector2F size, Vector2F limit, int angle) {
        double radians = Math.abs(angle % 90) / 180.0 * 3.141592653589793;
        double sizeX = size.x;
        double cosX = Math.cos(radians) * sizeX;
        double boxWidth = Calculations.sinScaleOffset(radians, size.y, cosX);
        double sizeX2 = size.x;
        double sinX = Math.sin(radians) * sizeX2;
        double boxHeight = Calculations.cosScaleOffset(radians, size.y, sinX);
        float limitX = limit.x;
        if (boxWidth > limitX) {
            boxHeight = limitX * boxHeight / boxWidth;
            boxWidth = limitX;
        }
        float limitY = limit.y;
        if (boxHeight > limitY) {
            boxWidth = limitY * boxWidth / boxHeight;
            boxHeight = limitY;
        }
        return new IntDimension(MathUtil2.toInt(boxWidth), MathUtil2.toInt(boxHeight));
    }

    /**
     * Evaluates the node and switches on its getCount code: 4 returns the value, 11 returns 1, 13
     * recurses into an operator, and anything else gives 0. A unary operator resolves its operand.
     * A binary one adds both resolved sides, returning the first error found, left side first.
     */
    public static Formattable resolveNumericValue(Formattable node, CellCalculator calculator) {
        Formattable value = node.withStyle(calculator);
        int type = value.getCount();
        if (type != 4) {
            if (type != 11) {
                if (type != 13) {
                    return NumberValue.ZERO;
                }
                LazyValue operator = (LazyValue) value;
                if (operator.isUnary()) {
                    return resolveNumericValue(((OperatorNode) operator).operand, calculator);
                }
                BinaryNode binary = (BinaryNode) value;
                Formattable first = resolveNumericValue(binary.left, calculator);
                if (first.isLocked()) {
                    return first;
                }
                double firstValue = ((NumberValue) first).value;
                Formattable second = resolveNumericValue(binary.right, calculator);
                if (second.isLocked()) {
                    return second;
                }
                return new NumberValue(firstValue + ((NumberValue) second).value);
            }
            value = NumberValue.ONE;
        }
        return value;
    }

    /**
     * Converts an IntDimension limit to floats and measures like measureWrappedTextBounds.
     */
    public static IntDimension measureRotatedBox(AbstractGraphicsContext context, String text, int angle, Font font, IntDimension limit, int horizontalAlign, int verticalAlign, int verticalMode) {
        return measureWrappedTextBounds(context, text, angle, font, new Vector2F(limit.width, limit.height), horizontalAlign, verticalAlign, verticalMode);
    }

    /**
     * Measures what drawRotatedText paints. A trailing newline gets a space so the empty last line
     * counts. Mode 0 follows the rotation rules of measureTextAtAngle. Other modes size vertical
     * columns by drawWrappedText's rules, summing column widths and keeping the tallest height.
     */
    public static IntDimension measureWrappedTextBounds(AbstractGraphicsContext context, String text, int angle, Font font, Vector2F limit, int horizontalAlign, int verticalAlign, int verticalMode) {
        String measured = text.endsWith("\n") ? Calculations.concatSimple(text, " ") : text;
        if (verticalMode == 0) {
            int absAngle = Math.abs(angle);
            if (absAngle != 0) {
                if (absAngle != 90) {
                    return fitRotatedBox(context.measureTextAt(measured, font, new FloatPoint(0.0F, 0.0F), new RenderFlags(RenderFlags.createDefault())),
                            limit, Math.abs(angle));
                }
                IntDimension size = measureTextWithSpacing(context, measured, font, new Vector2F((int) limit.y, (int) limit.x), horizontalAlign, verticalAlign);
                return new IntDimension(size.height, size.width);
            }
            return measureTextWithSpacing(context, measured, font, limit, horizontalAlign, verticalAlign);
        }
        // columnCount counts finished columns. While it is 0, the first column's heights also
        // accumulate into maxHeight.
        float totalWidth = 0.0F;
        float maxHeight = 0.0F;
        float columnHeight = 0.0F;
        float columnCount = 0.0F;
        float columnWidth = 0.0F;
        for (int index = 0; index < measured.length(); index++) {
            if (measured.charAt(index) == '\n') {
                // A newline closes the column, and an empty column counts as one line tall. The
                // width added is that of the first non-newline character.
                IntDimension lineSize = measureTextSize(context, firstNonNewlineChar(measured), font);
                float lineWidth = lineSize.width;
                float lineHeight = lineSize.height;
                if (columnHeight == 0.0F) {
                    columnHeight = lineHeight;
                }
                if (columnHeight > maxHeight) {
                    maxHeight = columnHeight;
                }
                totalWidth += lineWidth;
                columnCount += 1.0F;
            } else {
                Vector2F bounded = measureTextNoWrapBounded(context, Character.toString(measured.charAt(index)), font);
                IntDimension charDimension = measureTextSize(context, Character.toString(measured.charAt(index)), font);
                Vector2F charSize = new Vector2F(charDimension.width, charDimension.height);
                if (!ByteUtil.isFullWidth(measured.charAt(index)) && (verticalMode != 2 || ByteUtil.isNarrowChar(measured.charAt(index)))) {
                    charSize.y = bounded.y * 0.95F;
                } else {
                    charSize = new Vector2F(charSize.y, bounded.x);
                }
                float charWidth = charSize.x;
                if (charWidth > columnWidth) {
                    columnWidth = charWidth;
                }
                float charHeight = charSize.y;
                // The same fit test as drawWrappedText: a character joins the column if it still
                // fits within limit.y or the column is empty.
                if (columnHeight + charHeight <= limit.y || columnHeight == 0.0F) {
                    columnHeight += charHeight;
                    if (columnCount == 0.0F) {
                        maxHeight += charHeight;
                    }
                    // At the last character, its column's width is added and maxHeight is raised
                    // to at least the column height plus that character's height.
                    if (index == measured.length() - 1) {
                        float lastHeight = charSize.y;
                        if (columnHeight + lastHeight > maxHeight) {
                            maxHeight = columnHeight + lastHeight;
                        }
                        totalWidth += columnWidth;
                    }
                    continue;
                }
                if (columnHeight > maxHeight) {
                    maxHeight = columnHeight;
                }
                // A column that overflows is closed: its height may raise maxHeight, and its width
                // is added.
                totalWidth += columnWidth;
                columnCount += 1.0F;
                // the character that did not fit starts the next column
                index--;
            }
            // Both per-column accumulators restart after a newline or an overflow.
            columnHeight = 0.0F;
            columnWidth = 0.0F;
        }
        return new IntDimension(MathUtil2.toInt(totalWidth), MathUtil2.toInt(maxHeight));
    }

    /**
     * A non-null rotator adds twice its getMinWidth to the text height before any rotation. Angle
     * 0 measures within the limit. 90 measures against swapped limits and swaps back, so the
     * padding lands in the width. 255 sizes a stacked character grid. Other angles fit the padded
     * box with fitRotatedSize.
     */
    public static IntDimension measureTextWithPadding(AbstractGraphicsContext context, String text, int angle, Font font, Vector2F limit, int horizontalAlign, int verticalAlign, PlotLabelBox rotator) {
        int absAngle = Math.abs(angle);
        if (absAngle != 0) {
            if (absAngle != 90) {
                if (absAngle != 255) {
                    FloatPoint origin = new FloatPoint(0.0F, 0.0F);
                    RenderFlags flags = new RenderFlags(RenderFlags.createDefault());
                    Vector2F size = context.delegate.measureTextAt(text, font, origin, flags);
                    if (rotator != null) {
                        size.y += (float) (rotator.getMinWidth() * 2);
                    }
                    return fitRotatedSize(size, limit, Math.abs(angle));
                }
                // 255: characters stacked in columns
                IntDimension cell = measureTextSizeSimple(context, "H", font);
                // A limit narrower or shorter than one "H" cell gives 0 × 0. With a 50 × 60 limit
                // and 10 × 12 cells there are 5 rows and 5 columns. 12 characters then need 3
                // columns, giving 30 × 60, while 4 characters fit one column, giving 10 × 48.
                float limitWidth = limit.x;
                int cellWidth = cell.width;
                if (!(limitWidth < cellWidth)) {
                    float limitHeight = limit.y;
                    int cellHeight = cell.height;
                    if (!(limitHeight < cellHeight)) {
                        int rows = (int) (limitHeight / cellHeight);
                        int columns = (int) (limitWidth / cellWidth);
                        int neededColumns = (int) Math.ceil((float) text.length() / rows);
                        int height;
                        int width;
                        if (rows >= text.length()) {
                            height = text.length() * cell.height;
                            width = cell.width;
                        } else {
                            // Text needing more columns than fit is capped at the available
                            // columns.
                            width = neededColumns <= columns ? cell.width * neededColumns : cell.width * columns;
                            height = cell.height * rows;
                        }
                        return new IntDimension(width, height);
                    }
                }
                return new IntDimension(0, 0);
            }
            IntDimension size = measureTextSpacedInt(context, text, font, new Vector2F((int) limit.y, (int) limit.x), horizontalAlign, verticalAlign);
            if (rotator != null) {
                int height = size.height;
                size.height = rotator.getMinWidth() * 2 + height;
            }
            return new IntDimension(size.height, size.width);
        }
        IntDimension size = measureTextSpacedInt(context, text, font, limit, horizontalAlign, verticalAlign);
        if (rotator != null) {
            int height = size.height;
            size.height = rotator.getMinWidth() * 2 + height;
        }
        return size;
    }

    /**
     * Identical to measureTextSize.
     */
    public static IntDimension measureTextSizeSimple(AbstractGraphicsContext context, String text, Font font) {
        Vector2F size = context.delegate.measureText(text, font);
        int width = MathUtil2.toInt(size.x);
        int height = MathUtil2.toInt(size.y);
        return new IntDimension(width, height);
    }

    /**
     * Unlike measureTextSpacedBox, starts from plain RenderFlags rather than the defaults before
     * adding 0x800.
     */
    public static IntDimension measureTextSpacedInt(AbstractGraphicsContext context, String text, Font font, Vector2F limit, int horizontalAlign, int verticalAlign) {
        RenderFlags flags = new RenderFlags();
        flags.fillStyle = toAnchorCode(horizontalAlign);
        flags.lineStyle = toAnchorCode(verticalAlign);
        flags.flags |= 0x800;
        Vector2F size = context.delegate.measureTextBounds(text, font, limit, flags);
        int width = MathUtil2.toInt(size.x);
        int height = MathUtil2.toInt(size.y);
        return new IntDimension(width, height);
    }

    /**
     * The same measurement as measureWrappedTextLayout step for step, except that its
     * whitespace-only branch recurses into this method.
     */
    public static Vector2F measureWrappedTextSize(AbstractGraphicsContext context, String text, Font font, Vector2F limit) {
        String measured = text;
        Vector2F bounds = new Vector2F(limit.x, limit.y);
        int fontHeight = MathUtil2.toInt(context.delegate.measureHeight(font));
        if (text != null && text.length() != 0) {
            CompiledPattern newline = new CompiledPattern("\\n", 32);
            CompiledPattern blank = new CompiledPattern("^\\s{1,}$", 32);
            if (!blank.pattern.matcher(text).find()) {
                String last = text.substring(text.length() - 1);
                if (blank.pattern.matcher(last).find()) {
                    // keep trailing whitespace from being dropped by the measurement
                    measured = Calculations.concatSimple(text, "|");
                }
            }
            // Whitespace-only text, such as a lone tab, takes this branch.
            if (!newline.pattern.matcher(measured).find() && blank.pattern.matcher(measured).find()) {
                Vector2F size = context.measureTextAt(measured, font, new FloatPoint(0.0F, 0.0F), new RenderFlags(2048));
                float lineHeight = fontHeight;
                if (size.y > 1.5F * lineHeight) {
                    return size;
                }
                // whitespace only: measure it between two known runs and subtract them
                String padded = Calculations.concatTripleMixed("aaaaaaaaaa", measured, "aaaaaaaaaa");
                Vector2F unbounded = new Vector2F(2.1474836E09F, 2.1474836E09F);
                Vector2F padding = measureWrappedTextSize(context, "aaaaaaaaaa", font, unbounded);
                float spaceWidth = measureWrappedTextSize(context, padded, font, unbounded).x - padding.x * 2.0F;
                float resultWidth = !(spaceWidth > 0.0F) ? lineHeight / 5.0F : spaceWidth;
                return new Vector2F(resultWidth, size.y);
            }
            RenderFlags flags = new RenderFlags(RenderFlags.createDefault());
            flags.flags |= 0x800;
            Vector2F size = context.measureTextBounds(measured, font, bounds, flags);
            float lineHeight = fontHeight;
            boolean padded;
            // With a 20-pixel line, any result under 30 high counts as one line and is remeasured
            // with "|" and 20 more pixels of width.
            if (size.y < 1.5F * lineHeight) {
                measured = Calculations.concatSimple(measured, "|");
                bounds.x += lineHeight;
                size = context.measureTextBounds(measured, font, bounds, flags);
                padded = true;
            } else {
                padded = false;
            }
            int height = MathUtil2.toInt(size.y);
            if (height >= 1) {
                float measuredWidth = size.x;
                if (!(measuredWidth < 1.0F)) {
                    // A 150-wide result gives a 15-pixel scan strip; anything under 100 wide gets
                    // the minimum of 10.
                    int column = (int) (measuredWidth * 0.1);
                    if (column < 10) {
                        column = 10;
                    }
                    // render the right end of the text and scan for the last inked column
                    Bitmap2 bitmap = new Bitmap2(column, height, 2498570);
                    RasterCanvas canvas = RasterCanvas.fromImage(bitmap);
                    float width = MathUtil2.toInt(size.x);
                    scan: {
                        if (!padded) {
                            canvas.clear(Color2.white());
                            canvas.drawTextInRect(measured, font, Brushes.DEFAULT, column - width, 0.0F, width, height, flags);
                            int row;
                            do {
                                if (--column < 0) {
                                    break scan;
                                }
                                width -= 1.0F;
                                for (row = 0; row < height && (bitmap.getPixel(column, row).getValue() & 0xff) == 255; row++) {}
                            } while (row >= height);
                            // Adds back the column that held ink.
                            width += 1.0F;
                        } else {
                            canvas.clear(Color2.white());
                            canvas.drawText(measured, font, Brushes.DEFAULT, column - width, 0.0F, flags);
                            while (--column >= 0) {
                                width -= 1.0F;
                                // The padded scan tests one row only, at half the font height.
                                if ((bitmap.getPixel(column, fontHeight / 2).getValue() & 0xff) != 255) {
                                    break;
                                }
                            }
                        }
                    }
                    bitmap.recycle();
                    canvas.dispose();
                    // The scanned width replaces the measured one; the height is the rounded
                    // measured height.
                    float resultWidth = width < 0.0F ? size.x : width;
                    return new Vector2F(resultWidth, height);
                }
            }
            return size;
        }
        return new Vector2F(0.0F, fontHeight);
    }

    /**
     * Needs three present arguments (#N/A otherwise): two dates, then a positive number in mode 7.
     * DateComparator.isInvalid must not flag the dates, and the first must fall in year 9998 or
     * earlier. The second must be at most one year after the first, or the result is #NUM!.
     * Unknown codes return null.
     */
    public static Formattable evalFinanceFunction(int function, Formattable[] args, CellCalculator calculator) {
        for (int i = 0; i < 3; i++) {
            if (args[i].isNull()) {
                return ErrorToken.NOT_AVAILABLE;
            }
        }
        DateValue[] dates = new DateValue[2];
        ErrorToken error = evaluateDates(args, calculator, 0, dates);
        if (error != null) {
            return error;
        }
        double[] values = new double[1];
        ErrorToken numberError = evaluateNumbers(args, calculator, 2, values, 7);
        if (numberError != null) {
            return numberError;
        }
        if (!(values[0] <= 0.0) && !DateComparator.isInvalid(dates[0], dates[1]) && dates[0].getYear() <= 9998
                && dates[0].plusYears(1).compareTo(dates[1]) >= 0) {
            switch (function) {
                case 438: {
                    DateValue settlement = dates[0];
                    DateValue maturity = dates[1];
                    double discount = values[0];
                    double days = FinancialFunctions.daysBetween(settlement, maturity);
                    double yearDays = 365.0;
                    double result;
                    // Over 182 days, the result solves a quadratic. 182 days or fewer use 365 · d
                    // / (360 - d · days), so 0.05 over 90 days gives 18.25 / 355.5 ≈ 0.0513.
                    if (days > 182.0) {
                        double price = (100.0 - discount * 100.0 * days / 360.0) / 100.0;
                        // A span of exactly 366 days uses a 366-day year.
                        if (days == 366.0) {
                            yearDays = 366.0;
                        }
                        double fraction = days / yearDays;
                        double fractionSquared = Math.pow(fraction, 2.0);
                        double term = days * 2.0 / yearDays - 1.0;
                        result = (Math.sqrt(fractionSquared - (1.0 - 1.0 / price) * term) - fraction) * 2.0 / term;
                    } else {
                        result = 365.0 * discount / (360.0 - discount * days);
                    }
                    return new NumberValue(result);
                }
                case 439: {
                    DateValue settlement = dates[0];
                    DateValue maturity = dates[1];
                    double discount = values[0];
                    // (1 - days · rate / 360) · 100: 0.05 over 90 days gives 98.75.
                    double result = (1.0 - FinancialFunctions.daysBetween(settlement, maturity) * discount / 360.0) * 100.0;
                    return new NumberValue(result);
                }
                case 440: {
                    DateValue settlement = dates[0];
                    DateValue maturity = dates[1];
                    double price = values[0];
                    // (100 - price) / price · 360 / days: 98.75 over 90 days gives 1.25 / 98.75 ·
                    // 4 ≈ 0.0506.
                    double result = (100.0 - price) / price * 360.0 / FinancialFunctions.daysBetween(settlement, maturity);
                    return new NumberValue(result);
                }
                default:
                    return null;
            }
        }
        return ErrorToken.NUM;
    }

    /**
     * Converts count arguments to text and switches on the function code; unknown codes return
     * null.
     */
    public static Formattable evalStringFunction(int function, Formattable[] args, CellCalculator calculator, int count) {
        String[] strings = new String[count];
        ErrorToken error = evaluateStrings(args, calculator, 0, strings);
        if (error != null) {
            return error;
        }
        switch (function) {
            case 32: {
                // Length counts UTF-16 code units, so a supplementary character counts 2.
                double length = strings[0].length();
                return new NumberValue(length);
            }
            case 112:
                // Case conversion uses the default locale.
                return new TextValue(strings[0].toLowerCase());
            case 113:
                return new TextValue(strings[0].toUpperCase());
            case 114: {
                char[] chars = strings[0].toCharArray();
                boolean inWord = false;
                // The first letter of each run of letters is upper-cased and the rest lower-cased.
                // Any non-letter ends a run, so "hELLO o'neil" becomes "Hello O'Neil".
                for (int i = 0; i < chars.length; i++) {
                    char c = chars[i];
                    if (Character.isLetter(c)) {
                        if (Character.isUpperCase(c)) {
                            if (inWord) {
                                chars[i] = Character.toLowerCase(c);
                            } else {
                                chars[i] = c;
                            }
                        } else if (Character.isLowerCase(c)) {
                            if (inWord) {
                                chars[i] = c;
                            } else {
                                chars[i] = Character.toUpperCase(c);
                            }
                        }
                        inWord = true;
                    } else {
                        inWord = false;
                    }
                }
                return new TextValue(new String(chars));
            }
            case 117:
                // Exact, case-sensitive comparison.
                return strings[0].equals(strings[1]) ? BooleanNode.TRUE : BooleanNode.FALSE;
            case 118: {
                // collapses inner runs of spaces and drops leading and trailing ones
                String text = strings[0];
                // Only U+0020 counts as a space. A leading space skips to the first non-space, and
                // all spaces give "". Otherwise, when Calculations.charFromEnd(text, 1) is a
                // space, compaction starts at the first space after index 0. Text with neither
                // starts at the first double space and is returned unchanged if there is none. "
                // a  b " becomes "a b".
                trim: {
                    if (!text.equals("")) {
                        char[] chars;
                        int read;
                        int write;
                        boolean pendingSpace;
                        if (text.charAt(0) == ' ') {
                            chars = text.toCharArray();
                            int first = 1;
                            while (true) {
                                if (first >= chars.length) {
                                    text = "";
                                    break trim;
                                }
                                if (chars[first] != ' ') {
                                    chars[0] = chars[first];
                                    read = first + 1;
                                    write = 1;
                                    pendingSpace = false;
                                    break;
                                }
                                first++;
                            }
                        } else {
                            if (Calculations.charFromEnd(text, 1) == ' ') {
                                chars = text.toCharArray();
                                int position = 1;
                                while (true) {
                                    read = position + 1;
                                    if (chars[position] == ' ') {
                                        break;
                                    }
                                    position = read;
                                }
                                write = read - 1;
                            } else {
                                write = text.indexOf("  ");
                                if (write < 0) {
                                    break trim;
                                }
                                chars = text.toCharArray();
                                read = write + 2;
                            }
                            pendingSpace = true;
                        }
                        // A space only sets pendingSpace, and one space is written just before the
                        // next non-space. Inner runs therefore shrink to one space and trailing
                        // spaces vanish.
                        for (; read < chars.length; read++) {
                            if (chars[read] == ' ') {
                                pendingSpace = true;
                            } else {
                                if (pendingSpace) {
                                    chars[write] = ' ';
                                    write++;
                                    pendingSpace = false;
                                }
                                chars[write] = chars[read];
                                write++;
                            }
                        }
                        // When nothing was removed, write equals the length and the original text
                        // is kept.
                        if (write < chars.length) {
                            text = new String(chars, 0, write);
                        }
                    }
                }
                return new TextValue(text);
            }
            case 121: {
                // Empty text gives #VALUE!. Without a codec, the result is the first UTF-16 code
                // unit.
                if (strings[0].length() < 1) {
                    return ErrorToken.VALUE;
                }
                TextCodec codec = calculator.context.codec;
                if (codec == null) {
                    double code = strings[0].charAt(0);
                    return new NumberValue(code);
                }
                char[] chars = {strings[0].charAt(0)};
                CharBuffer buffer = CharBuffer.wrap(chars);
                byte[] bytes = codec.toByteArray(codec.charset().encode(buffer));
                // For a multi-byte encoding, the first two bytes are swapped in place and
                // ByteUtil.readShort reads them as an unsigned 16-bit value. A single byte is
                // returned unsigned.
                if (bytes.length > 1) {
                    byte swap = bytes[0];
                    bytes[0] = bytes[1];
                    bytes[1] = swap;
                }
                int code = bytes.length < 2 ? bytes[0] & 0xff : ByteUtil.readShort(bytes, 0) & 0xffff;
                return new NumberValue(code);
            }
            case 162: {
                // removes control characters
                String text = strings[0];
                char[] chars = text.toCharArray();
                boolean removed = false;
                int write = 0;
                for (int read = 0; read < chars.length; read++) {
                    char c;
                    // Drops U+0000–U+001F, U+007F, U+0081, U+008D, U+008F, U+0090 and U+009D, so
                    // "a\tb" becomes "ab". Characters are moved only after the first removal, and
                    // text with none is returned as given.
                    if (chars[read] > '\u001f' && (c = chars[read]) != '\u007f' && c != '\u0081' && c != '\u008d'
                            && c != '\u009d' && c != '\u008f' && c != '\u0090') {
                        if (removed) {
                            chars[write] = chars[read];
                        }
                        write++;
                    } else {
                        removed = true;
                    }
                }
                String result = removed ? new String(chars, 0, write) : text;
                return new TextValue(result);
            }
            case 211: {
                Board context = calculator.context;
                // In double-byte mode with a codec, the length is the encoded byte count;
                // otherwise it is the number of UTF-16 units.
                if (context.doubleByte) {
                    TextCodec codec = context.codec;
                    if (codec != null) {
                        double length = CellsCalculations.encodeStringBytes(codec, strings[0]).length;
                        return new NumberValue(length);
                    }
                }
                double length = strings[0].length();
                return new NumberValue(length);
            }
            case 214: {
                if (calculator.context.doubleByte) {
                    // NFKC folds compatibility forms, so full-width "Ａ" becomes "A". Outside
                    // double-byte mode the text is returned unchanged.
                    String text = Normalizer.normalize(strings[0], Normalizer.Form.NFKC);
                    return new TextValue(text);
                }
                return new TextValue(strings[0]);
            }
            case 215: {
                if (calculator.context.doubleByte) {
                    // full-width forms to their half-width counterparts
                    String text = strings[0];
                    char[] chars = null;
                    for (int i = 0; i < text.length(); i++) {
                        // Characters U+FF01 to U+FF5E are shifted down by 0xFEE0, for example
                        // full-width U+FF21 to 'A' (U+0041).
                        if (text.charAt(i) >= '\uff01' && text.charAt(i) <= '\uff5e') {
                            // The character array is copied only on the first match, and text with
                            // no match is returned as given.
                            if (chars == null) {
                                chars = text.toCharArray();
                            }
                            chars[i] -= 65248;
                        }
                    }
                    String result = chars != null ? new String(chars) : text;
                    return new TextValue(result);
                }
                return new TextValue(strings[0]);
            }
            case 385: {
                String text = strings[0];
                if (text.length() == 0) {
                    return NumberValue.ZERO;
                }
                String digits = BinaryCodec.normalizeHex(text);
                if (digits == null) {
                    return ErrorToken.NUM;
                }
                double value = NumberFormatter.toDouble(BinaryCodec.convertBase(digits, 16, 10));
                return new NumberValue(value);
            }
            case 392: {
                String text = strings[0];
                if (text.length() == 0) {
                    return NumberValue.ZERO;
                }
                String digits = BinaryCodec.normalizeOctal(text);
                if (digits == null) {
                    return ErrorToken.NUM;
                }
                double value = NumberFormatter.toDouble(BinaryCodec.convertBase(digits, 8, 10));
                return new NumberValue(value);
            }
            case 393: {
                String text = strings[0];
                if (text.length() == 0) {
                    return NumberValue.ZERO;
                }
                String digits = BinaryCodec.normalizeBinary(text);
                if (digits == null) {
                    return ErrorToken.NUM;
                }
                double value = NumberFormatter.toDouble(BinaryCodec.convertBase(digits, 2, 10));
                return new NumberValue(value);
            }
            case 563: {
                if (strings[0].length() < 1) {
                    return ErrorToken.VALUE;
                }
                // Character.codePointAt joins a surrogate pair, so a supplementary character gives
                // its full code point.
                double codePoint = Character.codePointAt(strings[0], 0);
                return new NumberValue(codePoint);
            }
            default:
                return null;
        }
    }

    /**
     * Converts count numbers in numberMode and switches on the function code. Most cases return
     * #NUM! outside their domain, and unknown codes return null.
     */
    public static Formattable evalMathFunction(int function, Formattable[] args, CellCalculator calculator, int numberMode, int count) {
        double[] values = new double[count];
        ErrorToken error = evaluateNumbers(args, calculator, 0, values, numberMode);
        if (error != null) {
            return error;
        }
        switch (function) {
            case 15:
                return new NumberValue(Math.sin(values[0]));
            case 16:
                return new NumberValue(Math.cos(values[0]));
            case 17: {
                // Only an infinite tangent gives #NUM!; large finite values pass.
                double tan = Math.tan(values[0]);
                if (Double.isInfinite(tan)) {
                    return ErrorToken.NUM;
                }
                return new NumberValue(tan);
            }
            case 18:
                return new NumberValue(Math.atan(values[0]));
            case 20:
                if (values[0] < 0.0) {
                    return ErrorToken.NUM;
                }
                return new NumberValue(Math.sqrt(values[0]));
            case 21: {
                // exp overflows to infinity above about 709.78, which gives #NUM!.
                double exp = Math.exp(values[0]);
                if (Double.isInfinite(exp)) {
                    return ErrorToken.NUM;
                }
                return new NumberValue(exp);
            }
            case 22:
                // Zero or negative input to either logarithm gives #NUM!.
                if (values[0] <= 0.0) {
                    return ErrorToken.NUM;
                }
                return new NumberValue(Math.log(values[0]));
            case 23:
                if (values[0] <= 0.0) {
                    return ErrorToken.NUM;
                }
                return new NumberValue(Math.log10(values[0]));
            case 24:
                return new NumberValue(Math.abs(values[0]));
            case 25:
                return new NumberValue(Math.floor(values[0]));
            case 26:
                if (values[0] < 0.0) {
                    return new NumberValue(-1.0);
                }
                if (values[0] > 0.0) {
                    return new NumberValue(1.0);
                }
                return new NumberValue(0.0);
            case 27: {
                // The value passes through SpreadsheetFunctions.toRoundValue and then goes to
                // CellsUtils.roundSignificant with the truncated digit count.
                double rounded = CellsUtils.roundSignificant(SpreadsheetFunctions.toRoundValue(values[0]), (int) values[1]);
                return new NumberValue(rounded);
            }
            case 39: {
                // Only an exact zero is below Double.MIN_VALUE, so a zero divisor gives #DIV/0!
                // and a zero dividend gives 0.
                if (Math.abs(values[1]) < Double.MIN_VALUE) {
                    return ErrorToken.DIV_ZERO;
                }
                if (Math.abs(values[0]) < Double.MIN_VALUE) {
                    return new NumberValue(0.0);
                }
                double remainder = values[0] % values[1];
                // The result takes the divisor's sign: -7 and 3 give -1 + 3 = 2, and 7 and -3 give
                // 1 - 3 = -2.
                double result = remainder != 0.0 && Math.signum(values[0]) != Math.signum(values[1]) ? remainder + values[1] : remainder;
                return new NumberValue(result);
            }
            case 65: {
                if (values[0] < 0.0) {
                    return ErrorToken.NUM;
                }
                // Negative years give #NUM!, and years under 1900 get 1900 added, so 99 means
                // 1999. Month and day are applied as offsets from DateValue.ORIGIN through
                // plusMonths and plusDays rather than range-checked. A result before 1900, or any
                // exception, gives #NUM!.
                int year = (int) values[0];
                int fullYear = year < 1900 ? year + 1900 : year;
                try {
                    DateValue date = DateValue.ORIGIN.plusYears(fullYear - 1).plusMonths((int) values[1] - 1).plusDays((int) values[2] - 1);
                    if (date.getYear() >= 1900) {
                        // The serial depends on the workbook's date1904 setting.
                        double serial = ErrorUtil.dateToSerial(date, calculator.context.date1904);
                        return new NumberValue(serial);
                    }
                } catch (Exception e) {
                    // reported as #NUM! below
                }
                return ErrorToken.NUM;
            }
            case 66: {
                // Hours, minutes and seconds are each truncated and summed as hours, then divided
                // by 24. Only the fraction is kept once a full day is reached, so 12:30:00 gives
                // about 0.5208 and 36:00:00 gives 0.5. A negative total gives #NUM!.
                double hours = (int) values[0];
                double withMinutes = (int) values[1] / 60.0 + hours;
                double total = (int) values[2] / 3600.0 + withMinutes;
                if (total < 0.0) {
                    return ErrorToken.NUM;
                }
                double days = total / 24.0;
                double fraction = days >= 1.0 ? days - (int) days : days;
                return new NumberValue(fraction);
            }
            case 97:
                if (values[0] == 0.0 && values[1] == 0.0) {
                    return ErrorToken.DIV_ZERO;
                }
                // values[0] is the x argument of atan2 and values[1] the y; both zero gives
                // #DIV/0!.
                return new NumberValue(Math.atan2(values[1], values[0]));
            case 98:
                // Inputs outside -1 to 1 give #NUM!.
                if (!(values[0] > 1.0) && !(values[0] < -1.0)) {
                    return new NumberValue(Math.asin(values[0]));
                }
                return ErrorToken.NUM;
            case 99:
                if (!(values[0] > 1.0) && !(values[0] < -1.0)) {
                    return new NumberValue(Math.acos(values[0]));
                }
                return ErrorToken.NUM;
            case 100: {
                int index = (int) values[0];
                // An index from 1 to 255 that is within args returns that argument unevaluated, so
                // index 2 returns args[2].
                if (index >= 1 && index <= 255 && index < args.length) {
                    return args[index];
                }
                return ErrorToken.VALUE;
            }
            case 111: {
                int code = (int) values[0];
                if (code >= 1 && code <= 65535) {
                    // Without a codec, only codes up to 255 are accepted. With one, codes under
                    // 256 are a single byte and codes from 256 to 33024 give #VALUE!. Higher codes
                    // are split high byte first into two bytes, and the first decoded character is
                    // returned.
                    if (calculator.context.codec == null) {
                        if (code > 255) {
                            return ErrorToken.VALUE;
                        }
                        return new TextValue(Character.toString((char) code));
                    }
                    byte[] bytes;
                    if (code < 256) {
                        bytes = new byte[]{(byte) code};
                    } else {
                        if (code < 33025) {
                            return ErrorToken.VALUE;
                        }
                        bytes = new byte[]{(byte) (code >> 8), (byte) (code & 0xff)};
                    }
                    String character = calculator.context.codec.decode(bytes).substring(0, 1);
                    return new TextValue(character);
                }
                return ErrorToken.VALUE;
            }
            case 142:
            case 297: {
                if (values[2] == 0.0) {
                    return ErrorToken.DIV_ZERO;
                }
                // (x - mean) / deviation: 10, 4, 2 give 3, and a zero deviation gives #DIV/0!.
                double result = (values[0] - values[1]) / values[2];
                return new NumberValue(result);
            }
            case 143:
                // Needs a positive period no later than the life. Cost 1000, salvage 100, life 5,
                // period 1 give 900 · 5 · 2 / (6 · 5) = 300.
                if (!(values[3] <= 0.0) && !(values[2] < values[3])) {
                    double depreciable = values[0] - values[1];
                    double numerator = (values[2] - values[3] + 1.0) * depreciable * 2.0;
                    double life = values[2];
                    double result = numerator / ((values[2] + 1.0) * life);
                    return new NumberValue(result);
                }
                return ErrorToken.NUM;
            case 184:
                if (values[0] < 0.0) {
                    return ErrorToken.NUM;
                }
                // The input is truncated before Factorials.factorial.
                return new NumberValue(Factorials.factorial((int) values[0]));
            case 212: {
                // Digit counts at or below -309 give #NUM!, in this mode only.
                if (values[1] <= -309.0) {
                    return ErrorToken.NUM;
                }
                double rounded = CellsUtils.roundWithMode(values[0], (int) values[1], true);
                return new NumberValue(rounded);
            }
            case 213: {
                double rounded = CellsUtils.roundWithMode(values[0], (int) values[1], false);
                return new NumberValue(rounded);
            }
            case 229:
                return new NumberValue(Math.sinh(values[0]));
            case 230:
                return new NumberValue(Math.cosh(values[0]));
            case 231:
                return new NumberValue(Math.tanh(values[0]));
            case 232: {
                double x = values[0];
                // ln(x + √(x² + 1)), defined for every x.
                return new NumberValue(Math.log(Math.sqrt(values[0] * values[0] + 1.0) + x));
            }
            case 233: {
                if (values[0] < 1.0) {
                    return ErrorToken.NUM;
                }
                double x = values[0];
                // ln(x + √(x² - 1)), which needs x ≥ 1.
                return new NumberValue(Math.log(Math.sqrt(values[0] * values[0] - 1.0) + x));
            }
            case 234:
            case 283:
                // Needs -1 < x < 1; 0.5 gives 0.5 · ln 3 ≈ 0.549.
                if (!(values[0] >= 1.0) && !(values[0] <= -1.0)) {
                    double result = Math.log((values[0] + 1.0) / (1.0 - values[0])) * 0.5;
                    return new NumberValue(result);
                }
                return ErrorToken.NUM;
            case 271:
                if (values[0] <= 0.0) {
                    return ErrorToken.NUM;
                }
                return new NumberValue(ByteUtil.lnGamma(values[0]));
            case 274:
            case 508:
                return chiSquareTail(values[0], (long) values[1]);
            case 275:
            case 510:
                return inverseCdf(values[0], (long) values[1]);
            case 276:
                // n! / ((n - k)! k!) with both truncated and n ≥ k ≥ 0: 5 and 2 give 120 / (6 · 2)
                // = 10.
                if (!(values[0] < 0.0) && !(values[1] < 0.0) && !(values[0] < values[1])) {
                    int total = (int) values[0];
                    int chosen = (int) values[1];
                    double totalFactorial = Factorials.factorial(total);
                    double chosenFactorial = Factorials.factorial(chosen);
                    double result = totalFactorial / (Factorials.factorial(total - chosen) * chosenFactorial);
                    return new NumberValue(result);
                }
                return ErrorToken.NUM;
            case 277:
            case 512:
                // Needs alpha strictly between 0 and 1, a positive deviation and a size of at
                // least 1. The result is ByteUtil.normalCdf(1 - alpha / 2) · deviation / √size.
                if (!(values[0] <= 0.0) && !(values[0] >= 1.0) && !(values[1] <= 0.0) && !(values[2] < 1.0)) {
                    double result = ByteUtil.normalCdf(1.0 - values[0] * 0.5) * values[1] / Math.sqrt(values[2]);
                    return new NumberValue(result);
                }
                return ErrorToken.NUM;
            case 278:
                return binomialDistribution((int) values[0], values[1], values[2]);
            case 279: {
                double x = values[0];
                // Rounds away from zero to an even integer, returning exact even numbers as they
                // are: 3 gives 4, 2.5 gives 4, 1 gives 2 and -1.5 gives -2.
                if (Math.abs(x % 2.0) < 1e-14) {
                    return new NumberValue(x);
                }
                boolean negative = x < 0.0;
                double floor = Math.floor(Math.abs(x) + 1.0);
                if (floor % 2.0 < 1e-14) {
                    double result = negative ? -floor : floor;
                    return new NumberValue(result);
                }
                double result = negative ? -floor - 1.0 : floor + 1.0;
                return new NumberValue(result);
            }
            case 281:
            case 517:
                return fDistributionDensity(values[0], (long) values[1], (long) values[2], true);
            case 282:
            case 519:
                return fDistributionInverse(values[0], (long) values[1], (long) values[2]);
            case 284: {
                // (e^2x - 1) / (e^2x + 1), so 0 gives 0.
                double exp = Math.exp(values[0] * 2.0);
                return new NumberValue((exp - 1.0) / (exp + 1.0));
            }
            case 285: {
                double number = values[0];
                double significance = values[1];
                // Zero gives 0, a zero multiple gives #DIV/0!, and opposite signs give #NUM!. The
                // quotient is truncated toward zero: 7.5 and 2 give 6, 7.5 and 0.5 give 7.5, and
                // -7.5 and -2 give -6.
                if (number == 0.0) {
                    return NumberValue.ZERO;
                }
                if (significance == 0.0) {
                    return ErrorToken.DIV_ZERO;
                }
                if (number < 0.0) {
                    if (significance > 0.0) {
                        return ErrorToken.NUM;
                    }
                } else if (significance < 0.0) {
                    return ErrorToken.NUM;
                }
                if (significance >= -1.0 && significance <= 1.0) {
                    return new NumberValue((int) (1.0 / significance * number) * significance);
                }
                double result = values[1] * (int) (values[0] / values[1]);
                return new NumberValue(result);
            }
            case 287:
            case 522:
                return distributionValue(values[0], values[1], values[2]);
            case 288: {
                double number = values[0];
                double significance = values[1];
                // A zero number or multiple gives 0, and a positive number with a negative
                // multiple gives #NUM!. Otherwise the result is
                // ceil(SpreadsheetFunctions.roundToPrecision(number) / multiple) · multiple.
                if (number != 0.0 && significance != 0.0) {
                    if (number > 0.0 && significance < 0.0) {
                        return ErrorToken.NUM;
                    }
                    double result = Math.ceil(SpreadsheetFunctions.roundToPrecision(number) / significance) * significance;
                    return new NumberValue(result);
                }
                return NumberValue.ZERO;
            }
            case 289:
                return hypergeometricPmf(values[0], values[1], values[2], values[3]);
            case 290:
                if (!(values[0] <= 0.0) && !(values[2] <= 0.0)) {
                    // The same computation as the cumulative branch of code 524.
                    double result = ByteUtil.normalInverse((Math.log(values[0]) - values[1]) / values[2]);
                    return new NumberValue(result);
                }
                return ErrorToken.NUM;
            case 291:
                if (!(values[0] < 0.0) && !(values[0] > 1.0) && !(values[2] <= 0.0)) {
                    double mean = values[1];
                    double deviation = values[2];
                    // Needs p from 0 to 1 and a positive deviation; returns
                    // exp(ByteUtil.normalCdf(p) · deviation + mean).
                    double result = Math.exp(ByteUtil.normalCdf(values[0]) * deviation + mean);
                    return new NumberValue(result);
                }
                return ErrorToken.NUM;
            case 292:
                if (!(values[0] < 0.0) && !(values[1] < 0.0) && !(values[2] < 0.0) && !(values[2] > 1.0)) {
                    double failure = 1.0 - values[2];
                    // The same negative-binomial recurrence as code 528.
                    double probability = Math.pow(values[2], values[1]);
                    double failures = 0.0;
                    while (failures < values[0]) {
                        double term = values[1] + failures;
                        failures += 1.0;
                        probability *= term / failures * failure;
                    }
                    return new NumberValue(probability);
                }
                return ErrorToken.NUM;
            case 294:
                return new NumberValue(ByteUtil.normalInverse(values[0]));
            case 295:
            case 501:
                // Needs p from 0 to 1 inclusive and a deviation that is not negative.
                if (!(values[0] < 0.0) && !(values[0] > 1.0) && !(values[2] < 0.0)) {
                    double result = ByteUtil.normalQuantile(values[0], values[1], values[2]);
                    return new NumberValue(result);
                }
                return ErrorToken.NUM;
            case 296:
            case 502:
                // Only p strictly between 0 and 1 reaches ByteUtil.normalCdf.
                if (!(values[0] <= 0.0) && !(values[0] >= 1.0)) {
                    return new NumberValue(ByteUtil.normalCdf(values[0]));
                }
                return ErrorToken.NUM;
            case 298: {
                // Rounds away from zero to an odd integer: 2 gives 3, 3 gives 3, 0 gives 1 and
                // -2.5 gives -3.
                double x = values[0];
                boolean negative = x < 0.0;
                double ceil = Math.ceil(Math.abs(x));
                if (ceil % 2.0 <= 1e-14) {
                    double result = negative ? -ceil - 1.0 : ceil + 1.0;
                    return new NumberValue(result);
                }
                double result = negative ? -ceil : ceil;
                return new NumberValue(result);
            }
            case 299:
                // Needs n ≥ k ≥ 0, which then go to SpreadsheetFunctions.fallingFactorial.
                if (!(values[0] < 0.0) && !(values[1] < 0.0) && !(values[0] < values[1])) {
                    return new NumberValue(SpreadsheetFunctions.fallingFactorial(values[0], values[1]));
                }
                return ErrorToken.NUM;
            case 301:
                return tailProbability(values[0], values[1], (int) values[2]);
            case 332:
            case 538:
                return inverseBetaDistribution(values[0], (long) values[1]);
            case 337: {
                // For a zero base, a negative exponent gives #DIV/0!, a positive one gives 0, and
                // zero gives #NUM!.
                if (Math.abs(values[0]) < Double.MIN_VALUE) {
                    if (values[1] < 0.0) {
                        return ErrorToken.DIV_ZERO;
                    }
                    if (values[1] > 0.0) {
                        return new NumberValue(0.0);
                    }
                    return ErrorToken.NUM;
                }
                if (values[0] < 0.0) {
                    if (Math.abs(values[1]) < Double.MIN_VALUE) {
                        // A negative base with a zero exponent gives 1.
                        return NumberValue.ONE;
                    }
                    // A negative base with a fractional exponent smaller than 1 in size is allowed
                    // only when 1 / exponent is not even. (-8)^(1/3) gives about -2, while
                    // (-8)^0.5 gives #NUM!. Other cases use Math.pow, whose NaN becomes #NUM!, as
                    // for (-8)^1.5.
                    if (Math.abs(values[1]) < 1.0) {
                        // odd roots of negative numbers
                        if (1.0 / values[1] % 2.0 != 0.0) {
                            double root = -Math.pow(-values[0], values[1]);
                            if (Double.isNaN(root)) {
                                return ErrorToken.NUM;
                            }
                            return new NumberValue(root);
                        }
                        return ErrorToken.NUM;
                    }
                }
                double power = Math.pow(values[0], values[1]);
                if (Double.isNaN(power)) {
                    return ErrorToken.NUM;
                }
                return new NumberValue(power);
            }
            case 342:
                return new NumberValue(values[0] * 3.141592653589793 / 180.0);
            case 343:
                return new NumberValue(values[0] * 180.0 / 3.141592653589793);
            case 350: {
                if (values[2] == 0.0) {
                    return ErrorToken.DIV_ZERO;
                }
                // (values[1] / values[2] - 1) · values[0] · values[3]; a zero values[2] gives
                // #DIV/0!.
                double scale = values[0] * values[3];
                double result = (values[1] / values[2] - 1.0) * scale;
                return new NumberValue(result);
            }
            case 415:
                if (values[0] < 0.0) {
                    return ErrorToken.NUM;
                }
                return new NumberValue(Factorials.doubleFactorial((int) values[0]));
            case 416:
                if (values[0] < 0.0) {
                    return ErrorToken.NUM;
                }
                // √(x · π), for x ≥ 0.
                return new NumberValue(Math.sqrt(values[0] * 3.141592653589793));
            case 417: {
                if (values[1] == 0.0) {
                    return ErrorToken.DIV_ZERO;
                }
                // Truncates toward zero: -7 and 2 give -3.
                double quotient = (int) (values[0] / values[1]);
                return new NumberValue(quotient);
            }
            case 420:
                // Truncation comes first, so 3.9 tests as 3 and is odd. -3 % 2 is -1, which also
                // counts as odd.
                return (int) values[0] % 2 == 0 ? BooleanNode.TRUE : BooleanNode.FALSE;
            case 421:
                return (int) values[0] % 2 != 0 ? BooleanNode.TRUE : BooleanNode.FALSE;
            case 422: {
                double number = values[0];
                double multiple = values[1];
                // A number or multiple with magnitude below 2.2250738585072014e-308 gives 0, and
                // opposite signs give #NUM!. Otherwise the result is multiple · (int)(number /
                // multiple + 0.5), with number first passed through
                // SpreadsheetFunctions.toRoundValue.
                if (number < 2.2250738585072014e-308 && number > -2.2250738585072014e-308
                        || multiple < 2.2250738585072014e-308 && multiple > -2.2250738585072014e-308) {
                    return new NumberValue(0.0);
                }
                if (Math.signum(number) != Math.signum(multiple)) {
                    return ErrorToken.NUM;
                }
                double result = multiple * (int) (SpreadsheetFunctions.toRoundValue(number) / multiple + 0.5);
                return new NumberValue(result);
            }
            case 424:
                if (values[0] < 0.0) {
                    return ErrorToken.NUM;
                }
                // 1 - BinaryCodec.erf(x), for x ≥ 0.
                return new NumberValue(1.0 - BinaryCodec.erf(values[0]));
            case 425:
                // The Bessel cases reject a negative order and truncate it.
                if (values[1] < 0.0) {
                    return ErrorToken.NUM;
                }
                return new NumberValue(BinaryCodec.besselI(values[0], (int) values[1]));
            case 426:
                if (values[1] < 0.0) {
                    return ErrorToken.NUM;
                }
                return new NumberValue(BinaryCodec.besselJ(values[0], (int) values[1]));
            case 427:
                if (values[1] < 0.0) {
                    return ErrorToken.NUM;
                }
                return new NumberValue(BinaryCodec.besselY(values[0], (int) values[1]));
            case 428:
                if (values[1] < 0.0) {
                    return ErrorToken.NUM;
                }
                return new NumberValue(BinaryCodec.besselK(values[0], (int) values[1]));
            case 443: {
                // A negative fraction gives #NUM! and one that truncates to 0 gives #DIV/0!, here
                // and in code 444.
                if (values[1] < 0.0) {
                    return ErrorToken.NUM;
                }
                // The fractional part over the fraction, times the power of ten just above the
                // fraction's digit count. 1.02 with 16 gives 1 + 0.02 / 16 · 100 = 1.125, apart
                // from binary rounding of the 0.02.
                int fraction = (int) values[1];
                if (fraction == 0) {
                    return ErrorToken.DIV_ZERO;
                }
                double whole = (int) values[0];
                double part = values[0] % 1.0;
                double divisor = fraction;
                double result = Math.pow(10.0, (int) Math.floor(Math.log10(divisor)) + 1.0) * (part / divisor) + whole;
                return new NumberValue(result);
            }
            case 444: {
                if (values[1] < 0.0) {
                    return ErrorToken.NUM;
                }
                int fraction = (int) values[1];
                if (fraction == 0) {
                    return ErrorToken.DIV_ZERO;
                }
                double whole = (int) values[0];
                double part = values[0] % 1.0;
                double divisor = fraction;
                // The reverse: 1.125 with 16 gives 1 + 0.125 · 16 / 100 = 1.02.
                double result = part * divisor / Math.pow(10.0, (int) Math.floor(Math.log10(divisor)) + 1.0) + whole;
                return new NumberValue(result);
            }
            case 445:
                if (!(values[0] <= 0.0) && !(values[1] < 1.0)) {
                    // ((1 + rate)^(1/n) - 1) · n with n truncated: 0.1 and 4 give about 0.0965.
                    int periods = (int) values[1];
                    double rate = values[0] + 1.0;
                    double periodCount = periods;
                    double result = (Math.pow(rate, 1.0 / periodCount) - 1.0) * periodCount;
                    return new NumberValue(result);
                }
                return ErrorToken.NUM;
            case 446:
                if (!(values[0] <= 0.0) && !(values[1] < 1.0)) {
                    // (1 + rate / n)^n - 1 with n truncated: 0.1 and 4 give about 0.1038.
                    int periods = (int) values[1];
                    double rate = values[0];
                    double periodCount = periods;
                    double result = Math.pow(rate / periodCount + 1.0, periodCount) - 1.0;
                    return new NumberValue(result);
                }
                return ErrorToken.NUM;
            case 464: {
                double low = values[0];
                double high = values[1];
                if (low > high) {
                    return ErrorToken.NUM;
                }
                // Within int range: ceil(low) + (int)(random · (floor(high) - ceil(low) + 1)), so
                // 1 and 6 give 1 to 6 inclusive, and equal ceilings return that value. Within long
                // range: ceil(random · (highCeil - lowCeil) + lowCeil). Beyond that: low + random
                // · (high - low), not rounded.
                if (!(high > 2.147483647E09) && !(low < -2.147483648E09)) {
                    int lowCeil = (int) Math.ceil(low);
                    if (lowCeil == (int) Math.ceil(high)) {
                        return new NumberValue(lowCeil);
                    }
                    double result = lowCeil + (int) (calculator.context.random().nextDouble() * ((int) Math.floor(high) - lowCeil + 1));
                    return new NumberValue(result);
                }
                if (!(high > 9.223372036854776E18) && !(low < -9.223372036854776E18)) {
                    long lowLong = (long) Math.ceil(low);
                    long highLong = (long) Math.ceil(high);
                    if (lowLong == highLong) {
                        return new NumberValue(lowLong);
                    }
                    double result = Math.ceil(calculator.context.random().nextDouble() * (highLong - lowLong) + lowLong);
                    return new NumberValue(result);
                }
                double range = high - low;
                double result = calculator.context.random().nextDouble() * range + low;
                return new NumberValue(result);
            }
            case 535:
                return tailProbability(values[0], values[1], 2);
            case 536:
                return tailProbability(values[0], values[1], 1);
            case 562: {
                int codePoint = (int) values[0];
                // Accepts 1 to 1114111 (#VALUE! otherwise). The surrogate range 55296–57343 and
                // the top two code points give #N/A.
                if (codePoint >= 1 && codePoint <= 1114111) {
                    if (codePoint <= 1114109 && (codePoint < 55296 || codePoint > 57343)) {
                        return new TextValue(ByteUtil.codePointToString(codePoint));
                    }
                    return ErrorToken.NOT_AVAILABLE;
                }
                return ErrorToken.VALUE;
            }
            default:
                return null;
        }
    }

    /**
     * Converts stringCount texts, then numberCount numbers starting right after them. The
     * replacement cases read one more text from args[3], and unknown codes return null.
     */
    public static Formattable evalStringSlice(int function, Formattable[] args, CellCalculator calculator, int stringCount, int numberCount, int numberMode) {
        String[] strings = new String[stringCount];
        ErrorToken error = evaluateStrings(args, calculator, 0, strings);
        if (error != null) {
            return error;
        }
        double[] values = new double[numberCount];
        ErrorToken numberError = evaluateNumbers(args, calculator, stringCount, values, numberMode);
        if (numberError != null) {
            return numberError;
        }
        switch (function) {
            case 30: {
                if (values[0] < 0.0) {
                    return ErrorToken.VALUE;
                }
                int times = (int) values[0];
                // A negative count gives #VALUE!, as does a result longer than 32767; the product
                // is taken as long so it cannot overflow. "ab" three times gives "ababab".
                if ((long) strings[0].length() * times > 32767) {
                    return ErrorToken.VALUE;
                }
                if (strings[0].length() < 1) {
                    return new TextValue("");
                }
                char[] result = new char[strings[0].length() * times];
                char[] source = strings[0].toCharArray();
                for (int i = 0; i < times; i++) {
                    System.arraycopy(source, 0, result, source.length * i, source.length);
                }
                return new TextValue(new String(result));
            }
            case 31:
                if (!(values[0] < 1.0) && !(values[1] < 0.0)) {
                    // Start counts from 1 and length from 0: "hello", 2, 3 gives "ell". A length
                    // past the end is clipped, and a start past the end gives "".
                    int start = (int) values[0];
                    int length = (int) values[1];
                    int begin = start - 1;
                    if (length > 0 && begin < strings[0].length()) {
                        String part = strings[0].substring(begin, Math.min(length, strings[0].length() - begin) + begin);
                        return new TextValue(part);
                    }
                    return new TextValue("");
                }
                return ErrorToken.VALUE;
            case 119:
                if (!(values[0] < 1.0) && !(values[1] < 0.0)) {
                    String[] replacement = new String[1];
                    ErrorToken replacementError = evaluateStrings(args, calculator, 3, replacement);
                    if (replacementError != null) {
                        return replacementError;
                    }
                    int start = (int) values[0];
                    int count = (int) values[1];
                    // A start past the end appends the replacement. Otherwise count characters
                    // from start are replaced: "abcdef", 2, 3, "X" gives "aXef". When the range
                    // reaches the end, the tail is dropped, so "abcdef", 5, 5, "X" gives "abcdX".
                    if (start > strings[0].length()) {
                        return new TextValue(strings[0] + replacement[0]);
                    }
                    start--;
                    int end = start + count;
                    if (end < strings[0].length()) {
                        char[] source = strings[0].toCharArray();
                        char[] inserted = replacement[0].toCharArray();
                        char[] result = new char[source.length - count + inserted.length];
                        if (start > 0) {
                            System.arraycopy(source, 0, result, 0, start);
                        }
                        System.arraycopy(inserted, 0, result, start, inserted.length);
                        System.arraycopy(source, end, result, inserted.length + start, source.length - start - count);
                        return new TextValue(new String(result));
                    }
                    return new TextValue(strings[0].substring(0, start) + replacement[0]);
                }
                return ErrorToken.VALUE;
            case 207:
                if (!(values[0] < 1.0) && !(values[1] < 0.0)) {
                    String[] replacement = new String[1];
                    ErrorToken replacementError = evaluateStrings(args, calculator, 3, replacement);
                    if (replacementError != null) {
                        return replacementError;
                    }
                    String text = strings[0];
                    int start = (int) values[0];
                    int remaining = (int) values[1];
                    String insert = replacement[0];
                    int length = text.length();
                    int capacity = insert.length() + length;
                    StringBuilder builder = new StringBuilder(capacity);
                    char[] chars = text.toCharArray();
                    // positions are counted in character widths
                    int skip = start - 1;
                    int index = 0;
                    while (true) {
                        if (index >= chars.length) {
                            builder.append(insert);
                            break;
                        }
                        // skip counts down by each character's width, and the replacement starts
                        // where it goes negative. A double-width character cut by the start (skip
                        // -1) becomes a space, and a cut at the end (remaining negative) adds one
                        // too. "ab", 2, 1, "X" gives "aX", and a start past the end appends the
                        // replacement.
                        int width = SpreadsheetFunctions.charWidth(chars[index]);
                        skip -= width;
                        copy: {
                            if (skip < 0) {
                                if (width != 1) {
                                    if (skip == -2) {
                                        remaining -= 2;
                                    } else {
                                        builder.append(' ');
                                        remaining--;
                                    }
                                } else {
                                    remaining--;
                                }
                                if (remaining > 0) {
                                    do {
                                        index++;
                                        if (index >= chars.length) {
                                            break copy;
                                        }
                                        remaining -= SpreadsheetFunctions.charWidth(chars[index]);
                                    } while (remaining > 0);
                                    if (remaining < 0) {
                                        builder.append(' ');
                                    }
                                } else if (remaining < 0) {
                                    builder.append(' ');
                                }
                                builder.append(insert);
                                builder.append(chars, index + 1, chars.length - index - 1);
                                break;
                            }
                            builder.append(chars[index]);
                        }
                        index++;
                    }
                    return new TextValue(ByteUtil.toStringValue(builder));
                }
                return ErrorToken.VALUE;
            case 210:
                if (!(values[0] < 1.0) && !(values[1] < 0.0)) {
                    // A width-based substring from SpreadsheetFunctions.substringByWidth, with
                    // start and length truncated.
                    String part = SpreadsheetFunctions.substringByWidth(strings[0], (int) values[0], (int) values[1]);
                    return new TextValue(part);
                }
                return ErrorToken.VALUE;
            default:
                return null;
        }
    }

    /**
     * Errors pass through. A read-only value has its reference resolved to a range, and the text
     * of the range's first cell is returned. No range gives #VALUE!, and every other case,
     * including a cell without text, gives #N/A.
     */
    public static Formattable evalCellText(Formattable node, CellCalculator calculator) {
        Formattable value = node.withStyle(calculator);
        if (value.isLocked()) {
            return value;
        }
        if (value.isReadOnly()) {
            CellItem range = ((NodeWrapper) value).spec.resolveCell(calculator);
            if (range == null) {
                return ErrorToken.VALUE;
            }
            Cell7 cell = range.cellAt(0, 0);
            if (cell != null && cell.hasText()) {
                return new TextValue(cell.getText());
            }
        }
        return ErrorToken.NOT_AVAILABLE;
    }

    /**
     * Returns 1 for code 1, the node itself for 4, a reference's span for 11, and a
     * two-dimensional value's rows or columns for 12. Any other node is resolved and retried. A
     * node that resolves to itself gives #VALUE!, which ends the recursion.
     */
    public static Formattable evalRowColumnCount(boolean rows, Formattable node, CellCalculator calculator) {
        int type = node.getCount();
        if (type != 1) {
            if (type != 4) {
                if (type != 11) {
                    if (type != 12) {
                        Formattable resolved = node.withFormat(calculator);
                        if (resolved == node) {
                            return ErrorToken.VALUE;
                        }
                        return evalRowColumnCount(rows, resolved, calculator);
                    }
                    TwoDimensionalType range = (TwoDimensionalType) node;
                    int count = rows ? range.getRows() : range.getColumns();
                    return new NumberValue(count);
                }
                CellReference reference = ((NodeWrapper) node).spec;
                int upper;
                int lower;
                if (rows) {
                    upper = reference.getFirstRow();
                    lower = reference.row;
                } else {
                    upper = reference.getFirstCol();
                    lower = reference.col & 0x3fff;
                }
                // upper - lower + 1, so first row 10 and row 3 give 8. For columns, the
                // reference's col is masked to its low 14 bits first.
                return new NumberValue(upper - lower + 1.0);
            }
            return node;
        }
        return new NumberValue(1.0);
    }

    /**
     * Raises a complex base to a real power: the modulus to that power, the argument times it. i²
     * gives about -1 + 0i. A zero base with a negative exponent gives #NUM!, and an empty suffix
     * becomes "i" on the parsed base.
     */
    public static Formattable evalComplexPower(Formattable[] args, CellCalculator calculator) {
        ComplexNumber[] bases = new ComplexNumber[1];
        ErrorToken error = evaluateComplex(args, calculator, 0, bases);
        if (error != null) {
            return error;
        }
        double[] exponents = new double[1];
        ErrorToken numberError = evaluateNumbers(args, calculator, 1, exponents, 7);
        if (numberError != null) {
            return numberError;
        }
        if (bases[0].real == 0.0 && bases[0].imag == 0.0 && exponents[0] < 0.0) {
            return ErrorToken.NUM;
        }
        ComplexNumber base = bases[0];
        double exponent = exponents[0];
        if (base.suffix.length() == 0) {
            base.suffix = "i";
        }
        double real = base.real;
        double imag = base.imag;
        double modulus = Calculations.sqrtScaleOffset(imag, imag, real * real);
        double argument = Math.atan2(base.imag, base.real);
        double scale = Math.pow(modulus, exponent);
        double angle = argument * exponent;
        double newReal = Math.cos(angle) * scale;
        double scale2 = Math.pow(modulus, exponent);
        double newImag = Math.sin(angle) * scale2;
        String result = ByteUtil.toStringValue(new ComplexNumber(newReal, newImag, base.suffix));
        return new TextValue(result);
    }

    /**
     * A null state or buffer gives the argument error, another algorithm the algorithm error, and
     * a buffer shorter than info.position the size error. The four state words are written
     * little-endian into bytes 0 to 15, then reset to the values md5Create starts with.
     */
    public static DigestResult md5Finish(DigestState state, byte[] buffer, int bufferLength) {
        if (state != null && buffer != null) {
            DigestInfo info = state.owner;
            if (info.owner != DigestAlgorithm.rtl_Digest_AlgorithmMD5) {
                return DigestResult.rtl_Digest_E_Algorithm;
            }
            if (info.position > bufferLength) {
                return DigestResult.rtl_Digest_E_BufferSize;
            }
            Md5State md5 = state.theme;
            int offset = writeIntLittleEndian(md5.stateA, buffer, 0);
            offset = writeIntLittleEndian(md5.stateB, buffer, offset);
            offset = writeIntLittleEndian(md5.stateC, buffer, offset);
            writeIntLittleEndian(md5.stateD, buffer, offset);
            md5.stateA = 1732584193;
            md5.stateB = -271733879;
            md5.stateC = -1732584194;
            md5.stateD = 271733878;
            return DigestResult.rtl_Digest_E_None;
        }
        return DigestResult.rtl_Digest_E_Argument;
    }

    /**
     * Only MD5 is accepted; any other algorithm is logged and gives null. position is 16, the byte
     * count md5Finish writes. The four words start at the standard MD5 initial chaining values.
     */
    public static DigestState md5Create(DigestAlgorithm algorithm) {
        DigestAlgorithm md5 = DigestAlgorithm.rtl_Digest_AlgorithmMD5;
        DigestState state;
        if (algorithm == md5) {
            state = new DigestState();
            DigestInfo info = state.owner;
            info.owner = md5;
            info.position = 16;
            Md5State md5State = state.theme;
            md5State.stateA = 1732584193;
            md5State.stateB = -271733879;
            md5State.stateC = -1732584194;
            md5State.stateD = 271733878;
        } else {
            ErrorLog.log();
            state = null;
        }
        return state;
    }

    /**
     * Converts an IntRectangle into Bounds and draws like drawRotatedText.
     */
    public static void drawRotatedTextFromRect(AbstractGraphicsContext context, IntRectangle rect, String text, int angle, Font font, Color2 color, int horizontalAlign, int verticalAlign, int verticalMode, int direction) {
        drawRotatedText(context, new Bounds(rect.x, rect.y, rect.width, rect.height), text, angle, font, color, horizontalAlign, verticalAlign, verticalMode, direction);
    }

    /**
     * Runs the 64 MD5 steps on the buffered block in four rounds of 16, with shifts 7/12/17/22,
     * 5/9/14/20, 4/11/16/23 and 6/10/15/21; round three uses plain XOR. Constants written as long
     * are cast to int, wrapping them into signed 32-bit values. Each step passes the old word, the
     * sum, the shift and the neighbouring word to CellsCalculations.clampedSumOffset.
     */
    public static void md5Transform(Md5State state) {
        int a = state.stateA;
        int b = state.stateB;
        int c = state.stateC;
        int d = state.stateD;
        int[] words = state.words;
        a = CellsCalculations.clampedSumOffset(a, (int) (words[0] + 3614090360L + md5FunctionF(b, c, d)), 7, b);
        d = CellsCalculations.clampedSumOffset(d, (int) (words[1] + 3905402710L + md5FunctionF(a, b, c)), 12, a);
        c = CellsCalculations.clampedSumOffset(c, (int) (words[2] + 606105819L + md5FunctionF(d, a, b)), 17, d);
        b = CellsCalculations.clampedSumOffset(b, (int) (words[3] + 3250441966L + md5FunctionF(c, d, a)), 22, c);
        a = CellsCalculations.clampedSumOffset(a, (int) (words[4] + 4118548399L + md5FunctionF(b, c, d)), 7, b);
        d = CellsCalculations.clampedSumOffset(d, (int) (words[5] + 1200080426L + md5FunctionF(a, b, c)), 12, a);
        c = CellsCalculations.clampedSumOffset(c, (int) (words[6] + 2821735955L + md5FunctionF(d, a, b)), 17, d);
        b = CellsCalculations.clampedSumOffset(b, (int) (words[7] + 4249261313L + md5FunctionF(c, d, a)), 22, c);
        a = CellsCalculations.clampedSumOffset(a, (int) (words[8] + 1770035416L + md5FunctionF(b, c, d)), 7, b);
        d = CellsCalculations.clampedSumOffset(d, (int) (words[9] + 2336552879L + md5FunctionF(a, b, c)), 12, a);
        c = CellsCalculations.clampedSumOffset(c, (int) (words[10] + 4294925233L + md5FunctionF(d, a, b)), 17, d);
        b = CellsCalculations.clampedSumOffset(b, (int) (words[11] + 2304563134L + md5FunctionF(c, d, a)), 22, c);
        a = CellsCalculations.clampedSumOffset(a, (int) (words[12] + 1804603682L + md5FunctionF(b, c, d)), 7, b);
        d = CellsCalculations.clampedSumOffset(d, (int) (words[13] + 4254626195L + md5FunctionF(a, b, c)), 12, a);
        c = CellsCalculations.clampedSumOffset(c, (int) (words[14] + 2792965006L + md5FunctionF(d, a, b)), 17, d);
        b = CellsCalculations.clampedSumOffset(b, (int) (words[15] + 1236535329L + md5FunctionF(c, d, a)), 22, c);
        a = CellsCalculations.clampedSumOffset(a, (int) (words[1] + 4129170786L + md5FunctionG(b, c, d)), 5, b);
        d = CellsCalculations.clampedSumOffset(d, (int) (words[6] + 3225465664L + md5FunctionG(a, b, c)), 9, a);
        c = CellsCalculations.clampedSumOffset(c, (int) (words[11] + 643717713L + md5FunctionG(d, a, b)), 14, d);
        b = CellsCalculations.clampedSumOffset(b, (int) (words[0] + 3921069994L + md5FunctionG(c, d, a)), 20, c);
        a = CellsCalculations.clampedSumOffset(a, (int) (words[5] + 3593408605L + md5FunctionG(b, c, d)), 5, b);
        d = CellsCalculations.clampedSumOffset(d, (int) (words[10] + 38016083L + md5FunctionG(a, b, c)), 9, a);
        c = CellsCalculations.clampedSumOffset(c, (int) (words[15] + 3634488961L + md5FunctionG(d, a, b)), 14, d);
        b = CellsCalculations.clampedSumOffset(b, (int) (words[4] + 3889429448L + md5FunctionG(c, d, a)), 20, c);
        a = CellsCalculations.clampedSumOffset(a, (int) (words[9] + 568446438L + md5FunctionG(b, c, d)), 5, b);
        d = CellsCalculations.clampedSumOffset(d, (int) (words[14] + 3275163606L + md5FunctionG(a, b, c)), 9, a);
        c = CellsCalculations.clampedSumOffset(c, (int) (words[3] + 4107603335L + md5FunctionG(d, a, b)), 14, d);
        b = CellsCalculations.clampedSumOffset(b, (int) (words[8] + 1163531501L + md5FunctionG(c, d, a)), 20, c);
        a = CellsCalculations.clampedSumOffset(a, (int) (words[13] + 2850285829L + md5FunctionG(b, c, d)), 5, b);
        d = CellsCalculations.clampedSumOffset(d, (int) (words[2] + 4243563512L + md5FunctionG(a, b, c)), 9, a);
        c = CellsCalculations.clampedSumOffset(c, (int) (words[7] + 1735328473L + md5FunctionG(d, a, b)), 14, d);
        b = CellsCalculations.clampedSumOffset(b, (int) (words[12] + 2368359562L + md5FunctionG(c, d, a)), 20, c);
        a = CellsCalculations.clampedSumOffset(a, (int) (words[5] + 4294588738L + (b ^ c ^ d)), 4, b);
        d = CellsCalculations.clampedSumOffset(d, (int) (words[8] + 2272392833L + (a ^ b ^ c)), 11, a);
        c = CellsCalculations.clampedSumOffset(c, (int) (words[11] + 1839030562L + (d ^ a ^ b)), 16, d);
        b = CellsCalculations.clampedSumOffset(b, (int) (words[14] + 4259657740L + (c ^ d ^ a)), 23, c);
        a = CellsCalculations.clampedSumOffset(a, (int) (words[1] + 2763975236L + (b ^ c ^ d)), 4, b);
        d = CellsCalculations.clampedSumOffset(d, (int) (words[4] + 1272893353L + (a ^ b ^ c)), 11, a);
        c = CellsCalculations.clampedSumOffset(c, (int) (words[7] + 4139469664L + (d ^ a ^ b)), 16, d);
        b = CellsCalculations.clampedSumOffset(b, (int) (words[10] + 3200236656L + (c ^ d ^ a)), 23, c);
        a = CellsCalculations.clampedSumOffset(a, (int) (words[13] + 681279174L + (b ^ c ^ d)), 4, b);
        d = CellsCalculations.clampedSumOffset(d, (int) (words[0] + 3936430074L + (a ^ b ^ c)), 11, a);
        c = CellsCalculations.clampedSumOffset(c, (int) (words[3] + 3572445317L + (d ^ a ^ b)), 16, d);
        b = CellsCalculations.clampedSumOffset(b, (int) (words[6] + 76029189L + (c ^ d ^ a)), 23, c);
        a = CellsCalculations.clampedSumOffset(a, (int) (words[9] + 3654602809L + (b ^ c ^ d)), 4, b);
        d = CellsCalculations.clampedSumOffset(d, (int) (words[12] + 3873151461L + (a ^ b ^ c)), 11, a);
        c = CellsCalculations.clampedSumOffset(c, (int) (words[15] + 530742520L + (d ^ a ^ b)), 16, d);
        b = CellsCalculations.clampedSumOffset(b, (int) (words[2] + 3299628645L + (c ^ d ^ a)), 23, c);
        a = CellsCalculations.clampedSumOffset(a, (int) (words[0] + 4096336452L + md5FunctionI(b, c, d)), 6, b);
        d = CellsCalculations.clampedSumOffset(d, (int) (words[7] + 1126891415L + md5FunctionI(a, b, c)), 10, a);
        c = CellsCalculations.clampedSumOffset(c, (int) (words[14] + 2878612391L + md5FunctionI(d, a, b)), 15, d);
        b = CellsCalculations.clampedSumOffset(b, (int) (words[5] + 4237533241L + md5FunctionI(c, d, a)), 21, c);
        a = CellsCalculations.clampedSumOffset(a, (int) (words[12] + 1700485571L + md5FunctionI(b, c, d)), 6, b);
        d = CellsCalculations.clampedSumOffset(d, (int) (words[3] + 2399980690L + md5FunctionI(a, b, c)), 10, a);
        c = CellsCalculations.clampedSumOffset(c, (int) (words[10] + 4293915773L + md5FunctionI(d, a, b)), 15, d);
        b = CellsCalculations.clampedSumOffset(b, (int) (words[1] + 2240044497L + md5FunctionI(c, d, a)), 21, c);
        a = CellsCalculations.clampedSumOffset(a, (int) (words[8] + 1873313359L + md5FunctionI(b, c, d)), 6, b);
        d = CellsCalculations.clampedSumOffset(d, (int) (words[15] + 4264355552L + md5FunctionI(a, b, c)), 10, a);
        c = CellsCalculations.clampedSumOffset(c, (int) (words[6] + 2734768916L + md5FunctionI(d, a, b)), 15, d);
        b = CellsCalculations.clampedSumOffset(b, (int) (words[13] + 1309151649L + md5FunctionI(c, d, a)), 21, c);
        a = CellsCalculations.clampedSumOffset(a, (int) (words[4] + 4149444226L + md5FunctionI(b, c, d)), 6, b);
        d = CellsCalculations.clampedSumOffset(d, (int) (words[11] + 3174756917L + md5FunctionI(a, b, c)), 10, a);
        c = CellsCalculations.clampedSumOffset(c, (int) (words[2] + 718787259L + md5FunctionI(d, a, b)), 15, d);
        b = CellsCalculations.clampedSumOffset(b, (int) (words[9] + 3951481745L + md5FunctionI(c, d, a)), 21, c);
        // The round results are added to the chaining words, wrapping modulo 2^32 through int
        // overflow.
        state.stateA += a;
        state.stateB += b;
        state.stateC += c;
        state.stateD += d;
    }

    /**
     * Only positions at or past threshold move. Landing below threshold returns true and leaves
     * the position there; otherwise it is capped at max. Threshold 5, delta -3, position 6 gives 3
     * and true; position 10, delta 100, max 50 gives 50 and false.
     */
    public static boolean clampAddUpper(int threshold, int delta, int[] position, int max) {
        if (position[0] >= threshold) {
            position[0] += delta;
            if (position[0] < threshold) {
                return true;
            }
            if (position[0] > max) {
                position[0] = max;
            }
        }
        return false;
    }

    /**
     * Moves each end of a range that lies at or past threshold. A start pushed below it is raised
     * to threshold and an end lowered to threshold - 1, so a range shifted out of existence comes
     * out empty. Threshold 5, delta -4, range 6–7 becomes 5–4 and returns true.
     */
    public static boolean clampAddPairUpper(int threshold, int delta, int[] start, int[] end, int max) {
        boolean empty = false;
        if (start[0] >= threshold) {
            start[0] += delta;
            if (start[0] < threshold) {
                start[0] = threshold;
            } else if (start[0] > max) {
                start[0] = max;
            }
        }
        if (end[0] >= threshold) {
            end[0] += delta;
            if (end[0] < threshold) {
                end[0] = threshold - 1;
            } else if (end[0] > max) {
                end[0] = max;
            }
        }
        if (end[0] < start[0]) {
            empty = true;
        }
        return empty;
    }

    /**
     * Codes 7 and 9 map to 0, codes 0 and 8 to 2, and every other code, 1 included, to 1.
     */
    public static int toAnchorFromAlign(int align) {
        if (align == 1) {
            return 1;
        }
        if (align != 7 && align != 9) {
            if (align != 0 && align != 8) {
                return 1;
            }
            return 2;
        }
        return 0;
    }

    /**
     * Same as clampAddUpper.
     */
    public static boolean clampAddLower(int threshold, int delta, int[] position, int max) {
        if (position[0] >= threshold) {
            position[0] += delta;
            if (position[0] < threshold) {
                return true;
            }
            if (position[0] > max) {
                position[0] = max;
            }
        }
        return false;
    }

    /**
     * Same as clampAddPairUpper.
     */
    public static boolean clampAddPairLower(int threshold, int delta, int[] start, int[] end, int max) {
        boolean empty = false;
        if (start[0] >= threshold) {
            start[0] += delta;
            if (start[0] < threshold) {
                start[0] = threshold;
            } else if (start[0] > max) {
                start[0] = max;
            }
        }
        if (end[0] >= threshold) {
            end[0] += delta;
            if (end[0] < threshold) {
                end[0] = threshold - 1;
            } else if (end[0] > max) {
                end[0] = max;
            }
        }
        if (end[0] < start[0]) {
            empty = true;
        }
        return empty;
    }

    /**
     * Takes x's bit where z is set and y's bit elsewhere, the MD5 G function.
     */
    public static int md5FunctionG(int x, int y, int z) {
        return (x ^ y) & z ^ y;
    }

    /**
     * Code 105 tests the styled value for isReadOnly, and the rest test the withFormat result.
     * Code 2 tests for the #N/A token itself, 3 for any error, and 126 for errors other than #N/A.
     * 127 to 129 test isRemoved, isDirty and isNull. 190 tests a getCount other than 2 and 198 a
     * getCount of 3. Unknown codes give FALSE.
     */
    public static BooleanNode evalPredicateResult(int function, Formattable node, CellCalculator calculator) {
        if (function == 105) {
            if (node.withStyle(calculator).isReadOnly()) {
                return BooleanNode.TRUE;
            }
            return BooleanNode.FALSE;
        }
        Formattable value = node.withFormat(calculator);
        switch (function) {
            case 2:
                return value == ErrorToken.NOT_AVAILABLE ? BooleanNode.TRUE : BooleanNode.FALSE;
            case 3:
                return value.isLocked() ? BooleanNode.TRUE : BooleanNode.FALSE;
            case 126:
                return value.isLocked() && value != ErrorToken.NOT_AVAILABLE ? BooleanNode.TRUE : BooleanNode.FALSE;
            case 127:
                return value.isRemoved() ? BooleanNode.TRUE : BooleanNode.FALSE;
            case 128:
                return value.isDirty() ? BooleanNode.TRUE : BooleanNode.FALSE;
            case 129:
                return value.isNull() ? BooleanNode.TRUE : BooleanNode.FALSE;
            case 190:
                return value.getCount() != 2 ? BooleanNode.TRUE : BooleanNode.FALSE;
            case 198:
                return value.getCount() == 3 ? BooleanNode.TRUE : BooleanNode.FALSE;
            default:
                return BooleanNode.FALSE;
        }
    }

    /**
     * Same mapping as toAnchorFromAlign.
     */
    public static int toAnchorCode(int align) {
        if (align == 1) {
            return 1;
        }
        if (align != 7 && align != 9) {
            if (align != 0 && align != 8) {
                return 1;
            }
            return 2;
        }
        return 0;
    }

    /**
     * Rotates n left by d bits: 0x80000001 by 1 gives 3. Java masks shift counts to 5 bits, so d
     * of 0 returns n.
     */
    public static int rotateLeftInt(final int n, final int d) {
        return n >>> 32 - d | n << d;
    }

    /**
     * Both arguments must be whole numbers from 0 to 281474976710655, else #NUM!; the
     * cast-and-compare test rejects fractions. 12 and 10 give 8 for code 490, 14 for 491 and 6 for
     * 492.
     */
    public static Formattable evalBitwiseOp(int function, Formattable[] args, CellCalculator calculator) {
        double[] values = new double[2];
        ErrorToken error = evaluateNumbers(args, calculator, 0, values, 7);
        if (error != null) {
            return error;
        }
        double first = values[0];
        long left = (long) first;
        if (left >= 0L && left <= 281474976710655L && left == first) {
            double second = values[1];
            long right = (long) second;
            if (right >= 0L && right <= 281474976710655L && right == second) {
                long result;
                switch (function) {
                    case 490:
                        result = left & right;
                        break;
                    case 491:
                        result = left | right;
                        break;
                    case 492:
                        result = left ^ right;
                        break;
                    default:
                        return ErrorToken.VALUE;
                }
                return new NumberValue(result);
            }
            return ErrorToken.NUM;
        }
        return ErrorToken.NUM;
    }

    /**
     * Takes y's bit where x is set and z's bit elsewhere, the MD5 F function.
     */
    public static int md5FunctionF(int x, int y, int z) {
        return x & (y ^ z) ^ z;
    }

    public static int md5FunctionI(int x, int y, int z) {
        return (x | ~z) ^ y;
    }

    /**
     * Writes the four bytes least significant first and returns offset + 4; 0x01020304 is written
     * as 04 03 02 01.
     */
    public static int writeIntLittleEndian(int value, byte[] buffer, int offset) {
        int next = offset + 1;
        buffer[offset] = (byte) (value & 255);
        offset = next + 1;
        buffer[next] = (byte) (value >>> 8 & 255);
        next = offset + 1;
        buffer[offset] = (byte) (value >>> 16 & 255);
        buffer[next] = (byte) (value >>> 24 & 255);
        return next + 1;
    }

    /**
     * Same as measureTextWithPaddingDefault.
     */
    public static IntDimension measureWrappedTextRotated(AbstractGraphicsContext context, String text, int angle, Font font, Vector2F limit, int horizontalAlign, int verticalAlign) {
        return measureTextWithPadding(context, text, angle, font, limit, horizontalAlign, verticalAlign, null);
    }

    /**
     * The number must be a whole value from 0 to 281474976710655 and the shift at most 53 in size,
     * else #NUM!. A left shift of 5 by 2 gives 20 and by -1 gives 2; right shifts mirror that.
     */
    public static Formattable evalShiftOperation(Formattable[] args, CellCalculator calculator, boolean left) {
        double[] values = new double[2];
        ErrorToken error = evaluateNumbers(args, calculator, 0, values, 7);
        if (error != null) {
            return error;
        }
        double first = values[0];
        long number = (long) first;
        if (number >= 0L && number <= 281474976710655L && number == first) {
            int shift = (int) values[1];
            if (Math.abs(shift) > 53) {
                return ErrorToken.NUM;
            }
            // a negative amount shifts the other way
            long shifted;
            if (left) {
                shifted = shift >= 0 ? number << shift : number >> -shift;
            } else {
                shifted = shift >= 0 ? number >> shift : number << -shift;
            }
            return new NumberValue(shifted);
        }
        return ErrorToken.NUM;
    }

    /**
     * A null state or data gives the argument error and another algorithm the algorithm error;
     * zero length succeeds at once.
     */
    public static DigestResult md5Update(DigestState state, byte[] data, int offset, int length) {
        DigestResult ok = DigestResult.rtl_Digest_E_None;
        if (state != null && data != null) {
            if (state.owner.owner != DigestAlgorithm.rtl_Digest_AlgorithmMD5) {
                return DigestResult.rtl_Digest_E_Algorithm;
            }
            if (length == 0) {
                return ok;
            }
            Md5State md5 = state.theme;
            int low = md5.bitsLow;
            // The 64-bit bit count is kept as two ints. length · 8 is added to the low word, and a
            // wrap-around carries one into the high word. length >> 29 adds the bits of length · 8
            // that do not fit in 32.
            int newLow = (length << 3) + low;
            if (newLow < low) {
                md5.bitsHigh++;
            }
            md5.bitsHigh += length >> 29;
            md5.bitsLow = newLow;
            int count = md5.count;
            // A partly filled block is topped up first. With 60 bytes buffered and 10 arriving, 4
            // complete the block for md5Transform and the other 6 start the next buffer.
            if (count != 0) {
                int space = 64 - count;
                if (length < space) {
                    ByteUtil.copyBytes(md5.words, count, data, offset, length);
                    md5.count += length;
                    return ok;
                }
                ByteUtil.copyBytes(md5.words, count, data, offset, space);
                offset += space;
                length -= space;
                md5Transform(md5);
                md5.count = 0;
            }
            // Whole 64-byte blocks are transformed directly, and the tail is kept, with count
            // recording its length.
            while (length >= 64) {
                ByteUtil.copyBytes(md5.words, 0, data, offset, 64);
                offset += 64;
                length -= 64;
                md5Transform(md5);
            }
            ByteUtil.copyBytes(md5.words, 0, data, offset, length);
            md5.count = length;
            return ok;
        }
        return DigestResult.rtl_Digest_E_Argument;
    }

    /**
     * Returns "a" when the text is empty or only newlines, so the column-width measurements always
     * have a character to measure.
     */
    public static String firstNonNewlineChar(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) != '\n') {
                return Character.toString(text.charAt(i));
            }
        }
        return "a";
    }

    /**
     * Converts args from start on into values (as many as values holds): an error result comes back
     * at once, and a value that isn't a number in the given mode gives #VALUE!.
     */
    public static ErrorToken evaluateNumbers(Formattable[] args, CellCalculator calculator, int start, double[] values, int numberMode) {
        for (int i = 0; i < values.length; i++) {
            // args must hold at least start + values.length entries.
            Formattable value = args[start + i].withFormat(calculator);
            if (value.isLocked()) {
                return (ErrorToken) value;
            }
            // getIndent converts by numberMode and returns null for values it cannot convert.
            NumberValue number = value.getIndent(calculator, numberMode);
            if (number == null) {
                return ErrorToken.VALUE;
            }
            values[i] = number.value;
        }
        return null;
    }

    public static ErrorToken evaluateStrings(Formattable[] args, CellCalculator calculator, int start, String[] values) {
        for (int i = 0; i < values.length; i++) {
            Formattable value = args[start + i].withFormat(calculator);
            if (value.isLocked()) {
                return (ErrorToken) value;
            }
            // getFont gives the text form; null means the value cannot become text.
            TextValue text = value.getFont(calculator);
            if (text == null) {
                return ErrorToken.VALUE;
            }
            values[i] = text.text;
        }
        return null;
    }

    public static ErrorToken evaluateBooleans(Formattable[] args, CellCalculator calculator, int start, boolean[] values) {
        for (int i = 0; i < values.length; i++) {
            Formattable value = args[start + i].withFormat(calculator);
            if (value.isLocked()) {
                return (ErrorToken) value;
            }
            // getFill gives the boolean form; null means the value cannot become one.
            BooleanNode flag = value.getFill(calculator);
            if (flag == null) {
                return ErrorToken.VALUE;
            }
            values[i] = flag.booleanValue();
        }
        return null;
    }

    /** Dates are taken as serial numbers in the workbook's date system. */
    public static ErrorToken evaluateDates(Formattable[] args, CellCalculator calculator, int start, DateValue[] values) {
        double[] serials = new double[values.length];
        // Converted in mode 7; calculator.toValue then turns each serial into a date.
        ErrorToken error = evaluateNumbers(args, calculator, start, serials, 7);
        if (error != null) {
            return error;
        }
        for (int i = 0; i < values.length; i++) {
            values[i] = calculator.toValue(serials[i]);
        }
        return null;
    }

    /** Text is parsed as "a+bi"/"a+bj"; a number is a real. Text that doesn't parse gives #NUM!. */
    public static ErrorToken evaluateComplex(Formattable[] args, CellCalculator calculator, int start, ComplexNumber[] values) {
        for (int i = 0; i < values.length; i++) {
            Formattable value = args[start + i].withFormat(calculator);
            if (value.isLocked()) {
                return (ErrorToken) value;
            }
            if (value instanceof TextValue) {
                try {
                    // Surrounding whitespace is trimmed before parsing, and a number becomes a
                    // real with imaginary part 0.
                    values[i] = new ComplexNumber(((TextValue) value).text.trim());
                } catch (RuntimeException e) {
                    return ErrorToken.NUM;
                }
                continue;
            }
            NumberValue number = value.getIndent(calculator, 7);
            if (number == null) {
                return ErrorToken.VALUE;
            }
            values[i] = new ComplexNumber(number.value, 0.0);
        }
        return null;
    }

    /** CHIDIST: the right tail of the chi-squared distribution, 1 - P(df / 2, x / 2). */
    public static Formattable chiSquareTail(double x, long degrees) {
        // Negative x or degrees outside 1 to 1E10 give #NUM!.
        if (x < 0.0 || degrees < 1 || degrees > 1E10) {
            return ErrorToken.NUM;
        }
        return new NumberValue(1.0 - ByteUtil.incompleteGamma(degrees * 0.5, x * 0.5));
    }

    /** CHIINV: the x whose chi-squared right tail is p. */
    public static Formattable inverseCdf(double p, long degrees) {
        if (p <= 0.0 || p > 1.0 || degrees < 1 || degrees > 1E10) {
            return ErrorToken.NUM;
        }
        // p must lie in (0, 1]; the bisection searches for the x whose right tail equals p.
        return new NumberValue(invertDecreasing(x -> 1.0 - ByteUtil.incompleteGamma(degrees * 0.5, x * 0.5), p));
    }

    /** CRITBINOM: the smallest number of successes whose cumulative binomial probability reaches alpha. */
    public static Formattable binomialDistribution(int trials, double probability, double alpha) {
        if (trials < 0 || probability < 0.0 || probability > 1.0 || alpha < 0.0 || alpha > 1.0) {
            return ErrorToken.NUM;
        }
        // Terms are summed in log space, so large trial counts do not overflow the binomial
        // coefficient. With 2 trials, p 0.5 and alpha 0.5, k 0 adds 0.25 and k 1 brings 0.75,
        // returning 1. If alpha is not reached before k equals trials, trials is returned.
        double cumulative = 0.0;
        for (int k = 0; k < trials; k++) {
            cumulative += Math.exp(logBinomial(trials, k) + logPower(probability, k) + logPower(1.0 - probability, trials - k));
            if (cumulative >= alpha) {
                return new NumberValue(k);
            }
        }
        return new NumberValue(trials);
    }

    /**
     * The F distribution of x with d1 and d2 degrees of freedom: the right tail when rightTail is
     * set (FDIST), else the density.
     */
    public static Formattable fDistributionDensity(double x, long d1, long d2, boolean rightTail) {
        // x must be non-negative and both degrees from 1 to below 1E10. At x = 0 the density is 1
        // for d1 = 2 and 0 otherwise, so ln 0 is never taken.
        if (x < 0.0 || d1 < 1 || d2 < 1 || d1 >= 1E10 || d2 >= 1E10) {
            return ErrorToken.NUM;
        }
        if (rightTail) {
            return new NumberValue(fRightTail(x, d1, d2));
        }
        if (x == 0.0) {
            return new NumberValue(d1 == 2 ? 1.0 : 0.0);
        }
        // The density in log form, combining powers with lnGamma terms so large degrees do not
        // overflow.
        double log = 0.5 * (d1 * Math.log(d1 * x) + d2 * Math.log(d2) - (d1 + d2) * Math.log(d1 * x + d2)) - Math.log(x)
                - (ByteUtil.lnGamma(d1 * 0.5) + ByteUtil.lnGamma(d2 * 0.5) - ByteUtil.lnGamma((d1 + d2) * 0.5));
        return new NumberValue(Math.exp(log));
    }

    /** FINV: the x whose F distribution right tail is p. */
    public static Formattable fDistributionInverse(double p, long d1, long d2) {
        if (p <= 0.0 || p > 1.0 || d1 < 1 || d2 < 1 || d1 >= 1E10 || d2 >= 1E10) {
            return ErrorToken.NUM;
        }
        // p must lie in (0, 1]; the bisection runs over fRightTail.
        return new NumberValue(invertDecreasing(x -> fRightTail(x, d1, d2), p));
    }

    /** GAMMAINV: the x whose gamma distribution (shape alpha, scale beta) is p. */
    public static Formattable distributionValue(double p, double alpha, double beta) {
        if (p < 0.0 || p > 1.0 || alpha <= 0.0 || beta <= 0.0) {
            return ErrorToken.NUM;
        }
        // p = 0 gives 0. Otherwise the search finds the x whose right tail 1 - P(alpha, x / beta)
        // equals 1 - p, so its cumulative value is p.
        if (p == 0.0) {
            return NumberValue.ZERO;
        }
        return new NumberValue(invertDecreasing(x -> 1.0 - ByteUtil.incompleteGamma(alpha, x / beta), 1.0 - p));
    }

    /**
     * HYPGEOMDIST: the chance of sampleSuccesses in a sample of sampleSize drawn from a population of
     * populationSize holding populationSuccesses, C(M, k) C(N - M, n - k) / C(N, n). Values are truncated.
     */
    public static Formattable hypergeometricPmf(double sampleSuccesses, double sampleSize, double populationSuccesses, double populationSize) {
        // Inputs are truncated. One success in 2 draws from 4 items holding 2 successes gives C(2,
        // 1) C(2, 1) / C(4, 2) = 4 / 6 ≈ 0.667.
        long k = (long) sampleSuccesses;
        long n = (long) sampleSize;
        long m = (long) populationSuccesses;
        long total = (long) populationSize;
        if (k < 0 || n <= 0 || m <= 0 || total <= 0 || k > n || k > m || n > total || m > total || n - k > total - m) {
            return ErrorToken.NUM;
        }
        double log = logBinomial(m, k) + logBinomial(total - m, n - k) - logBinomial(total, n);
        return new NumberValue(Math.exp(log));
    }

    /** TDIST: the one- or two-tailed probability of Student's t distribution at x (x >= 0). */
    public static Formattable tailProbability(double x, double degrees, int tails) {
        if (x < 0.0 || degrees < 1.0 || degrees > 1E10 || (tails != 1 && tails != 2)) {
            return ErrorToken.NUM;
        }
        // tTails gives both tails, so tails = 2 returns it whole and tails = 1 returns half of it.
        return new NumberValue(tTails((long) degrees, x) * tails / 2.0);
    }

    /** TINV: the x whose two-tailed t probability is p. */
    public static Formattable inverseBetaDistribution(double p, long degrees) {
        if (p <= 0.0 || p > 1.0 || degrees < 1 || degrees > 1E10) {
            return ErrorToken.NUM;
        }
        // p must lie in (0, 1]; the bisection runs over tTails.
        return new NumberValue(invertDecreasing(x -> tTails(degrees, x), p));
    }

    /** Both tails of Student's t beyond |x|: I_(df / (df + x^2))(df / 2, 1 / 2). */
    static double tTails(long degrees, double x) {
        // At x = 0 the first argument of incompleteBeta is 1.
        return AreaRenderer.incompleteBeta(degrees / (degrees + x * x), degrees * 0.5, 0.5);
    }

    /**
     * At x = 0 the first argument of incompleteBeta is 1.
     */
    static double fRightTail(double x, long d1, long d2) {
        return AreaRenderer.incompleteBeta(d2 / (d2 + d1 * x), d2 * 0.5, d1 * 0.5);
    }

    /**
     * ln n! - ln k! - ln (n - k)! through lnGamma(m + 1): n 4 and k 2 give ln 6.
     */
    static double logBinomial(long n, long k) {
        return ByteUtil.lnGamma(n + 1.0) - ByteUtil.lnGamma(k + 1.0) - ByteUtil.lnGamma(n - k + 1.0);
    }

    /**
     * A zero exponent gives 0 even for base 0, where exponent · ln 0 would be NaN. A zero base
     * with a positive exponent gives -infinity, whose exp is 0.
     */
    static double logPower(double base, long exponent) {
        return exponent == 0 ? 0.0 : exponent * Math.log(base);
    }

    /** The x >= 0 where a function falling from 1 towards 0 equals target, by bisection. */
    static double invertDecreasing(java.util.function.DoubleUnaryOperator function, double target) {
        // high doubles from 1 while f(high) is still above target, up to 1E300, with low following
        // the previous high. Then up to 200 halvings run until the bracket is within 1E-15 of
        // high. For e^-x and target 0.5, f(1) ≈ 0.368 is already below, so [0, 1] narrows to ln 2
        // ≈ 0.693.
        double low = 0.0;
        double high = 1.0;
        while (function.applyAsDouble(high) > target && high < 1E300) {
            low = high;
            high *= 2.0;
        }
        for (int i = 0; i < 200 && high - low > 1E-15 * high; i++) {
            double middle = (low + high) * 0.5;
            if (function.applyAsDouble(middle) > target) {
                low = middle;
            } else {
                high = middle;
            }
        }
        return (low + high) * 0.5;
    }
}
