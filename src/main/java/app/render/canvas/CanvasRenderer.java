/*
 * Draws onto an Android Canvas by turning the library's brushes, hatch tiles and clip paths into
 * Paint and Canvas state. drawCommand loads the current brush into the shared fillPaint, and the
 * path sink then draws with that paint. Solid colors and plain linear gradients map straight onto
 * Paint. Gamma-corrected linear gradients and path gradients are sampled pixel by pixel into a
 * RasterImage. That raster, like a hatch tile built by drawShape, is wrapped in a TextureBrush
 * that drawPattern installs as a BitmapShader. The clip is stored in device space and mapped back
 * through the canvas's current matrix each time a sink runs inside withClip.
 */
package app.render.canvas;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;

import app.alignment.AlignmentSpec;
import app.alignment.FrameBuilder;
import app.alignment.ImageAligner;
import bitmap.pixels.BitmapImage;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.GradientBrush;
import app.graphics.brush.GraphicsPath;
import app.graphics.brush.LinearGradientBrush;
import app.graphics.brush.TilePattern;
import app.graphics.core.drawing.color.GammaCorrection;
import f.g.b.yf0.path3.PathGeometry;
import app.image.model.MetafileImage;
import app.graphics.core.drawing.mapping.GradientMapper;
import app.graphics.core.drawing.mapping.MappingSpec;
import f.g.b.yf0.render.RenderContext;
import app.graphics.path2.PathBuilder;
import app.drawing3.BaseImage;
import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import app.drawing3.Pen;
import app.drawing3.RasterImage;
import app.drawing3.RectangleF;
import app.drawing3.Size;
import app.drawing3.SolidBrush;
import app.drawing3.TextureBrush;
import app.drawing3.Transformable;
import color.gradient.ColorRamp;
import app.shape.wedge.Region2;
import app.util.refs.ArrayUtil;
import app.render2.DrawingHelpers;
import render.api.BitmapRenderer;
import render.api.GraphicsFactory;
import app.text.ValueSetter;
import app.helpers.Calculations;

import java.util.List;
import java.util.ListIterator;

// renders to an Android canvas
public class CanvasRenderer implements BitmapRenderer<Canvas, Bitmap> {


		public boolean useBitmapCache = false;
		public boolean useLayer = false;
		
		/**
		 * Target of all drawing. Its current matrix is also what getMatrix reads, so clip
		 * conversion and raster sizing depend on whatever matrix is set when each call runs.
		 */
		public Canvas canvas;
		
		/**
		 * Both paints start with default Android state: FILL style, no shader, no color filter.
		 * The canvas is used as given; no save is made here.
		 */
		public CanvasRenderer(Canvas canvas_)
		{
			this.fillPaint = new Paint();
			this.strokePaint = new Paint();
			canvas = canvas_;
		}
		
		
		/**
		 * Replaces the canvas matrix rather than concatenating onto it. The stored clip is in
		 * device space, so it stays put on screen when the matrix changes.
		 */
		public void setMatrix(AffineMatrix matrix)
		{
			canvas.setMatrix((Matrix) matrix.toMatrix());
		}

		/**
		 * drawColor floods the whole current clip and ignores fillPaint. Passing this sink through
		 * withClip limits the fill to the stored clip path.
		 */
		public ValueSetter<Color2> colorSink = new ValueSetter<Color2>()
		{
			@Override
			public void setValue(Color2 value)
			{
				Color2 color = value;
				canvas.drawColor(color.toInt());
			}

		};

		/**
		 * Draws with fillPaint, so the result depends on the color or shader last set by
		 * drawCommand and on the paint's current style.
		 */
		public ValueSetter<RenderContext> pathSink = new ValueSetter<RenderContext>()
		{
			@Override
			public void setValue(RenderContext value)
			{
				RenderContext path = value;
				canvas.drawPath(PathGeometry.toAndroidPath(path), fillPaint);
			}
		};

		
		// perform the sink inside the clip
		public final <T>  void withClip(ValueSetter<T> sink, T value)
		{
			// With no clip the sink runs without any save/restore. Otherwise the clip is
			// intersected inside a save, and the restore in finally keeps it from outlasting this
			// call, even when the sink throws.
			if (clipPath == null)
			{
				sink.setValue(value);
			}
			else
			{
				try
				{
					canvas.save();

					// canvas.clipPath applies the current matrix, so getClipPath first maps the
					// device-space clip back into user space. The net result is the clip landing
					// where it was when setClipPath ran.
					canvas.clipPath(PathGeometry.toAndroidPath(getClipPath()));
					sink.setValue(value);
				}
				finally
				{
					canvas.restore();
				}
			}
		}


		
		/**
		 * Routed through withClip so that text obeys the same clip as paths. The value argument is
		 * null and ignored. Text uses the given TextPaint, not fillPaint, so brushes set by
		 * drawCommand do not affect it. start and end index characters of text.
		 */
		public void drawText(String text, final int start, final int end, final float x, final float y, TextPaint paint)
		{
			withClip(new ValueSetter<Object>()
					 {
						 @Override
						 public void setValue(Object value)
						 {
							 canvas.drawText(text, start, end, x, y, paint); 
						 }
					 },
					 null);
		}


		/**
		 * Width, joins and caps come from fillPaint's current settings, because pathSink only ever
		 * reads fillPaint.
		 */
		public void strokePath(RenderContext path)
		{
			// pathSink draws with fillPaint, so stroking switches that paint's style. The style
			// is set back to FILL afterwards, because drawCommand does not touch it.
			fillPaint.setStyle(Paint.Style.STROKE);

			withClip(pathSink, path);
			fillPaint.setStyle(Paint.Style.FILL);
		}


		// configure the fill paint for a brush
		public void drawCommand(Transformable command)
		{
			// The paint is reset to opaque black with no shader before dispatch, so nothing from
			// the previous brush carries over. A command matching none of the types below, null
			// included, leaves the paint in this reset state.
			this.fillPaint.setColor(Color.BLACK);
			this.fillPaint.setShader(null);
			if (command instanceof SolidBrush)
			{
				SolidBrush brush2 = (SolidBrush) command;
				// Only the color changes; the shader was already cleared above.
				this.fillPaint.setColor(brush2.solidColor.toInt());
			}
			else if (command instanceof LinearGradientBrush)
			{
				LinearGradientBrush brush2 = (LinearGradientBrush) command;
				// Gamma-corrected gradients are not handed to LinearGradient. They are sampled on
				// the CPU into a bitmap, and the bitmap is then drawn as a texture.
				if (brush2.gammaCorrection)
				{
					// rasterize the gradient into a bitmap and paint it as a texture
					AffineMatrix current = getMatrix();
					// The builder supplies both the layer (start and end points, transform, wrap
					// mode) and, through build(), the weights, palette, mode index and inversion
					// flag reused for the raster.
					FrameBuilder builder = new FrameBuilder(brush2);
					AffineMatrix deviceTransform = current.copy();
					deviceTransform.multiply(builder.layer.getTransform(), 0);
					AlignmentSpec spec = builder.build();
					FloatPoint start = builder.layer.startPoint.duplicate();
					FloatPoint end = builder.layer.endPoint.duplicate();
					// The box spanned from the start point to the end point sets the raster's
					// proportions and the mapping into pixel space.
					RectangleF bounds = RectangleF.fromLTRB(start.getX(), start.getY(), end.getX(), end.getY());
					// The longer side gets 256 pixels and the shorter side keeps the aspect ratio.
					// For a 400×100 box, aspect is 4, giving 256×64. For 100×400, aspect is 0.25,
					// giving 64×256.
					double aspect = bounds.width / bounds.height;
					double width = 256.0;
					double height;
					if (aspect > 1.0)
					{
						height = 256.0 / aspect;
					}
					else
					{
						width = aspect * 256.0;
						height = 256.0;
					}
					double area = width * height;
					double boundsArea = bounds.width * bounds.height;
					// never use more pixels than the gradient covers
					if (area > boundsArea)
					{
						double ratio = area / boundsArea;
						width /= Math.sqrt(ratio);
						height /= Math.sqrt(ratio);
					}
					// Rounding can collapse a thin side to 0, so each side is held to at least one
					// pixel.
					Size size = new Size(Math.max(1, (int) Math.round(width)), Math.max(1, (int) Math.round(height)));
					// This maps the longer box side onto the longer raster side. For a 400×100 box
					// drawn at 256×64, scale is 256/400 = 0.64.
					float scale = Math.max(size.width, size.height) / Math.max(bounds.width, bounds.height);
					float offsetX = -bounds.x;
					float offsetY = -bounds.y;
					// toImage scales by scale and shifts by the negated box origin, taking
					// gradient space into raster pixels. Its inverse is used further down to carry
					// pixels back into gradient space.
					AffineMatrix toImage = new AffineMatrix();
					toImage.scaleWithOrder(scale, scale, 0);
					toImage.translate(offsetX, offsetY);
					// Same palette, weights, mode and inversion as the brush, but the ramp now
					// runs from the raster's origin to its far corner. Sampling can therefore work
					// in plain pixel coordinates.
					AlignmentSpec imageSpec = new AlignmentSpec(new FloatPoint(0.0F, 0.0F),
							new FloatPoint(size.width, size.height), spec.weights, spec.palette, spec.frameIndex, spec.inverted);
					int imageWidth = size.width;
					int imageHeight = size.height;
					RasterImage image = new RasterImage(imageWidth, imageHeight, 2498570);
					Graphics.create(image).dispose();
					// With an identity matrix the aligner's fields act as per-pixel increments.
					// Each row starts at offsetY*y plus aligner.scale, and the position grows by
					// offsetX per column, so the ramp position is linear in x and y.
					ImageAligner aligner = new ImageAligner(new AffineMatrix(), imageSpec);
					int[] pixels = new int[imageWidth * imageHeight];
					int rowEnd = imageWidth;
					double rowStart = aligner.offsetX * 0 + aligner.scale;
					int index = 0;
					// index runs through the whole pixel array without being reset. rowEnd moves
					// one row width ahead after each row, so the inner loop fills exactly one row.
					// With width 4, row 0 fills 0..3 and rowEnd becomes 8, then row 1 fills 4..7.
					for (int y = 0; y < imageHeight; y++)
					{
						double position = aligner.offsetY * y + rowStart;
						int next;
						for (; index < rowEnd; index = next)
						{
							next = index + 1;
							// Mode 4 clamps, modes 0 and 2 repeat, and every other value mirrors
							// the ramp position into 0..1.
							int mode = aligner.frameIndex;
							double t;
							// Clamp example: a position of 1.3 gives 1.0, 0.4 stays 0.4, and -0.2
							// gives 0.0.
							if (mode == 4)
							{
								// clamp
								if (position > 1.0)
								{
									t = 1.0;
								}
								else if (!(position < 0.0))
								{
									t = position;
								}
								else
								{
									t = 0.0;
								}
							}
							else if (mode != 0 && mode != 2)
							{
								// mirror
								double magnitude;
								// Mirror works on the absolute value and reverses the fraction on
								// odd whole parts. A position of 1.25 has whole part 1 (odd),
								// giving 0.75. A position of -2.3 becomes 2.3 with whole part 2
								// (even), giving 0.3.
								if (position < 0.0)
								{
									magnitude = -position;
								}
								else
								{
									magnitude = position;
								}
								int whole = (int) magnitude;
								t = magnitude - whole;
								if ((whole & 1) == 1)
								{
									t = 1.0 - t;
								}
							}
							else if (!(Math.abs(position - Math.round(position)) <= 1e-05))
							{
								// repeat
								if (position < 0.0)
								{
									t = position - (int) position + 1.0;
								}
								else if (position > 1.0)
								{
									t = position - (int) position;
								}
								else
								{
									t = position;
								}
							}
							else
							{
								t = 0.0;
							}
							ColorRamp ramp = aligner.transform;
							// The ramp is sampled by nearest entry, with no blending between
							// entries. With 5 colors and t = 0.3, 0.3 × 4 = 1.2 rounds to index 1.
							// The extra clamp guards the array bound for any mode.
							double clamped = Math.max(Math.min(t, 1.0), 0.0);
							Color2[] rampColors = ramp.colors;
							Color2 color = rampColors[(int) Math.round(clamped * (rampColors.length - 1))];
							// Only ramps flagged smooth go through the gamma step; the others
							// store the palette color unchanged.
							if (ramp.smooth)
							{
								color = Color2.fromArgb(GammaCorrection.applyGamma(color.toInt(), 0.45454545454545453));
							}
							pixels[index] = color.toInt();
							// Advances one column along the ramp; the next row restarts from
							// offsetY*y plus rowStart.
							position += aligner.offsetX;
						}
						rowEnd = index + imageWidth;
					}
					((BitmapImage) image.getNativeRaster()).setPixels(pixels, 0, 0, imageWidth, imageHeight);
					// The texture transform is the inverse of toImage followed by the brush
					// transform. An image pixel maps back to gradient space, and the canvas matrix
					// then applies on top when drawing.
					AffineMatrix brushTransform = toImage.copy();
					// Inverting toImage takes texture pixels back to gradient coordinates, and
					// multiplying by the layer transform in order 1 applies the brush's own
					// placement.
					brushTransform.invert();
					brushTransform.multiply(builder.layer.getTransform(), 1);
					// The layer's wrap mode decides how drawPattern tiles the raster. Because
					// drawPattern sets the shader, this branch leaves fillPaint holding a
					// BitmapShader, not a LinearGradient.
					TextureBrush texture = new TextureBrush(image, builder.layer.wrapMode);
					texture.validate();
					texture.setTransform(brushTransform);
					drawPattern(texture);
				}
				else
				{
					// Without gamma correction, Android draws the gradient itself from the built
					// spec.
					AlignmentSpec spec = new FrameBuilder(brush2).build();
					Matrix matrix = (Matrix) brush2.getTransform().toMatrix();
					Shader.TileMode mode;
					// Wrap mode 0 repeats and every other value mirrors. This branch has no clamp
					// mode, unlike drawPattern.
					switch (brush2.wrapMode)
					{
						case 0:
							mode = Shader.TileMode.REPEAT;
							break;
						default:
							mode = Shader.TileMode.MIRROR;
					}

					final Color2[] paletteColors = spec.palette;
					int[] colors = new int[paletteColors.length];
					// Each palette entry becomes a packed ARGB int, keeping the order of
					// spec.palette.
					for(int index = 0; index < colors.length; index++)
						colors[index] = paletteColors[index].toInt();

					// Android's LinearGradient rejects a non-null positions array whose length
					// differs from the colors array. The weights must therefore line up entry for
					// entry with the palette.
					LinearGradient shader = new LinearGradient(spec.start.getX(), spec.start.getY(), spec.end.getX(), spec.end.getY(), colors, spec.weights, mode);

					// The brush transform becomes the shader's local matrix, and the canvas matrix
					// is applied on top of it at draw time.
					shader.setLocalMatrix(matrix);
					this.fillPaint.setShader(shader);
				}
			}
			else if (command instanceof GradientBrush)
			{
				// rasterize the gradient into a bitmap and paint it as a texture
				GradientBrush brush2 = (GradientBrush) command;
				// The canvas matrix is read here only to size the raster, so a zoomed-out canvas
				// samples fewer pixels.
				AffineMatrix current = getMatrix();
				GradientMapper mapper = new GradientMapper(brush2, brush2.path);
				AffineMatrix deviceTransform = current.copy();
				// deviceTransform is the canvas matrix combined with the brush transform. It
				// places the path and its center in device space for measuring the pixels the
				// gradient covers on screen.
				deviceTransform.multiply(mapper.brush.getTransform(), 0);
				GraphicsPath devicePath = DrawingHelpers.transformPath(mapper.path, deviceTransform);
				FloatPoint center = mapper.brush.center;
				RectangleF bounds = mapper.getBounds(mapper.path, center);
				// Bounds are computed in two spaces. bounds, in brush space, sets proportions and
				// the pixel mapping, and deviceBounds caps the pixel count.
				RectangleF deviceBounds = mapper.getBounds(devicePath, ArrayUtil.transformPoint(mapper.brush.center, deviceTransform));
				double aspect = bounds.width / bounds.height;
				double width = 256.0;
				double height;
				if (aspect > 1.0)
				{
					height = 256.0 / aspect;
				}
				else
				{
					width = aspect * 256.0;
					height = 256.0;
				}
				double area = width * height;
				double boundsArea;
				// When elements 1 and 2 are both zero the transform has no rotation or skew, so
				// the device bounding box is used directly as the covered area.
				if (deviceTransform.getElements()[2] == 0.0 && deviceTransform.getElements()[1] == 0.0)
				{
					boundsArea = deviceBounds.width * deviceBounds.height;
				}
				else
				{
					// rotated or skewed: measure the transformed edges
					FloatPoint topLeft = ArrayUtil.transformPoint(new FloatPoint(bounds.x, bounds.y), deviceTransform);
					FloatPoint topRight = ArrayUtil.transformPoint(new FloatPoint(bounds.getRight(), bounds.y), deviceTransform);
					FloatPoint bottomLeft = ArrayUtil.transformPoint(new FloatPoint(bounds.x, bounds.getBottom()), deviceTransform);
					// Under rotation or skew, the area is taken as the product of the two
					// transformed edges from the top-left corner. Example: a 100×50 box rotated
					// 90° gives edges of 100 and 50, so 5000, where the rotated shape's bounding
					// box would be used otherwise.
					double topEdge = ArrayUtil.distance(topLeft, topRight);
					boundsArea = ArrayUtil.distance(topLeft, bottomLeft) * topEdge;
				}
				// never use more pixels than the gradient covers
				if (area > boundsArea)
				{
					double ratio = area / boundsArea;
					width /= Math.sqrt(ratio);
					height /= Math.sqrt(ratio);
				}
				// Sizing and scaling follow the same steps as the gamma-corrected linear gradient
				// above. The longer side is held at 256 pixels and the area is capped at the
				// covered area.
				Size size = new Size(Math.max(1, (int) Math.round(width)), Math.max(1, (int) Math.round(height)));
				float scale = Math.max(size.width, size.height) / Math.max(bounds.width, bounds.height);
				float offsetX = -bounds.x;
				float offsetY = -bounds.y;
				AffineMatrix toImage = new AffineMatrix();
				toImage.scaleWithOrder(scale, scale, 0);
				toImage.translate(offsetX, offsetY);
				// The path and center are moved into raster space. The copied brush gets an
				// identity transform and the moved center, so it evaluates the gradient directly
				// in pixel coordinates.
				GraphicsPath imagePath = DrawingHelpers.transformPath(mapper.path, toImage);
				FloatPoint imageCenter = ArrayUtil.transformPoint(center, toImage);
				GradientBrush imageBrush = (GradientBrush) mapper.brush.duplicate();
				imageBrush.setTransform(new AffineMatrix());
				imageBrush.translateCenter(imageCenter);
				int imageWidth = size.width;
				int imageHeight = size.height;
				RasterImage image = new RasterImage(imageWidth, imageHeight, 2498570);
				// The spec bundles a point mapping (inverse transform, mapper, output transform),
				// the list of regions and the color source used per pixel below.
				MappingSpec mappingSpec = new MappingSpec(imageBrush, imagePath, new AffineMatrix(), imagePath);
				int[] pixels = new int[imageWidth * imageHeight];
				FloatPoint pixel = new FloatPoint();
				// Each pixel goes through the inverse transform, then the mapper, then the output
				// transform, to reach the space where regions are tested. The pixel point object
				// is reused across iterations.
				for (int y = 0; y < imageHeight; y++)
				{
					for (int x = 0; x < imageWidth; x++)
					{
						pixel.setX(x);
						pixel.setY(y);
						FloatPoint source = ArrayUtil.transformPoint(pixel, mappingSpec.pointMapping.inverseTransform);
						FloatPoint mapped = new FloatPoint();
						mappingSpec.pointMapping.mapper.map(source, mapped);
						FloatPoint target = ArrayUtil.transformPoint(mapped, mappingSpec.pointMapping.outputTransform);
						double targetX = target.getX();
						double targetY = target.getY();
						// the topmost region containing the point wins, then the topmost one touching it
						Region2 region = null;
						List<Region2> regions = mappingSpec.regions;
						// The list is walked from its end, so later regions take precedence over
						// earlier ones.
						ListIterator<Region2> iterator = regions.listIterator(regions.size());
						while (iterator.hasPrevious())
						{
							Region2 candidate = iterator.previous();
							if (candidate.contains(targetX, targetY))
							{
								region = candidate;
								break;
							}
						}
						// Only when no region contains the point is the boundary test tried, so
						// points exactly on an edge still get a color.
						if (region == null)
						{
							List<Region2> edgeRegions = mappingSpec.regions;
							ListIterator<Region2> edgeIterator = edgeRegions.listIterator(edgeRegions.size());
							while (edgeIterator.hasPrevious())
							{
								Region2 candidate = edgeIterator.previous();
								if (candidate.onBoundary(targetX, targetY))
								{
									region = candidate;
									break;
								}
							}
						}
						Color2 color;
						// If no region matches, or the color source returns null, the pixel
						// becomes fully transparent. The short-circuit skips colorAt when no
						// region was found.
						if (region == null || (color = mappingSpec.colorSource.colorAt(target.getX(), target.getY(), region)) == null)
						{
							color = Color2.fromArgb(0);
						}
						// Pixels are stored row-major: pixel (x, y) sits at y*imageWidth + x.
						pixels[y * imageWidth + x] = color.toInt();
					}
				}
				((BitmapImage) image.getNativeRaster()).setPixels(pixels, 0, 0, imageWidth, imageHeight);
				// As in the linear branch, the inverse of toImage maps texture pixels back to
				// brush space, and the brush transform is then applied in order 1.
				AffineMatrix brushTransform = toImage.copy();
				brushTransform.invert();
				brushTransform.multiply(mapper.brush.getTransform(), 1);
				TextureBrush texture = new TextureBrush(image, mapper.brush.wrapMode);
				texture.validate();
				texture.setTransform(brushTransform);
				drawPattern(texture);
			}
			else if (command instanceof TilePattern)
			{
				// A hatch tile is first drawn into a small raster, which drawShape then hands to
				// drawPattern.
				drawShape((TilePattern) command);
			}
			else if (command instanceof TextureBrush)
			{
				// A texture brush goes straight to the shader setup.
				drawPattern((TextureBrush) command);
			}

		}

		/**
		 * Installs a BitmapShader for the brush's image on fillPaint without drawing anything. The
		 * next path drawn through pathSink uses it.
		 */
		public final void drawPattern(TextureBrush brush)
		{
			BaseImage baseT = brush.getImage();
			// A MetafileImage is resolved through getRenderSettings. Any other image type must
			// already be a RasterImage for the cast to succeed.
			RasterImage image = (RasterImage) (baseT instanceof MetafileImage ? ((MetafileImage) baseT).getRenderSettings() : baseT);

			Bitmap bitmap = ((BitmapImage) image.currentState().primary).getBitmap();
			// The matrix is taken before any padding, so the preTranslate below works in bitmap
			// pixel units.
			Matrix matrix = (Matrix) brush.getTransform3().toMatrix();
			brush.validate();
			// CLAMP would stretch the edge pixels outward, so a one-pixel transparent border is
			// added to make the area outside the image transparent. An 8×8 bitmap becomes 10×10
			// with the content at (1,1)..(8,8).
			if (brush.wrapMode == 4) // clamp: pad with a transparent border
			{
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				Bitmap bitmapNew = BitmapImage.newBitmap(width + 2, height + 2, bitmap.getConfig());
				bitmapNew.eraseColor(Color.TRANSPARENT);
				int[] pixels = new int[width * height];
				// The pixels are read with a stride equal to the source width, then written into
				// the larger bitmap at offset (1,1).
				bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
				// now write back, shifted
				bitmapNew.setPixels(pixels, 0, width, 1, 1, width, height);
				bitmap = bitmapNew;
				// Shifting by (-1,-1) in bitmap space puts the original pixel (0,0), now at (1,1),
				// back where the brush transform placed it.
				matrix.preTranslate(-1, -1);
			}

			brush.validate();
			final int wrapMode = brush.wrapMode;
			Shader.TileMode[] tileModes;
			// The first tile mode is for x and the second for y. Mode 0 repeats both axes, mode 1
			// mirrors x only, mode 2 mirrors y only and mode 3 mirrors both. Any other value, 4
			// included, clamps.
			switch (wrapMode)
			{
				case 0:
					tileModes = new Shader.TileMode[]{Shader.TileMode.REPEAT, Shader.TileMode.REPEAT};
					break;
				case 1:
					tileModes = new Shader.TileMode[]{Shader.TileMode.MIRROR, Shader.TileMode.REPEAT};
                    break;
				case 2:
					tileModes = new Shader.TileMode[]{Shader.TileMode.REPEAT, Shader.TileMode.MIRROR};
                    break;
				case 3:
					tileModes = new Shader.TileMode[]{Shader.TileMode.MIRROR, Shader.TileMode.MIRROR};
                    break;
				default:
					tileModes = new Shader.TileMode[]{Shader.TileMode.CLAMP, Shader.TileMode.CLAMP};
			}
			BitmapShader shader = new BitmapShader(bitmap, tileModes[0], tileModes[1]);


			// The local matrix takes bitmap pixels into user space, and the canvas matrix is
			// applied after it when the path is drawn.
			shader.setLocalMatrix(matrix);
			this.fillPaint.setShader(shader);
		}

		/** Fills the hatch tile's background. */
		private static void drawAt(Graphics g, Color2 color, int width, int height)
		{
			// Covers width×height from the tile origin in the background color, before any
			// foreground marks are added.
			g.fillRectangle(new SolidBrush(color), 0, 0, width, height);
		}

		/** Draws a cross of size w with its box at x, y. */
		private static void drawCross(Graphics g, Pen pen, int x, int y, int w)
		{
			// w / 2 is integer division, so for w = 5 middle is 2. For x = -1 and y = 4, the calls
			// get (-1,6)-(3,6) and (1,4)-(1,8).
			float middle = w / 2;
			g.drawArc(pen, x, y + middle, x + w - 1, y + middle);
			g.drawArc(pen, x + middle, y, x + middle, y + w - 1);
		}

		/** Draws the solid diamond hatch tile: a filled diamond touching the middle of each edge. */
		private static void render(RasterImage image, TilePattern brush)
		{
			// Only column 0 of the dimensions table is used, so the tile is square. For dim 8 the
			// diamond's corners are (4,0), (8,4), (4,8) and (0,4).
			float dim = (float) TilePattern.dimensions[brush.index][0];
			Graphics g = Graphics.create(image);
			drawAt(g, brush.secondaryPath, (int) dim, (int) dim);
			float half = dim / 2;
			g.fillPolygonFWithMode(new SolidBrush(brush.primaryPath), new FloatPoint[]{
					new FloatPoint(half, 0), new FloatPoint(dim, half), new FloatPoint(half, dim), new FloatPoint(0, half)}, 0);
			g.dispose();
		}

		// tile a pattern
		public final void drawShape(TilePattern brush)
		{
			// Columns 0 and 1 of TilePattern.dimensions give the tile's width and height, and in
			// many cases column 2 gives the pen width. In most cases secondaryPath fills the
			// background and primaryPath marks the foreground.
			RasterImage image = new RasterImage((int) (float) TilePattern.dimensions[brush.index][0], (int) (float) TilePattern.dimensions[brush.index][1], 2498570);
			boolean done = false;
			switch (brush.index)
			{
				case 0:
				case 1:
				case 24:
				case 26:
				case 25:
				case 27:
				case 28:
				case 29:
				{
					// def_ serves both as the pen width and as the offset of the single stroke
					// from the tile edge.
					float dim = (float) TilePattern.dimensions[brush.index][0];
					float def_ = (float) TilePattern.dimensions[brush.index][2];
					Graphics g = Graphics.create(image);
					drawAt(g, brush.secondaryPath, (int) dim, (int) dim);
					Pen pen;
					// Indices 1, 24, 26 and 28 draw a vertical stroke at x = def_ - 1, or at def_
					// for index 26. The rest of this group draws a horizontal stroke at y = def_ -
					// 1. With def_ = 1, the vertical stroke sits at x 0.
					switch (brush.index)
					{
						case 1:
						case 24:
						case 26:
						case 28:
						{
							pen = new Pen(brush.primaryPath, def_);
							float x = brush.index == 26 ? def_ - 0.0F : def_ - 1.0F;
							g.drawArc(pen,
									x, 0.0F, x, dim + 0.0F);
							break;
						}
						default:
							pen = new Pen(brush.primaryPath, def_);
							g.drawArc(pen,
									0.0F, def_ - 1, dim, def_ - 1);
							break;
					}

					g.dispose();
					done = true;
				}
				break;
				case 2:
				{
					float dim = (float) TilePattern.dimensions[brush.index][0];
					float def = (float) TilePattern.dimensions[brush.index][2];
					Graphics g = Graphics.create(image);
					drawAt(g, brush.secondaryPath, (int) dim, (int) dim);
					Pen pen = new Pen(brush.primaryPath, def);
					// def2 is half the tile, truncated. For dim 8, def2 is 4, def2m is 3 and shift
					// is -10.
					int def2 = (int) (dim / 2.0);
					int def2m = def2 - 1;
					g.drawArc(pen,
							0.0F, def2m - 3, def2 + 2 + 1, dim - 2.0F + 1.0F);
					g.drawArc(new Pen(brush.primaryPath, def),
							def2m + 3, -2.0F, dim + 4.0F, def2 + 0);
					// shift moves the third stroke one tile width plus two to the left, so its end
					// enters the tile from the left edge.
					int shift = -Math.round(2.0F + dim);
					g.drawArc(new Pen(brush.primaryPath, def),
							def2m - 2 + shift, -1,
								dim + 3.0F + shift,
							def2 + 4 + 1);

					g.dispose();
					done = true;
				}
				break;
				case 3:
				{
					float dim = (float) TilePattern.dimensions[brush.index][0];
					float def = (float) TilePattern.dimensions[brush.index][2];

					Graphics g = Graphics.create(image);
					drawAt(g, brush.secondaryPath, (int) dim, (int) dim);

					float dimM = dim - 1.0F;
					g.drawArc(new Pen(brush.primaryPath, def),
									0.0F, dimM, dimM, 0.0F);
					g.drawLineInts(
									new Pen(brush.primaryPath, def),
									-1, 0, 1, -2);
					g.drawArc(new Pen(brush.primaryPath, def),
									dimM - 1.0F, dimM + 2.0F, dimM + 1.0F, dimM);
					g.dispose();
					done = true;
				}
				break;
				case 4:
				case 43:
				case 48:
				{
					float dim = (float) TilePattern.dimensions[brush.index][0];
					float def = (float) TilePattern.dimensions[brush.index][2];
					// Indices 4 and 48 draw strokes along the top and left edges. Index 43 strokes
					// four outlines stepped two pixels apart diagonally, then repaints from (1,1)
					// with the background, so only the parts in the first row and column stay
					// visible.
					boolean isInterleaved = brush.index == 43;

					Graphics g = Graphics.create(image);
					drawAt(g, brush.secondaryPath, (int) dim, (int) dim);
					Pen pen = new Pen(brush.primaryPath, def);
					if (!isInterleaved)
					{
						g.drawArc(pen, 0.0F, 0.0F, dim - 1, 0.0F);
						g.drawArc(pen, 0.0F, 0.0F, 0.0F, dim - 1);
					}
					else
					{
						g.drawPathRect(pen, -1, -1, dim - 1, dim - 1);
						g.drawPathRect(pen, -3, -3, dim - 1, dim - 1);
						g.drawPathRect(pen, -5, -5, dim - 1, dim - 1);
						g.drawPathRect(pen, -7, -7, dim - 1, dim - 1);
						g.fillRectangle(new SolidBrush(brush.secondaryPath), 1, 1, dim - 1, dim - 1);
					}
					g.dispose();
					done = true;
				}
				break;
				case 5:
				{
					float dim = (float) TilePattern.dimensions[brush.index][0];
					float def = (float) TilePattern.dimensions[brush.index][2];

					Graphics g = Graphics.create(image);
					drawAt(g, brush.secondaryPath, (int) dim, (int) dim);

					Pen pen = new Pen(brush.primaryPath, def);
					g.drawArc(pen, 0.0F, 0.0F, dim, dim);
					// For an even dim the second diagonal's ends are pulled in by one. With dim 8
					// it runs (7,0)-(0,7); with dim 9 it runs (9,0)-(0,9).
					boolean even = (int) dim % 2 == 0;
					g.drawArc(pen, even ? dim - 1 : dim, 0.0F,
							0.0F, even ? dim - 1 : dim);
					g.dispose();
					done = true;
				}
				break;

				case 6:
				case 7:
				case 8:
				case 9:
				case 14:
				case 15:
				case 16:
				case 17:
				{
					float dim1 = (float) TilePattern.dimensions[brush.index][0];
					float dim2 = (float) TilePattern.dimensions[brush.index][1];

					Graphics g = Graphics.create(image);
					SolidBrush brush2;
					// Indices 14 to 17 swap the two colors compared with 6 to 9, giving dots in
					// the background color on a foreground field.
					switch (brush.index)
					{
						case 6:
						case 7:
						case 8:
						case 9:
							drawAt(g, brush.secondaryPath, (int) dim1, (int) dim2);
							brush2 = new SolidBrush(brush.primaryPath);
							break;
						default:
							drawAt(g, brush.primaryPath, (int) dim1, (int) dim2);
							brush2 = new SolidBrush(brush.secondaryPath);
							break;
					}
					// One 1×1 square sits at the origin and one at the tile center. For an 8×8
					// tile these are (0,0) and (4,4).
					GraphicsPath helper = new GraphicsPath(0);

					helper.addRectangle(0.0F, 0.0F, 1.0F, 1.0F);

					helper.addRectangle(dim1 / 2.0F, dim2 / 2.0F, 1.0F, 1.0F);

					// Index 16 moves both squares three pixels right.
					if (brush.index == 16)
					{
						helper.transform(new AffineMatrix(1.0F, 0.0F, 0.0F, 1.0F, 3.0F, 0.0F));
					}
					// Transforms accumulate on the same path. Index 17 fills once shifted up by 1,
					// then again shifted by dim2 further, so a square pushed above the top
					// reappears at the bottom. For dim2 8, the fills land at y -1 and 3, then at 7
					// and 11.
					if (brush.index == 17)
					{
						helper.transform(new AffineMatrix(1.0F, 0.0F, 0.0F, 1.0F, 0.0F, -1.0F));
						g.fillWithPen(brush2, helper);
						helper.transform(new AffineMatrix(1.0F, 0.0F, 0.0F, 1.0F, 0.0F, dim2));
					}
					g.fillWithPen(brush2, helper);
					g.dispose();
					done = true;
				}
				break;
				
				case 10:
				case 51:
				case 13:
				case 44:
				{
					float dim = (float) TilePattern.dimensions[brush.index][0];
					float def = (float) TilePattern.dimensions[brush.index][2];

					Graphics g = Graphics.create(image);
					Pen pen;
					// Index 13 swaps the two colors.
					if (brush.index != 13)
					{
						drawAt(g, brush.secondaryPath, (int) dim, (int) dim);
						pen = new Pen(brush.primaryPath, def);
					}
					else
					{
						drawAt(g, brush.primaryPath, (int) dim, (int) dim);
						pen = new Pen(brush.secondaryPath, def);
					}
					// For dim 8, dimm is 7. Indices 10 and 51 draw (0,0)-(7,7) and then, after the
					// decrement, (0,6)-(6,0). Index 13 draws (0,1)-(6,7) and (0,7)-(7,0).
					int dimm = Math.round(dim - 1);
					switch (brush.index)
					{
						case 10:
						case 51:
							g.drawLineInts(pen, 0, 0, dimm, dimm);
							dimm--;
							g.drawLineInts(pen, 0, dimm, dimm, 0);
							break;
						case 13:
							g.drawLineInts(
									pen, 0, 1, dimm - 1, dimm);
							g.drawLineInts(
									pen, 0, dimm, dimm, 0);
							break;
						default:
							// Index 44 draws both diagonals, then background strokes at odd x (1,
							// 3, 5, 7 for dim 8) to break them into dashes.
							float radius = dim + 0.0F;

							g.drawArc(pen, 0, 0, 0 + radius, radius);
							g.drawArc(pen, 0 + radius, 0,
									0 + 0.0F, 0 + radius);
							pen = new Pen(brush.secondaryPath, def);
							for (float h1 = 1.0f; h1 <= dim; h1 = h1 + 2.0f)
							{
								g.drawArc(pen, (h1), 0,
									(h1), (dim));
							}

							break;
					}
					g.dispose();
					done = true;
				}
				break;
				case 11:
				{
					float dim = (float) TilePattern.dimensions[brush.index][0];
					double side = dim;
					Math.sqrt(10.0 * side * side / 628.3185307179587);
					new RasterImage(2, 2, 2498570);

					Graphics g = Graphics.create(image);
					drawAt(g, brush.secondaryPath, (int) dim, (int) dim);
					// Fills the whole tile using pattern 12 as the brush, so this tile starts from
					// that pattern's look.
					g.fillRectangle(
									new TilePattern(12, brush.primaryPath, brush.secondaryPath),
									0, 0, dim, dim);
					((AndroidPathFactory) GraphicsFactory.getPathFactory()).wrap(null).setFillMode(0);

					// Two 1×1 background dots are cut into the fill. For dim 8, last is 7 and
					// inner is 5, placing the dots at (1,7) and (5,3).
					SolidBrush brush3 = new SolidBrush(brush.secondaryPath);
					GraphicsPath helper = new GraphicsPath(0);

					float last = dim - 1.0F;
					helper.addRectangle(1.0F, last, 1.0F, 1.0F);

					float inner = last - 2.0F;
					helper.addRectangle(inner, last - inner + 1.0F, 1.0F, 1.0F);

					g.fillWithPen(brush3, helper);

					g.dispose();
					done = true;
				}
				break;
				case 12:
				{
					float dim = (float) TilePattern.dimensions[brush.index][0];

					Graphics g = Graphics.create(image);
					drawAt(g, brush.secondaryPath, (int) dim, (int) dim);

					SolidBrush brush3 = new SolidBrush(brush.primaryPath);
					GraphicsPath helper = new GraphicsPath(0);

					// The second rectangle runs past the tile edge, and only its in-tile quarter
					// lands in the raster. For dim 8 the quadrants (0,0)-(4,4) and (4,4)-(8,8) are
					// filled, giving a checker.
					helper.addRectangle(0, 0, dim / 2.0F, dim / 2.0F);

					helper.addRectangle(dim / 2.0F, dim / 2.0F, dim, dim);

					g.fillWithPen(brush3, helper);
					g.dispose();
					done = true;
				}
				break;
				
				case 18:
				case 22:
				{
					float dim = (float) TilePattern.dimensions[brush.index][0];
					float def = (float) TilePattern.dimensions[brush.index][2];

					Graphics g = Graphics.create(image);
					drawAt(g, brush.secondaryPath, (int) dim, (int) dim);

					Pen pen = new Pen(brush.primaryPath, def);
					// The main diagonal is joined by two copies offset half a tile up-right and
					// down-left, so the stripes meet across tile seams. For dim 8 these run
					// (4,-4)-(12,4) and (-4,4)-(4,12).
					g.drawArc(pen, 0, 0, dim, dim);
					g.drawArc(pen, dim / 2 + 0.0F, -dim / 2 + 0.0F, dim + dim / 2 + 0.0F,
							dim - dim / 2 + 0.0F);
					g.drawArc(pen, -dim / 2 + 0.0F, dim / 2 + 0.0F, dim - dim / 2 + 0.0F,
							dim + dim / 2 + 0.0F);
					g.dispose();
					done = true;
				}
				break;
				case 19:
				case 23:
				{
					float dim = (float) TilePattern.dimensions[brush.index][0];
					float def = (float) TilePattern.dimensions[brush.index][2];

					Graphics g = Graphics.create(image);
					drawAt(g, brush.secondaryPath, (int) dim, (int) dim);

					Pen pen = new Pen(brush.primaryPath, def);
					// Index 23 draws four short diagonal segments, including pieces past the
					// corners, while index 19 draws two strokes built from half the tile size.
					if (brush.index == 23)
					{
						int dim_m = Math.round(dim - 1);
						g.drawLineInts(
								pen, 0, dim_m, dim_m + 1, -1);
						g.drawLineInts(
								pen,
										-1, 1, 1, -1);
						g.drawLineInts(
								pen, dim_m, dim_m + 1, dim_m + 2, dim_m - 1);
						g.drawLineInts(
								pen, 1, dim_m, dim_m + 1, 0);
					}
					else
					{
						float flow = dim / 2 + 0.0F;
						float flowP = flow + 1.0F;
						g.drawArc(pen, flowP + 1.0F, -1.0F, 0.0F, flowP);
						float far = dim + 0.0F + 1.0F;
						g.drawArc(pen, far + 1.0F, flow - 1.0F, flowP - 1.0F,
								far);
					}
					g.dispose();
					done = true;
				}
				break;
				case 20:
				case 21:
				{
					float dim = (float) TilePattern.dimensions[brush.index][0];

					Graphics g = Graphics.create(image);
					drawAt(g, brush.secondaryPath, (int) dim, (int) dim);
					SolidBrush brush2 = new SolidBrush(brush.primaryPath);
					Pen pen = new Pen(brush2, 1.0F);
					GraphicsPath path = new GraphicsPath(0);
					// Index 20 fills staircase rectangles, and index 21 strokes closed line
					// figures with a 1-pixel pen in the foreground color.
					if (brush.index == 20)
					{
						path.addRectangle(0, 0, 2.0F, 1.0F);

						path.addRectangle(1.0F, 1.0F, 2.0F, 1.0F);

						path.addRectangle(2.0F, 2.0F, 2.0F, 1.0F);

						path.addRectangle(0, 3.0F, 1.0F, 1.0F);

						path.addRectangle(3.0F, 3.0F, 1.0F, 1.0F);
						g.fillWithPen(brush2, path);
					}
					else
					{
						path.addLine(0, 2, 2, 0);
						path.addLine(0, 3, 3, 0);
						path.closeLastFigure();
						int dim_m = Math.round(dim - 1);
						path.addLine(dim_m - 1, dim_m + 1, dim_m + 1, dim_m - 1);
						path.closeLastFigure();
						g.drawPenPath(pen, path);
					}

					g.dispose();
					done = true;
				}
				break;

				case 30:
				case 31:
				{
					float dim1 = (float) TilePattern.dimensions[brush.index][0];
					float dim2 = (float) TilePattern.dimensions[brush.index][1];
					float def = (float) TilePattern.dimensions[brush.index][2];

					Graphics g = Graphics.create(image);
					drawAt(g, brush.secondaryPath, (int) dim1, (int) dim2);

					Pen pen = new Pen(brush.primaryPath, def);
					float x1;
					float y1;
					float x2;
					float y2;
					// Indices 30 and 31 each draw a single stroke between opposite corners,
					// mirrored between the two indices, with y offsets of 1 or 2.
					if (brush.index == 31)
					{
						x1 = dim1 + 0.0F;
						y2 = 1.0F + x1;
						y1 = 1.0F;
						x2 = 0.0F;
					}
					else
					{
						y2 = dim1 - 0.0F + 2.0F;
						x1 = 0.0F;
						y1 = 2.0F;
						x2 = dim1;
					}

					g.drawArc(pen, x1, y1, x2, y2);
					g.dispose();
					done = true;
				}
				break;

				case 32:
				case 33:
				{
					float dim1 = (float) TilePattern.dimensions[brush.index][0];
					float dim2 = (float) TilePattern.dimensions[brush.index][1];
					float def = (float) TilePattern.dimensions[brush.index][2];

					Graphics g = Graphics.create(image);
					drawAt(g, brush.secondaryPath, (int) dim1, (int) dim2);

					Pen pen = new Pen(brush.primaryPath, def);
					// Index 32 draws two short horizontal dashes at opposite corners, and index 33
					// draws the vertical counterpart.
					if (brush.index == 32)
					{
						g.drawArc(pen, 0.0F, 0.0F, (int) 4.0F - 1, 0.0F);
						float y = dim2 - 2.0F + 0.0F - 2.0F;
						g.drawArc(pen, dim1 - 4.0F + 0.0F, y, dim1, y);
					}
					else
					{
						g.drawArc(pen, 0.0F, 0.0F, 0.0F, 3.0F);
						float x = dim1 - 2.0F + 0.0F - 2.0F;
						g.drawArc(pen, x, 0.0F + (dim2 - 4.0F), x, dim2);
					}
					g.dispose();
					done = true;
				}
				break;

				case 34:
				case 35:
				{
					float dim = (float) TilePattern.dimensions[brush.index][0];
					float h;
					// Index 35 uses 1.5-pixel dots, several at negative positions or at dim - 1 so
					// that they straddle tile edges. Index 34 uses 1-pixel dots. For dim 8, index
					// 34's dots sit at (0,0), (1,2), (3,4), (2,6), (4,1), (6,3), (7,5) and (5,7).
					if (brush.index == 35)
						h = 1.5F;
					else
						h = 1.0F;

					Graphics g = Graphics.create(image);
					drawAt(g, brush.secondaryPath, (int) dim, (int) dim);

					SolidBrush brush2 = new SolidBrush(brush.primaryPath);
					GraphicsPath helper = new GraphicsPath(0);
					if (brush.index != 35)
					{
						helper.addRectangle(0, 0, h, h);

						helper.addRectangle(dim / 8.0F, dim / 4.0F, h, h);

						helper.addRectangle(3.0F * dim / 8.0F, dim / 2.0F, h, h);

						helper.addRectangle(dim / 4.0F, 3.0F * dim / 4.0F, h, h);

						helper.addRectangle(dim / 2.0F, dim / 8.0F, h, h);

						helper.addRectangle(3.0F * dim / 4.0F, 3.0F * dim / 8.0F, h, h);

						helper.addRectangle(7.0F * dim / 8.0F, 5.0F * dim / 8.0F, h, h);

						helper.addRectangle(5.0F * dim / 8.0F, 7.0F * dim / 8.0F, h, h);
					}
					else
					{
						float negEighth = -dim / 8.0F;

						helper.addRectangle(negEighth, negEighth, h, h);

						helper.addRectangle(negEighth, dim - 1, h, h);

						helper.addRectangle(dim / 4.0F, 0, h, h);

						helper.addRectangle(3.0F * dim / 8.0F, dim / 2.0F - 1, h, h);

						helper.addRectangle(dim / 2.0F, 3.0F * dim / 4.0F, h, h);

						helper.addRectangle(dim - 1, dim - 1, h, h);

						helper.addRectangle(3.0F * dim / 4.0F, 3.0F * dim / 8.0F - 1.0F, h, h);

						helper.addRectangle(0, dim * 5.0F / 8.0F - 1.0F, h, h);

						helper.addRectangle(dim - 1, -dim / 8.0F, h, h);
					}
					g.fillWithPen(brush2, helper);
					g.dispose();
					done = true;
				}
				break;

				case 36:
				{
					float dim1 = (float) TilePattern.dimensions[brush.index][0];
					float dim2 = (float) TilePattern.dimensions[brush.index][1];
					float def = (float) TilePattern.dimensions[brush.index][2];

					Graphics g = Graphics.create(image);
					drawAt(g, brush.secondaryPath, (int) dim1, (int) dim2);

					Pen pen = new Pen(brush.primaryPath, def);
					g.drawArc(pen, 0.0F, 0.0F, 0.0F + dim2, 0.0F + dim2);
					g.drawArc(pen, 0.0F + dim1 - 1.0F, 0.0F, 0.0F + dim2 - 0.0F, 0.0F + dim2 - 1.0F);
					g.dispose();
					done = true;
				}
				break;

				case 37:
				{
					float dim1 = (float) TilePattern.dimensions[brush.index][0];
					float dim2 = (float) TilePattern.dimensions[brush.index][1];
					float def = (float) TilePattern.dimensions[brush.index][2];

					Graphics g = Graphics.create(image);
					drawAt(g, brush.secondaryPath, (int) dim1, (int) dim2);

					Pen pen = new Pen(brush.primaryPath, def);


					// Translations accumulate. The first polygon is drawn shifted by dim1 - 2, and
					// after translate(-dim1) the next two are drawn shifted by -2 in total.
					g.translate(dim1 - 2.0F, 0.0F);

					int quarterDim1 = ( (int) (0.0f + dim1 / 4.0));
					int halfDim2 = (int)(0.0 + dim2 / 2.0);
					int halfDim1 = (int) (0.0f + dim1 / 2.0);
					int dim2Less1 = (int) (0 + dim2 - 1.0F);
					int threeQuarterDim1 = (int) (3.0f * dim1 / 4.0 + 0.0);
					g.drawPolygon(pen, new IntPoint[]{ new IntPoint(1, 1), new IntPoint( quarterDim1, dim2Less1), new IntPoint( 0 + halfDim1, 0 + halfDim2)});

					g.translate(-dim1, 0);

					g.drawPolygon(pen, new IntPoint[]{ new IntPoint(1, 1), new IntPoint(quarterDim1, dim2Less1), new IntPoint( 0+halfDim1, halfDim2)});

					g.drawPolygon(pen, new IntPoint[]{
							new IntPoint(halfDim1, halfDim2),
							new IntPoint(
									threeQuarterDim1, 0 + 1),
							new IntPoint(
									(int) (dim1 - 1.0 + 0.0), (int) (dim2 - 1.0 + 0.0 - 1.0))
					});

					g.dispose();
					done = true;
				}
				break;

				case 38:
				{
					float dim = (float) TilePattern.dimensions[brush.index][0];
					float def = (float) TilePattern.dimensions[brush.index][2];


					Graphics g = Graphics.create(image);
					drawAt(g, brush.secondaryPath, (int) dim, (int) dim);

					Pen pen = new Pen(brush.primaryPath, def);
					float extentMinus1 = dim + 0.0F - 1.0F;
					// The two strokes form an anti-diagonal and a half-length stroke from the tile
					// center to the far corner.
					g.drawArc(pen, 0, extentMinus1, extentMinus1,
							0.0F);
					g.drawArc(pen, (dim / 2 + 0.0F), (dim / 2 + 0.0F),
							dim + 0.0F, dim + 0.0F);
					g.dispose();
					done = true;
				}
				break;

				case 39:
				{
					float dim = (float) TilePattern.dimensions[brush.index][0];
					float def = (float) TilePattern.dimensions[brush.index][2];


					Graphics g = Graphics.create(image);
					drawAt(g, brush.secondaryPath, (int) dim, (int) dim);

					Pen pen = new Pen(brush.primaryPath, def);
					g.drawArc(pen, dim + 0.0F,
							0.0F, 0.0F, 0.0F);
					g.drawArc(pen, 0.0F, 0.0F, 0.0F, dim / 2 + 0.0F);
					g.drawArc(pen, 0.0F, dim / 2 + 0.0F,
							(dim + 0.0F), dim / 2 + 0.0F);
					g.drawArc(pen, (dim / 2 + 0.0F), dim / 2 + 0.0F,
							dim / 2 + 0.0F, dim + 0.0F);

					g.dispose();
					done = true;
				}
				break;

				case 40:
				{
					float dim = (float) TilePattern.dimensions[brush.index][0];
					float def = (float) TilePattern.dimensions[brush.index][2];

					// The one-entry dash array is set on the pen, so every stroke in this tile is
					// dashed.
					float[] values = new float[]{0.5F};


					Graphics g = Graphics.create(image);
					drawAt(g, brush.secondaryPath, (int) dim, (int) dim);

					Pen pen = new Pen(brush.primaryPath, def);
					pen.setDashPattern(values);
					g.drawArc(pen, 0.0F, dim / 2 + 0.0F,
							(dim / 2 + 0.0F), 0.0F);
					g.drawArc(pen, (dim / 2 + 0.0F), 0.0F,
							(dim + 0.0F), (dim / 2 + 0.0F));
					float threeQuarters = Calculations.scaleDivideOffset(dim, 3.0F, 4.0F, 0.0F);
					g.drawArc(pen, threeQuarters, dim / 4 + 0.0F,
							0.0F, (dim + 0.0F));
					g.drawArc(pen, 0.0F, 0.0F,
							(dim / 4 + 0.0F), (dim / 4 + 0.0F));
					g.drawArc(pen, (dim / 4 + 0.0F),
							threeQuarters,
							(dim / 2 + 0.0F), (dim + 0.0F));

					g.drawArc(pen, (dim + 0.0F), (dim + 0.0F),
							(dim / 2 + 0.0F), (dim / 2 + 0.0F));


					g.dispose();
					done = true;
				}
				break;

				case 41:
				{
					float dim = (float) TilePattern.dimensions[brush.index][0];

					new RasterImage(2, 2, 2498570);

					Graphics g = Graphics.create(image);
					drawAt(g, brush.secondaryPath, (int) dim, (int) dim);
					// The top half is filled with pattern 12 used as a brush, the bottom-left
					// quarter with the foreground color and the bottom-right quarter with the
					// background color.
					TilePattern brush3 =
							new TilePattern(12, brush.primaryPath, brush.secondaryPath);
					GraphicsPath helper = new GraphicsPath(0);

					helper.addRectangle(0.0F, 0.0F, dim, dim / 2);

					g.fillWithPen(brush3, helper);
					SolidBrush brush2 = new SolidBrush(brush.primaryPath);
					GraphicsPath helper2 = new GraphicsPath(0);

					helper2.addRectangle(0.0F, dim / 2, dim / 2, dim / 2);

					g.fillWithPen(brush2, helper2);
					brush2 = new SolidBrush(brush.secondaryPath);
					GraphicsPath helper3 = new GraphicsPath(0);

					helper3.addRectangle(dim / 2, dim / 2, dim / 2, dim / 2);

					g.fillWithPen(brush2, helper3);
					g.dispose();
					done = true;
				}
				break;

				case 42:
				{
					float d = (float) TilePattern.dimensions[brush.index][0];
					double def = TilePattern.dimensions[brush.index][2];

					Graphics g = Graphics.create(image);
					drawAt(g, brush.secondaryPath, (int) d, (int) d);

					int mult = 8;

					Color2 primaryCopy = brush.primaryPath.copy();
					new AffineMatrix();
					Color2 intermediate = new Color2();
					primaryCopy.copyTo(intermediate);
					Color2 intermediateCopy = intermediate.copy();
					new AffineMatrix();
					Color2 tt = new Color2();
					intermediateCopy.copyTo(tt);
					new AffineMatrix();


					// l is one eighth of the tile size. For d 8, l2 is 1.
					float l = d / mult;
					float l2 = l + 0.0F;




					GraphicsPath helper = new GraphicsPath(0);

					helper.addRectangle(l2, l2, 1.0F, 1.0F);


					helper.addRectangle(l2 + 1.0F, l2 + 1.0F, 1.0F, 1.0F);



					helper.addRectangle(l2, l2 + 2.0F, 1.0F, 1.0F);

					helper.addRectangle(-2.0F, d - 1.0F, 1.0F, 1.0F);


					helper.addRectangle(-3.0F, d - 1.0F - 1.0F, 1.0F, 1.0F);


					helper.addRectangle(-2.0F, d - 1.0F - 2.0F, 1.0F, 1.0F);

					float right = d + -2.0F;
					helper.addRectangle(right, d - 1.0F, 1.0F, 1.0F);

					helper.addRectangle(right - 1.0F, d - 1.0F - 1.0F, 1.0F, 1.0F);


					helper.addRectangle(right, d - 1.0F - 2.0F, 1.0F, 1.0F);


					// All dots move two pixels right. For d 8 the first group ends at (3,1), (4,2)
					// and (3,3), the left-edge group at x 0, -1 and 0, and the right group at x 8,
					// 7 and 8.
					helper.transform(new AffineMatrix(1.0F, 0.0F, 0.0F, 1.0F, 2.0F, 0.0F));

					g.fillWithPen(new SolidBrush(tt), helper);

					g.dispose();

					done = true;
				}
				break;

				case 45:
				{
					float dim = (float) TilePattern.dimensions[brush.index][0];
					float def = (float) TilePattern.dimensions[brush.index][2];

					Graphics g = Graphics.create(image);

					drawAt(g, brush.secondaryPath, (int) dim, (int) dim);
					Pen pen = new Pen(brush.primaryPath, def);
					float quarter = dim / 4.0F + 0.0F;
					float quarterP = quarter + 1.0F;
					g.drawArc(pen, -1.0F, 0.0F, quarter - 0.0F, quarterP);
					float quarterP2 = quarter + 2.0F;
					g.drawArc(pen, 3.0F, 3.0F, quarterP2, quarterP2);

					g.drawArc(pen, dim - 2.0F, 0.0F, dim, 0.0F);
					g.drawArc(pen, dim * 3.0F / 4.0F + 0.0F - 3.0F, quarterP,
							0.0F + dim - 2.0F, 0.0F);



					// For dim 8, w = round(4 × 1.414) = 6 and w2 = 12.
					float w = Math.round(dim / 2.0F * (float) Math.sqrt(2.0));
					float w2 = w * 2.0F;

					g.drawBezier(pen, -w + 1.0F, (int) dim - w,
							w2, w2, -45.0F, 45.0F);



					g.dispose();
					done = true;
				}
				break;

				case 46:
				{
					float dim = (float) TilePattern.dimensions[brush.index][0];

					Graphics g = Graphics.create(image);
					drawAt(g, brush.primaryPath, (int) dim, (int) dim);
					SolidBrush brush2 = new SolidBrush(brush.secondaryPath);
					GraphicsPath helper = new GraphicsPath(0);

					// Two half-width bricks are filled after a one-pixel left shift. The path is
					// then shifted by dim and filled again, so the part cut off at the left edge
					// reappears at the right.
					helper.addRectangle(0.0F, dim / 4.0F, dim / 2, dim / 4.0F);

					helper.addRectangle(dim / 2, 3.0F * dim / 4.0F, dim / 2, dim / 4.0F);

					helper.transform(new AffineMatrix(1.0F, 0.0F, 0.0F, 1.0F,
							-1.0F, 0.0F));
					g.fillWithPen(brush2, helper);
					helper.transform(new AffineMatrix(1.0F, 0.0F, 0.0F, 1.0F,
							dim, 0.0F));
					g.fillWithPen(brush2, helper);
					g.dispose();
					done = true;
				}
				break;

				case 47:
				{
					float dim = (float) TilePattern.dimensions[brush.index][0];
					double def = TilePattern.dimensions[brush.index][2];

					int w = 5;

					Graphics g = Graphics.create(image);
					drawAt(g, brush.secondaryPath, (int) dim, (int) dim);

					// The pen uses its default width. Six crosses of size 5 are placed at offsets
					// that reach past the 0..dim range, so the crosses continue across tile seams.
					Pen pen = new Pen(brush.primaryPath);
					drawCross(g, pen, -1, 4, w);
					drawCross(g, pen, -1, -4, w);
					drawCross(g, pen, 3, 8, w);
					drawCross(g, pen, -5, 0, w);
					drawCross(g, pen, 3, 0, w);
					drawCross(g, pen, -5, 8, w);
					g.dispose();
					done = true;
				}
				break;

				case 49:
				case 50:
				{
					float dim = (float) TilePattern.dimensions[brush.index][0];

					Graphics g = Graphics.create(image);
					drawAt(g, brush.secondaryPath, (int) dim, (int) dim);
					SolidBrush brush2 = new SolidBrush(brush.primaryPath);
					float w = dim / 2;
					// Index 49 offsets everything by (-1,-1). It then repeats the two quadrant
					// fills at (dim-1,-1), (dim-1,dim-1) and (-1,dim-1), the translations
					// accumulating, so pixels pushed out at the top and left come back at the
					// right and bottom.
					if (brush.index == 49)
					{
						g.translate(-1, -1);
					}
					g.fillRectangle(brush2, 0, 0, w, w);
					g.fillRectangle(brush2, w, w, w, w);
					if (brush.index == 49)
					{
						g.translate(dim, 0);
						g.fillRectangle(brush2, 0, 0, w, w);
						g.fillRectangle(brush2, w, w, w, w);
						g.translate(0, dim);
						g.fillRectangle(brush2, 0, 0, w, w);
						g.fillRectangle(brush2, w, w, w, w);
						g.translate(-dim, 0);
						g.fillRectangle(brush2, 0, 0, w, w);
						g.fillRectangle(brush2, w, w, w, w);
					}

					g.dispose();
					done = true;
				}
				break;

					
				case 52:
					// The solid diamond tile is drawn by the helper above.
					render(image, brush);
					done = true;
					
					break;
			}


			if (!done)
			{
				image.dispose();
				image = null;
			}

			// The tile is wrapped with wrap mode 0 over its full raster, so drawPattern installs a
			// REPEAT/REPEAT BitmapShader on fillPaint.
			TextureBrush background = new TextureBrush(image, 0, new IntRectangle(0, 0, image.getWidth(), image.getHeight()));
			drawPattern(background);
		}

		/**
		 * Kept in device space: transformed by the canvas matrix that was current when it was set.
		 */
		public RenderContext clipPath;

        public void setClipPath(RenderContext clipPath) 
		{
			// Example: a clip set under a scale-2 matrix is stored doubled. If getClipPath later
			// runs under a scale-4 matrix, it is multiplied by 0.25 and then scaled by 4 by the
			// canvas, landing at the same device position.
			this.clipPath = clipPath == null ? null : ArrayUtil.transformClip( this.getMatrix(), clipPath);
		}

        public RenderContext getClipPath() 
		{
			// With no clip, null is returned, and withClip then runs its sink without clipping.
			if (this.clipPath == null) return null;
			AffineMatrix inv = this.getMatrix();
			// A singular matrix has no inverse, so identity is used and the stored device-space
			// clip is returned unchanged.
			if (inv.isInvertible())
			{
				inv.invert();
			}
			else
			{
				inv = new AffineMatrix();
			}
			RenderContext path = ArrayUtil.transformClip(inv, this.clipPath);

			return path;
		}

		/**
		 * Shared by every path draw through pathSink. drawCommand and drawPattern overwrite its
		 * color and shader, and strokePath toggles its style.
		 */
		public Paint fillPaint;
		public Paint strokePaint;

		public AffineMatrix getMatrix()
		{
			// Read from the canvas on every call, so it reflects setMatrix and any save/restore
			// done on the canvas.
			return AffineMatrix.fromMatrix(canvas.getMatrix());
		}
    }
