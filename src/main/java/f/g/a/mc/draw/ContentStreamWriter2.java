/*
 * Turns drawing state, paints and images into PDF content-stream operator lines written to the
 * shared output stream. Line join, miter limit and the pattern color space are written only when
 * they differ from the values recorded in the operator writer's paint state, and the new value is
 * then recorded. Pattern and image objects are created in the document-wide registry and reused
 * through its caches. Each object used is added to this stream's own resource dictionary before
 * the operator that names it. Image draws sit between a save and a restore, so their transform
 * does not affect later drawing.
 */
package f.g.a.mc.draw;

import com.aspose.cells.CellsException;

import app.helpers.Calculations;
import app.chart.Color2;
import app.chart.MathUtil;
import app.util.sortedmap.SortedArrayMap;
import app.layout.model.Bitmap2;
import app.layout.model.Brush;
import app.layout.model.FloatPoint;
import app.layout.model.IntDimension;
import app.layout.model.RasterImage;
import app.layout.model.SolidBrush;
import app.layout.model.TextureBrush;
import app.layout.model.Vector2F;
import drawing.brush.Transform;
import drawing.brush.Matrix2;
import app.io2.MemoryStream;

public class ContentStreamWriter2 {
	public static float[] EMPTY_DASH = new float[0];
	/**
	 * Alternating dash and gap lengths in units of the line width; buildDashArray multiplies them
	 * by the width before they are written.
	 */
	public static float[] DASH_3_1 = { 3.0f, 1.0f };
	public static float[] DASH_1_1 = { 1.0f, 1.0f };
	public static float[] DASH_3_1_1_1 = { 3.0f, 1.0f, 1.0f, 1.0f };
	public static float[] DASH_3_1_1_1_1_1 = { 3.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f };
	public OperatorWriter output;
	public PdfDocument document;
	/**
	 * Document-wide registry holding the pattern and image caches and the name tables that new
	 * objects are put into.
	 */
	public ResourceRegistry resources;
	/**
	 * Resource dictionary of this content stream; every pattern or XObject named by an operator
	 * here is added to it.
	 */
	public ResourceDict resourceRegistry;
	public BaseStream writer;
	public ContentStreamWriter2(PdfDocument _document, ResourceRegistry _resources, ResourceDict resourceDict, OperatorWriter operatorWriter, BaseStream outputStream) {
		document = _document;
		resources = _resources;
		resourceRegistry = resourceDict;
		output = operatorWriter;
		writer = outputStream;
	}
	/**
	 * Applies the state's stroke color, width, cap, join, miter limit and dash pattern to the
	 * stream, in that order.
	 */
	public void applyGraphicsStyle(GraphicsState state) throws Exception {
		// Assigning paint properties.
		Color2 color;
		// With textMode 0 the stroke color comes from the state's image color, flattened onto
		// opaque white when transparency is enabled and alpha is below 255. Any other mode strokes
		// with the primary font brush, which may also be a pattern.
		if (state.textMode == 0) {
			color = state.image;
			// Applying transparency.
			if (document.settings.transparency.isEnabled() && (color.alpha() & 255) < 255)
				color = blendColor(color, Color2.fromArgb(255, 255, 255, 255));
			output.setColor(color, true, writer);
		} else {
			setPaintColor(state.primaryFont, true);
		}
		// Negative widths are written as 0.
		output.setLineWidth(state.fontSize < 0 ? 0 : state.fontSize, writer);
		// Assigning end caps.
		int lineCap = 0; // Butt
		// colorA 1 gives PDF cap 2 and colorA 2 gives cap 1. Any other colorA falls back to the
		// same mapping of colorB, and cap 0 stays when neither matches.
		switch (state.colorA) {
		case 1:	// Square
			lineCap = 2;
			break;
		case 2:  // Round
			lineCap = 1;
			break;
		default:
			switch (state.colorB) {
			case 1:  // Square
				lineCap = 2;
				break;
			case 2:  // Round
				lineCap = 1;
				break;
			}
			break;
		}
		output.setLineCap(lineCap, writer);
		// Assigning join.
		int lineJoin;
		switch (state.flags) {
		case 1:
			lineJoin = 2; // Bevel
			break;
		case 2:
			lineJoin = 1; // Round
			break;
		default:
			lineJoin = 0; // Miter
			break;
		}
		PaintState paintState = output.state;
		if (lineJoin != paintState.lineJoin) {
			paintState.lineJoin = lineJoin;
			writer.writeLine(lineJoin + " j");
		}
		// Only flags value 3 carries a miter limit, taken from spacing.
		if (state.flags == 3 && state.spacing != paintState.miterLimit) {
			paintState.miterLimit = state.spacing;
			StringBuilder miterOp = new StringBuilder(16);
			ContentStreamWriter.appendNumber(state.spacing, miterOp);
			miterOp.append(" M");
			writer.writeLine(ByteUtil.toStringValue(miterOp));
		}
		// Assigning stroke style.
		if (state.dashType != 0) {
			// Check if line cap is assigned to specific stroke.
			boolean isCustomLine = false;
			// Manual line caps.
			if (lineCap == 0) {
				// With butt caps, colorC 2 switches the dashed stroke to round caps and turns on
				// dash compensation.
				isCustomLine = state.colorC == 2;
				// Set line cap.
				output.setLineCap(isCustomLine ? 1 : 0, writer);
			}
			// Writing dashes.
			if ((state.dashType >= 1 && state.dashType <= 4) || (state.dashArray != null && state.dashArray.length > 0)) {
				// Compensation is on whenever the effective cap is not butt.
				float[] pattern = buildDashArray(state, lineCap != 0 || isCustomLine);
				StringBuilder dashOp = new StringBuilder(64);
				ContentStreamWriter.appendArray(pattern, dashOp);
				dashOp.append(" ");
				ContentStreamWriter.appendNumber(state.textRise, dashOp);
				writer.writeLine(ByteUtil.toStringValue(dashOp.append(" d")));
			}
		}
	}
	/**
	 * Even indexes are dashes and odd indexes are gaps. With compensation each dash loses one unit
	 * and each gap gains one, which offsets caps reaching half a width past both ends of a dash.
	 * The result is then scaled by the line width, with widths under 1 counted as 1. Example:
	 * DASH_3_1 at width 2 becomes [6, 2] plain, or [4, 4] compensated. Dash types outside 0 to 5
	 * throw a CellsException.
	 */
	public static float[] buildDashArray(GraphicsState state, boolean compensate) throws Exception {
		// Building dash pattern.
		float[] source = null;
		switch (state.dashType) {
		case 1: 
			source = DASH_3_1; 
			break;
		case 2: 
			source = DASH_1_1; 
			break;
		case 3: 
			source = DASH_3_1_1_1; 
			break;
		case 4: 
			source = DASH_3_1_1_1_1_1; 
			break;
		case 5: 
			source = state.dashArray; 
			break;
		case 0: 
			source = EMPTY_DASH; 
			break;
		default: throw new CellsException(6, "Unknown dash style.");
		}
		float[] pattern = ByteUtil.copyFloatArray(source);
		for( int i = 0; i < pattern.length; i++) {
			if ((i & 1) != 0) {
				// Gap.
				pattern[i] = (compensate ? pattern[i] + 1.0f : pattern[i]) * Math.max(state.fontSize, 1f);
			} else {
				// Dash.
				pattern[i] = (compensate ? pattern[i] - 1.0f : pattern[i]) * Math.max(state.fontSize, 1f);
			}
		}
		return pattern;
	}
	/**
	 * The dash pattern of the state's dash type in units of the line width, unscaled (XPS scales it
	 * by the stroke thickness itself): type 5 is the state's own dashes, 0 none.
	 */
	public static float[] getDashPattern(GraphicsState state) throws Exception {
		// Returns the static arrays or the state's own array itself rather than a copy, so callers
		// must not change the result.
		switch (state.dashType) {
		case 0: return EMPTY_DASH;
		case 1: return DASH_3_1;
		case 2: return DASH_1_1;
		case 3: return DASH_3_1_1_1;
		case 4: return DASH_3_1_1_1_1_1;
		case 5: return state.dashArray;
		default: throw new CellsException(6, "Unknown dash style.");
		}
	}
	// Draws the bitmap resource.
	public void drawEntity(Bitmap2 resource, FloatPoint location, Vector2F scale, long instanceId) throws Exception {
		// The transparency setting is passed to the bitmap source, and drawing continues in the
		// ImageSource overload.
		drawEncodedImage(new BitmapImageSource(resource, document.settings.transparency.isEnabled()), location, scale, instanceId);
	}
	// Sets the paint source color.
	public void setPaintColor(Brush brush, boolean useStroke) throws Exception {
		// A solid color is flattened onto opaque white in the same way as the stroke color before
		// it is set.
		SolidBrush solidBrush = SolidBrush.class.isInstance(brush) ? (SolidBrush)brush : null;
		if (solidBrush != null) {
			Color2 color = solidBrush.color;
			// Applying transparency.
			if (document.settings.transparency.isEnabled() && (color.alpha() & 255) < 255)
				color = blendColor(color, Color2.fromArgb(255, 255, 255, 255));
			output.setColor(color, useStroke, writer);
		} else {
			// Hatch and texture brushes become pattern resources. A brush of any other type writes
			// nothing.
			TextureBrush textureBrush = TextureBrush.class.isInstance(brush) ? (TextureBrush)brush : null;
			Transform hue = Transform.class.isInstance(brush) ? (Transform) brush : null;
			if (hue != null || textureBrush != null) {
				PatternPaint resource;
				// A registry is required; without one a NullPointerException is thrown.
				if (resources == null) throw null;
				if (hue != null) {
					// Equal hatches share one pattern resource.
					String key = ByteUtil.toStringValue(new StringBuilder().append(hue.hatchStyle).append("_")
							.append(hue.backgroundColor.argb).append("_").append(hue.foregroundColor.argb));
					if (resources.patternCache.containsKey(key)) {
						resource = (PatternPaint) resources.patternCache.get(key);
					} else {
						resource = PatternPaint.createShading(brush, resources.document);
						resources.getTable(2).put(resource.getName(), resource);
						resources.patternCache.put(key, resource);
					}
				} else {
					// Texture brushes are not cached, so each call creates and registers a new
					// pattern.
					resource = PatternPaint.createShading(brush, resources.document);
					resources.getTable(2).put(resource.getName(), resource);
				}
				resourceRegistry.addResource(resource, 2);
				PaintState paintState = output.state;
				final ColorSpace colorSpace = ColorSpace.PATTERN;
				BaseStream oStream = writer;
				// If Pattern is already the current space for this stroke or fill slot, only the
				// pattern name with SCN or scn is written. Otherwise the space is selected with CS
				// or cs first and recorded in the paint state.
				if (useStroke) {
					if (colorSpace == paintState.strokeSpace) {
						oStream.writeLine(ByteUtil.toStringValue(Calculations.newBuilderWithCapacity(32, "/")
										.append(resource.getName()).append(' ').append(useStroke ? "SCN" : "scn")));
						return;
					}
					paintState.strokeSpace = colorSpace;
				} else {
					if (colorSpace == paintState.fillSpace) {
						oStream.writeLine(ByteUtil.toStringValue(Calculations.newBuilderWithCapacity(32, "/")
								.append(resource.getName()).append(' ').append(useStroke ? "SCN" : "scn")));
						return;
					}
					paintState.fillSpace = colorSpace;
				}
				oStream.writeLine(ByteUtil.toStringValue(
								new StringBuilder(32)
									.append('/').append(colorSpace.name)
									.append(useStroke ? " CS" : " cs")));
				// Pattern info.
				oStream.writeLine(ByteUtil.toStringValue(
						Calculations.newBuilderWithCapacity(32, "/")
							.append(resource.getName()).append(' ').append(useStroke ? "SCN" : "scn")));
			}
		}
	}
	// Draws the encoded image.
	public void drawEncodedImage(byte[] data, FloatPoint location, Vector2F scale, long instanceId) throws Exception {
		// Decodes the bytes only to read the pixel size. It releases the decoded bitmap, and the
		// finally block closes the buffer even when decoding throws.
		MemoryStream buffer = new MemoryStream(data, true);
        IntDimension size;
        try {
            RasterImage image = RasterImage.decode(buffer);
            size = image.size;
            image.releaseBitmap();
        } finally {
            buffer.close();
        }
		drawEncodedImage(new EncodedImageSource(data, size), location, scale, instanceId);
	}
	/**
	 * Composites the foreground over the background by the foreground's alpha and returns an
	 * opaque color. Components are masked with 255 to read them as unsigned. Example: alpha 51
	 * gives a weight of 0.2, so foreground green 0 over white green 255 gives 255 × 0.8, about
	 * 204.
	 */
	public static Color2 blendColor(Color2 foreground, Color2 background) {
		double normAlpha = (foreground.alpha() & 255) / 255.0;
		double invAlpha = 1.0 - normAlpha;

		// Blending.
		int red = (int)MathUtil.clamp((foreground.redComponent() & 255) * normAlpha + (background.redComponent() & 255) * invAlpha);
		int green = (int)MathUtil.clamp((foreground.greenComponent() & 255) * normAlpha + (background.greenComponent() & 255) * invAlpha);
		int blue = (int)MathUtil.clamp((foreground.blueComponent() & 255) * normAlpha + (background.blueComponent() & 255) * invAlpha);
		return Color2.fromArgb(255, red, green, blue);
	}
	public void drawEncodedImage(ImageSource imageSource, FloatPoint location, Vector2F imageSize, long resourceId) throws Exception {
		output.save(writer);
		ImageXObject imageXObject;

		// Setting up local image transforms.
		Matrix2 matrix = new Matrix2(imageSize.x, 0, 0, -imageSize.y, location.x, location.y + imageSize.y);

		output.concat(matrix, writer);

		// Inline images are written straight into the stream, except indexed ones, which always go
		// through an XObject.
		if (imageSource.isInline() && imageSource.getColorSpace() != ColorSpace.INDEXED) {
			// Simple inline image.
			ImageXObject.drawInline(writer, imageSource);
		} else {
			ResourceRegistry registry = resources;
			SortedArrayMap table = registry.getTable(4);
			// Images with the same id share one xobject.
			if (!registry.imageCache.containsKey(resourceId)) {
				imageXObject = new ImageXObject(registry.document, imageSource);
				registry.imageCache.put(resourceId, imageXObject);
				table.put(imageXObject.getName(), imageXObject);
			} else {
				imageXObject = (ImageXObject) registry.imageCache.get(resourceId);
			}
			resourceRegistry.addResource(imageXObject, 4);
			// Drawing image xobject.
			writer.writeLine(Calculations.newBuilderFrom("/").append(imageXObject.getName()).append(" Do").toString());
		}
		output.restore(writer);
	}

	/** Draws an image object already written for an earlier draw of the same image. */
	public void drawCachedImage(ImageXObject image, FloatPoint location, Vector2F imageSize) throws Exception {
		output.save(writer);
		output.concat(new Matrix2(imageSize.x, 0, 0, -imageSize.y, location.x, location.y + imageSize.y), writer);
		// Registers the existing object with this stream's dictionary only; nothing new is created
		// or cached.
		resourceRegistry.addResource(image, 4);
		writer.writeLine(Calculations.newBuilderFrom("/").append(image.getName()).append(" Do").toString());
		output.restore(writer);
	}

	// Draws the stream resource at the given point.
	public void drawImageElement(FixedTypeStream resource, FloatPoint point, Vector2F brush)
			throws Exception {
		output.save(writer);
		// Form XObjects are placed with the identity matrix, ignoring point and size. Other
		// streams get the same flipped scaling used for images.
		Matrix2 matrix = resource instanceof FormXObjectWriter
				? new Matrix2(1, 0, 0, 1, 0, 0)
				: new Matrix2(brush.x, 0, 0, -brush.y, point.x, point.y + brush.y);
		output.concat(matrix, writer);
		// Writing XObject operation.
		resourceRegistry.addResource(resource, 4);
		writer.writeLine(Calculations.newBuilderFrom("/").append(resource.getName()).append(" Do").toString());
		// Restoring state.
		output.restore(writer);
	}
}
