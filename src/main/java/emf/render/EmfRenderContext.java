/*
 * Holds the drawing state that EMF playback records change: mapping mode and extents, the page and
 * world matrices, the selected pen, brush, font, palette and object handles, colours, modes and a
 * stack of saved states. Each handle setter stores the handle and clears the matching cached
 * object; getPen, getBrush, getFont and getPalette then build that object on first access, either
 * from the object table or from a stock handle, and keep it until the setter clears it again.
 * updateWorldTransform derives the world matrix from the mapping mode and extents, and
 * buildTransform combines page and world, which cosmetic pens and texture brushes read when they
 * are built. The constructor creates the RenderContext holder, and setSurface keeps that holder's
 * surface and canvas surface equal to this context's surface.
 */
package emf.render;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NotImplementedException;

import app.collections2.Stack2;
import app.text.EnumBase;
import app.text.SystemArray;
import app.font.struct.BrushObject;
import app.font.struct.GlyphTable;
import app.font.struct.HatchBrushObject;
import app.font.struct.Interval;
import app.font.struct.LogFont;
import app.font.struct.PenObject;
import app.font.struct.TextMetrics;
import app.font.struct.VariableLogFont;
import app.drawing3.Brush;
import app.drawing3.Color2;
import app.drawing3.Font;
import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import app.drawing3.Pen;
import app.drawing3.Size;
import app.drawing3.SolidBrush;
import app.drawing3.TextureBrush;
import app.drawing3.Transformable;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.GraphicsPath;
import app.graphics.brush.TilePattern;
import app.imaging.model.ColorPalette;
import app.imaging.model.CopyableRecord;
import gdi.constants2.StockObject;
import f.g.b.yf0.dib.DibImage;
import app.logging.DebugLog;
import app.registry.ObjectConverter;
import app.render.state2.RenderContext;

/**
 * EMF rendering context.
 */
public class EmfRenderContext
{
	/**
	 * Surface width.
	 */
	public int width;

	/**
	 * Surface height.
	 */
	public int height;

	/**
	 * Current pen style flags.
	 */
	public long penStyleFlags;

	/**
	 * Current brush flags.
	 */
	public long brushFlags;

	/**
	 * Map mode.
	 */
	public int mapMode;

	/**
	 * Last emf record flags
	 */
	public long lastRecordFlags;

	/**
	 * Text alignment mode.
	 */
	public long textAlign;

	/**
	 * Background mode.
	 */
	public long bkMode;

	/**
	 * ICM (colour management) mode set by SetICMMode records.
	 */
	public long icmMode;

	/**
	 * Current text metrics.
	 */
	public TextMetrics currentBrushHandle;

	/**
	 * Current bitmap handle.
	 */
	public long currentBitmapHandle;

	/**
	 * Current interval.
	 */
	public Interval currentPalette;

	/**
	 * Rendering surface.
	 */
	public Object surface;

	/**
	 * Pen path.
	 */
	public Size penPath = new Size();

	/**
	 * Brush path.
	 */
	public Size brushPath = new Size();

	/**
	 * Pixel dimensions scale factor X.
	 */
	public float pixelScaleX;

	/**
	 * Pixel dimensions scale factor Y.
	 */
	public float pixelScaleY;

	/**
	 * Transformation matrix.
	 */
	public AffineMatrix worldTransform = new AffineMatrix();

	/**
	 * Page transformation matrix.
	 */
	public AffineMatrix pageTransform = new AffineMatrix();

	/**
	 * State records.
	 */
	public Stack2<SessionState> savedStates = new Stack2<>();

	/**
	 * Clip region.
	 */
	public GraphicsPath clipRegion;

	/**
	 * Meta region.
	 */
	public GraphicsPath metaRegion;

	/**
	 * Table of created objects, looked up by handle.
	 */
	public ObjectTable objectTable;

	/**
	 * Clip mask.
	 */
	public Brush clipMask = null;

	/**
	 * Default brush color.
	 */
	public Color2 defaultBrushColor = Color2.getPreset164().copy();

	/**
	 * default text color.
	 */
	public Color2 defaultTextColor = Color2.getPreset35().copy();

	/**
	 * Palette handle
	 */
	public long paletteId = 0;

	/**
	 * Current object handle.
	 */
	public long objectId = 0;

	/**
	 * Current brush handle.
	 */
	public long brushId = 0;

	/**
	 * Current pen handle.
	 */
	public long penId = 0;

	/**
	 * Font handle.
	 */
	public long fontId = 0;

	/**
	 * Palette.
	 */
	public ColorPalette palette = null;

	/**
	 * Cached object.
	 */
	public Object cachedObject = null;

	/**
	 * Current brush.
	 */
	public Transformable brush = null;

	/**
	 * Current pen.
	 */
	public Pen pen = null;

	/**
	 * Current font.
	 */
	public Font font = null;

	/**
	 * Text color.
	 */
	public IntPoint textColor = new IntPoint();

	/**
	 * Pen color.
	 */
	public IntPoint penColor = new IntPoint();

	/**
	 * Stretching mode.
	 */
	public long stretchMode = 0;

	/**
	 * Miter limit.
	 */
	public float miterLimit = 10;

	/**
	 * Polygon fill mode.
	 */
	public int polyFillMode = 13;

	/**
	 * Window extent.
	 */
	public IntRectangle windowExtent = new IntRectangle();

	/**
	 * Viewport extent.
	 */
	public IntRectangle viewportExtent = new IntRectangle();

	/**
	 * Stored map mode.
	 */
	public long mapModeValue = 1;

	/**
	 * Background color.
	 */
	public IntPoint bkColor = new IntPoint();

	/**
	 * "Recording" flag.
	 */
	public boolean isRecording = false;

	/**
	 * Current stretch image.
	 */
	public app.drawing3.RasterImage currentStretch = null;

	/**
	 * Session pair the context was created for.
	 */
	public SessionPair host;

	/**
	 * Holder that shares the rendering surface.
	 */
	public app.render.state2.RenderContext surfaceHolder;

	/**
	 * Returns a new matrix on each call: an identity matrix concatenated first with the page
	 * transform and then with a copy of the world transform, both with order flag 1.
	 */
	public final AffineMatrix buildTransform()
	{
		AffineMatrix matrix = new AffineMatrix();
		matrix.concatenate(this.pageTransform, 1);
		matrix.concatenate(this.worldTransform.copy(), 1);
		return matrix;
	}

	/**
	 * Resolves a brush from an object handle or a stock object handle.
	 */
	public final Transformable resolveBrush(long handle)
	{
		// Handles that are defined StockObject values go to getStockObject. Any other handle is
		// looked up in objectTable.
		boolean isStock = EnumBase.isDefinedValue(app.registry.ObjectConverter.typeOf(StockObject.class), handle);
		if (!isStock)
		{
			CopyableRecord obj = this.objectTable.get(handle);

			if (app.registry.ObjectConverter.isInstanceOfType(obj, HatchBrushObject.class))
			{
				// A hatch brush object builds its own brush from this context, so it can read the
				// context's colours and state.
				return ((HatchBrushObject)obj).createBrush(this);
			}
			else if (app.registry.ObjectConverter.isInstanceOfType(obj, DibImage.class))
			{
				DibImage img = (DibImage)obj;
				// A DIB pattern becomes a texture brush over its bitmap, decoded with the current
				// palette, which is null when no palette handle is selected.
				return new TextureBrush(img.toBitmap(this.getPalette()), 0);
			}
			else
			{
				// Any other object kind yields null here, whereas getBrush throws
				// ArgumentException for the same case.
				return null;
			}
		}
		else
		{
			// Only the low 32 bits reach getStockObject, whose switch works on the int value.
			return (Transformable)this.getStockObject(handle & 0xffffffffL);
		}
	}

	/**
	 * Rebuilds worldTransform from mapModeValue (not from mapMode). An unknown mode returns early
	 * and leaves the previous matrix in place.
	 */
	public final void updateWorldTransform()
	{
		float dx;
		float dy;
		float scaleX;
		float scaleY;
		float numpixelX;

		switch ((int)this.mapModeValue)
		{
			case 1: // MM_TEXT
			{
				scaleX = 1f;
				scaleY = 1f;
				break;
			}
			case 2: // MM_LOMETRIC
			{
				// The divisors treat pixelScaleX and pixelScaleY as device units per millimetre:
				// 0.1 mm here, 0.01 mm for HIMETRIC, 0.254 mm for LOENGLISH, 0.0254 mm for
				// HIENGLISH and 25.4/1440 mm for TWIPS. For example, pixelScaleX 4 gives scaleX
				// 0.4. Y is negated in every metric and English mode, so logical y grows upward.
				scaleX = this.pixelScaleX / 10f;
				scaleY = -this.pixelScaleY / 10f;
				break;
			}
			case 3: // MM_HIMETRIC
			{
				scaleX = this.pixelScaleX / 100f;
				scaleY = -this.pixelScaleY / 100f;
				break;
			}
			case 4: // MM_LOENGLISH
			{
				scaleX = this.pixelScaleX * 25.4f / 100f;
				scaleY = -this.pixelScaleY * 25.4f / 100f;
				break;
			}
			case 5: // MM_HIENGLISH
			{
				scaleX = this.pixelScaleX * 25.4f / 1000f;
				scaleY = -this.pixelScaleY * 25.4f / 1000f;
				break;
			}
			case 6: // MM_TWIPS
			{
				scaleX = this.pixelScaleX * 25.4f / 1440f;
				scaleY = -this.pixelScaleY * 25.4f / 1440f;
				break;
			}
			case 7: // MM_ISOTROPIC
			case 8: // MM_ANISOTROPIC
			{
				// Both isotropic and anisotropic modes use the plain per-axis ratio of window to
				// viewport, and nothing equalises the two axes. If either extent is empty, both
				// ratios fall back to 1. Example: window width 1000 and viewport width 500 give
				// scaleX 2.
				if (this.windowExtent.isEmpty() || this.viewportExtent.isEmpty())
				{
					numpixelX = 1f;
				}
				else
				{
					numpixelX = (float)this.windowExtent.width / (float)this.viewportExtent.width;
				}

				float numpixelY1;
				if (this.windowExtent.isEmpty() || this.viewportExtent.isEmpty())
				{
					numpixelY1 = 1f;
				}
				else
				{
					numpixelY1 = (float)this.windowExtent.height / (float)this.viewportExtent.height;
				}

				scaleY = numpixelY1;
				scaleX = numpixelX;
				break;
			}
			default:
			{
				return;
			}
		}

		// Map the viewport origin onto the window origin
		dx = -this.viewportExtent.x * scaleX + this.windowExtent.x;
		// Example: viewport x 100, scaleX 2 and window x 0 give dx = -200. The y offset uses
		// scaleY, so a negated scale also flips the sign of the viewport term.
		dy = -this.viewportExtent.y * scaleY + this.windowExtent.y;

		final AffineMatrix matrix = new AffineMatrix();
		matrix.translate(dx, dy);
		matrix.translateWithOrder(scaleX, scaleY, 0);
		// The new matrix replaces the world transform outright and is not combined with it, so any
		// earlier world transform is discarded on each call.
		this.worldTransform = matrix;
	}

	/**
	 * Gets the current pen, creating it from the pen handle when needed.
	 */
	public final Pen getPen()
	{
		// The pen is built only while the cached field is null, which setPenId forces. A null
		// result (a null pen style) is stored as null, so every later call repeats the lookup.
		if (this.pen == null)
		{
			// A zero handle in the low 32 bits selects the stock black pen.
			if ((this.penId & 0xffffffffL) == 0)
			{
				this.pen = (Pen)this.getStockObject(0x80000007L); // BLACK_PEN
			}
			else
			{
				// The stock test uses the full penId, while getStockObject below receives only its
				// low 32 bits.
				boolean isStock = EnumBase.isDefinedValue(app.registry.ObjectConverter.typeOf(StockObject.class), this.penId);
				if (!isStock)
				{

					CopyableRecord currentHandle = this.objectTable.get(this.penId);

					Pen result;
					float scale;
					Transformable pen;
					// Two record kinds are handled. BrushObject carries a brush style, a hatch and
					// user dash entries. PenObject carries only a colour, a width pair and a
					// style.
					if (app.registry.ObjectConverter.isInstanceOfType(currentHandle, BrushObject.class))
					{
						BrushObject penObj2 = (BrushObject)currentHandle;
						// Pen style 5 and brush style 1 both give a null pen, so nothing is
						// stroked.
						if (penObj2.penStyle != 5) // PS_NULL
						{
							Color2 col2 = penObj2.color.toColor().copy();
							// baseBrush is used only when the brush style falls to the default
							// branch, such as a solid style 0.
							SolidBrush baseBrush = new SolidBrush(col2);

							int brushStyle = penObj2.brushStyle;
							if (brushStyle != 1) // BS_NULL
							{
								switch (brushStyle)
								{
									case 2: // BS_HATCHED
									{
										// Hatch codes 1 to 5 map to the tile pattern with the same
										// index. Codes 6 and 7 give a solid brush in the pen
										// colour, 8 and 9 use defaultTextColor, 10 and 11 use
										// defaultBrushColor, and any other code gives tile pattern
										// 0. The dithered variants are logged and drawn solid.
										final int hatchStyle = (int)(penObj2.hatch);
										switch (hatchStyle)
										{
											case 1:
											{
												pen = new TilePattern(1, penObj2.color.toColor().copy());
												break;
											}
											case 2:
											{
												pen = new TilePattern(2, penObj2.color.toColor().copy());
												break;
											}
											case 3:
											{
												pen = new TilePattern(3, penObj2.color.toColor().copy());
												break;
											}
											case 4:
											{
												pen = new TilePattern(4, penObj2.color.toColor().copy());
												break;
											}
											case 5:
											{
												pen = new TilePattern(5, penObj2.color.toColor().copy());
												break;
											}
											case 6: // HS_SOLIDCLR
											{
												pen = new SolidBrush(penObj2.color.toColor().copy());
												break;
											}
											case 7: // HS_DITHEREDCLR
											{
												DebugLog.warn("EmfHatchStyle.HS_DITHEREDCLR");
												pen = new SolidBrush(penObj2.color.toColor().copy());
												break;
											}
											case 8: // HS_SOLIDTEXTCLR
											{
												pen = new SolidBrush(this.defaultTextColor.copy());
												break;
											}
											case 9: // HS_DITHEREDTEXTCLR
											{
												DebugLog.warn("EmfHatchStyle.HS_DITHEREDTEXTCLR");
												pen = new SolidBrush(this.defaultTextColor.copy());
												break;
											}
											case 10: // HS_SOLIDBKCLR
											{
												pen = new SolidBrush(this.defaultBrushColor.copy());
												break;
											}
											case 11: // HS_DITHEREDBKCLR
											{
												DebugLog.warn("EmfHatchStyle.HS_DITHEREDBKCLR");
												pen = new SolidBrush(this.defaultBrushColor.copy());
												break;
											}
											default:
											{
												pen = new TilePattern(0, penObj2.color.toColor().copy());
											}
										}
										break;
									}
									case 3: // BS_PATTERN
									{
										throw new NotImplementedException();
									}
									case 5: // BS_DIBPATTERN
									{
										throw new NotImplementedException();
									}
									case 6: // BS_DIBPATTERNPT
									{
										throw new NotImplementedException();
									}
									default:
									{
										pen = baseBrush;
									}
								}

								// Width 1 stays in place when the type bits are neither 0 nor
								// 0x10000.
								result = new Pen(pen, 1f);

								scale = 1f;
								switch ((int)(penObj2.penStyle & 0xf0000))
								{
									case 0: // PS_COSMETIC
									{
										AffineMatrix matrix = this.buildTransform();
										// A cosmetic width is 2 divided by the sum of the matrix
										// diagonal, which inverts the average scale so the stroke
										// stays near one device unit. Example: diagonal 2 and 2
										// gives width 0.5 logical units, which is 1 after scaling.
										float numscale = 2.0f / (matrix.getElements()[0] + matrix.getElements()[3]);

										result = new Pen(pen, numscale);
										break;
									}

									case 0x10000: // PS_GEOMETRIC
									{
										// A geometric pen uses the record width read as an
										// unsigned 32-bit value.
										result = new Pen(pen, penObj2.width & 0xffffffffL);

										break;
									}
								}

								// Pen style
								switch ((int)(penObj2.penStyle & 0xf))
								{
									case 0:
									{
										result.setDashStyle(0);
										break;
									}
									case 1:
									{
										result.setDashStyle(1);
										break;
									}
									case 2:
									{
										result.setDashStyle(2);
										break;
									}
									case 3:
									{
										result.setDashStyle(3);
										break;
									}
									case 4:
									{
										result.setDashStyle(4);
										break;
									}
									case 6:
									{
										result.setDashStyle(0);
										break;
									}
									case 7: // PS_USERSTYLE
									{

										result.setDashStyle(5);
										final float[] dashValues;
										// The dash count is the smaller of the declared entry
										// count and the array length, and a null array gives zero
										// dashes.
										final int dashCount = (int)Math.min(penObj2.styleEntityCount & 0xffffffffL, penObj2.dibPattern == null ? 0 : penObj2.dibPattern.length);
										dashValues = new float[dashCount];
										// Only geometric pens scale the dash entries, by half the
										// average diagonal, while cosmetic pens keep scale 1.
										// Example: diagonal 4 and 4 gives average 4 and scale 2,
										// so an entry of 3 becomes 6.
										if ((penObj2.penStyle & 0xf0000) == 0x10000)
										{
											AffineMatrix matrix = this.buildTransform();
											float numWidth = (matrix.getElements()[0] + matrix.getElements()[3]) / 2.0f;
											scale = numWidth / 2.0f;
										}

										for (int j = 0; j < dashCount; j++)
										{
											dashValues[j] = (penObj2.dibPattern[j] & 0xffffffffL) * scale;
										}

										result.setDashPattern(dashValues);
										break;
									}
									case 8:
									{
										// Style 8 sets dash style 2 only for cosmetic pens, and
										// geometric pens keep the Pen's default dash style.
										if ((penObj2.penStyle & 0xf0000) == 0)
										{
											result.setDashStyle(2);
										}

										break;
									}
								}

								// End cap
								switch ((int)(penObj2.penStyle & 0xf00))
								{
									// Type 0 sets start, end and dash caps to 2. Types 0x100 and
									// 0x200 set only the end cap, leaving the start cap at the Pen
									// default.
									case 0:
									{
										result.setStartCap(2);
										result.setEndCap(2);
										result.setDashCap(2);
										break;
									}
									case 0x100:
									{
										result.setEndCap(1);
										break;
									}
									case 0x200:
									{
										result.setEndCap(0);
										break;
									}
								}

								// Line join
								switch ((int)(penObj2.penStyle & 0xf000))
								{
									// Join bits 0, 0x1000 and 0x2000 map to line join 2, 1 and 0.
									case 0:
									{
										result.setLineJoin(2);
										break;
									}
									case 0x1000:
									{
										result.setLineJoin(1);
										break;
									}
									case 0x2000:
									{
										result.setLineJoin(0);
										break;
									}
								}

								// The miter limit is copied when the pen is built, so a later
								// change to miterLimit reaches the pen only after the cache is
								// cleared.
								result.setMiterLimit(this.miterLimit);
							}
							else
							{
								result = null;
							}
						}
						else
						{
							result = null;
						}
					}
					else
					{
						if (app.registry.ObjectConverter.isInstanceOfType(currentHandle, PenObject.class))
						{
							PenObject penObj = (PenObject)currentHandle;

							if (penObj.penStyle != 5) // PS_NULL
							{
								result = new Pen(penObj.color.toColor().copy());

								switch ((int)(penObj.penStyle & 0xf0000))
								{
									case 0: // PS_COSMETIC
									{
										// A cosmetic PenObject of width 1 gets the
										// transform-derived hairline width, while other widths,
										// and every geometric width, are used as given. Unknown
										// type bits keep the width from the constructor above.
										if (penObj.width.width == 1)
										{
											AffineMatrix matrix = this.buildTransform();
											float numscale = 2.0f / (matrix.getElements()[0] + matrix.getElements()[3]);

											result = new Pen(penObj.color.toColor().copy(), numscale);
										}
										else
										{
											result = new Pen(penObj.color.toColor().copy(), +penObj.width.width);
										}
										break;
									}
									case 0x10000: // PS_GEOMETRIC
									{
										result = new Pen(penObj.color.toColor().copy(), +penObj.width.width);
										break;
									}
								}

								// Pen style
								switch ((int)(penObj.penStyle & 0xf))
								{
									case 0:
									{
										result.setDashStyle(0);
										break;
									}
									case 1:
									{
										result.setDashStyle(1);
										break;
									}
									case 2:
									{
										result.setDashStyle(2);
										break;
									}
									case 3:
									{
										result.setDashStyle(3);
										break;
									}
									case 4:
									{
										result.setDashStyle(4);
										break;
									}
									case 6:
									{
										result.setDashStyle(0);
										break;
									}
									case 7: // PS_USERSTYLE
									{
										// User dash styles are not read for this record kind, and
										// such pens are drawn solid.
										DebugLog.warn("Warning: EmfPenStyle.PS_USERSTYLE for EmfLogPen");
										result.setDashStyle(0);
										break;
									}
									case 8:
									{
										if ((penObj.penStyle & 0xf0000) == 0)
										{
											result.setDashStyle(2);
										}

										break;
									}
								}

								// End cap
								switch ((int)(penObj.penStyle & 0xf00))
								{
									// Unlike the BrushObject path, a zero cap type here sets only
									// the end and start caps, not the dash cap.
									case 0:
									{
										result.setEndCap(2);
										result.setStartCap(2);
										break;
									}
									case 0x100:
									{
										result.setEndCap(1);
										break;
									}
									case 0x200:
									{
										result.setEndCap(0);
										break;
									}
								}

								// Line join
								switch ((int)(penObj.penStyle & 0xf000))
								{
									case 0:
									{
										result.setLineJoin(2);
										break;
									}
									case 0x1000:
									{
										result.setLineJoin(1);
										break;
									}
									case 0x2000:
									{
										result.setLineJoin(0);
										break;
									}
								}

								result.setMiterLimit(this.miterLimit);
							}
							else
							{
								result = null;
							}
						}
						else
						{
							// A table entry of any other kind stops pen creation with an
							// exception.
							throw new ArgumentException("Unknown pen type. Object:" + currentHandle);
						}
					}

					this.pen = result;
				}
				else
				{
					this.pen = (Pen)(Object)app.registry.ObjectConverter.castOrNull(this.getStockObject(this.penId & 0xffffffffL), Pen.class);
				}
			}
		}
		return this.pen;
	}

	/**
	 * Gets the current brush, creating it from the brush handle when needed.
	 */
	public final Transformable getBrush()
	{
		// As with the pen, the brush is rebuilt only after setBrushId clears it. A zero handle
		// selects the stock white brush.
		if (this.brush == null)
		{
			Transformable brush1;

			if ((this.brushId & 0xffffffffL) == 0)
			{
				brush1 = (Transformable)this.getStockObject(0x80000000L); // WHITE_BRUSH
			}
			else
			{
				boolean isStock = EnumBase.isDefinedValue(app.registry.ObjectConverter.typeOf(StockObject.class), this.brushId);
				if (!isStock)
				{

					CopyableRecord currentHandle = this.objectTable.get(this.brushId);

					if (app.registry.ObjectConverter.isInstanceOfType(currentHandle, HatchBrushObject.class))
					{
						HatchBrushObject brushObj = (HatchBrushObject)currentHandle;
						brush1 = brushObj.createBrush(this);
					}
					else if (app.registry.ObjectConverter.isInstanceOfType(currentHandle, DibImage.class))
					{
						DibImage brushObj = (DibImage)currentHandle;

						// The inverse of the combined page and world matrix is appended to the
						// texture, cancelling that transform for the pattern. The matrix is
						// captured when the brush is built, and later transform changes are not
						// applied until the brush is cleared.
						TextureBrush textureBrush = new TextureBrush(brushObj.toBitmap(this.getPalette()), 0);
						AffineMatrix matrix = this.buildTransform().copy();
						matrix.invert();
						textureBrush.checkNotDisposed();
						textureBrush.appendTransform(matrix, 0);
						brush1 = textureBrush;
					}
					else
					{
						// Unlike resolveBrush, an unsupported table entry throws here instead of
						// returning null.
						throw new ArgumentException("Unknown brush type. Object:" + currentHandle);
					}
				}
				else
				{
					// A stock handle that is a null stock object, or not a brush, gives a null
					// brush, so the lookup repeats on later calls.
					brush1 = (Transformable)(Object)app.registry.ObjectConverter.castOrNull(this.getStockObject(this.brushId & 0xffffffffL), Transformable.class);
				}
			}

			this.brush = brush1;
		}
		return this.brush;
	}

	/**
	 * A null surface is rejected before any field changes. The holder created in the constructor
	 * and its canvas then receive the same object as this context.
	 */
	public final <TSurface> void setSurface(TSurface value)
	{
		if (value == null)
		{
			throw new ArgumentNullException("surface");
		}

		this.surface = value;
		RenderContext holder = this.surfaceHolder;
		holder.surface = value;
		holder.canvas.surface = value;
	}

	/**
	 * Gets the current font, creating it from the font handle when needed.
	 */
	public final Font getFont()
	{
		// The font is built once per font handle, using the context state at that moment. A zero
		// handle selects the DEFAULT_GUI_FONT stock entry.
		if (this.font == null)
		{
			Font font;

			if ((this.fontId & 0xffffffffL) == 0)
			{
				font = (Font)this.getStockObject(0x80000011L); // DEFAULT_GUI_FONT
			}
			else
			{
				boolean isStock = EnumBase.isDefinedValue(app.registry.ObjectConverter.typeOf(StockObject.class), this.fontId);
				if (!isStock)
				{
					CopyableRecord currentHandle = this.objectTable.get(this.fontId);

					if (app.registry.ObjectConverter.isInstanceOfType(currentHandle, VariableLogFont.class))
					{
						// Both logical-font record kinds build their font from this context, so
						// mapping state read during creation affects the result.
						font = ((VariableLogFont)currentHandle).createFont(this);
					}
					else if (app.registry.ObjectConverter.isInstanceOfType(currentHandle, LogFont.class))
					{
						font = ((LogFont)currentHandle).createFont(this);
					}
					else
					{
						throw new ArgumentException("Unknown font type. Object:" + currentHandle);
					}
				}
				else
				{
					font = (Font)(Object)app.registry.ObjectConverter.castOrNull(this.getStockObject(this.fontId & 0xffffffffL), Font.class);
				}
			}

			this.font = font;
		}

		return this.font;
	}

	/**
	 * The palette is built lazily from the palette handle. A zero handle leaves the palette null.
	 * A handle missing from the table returns null without caching, so the lookup repeats on the
	 * next call.
	 */
	public final ColorPalette getPalette()
	{
		if (this.palette == null)
		{

			if ((this.paletteId & 0xffffffffL) != 0)
			{
				CopyableRecord obj = this.objectTable.get(this.paletteId);
				if(obj == null) return null;

				if (app.registry.ObjectConverter.isInstanceOfType(obj, GlyphTable.class))
				{
					GlyphTable paletteDefinition = (GlyphTable)obj;

					// The array length comes from the definition's flags value, and each of the
					// first (flags & 0xffff) entries is filled from the matching glyph value read
					// as a packed colour.
					Color2[] systemPaletteEntries = (Color2[])SystemArray.unwrap(SystemArray.createArray(app.registry.ObjectConverter.typeOf(Color2.class), paletteDefinition.flags));
					byte[] m_Flags = new byte[(paletteDefinition.flags)];
					for (int i = 0; i < (paletteDefinition.flags & 0xffff); i++)
					{
						Color2.fromInt(paletteDefinition.getGlyphs()[i].value).copyTo(systemPaletteEntries[i]);

					}

					this.palette = new ColorPalette(systemPaletteEntries);
				}
				else
				{
					throw new ArgumentException("Unknown palette type. Object:" + obj);
				}
			}
		}

		return this.palette;
	}

	/**
	 * Creates the stock object for the given stock object handle.
	 *
	 * @param stockObject Stock object handle
	 *
	 * @return Stock object, or null when there is none
	 */
	public final Object getStockObject(long stockObject)
	{
		Object result;

		// Stock handles keep their high bit, so the int cast gives negative values. These still
		// match the case labels, which are the same int literals. Each call creates a new object,
		// which is why the getters cache what they get.
		switch ((int)stockObject)
		{
			case 0x80000000: // WHITE_BRUSH
			{
				result = new SolidBrush(Color2.getPreset164().copy());
				break;
			}
			case 0x80000001: // LTGRAY_BRUSH
			{
				result = new SolidBrush(app.drawing3.Color2.fromArgb(0xff, 192, 192, 192).copy());
				break;
			}
			case 0x80000002: // GRAY_BRUSH
			{
				result = new SolidBrush(app.drawing3.Color2.fromArgb(0xff, 128, 128, 128).copy());
				break;
			}
			case 0x80000003: // DKGRAY_BRUSH
			{
				result = new SolidBrush(app.drawing3.Color2.fromArgb(0xff, 64, 64, 64).copy());
				break;
			}
			case 0x80000004: // BLACK_BRUSH
			{
				result = new SolidBrush(Color2.getPreset35().copy());
				break;
			}
			case 0x80000005: // NULL_BRUSH
			{
				result = null;
				break;
			}
			case 0x80000006: // WHITE_PEN
			{
				// Stock pens get the same cosmetic width as selected pens: 2 over the sum of the
				// current matrix diagonal.
				AffineMatrix matrix = this.buildTransform();
				float penWhiteMaxScale = 2.0f / (matrix.getElements()[0] + matrix.getElements()[3]);
				result = new Pen(Color2.getPreset164().copy(), penWhiteMaxScale);
				break;
			}
			case 0x80000007: // BLACK_PEN
			{
				AffineMatrix matrix = this.buildTransform();
				float penBlackMaxScale = 2.0f / (matrix.getElements()[0] + matrix.getElements()[3]);
				result = new Pen(Color2.getPreset35().copy(), penBlackMaxScale);
				break;
			}
			case 0x8000000A: // OEM_FIXED_FONT
			case 0x8000000B: // ANSI_FIXED_FONT
			case 0x8000000C: // ANSI_VAR_FONT
			case 0x8000000E: // DEVICE_DEFAULT_FONT
			case 0x80000010: // SYSTEM_FIXED_FONT
			case 0x80000011: // DEFAULT_GUI_FONT
			{
				// The fixed and variable stock fonts all share one 12-point face with style 0.
				// Only SYSTEM_FONT differs, passing 1 as the third argument.
				result = app.font.FontResolver.createFont("Tahoma", 12f, 0, 0);
				break;
			}
			case 0x8000000D: // SYSTEM_FONT
			{
				result = app.font.FontResolver.createFont("Tahoma", 12f, 1, 0);
				break;
			}
			case 0x8000000F: // DEFAULT_PALETTE
			{
				throw new NotImplementedException();
			}
			case 0x80000012: // DC_BRUSH
			{
				// The DC brush and DC pen resolve to the stock white brush and black pen.
				result = this.getStockObject(0x80000000L); // WHITE_BRUSH
				break;
			}
			case 0x80000013: // DC_PEN
			{
				result = this.getStockObject(0x80000007L); // BLACK_PEN
				break;
			}
			case 0x80000008: // NULL_PEN
			{
				result = null;
			}
			break;
			default:
			{
				// Null brush, null pen and any handle not listed all return null.
				result = null;
			}
		}

		return result;
	}

	/**
	 * Initializes new rendering context
	 *
	 * @param pair Session pair the context is created for
	 */
	public EmfRenderContext(SessionPair pair)
	{
		// The holder is created here, before any surface exists, because setSurface writes into it
		// unconditionally.
		this.host = pair;
		this.surfaceHolder = new RenderContext(this, pair);
	}

	/**
	 * Gets rendering surface.
	 */
	@SuppressWarnings("unchecked")
	public final <TSurface> TSurface getSurface()
	{
		Object surface1 = (this.surface);
		if (surface1 == null)
		{
			// Reading the surface before setSurface has stored one throws.
			throw new InvalidOperationException();
		}
		else
		{
			// The cast is unchecked. A caller expecting the wrong type fails with
			// ClassCastException where the result is used, not here.
			return (TSurface)surface1;
		}

	}

	/**
	 * Sets current palette ID
	 */
	public final void setPaletteId(long paletteId)
	{
		this.paletteId = paletteId;
		// Clearing the palette makes the next getPalette rebuild it. A brush already built from a
		// DIB keeps the colours it was decoded with.
		this.palette = null;
	}

	/**
	 * Current brush handle
	 */
	public final void setBrushId(long brushId)
	{
		{
			// Clearing the cached brush makes getBrush rebuild it from the new handle.
			this.brushId = brushId;
			this.brush = null;
		}
	}

	/**
	 * Gets current world transform
	 */
	public AffineMatrix getWorldTransform()
	{
		// When the surface is a Graphics, the matrix comes from the surface rather than from this
		// context's page and world fields.
		if (ObjectConverter.isInstanceOfType(this.surface, app.drawing3.Graphics.class))
		{
			Graphics surface = (Graphics)this.getSurface();
			return surface.getColor();
		}

		return this.buildTransform();
	}

	/**
	 * Current object handle
	 */
	public final void setObjectId(long objectId)
	{
		this.objectId = objectId;
		// Clearing the cached object ties it to the new handle.
		this.cachedObject = null;
	}

	/**
	 * Pen handle
	 */
	public final void setPenId(long penId)
	{
		{
			this.penId = penId;
			// Clearing the pen makes getPen rebuild it, which also picks up the current transform
			// and miter limit.
			this.pen = null;
		}
	}

	/**
	 * SetFontId font.
	 */
	public final void setFontId(long fontId)
	{
		{
			this.fontId = fontId;
			// Clearing the font makes getFont rebuild it from the new handle on next access.
			this.font = null;
		}
	}

	/**
	 * Indicates whether the context has clip region.
	 */
	public final boolean hasClipRegion()
	{
		// Only clipRegion is checked; metaRegion and clipMask do not count.
		return this.clipRegion != null;
	}
}
