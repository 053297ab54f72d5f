/*
 * Holds the drawing state for playing back metafile records: the current object handles, the page
 * and world transforms, the mapping extents and the target surface. It turns handles into drawing
 * objects. Pen, brush, font and palette are built on first request and cached until the matching
 * setter replaces the handle. Stock handles go through getObjectByHandle, which builds a new
 * object on every call, while other handles are looked up in handleTable and converted by record
 * type. Cosmetic pen widths and texture brushes depend on the transform in force when they are
 * built.
 */
package emf.render.state;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NotImplementedException;

import app.collections2.Stack2;
import app.image.header.DibImage;
import app.logging.DebugLog;
import app.drawing3.Brush;
import app.drawing3.Color2;
import app.drawing3.DefaultFonts;
import app.drawing3.Graphics;
import app.drawing3.Font;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import app.drawing3.Pen;
import app.drawing3.RasterImage;
import app.drawing3.Size;
import app.drawing3.SolidBrush;
import app.drawing3.TextureBrush;
import app.drawing3.Transformable;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.GraphicsPath;
import app.graphics.brush.TilePattern;
import app.font.FontResolver;
import gdi.constants.StockObject;
import f.g.b.yf0.color.CloneableNode;
import f.g.b.yf0.color.ItemBuffer;
import svg.render.RenderContext;
import app.imaging.core.metafile.objects.DesignLogFont;
import app.imaging.core.metafile.objects.FontTable;
import app.imaging.core.metafile.objects.LogBrush;
import app.imaging.core.metafile.objects.LogFont;
import app.imaging.core.metafile.objects.LogPen;
import app.geometry.model.LogPenEx;
import app.imaging.core.metafile.objects.LongRange;
import app.imaging.core.metafile.objects.TextMetric;
import app.registry.ObjectConverter;
import app.text.EnumBase;
import app.text.SystemArray;

public class EmfRenderContext
{
	public int penWidthUnits;
	
	public int mapMode;
	
	public long textHandle;
	
	public long regionHandle;
	
	public int penColorIndex;
	
	public long clipHandle;
	
	public long brushHandle;
	
	public long icmMode;
	
	public LongRange drawState;
	
	public long bitmapHandle;
	
	public TextMetric stockObject;
	
	/**
	 * Set to true by updateWorldTransform after it replaces worldTransform; nothing in this class
	 * clears it.
	 */
	public boolean transformDirty;
	
	/**
	 * Drawing target. setSurface rejects null, getSurface throws while it is unset, and
	 * getDeviceTransform prefers the surface's own transform when it is a Graphics.
	 */
	public Object surface;
	
	/**
	 * Horizontal factor for map modes 2 to 6 in updateWorldTransform, where it is divided by each
	 * mode's divisor.
	 */
	public float pageScale;
	
	/**
	 * Vertical counterpart of pageScale in updateWorldTransform. It is negated there, so a
	 * positive value gives a negative Y scale in map modes 2 to 6.
	 */
	public float pageOffset;
	
	/**
	 * hasBackground reports whether this is non-null.
	 */
	public GraphicsPath backgroundBrush;
	
	public GraphicsPath backgroundPen;
	
	/**
	 * Record table used to resolve every handle that is not a StockObject value (and every nonzero
	 * palette handle) into a LogBrush, LogPen, LogPenEx, font, DibImage or palette record.
	 */
	public ObjectTable handleTable;
	
	public Size penCache;
	public Size brushCache;
	/**
	 * Replaced as a whole by updateWorldTransform and applied after pageTransform in
	 * buildTransform.
	 */
	public AffineMatrix worldTransform;
	public AffineMatrix pageTransform;
	public Stack2<ExecState> pathStack;
	public Brush paletteCache;
	/**
	 * Second color of hatched tile patterns in createLogBrush, and the fill color of hatch styles
	 * 10 and 11.
	 */
	public Color2 defaultTextColor;
	/**
	 * Fill color of hatch styles 8 and 9 in both brushes and pens.
	 */
	public Color2 defaultFillColor;
	public long paletteHandle;
	public long regionHandleCache;
	/**
	 * Current brush handle; zero makes getBrush fall back to stock handle 0x80000000.
	 */
	public long brushHandleValue;
	/**
	 * Current pen handle; zero makes getPen fall back to stock handle 0x80000007.
	 */
	public long penHandle;
	public long fontHandle;
	public ItemBuffer paletteObject;
	public Object regionCache;
	/**
	 * Cache for getBrush. Null means "not built", so a handle that resolves to null is resolved
	 * again on every call.
	 */
	public Transformable brushObject;
	public Pen penObject;
	public Font fontObject;
	public IntPoint pathBuffer;
	public IntPoint bufferPath;
	public long strokeHandle;
	/**
	 * Copied into every pen getPen builds from a LogPen or LogPenEx record.
	 */
	public float miterLimit;
	public int polyFillMode;
	/**
	 * Both extents feed the origin offset in every map mode; modes 7 and 8 also take their scale
	 * from the width and height ratio.
	 */
	public IntRectangle windowExtent;
	public IntRectangle viewportExtent;
	/**
	 * Selects the scaling case in updateWorldTransform; values outside 1 to 8 leave the world
	 * transform untouched.
	 */
	public long mapModeValue;
	public IntPoint objectTable;
	public boolean clipEnabled;
	public RasterImage currentPath;
	public Workspace owner;
	public RenderContext emfPlayer;
	
	public EmfRenderContext(Workspace owner) {
		penCache = new Size();
		brushCache = new Size();
		worldTransform = new AffineMatrix();
		pageTransform = new AffineMatrix();
		pathStack = new Stack2<ExecState>();
		paletteCache = null;
		defaultTextColor = Color2.getPreset164()
			.copy();
		defaultFillColor = Color2.getPreset35().copy();
		paletteHandle = 0;
		regionHandleCache = 0;
		brushHandleValue = 0x80000005L;
		penHandle = 0;
		fontHandle = 0;
		paletteObject = null;
		regionCache = null;
		brushObject = null;
		penObject = null;
		fontObject = null;
		pathBuffer = new IntPoint();
		bufferPath = new IntPoint();
		strokeHandle = 0;
		miterLimit = 10;
		polyFillMode = 13;
		windowExtent = new IntRectangle();
		viewportExtent = new IntRectangle();
		mapModeValue = 1;
		objectTable = new IntPoint();
		clipEnabled = false;
		currentPath = null;
		this.owner = owner;
		// Built last, after owner is assigned, because the player receives both this context and
		// owner.
		emfPlayer = new RenderContext(this, this.owner);
	}
	
	// Page transform followed by the world transform.
	public final AffineMatrix buildTransform() {
		// A new matrix per call, so callers may change the result without altering pageTransform
		// or worldTransform.
		AffineMatrix result = new AffineMatrix();
		result.concatenate(pageTransform, 1);
		result.concatenate(worldTransform.copy(), 1);
		return result;
	}
	
	/**
	 * Brush of a logical brush: style 0 is solid, style 2 hatched (hatches 1 to 5 and unknown
	 * ones tile over the background color, 6 to 11 draw solid); other styles give null.
	 * defaultTextColor holds the background color and defaultFillColor the text color.
	 */
	private Transformable createLogBrush(LogBrush brush) {
		Color2 color = brush.color.toColor();
		if (brush.style == 0) {
			return new SolidBrush(color.duplicate());
		}
		if (brush.style != 2) {
			return null;
		}
		int hatch = (int) brush.hatch;
		// Cases 7, 9 and 11 log a warning and then fall through, with no break, into 6, 8 and 10.
		// Each of those styles therefore draws exactly like its neighbour.
		switch (hatch) {
			case 1: case 2: case 3: case 4: case 5:
				return new TilePattern(hatch, color.duplicate(), defaultTextColor.duplicate());
			case 7:
				DebugLog.warn("EmfHatchStyle.HS_DITHEREDCLR");
			case 6:
				return new SolidBrush(color.duplicate());
			case 9:
				DebugLog.warn("EmfHatchStyle.HS_DITHEREDTEXTCLR");
			case 8:
				return new SolidBrush(defaultFillColor.duplicate());
			case 11:
				DebugLog.warn("EmfHatchStyle.HS_DITHEREDTEXTCLR");
			case 10:
				return new SolidBrush(defaultTextColor.duplicate());
			default:
				// Unknown hatch values, including 0 and negatives, tile pattern 0 with the same
				// two colors.
				return new TilePattern(0, color.duplicate(), defaultTextColor.duplicate());
		}
	}

	/** getBrushByHandle */
	public final Transformable resolveBrush(long handle) {
		return getBrushByHandle(handle);
	}

	/**
	 * Resolves any handle without touching brushObject. Unlike getBrush, it returns null for an
	 * unrecognised record instead of throwing, and it leaves the texture brush's transform as
	 * built.
	 */
	public final Transformable getBrushByHandle(long handle) {
		Transformable result;
		
		// The StockObject test uses the raw handle; only stock handles are masked to their low 32
		// bits before being built.
		if (!EnumBase.isDefined(ObjectConverter.typeOf(StockObject.class), handle)) {
			CloneableNode handleObject = handleTable.getObject(handle);
			if (ObjectConverter.isInstanceOfType(handleObject, LogBrush.class)) {
				result = createLogBrush((LogBrush) handleObject);
			} else if (ObjectConverter.isInstanceOfType(handleObject, DibImage.class)) {
				result = new TextureBrush(((DibImage) handleObject).toBitmap(getPalette()), 0);
			} else {
				result = null;
			}
		} else {
			result = (Transformable) getObjectByHandle(handle & 0xFFFFFFFFL);
		}
		
		return result;
	}
	
	/**
	 * Builds the pen only when penObject is null. A zero handle uses stock pen 0x80000007, a
	 * non-stock handle converts a LogPenEx or LogPen record, and any other handle is built by
	 * getObjectByHandle.
	 */
	public final Pen getPen() {
		if (penObject == null) {
			if ((penHandle & 0xFFFFFFFFL) == 0) {
				penObject = (Pen) getObjectByHandle(2147483655L);
			} else if (!EnumBase.isDefined(ObjectConverter.typeOf(StockObject.class),
					penHandle)) {
				Pen result;
				CloneableNode handleObject = handleTable.getObject(penHandle);
				if (ObjectConverter.isInstanceOfType(handleObject, LogPenEx.class)) {
					LogPenEx penEx = (LogPenEx) handleObject;
					// Style value 5 yields a null pen. It is cached as null, so getPen rebuilds it
					// each time until the handle changes.
					if (penEx.style != 5L) {
						SolidBrush solidBrush = new SolidBrush(penEx.brushSpec.toColor().copy());
						int brushStyle = penEx.brushStyle;
						// Brush style 1 gives a null pen, styles 3, 5 and 6 throw
						// NotImplementedException, style 2 uses the hatch switch, and every other
						// style draws with solidBrush.
						if (brushStyle != 1) {
							Transformable brush;
							if (brushStyle != 2) {
								if (brushStyle == 3) {
									throw new NotImplementedException();
								}
								if (brushStyle == 5) {
									throw new NotImplementedException();
								}
								if (brushStyle == 6) {
									throw new NotImplementedException();
								}
								brush = solidBrush;
							} else {
								// Same hatch mapping as createLogBrush, except that tile patterns
								// receive only the pen color, with no background color.
								switch ((int) penEx.hatchStyle) {
									case 1:
										brush = new TilePattern(1,
											penEx.brushSpec.toColor().copy());
										break;
									case 2:
										brush = new TilePattern(2,
											penEx.brushSpec.toColor().copy());
										break;
									case 3:
										brush = new TilePattern(3,
											penEx.brushSpec.toColor().copy());
										break;
									case 4:
										brush = new TilePattern(4,
											penEx.brushSpec.toColor().copy());
										break;
									case 5:
										brush = new TilePattern(5,
											penEx.brushSpec.toColor().copy());
										break;
									case 6:
										brush = new SolidBrush(penEx.brushSpec.toColor()
											.copy());
										break;
									case 7:
										DebugLog.warn("EmfHatchStyle.HS_DITHEREDCLR");
										brush = new SolidBrush(penEx.brushSpec.toColor()
											.copy());
										break;
									case 8:
										brush = new SolidBrush(
											defaultFillColor.copy());
										break;
									case 9:
										DebugLog.warn(
											"EmfHatchStyle.HS_DITHEREDTEXTCLR");
										brush = new SolidBrush(
											defaultFillColor.copy());
										break;
									case 10:
										brush = new SolidBrush(
											defaultTextColor.copy());
										break;
									case 11:
										DebugLog.warn(
											"EmfHatchStyle.HS_DITHEREDTEXTCLR");
										brush = new SolidBrush(
											defaultTextColor.copy());
										break;
									default:
										brush = new TilePattern(0,
											penEx.brushSpec.toColor().copy());
										break;
								}
							}
							float dashScale = 1.0F;
							// This width-1 pen is kept when the pen type bits are neither 0 nor
							// 0x00010000.
							result = new Pen(brush, 1.0F);
							
							// Pen type bits.
							switch ((int) (((int) penEx.style & 0x000F0000) & 0xffffffffL)) {
								case 0:
									// Cosmetic width is 2 / (m00 + m11). For a combined scale of 4
									// on both axes this is 2 / 8 = 0.25, which the transform
									// scales back to one unit.
									AffineMatrix transform = buildTransform();
									float lineWidth = 2.0F /
										(transform.getElements()[0] +
										transform.getElements()[3]);
									result = new Pen(brush, lineWidth);
									break;
								case 0x00010000:
									// Width is read as an unsigned 32-bit value, so it never
									// becomes negative.
									result = new Pen(brush, penEx.width & 0xffffffffL);
									break;
							}
							
							int style = (int) penEx.style;
							
							// Dash style bits.
							switch ((int) ((style & 0x0000000F) &
									0xffffffffL)) {
								case 0:
								case 6:
									result.setDashStyle(0);
									break;
								case 1:
									result.setDashStyle(1);
									break;
								case 2:
									result.setDashStyle(2);
									break;
								case 3:
									result.setDashStyle(3);
									break;
								case 4:
									result.setDashStyle(4);
									break;
								case 7:
									result.setDashStyle(5);
									// The count is capped by the array length, so a declared count
									// larger than the array cannot index past it; null dashes give
									// an empty pattern.
									int dashCount = (int) Math.min(penEx.dashCount & 0xffffffffL,
										penEx.dashes == null ? 0 : penEx.dashes.length);
									float[] dashPattern = new float[dashCount];
									if (((int) penEx.style & 0x000F0000 & 0xffffffffL) ==
											0x00010000L) {
										AffineMatrix scaleTransform = buildTransform();
										dashScale = (scaleTransform.getElements()[0] +
											scaleTransform.getElements()[3]) / 2.0F / 2.0F;
									}
									int i;
									for (i = 0;
											i < dashCount;
											i++) {
										dashPattern[i] = (penEx.dashes[i] & 0xffffffffL) * dashScale;
									}
									result.setDashPattern(dashPattern);
									break;
								case 8:
									// Style 8 sets dash style 2 only for cosmetic pens; geometric
									// ones keep the default dash.
									if ((style & 0x000F0000 & 0xffffffffL) == 0L) {
										result.setDashStyle(2);
									}
									break;
								default:
									break;
							}
							
							// End cap bits.
							switch ((int) (((int) penEx.style & 0x00000F00) & 0xffffffffL)) {
								case 0:
									result.setStartCap(2);
									result.setEndCap(2);
									result.setDashCap(2);
									break;
								case 0x00000100:
									result.setEndCap(1);
									break;
								case 0x00000200:
									result.setEndCap(0);
									break;
							}
							
							// Line join bits.
							switch ((int) (0x0000F000 & (int) penEx.style & 0xffffffffL)) {
								case 0:
									result.setLineJoin(2);
									break;
								case 0x00001000:
									result.setLineJoin(1);
									break;
								case 0x00002000:
									result.setLineJoin(0);
									break;
							}
							
							result.setMiterLimit(miterLimit);
						} else {
							result = null;
						}
					} else {
						result = null;
					}
				} else {
					// A record that is neither LogPenEx nor LogPen throws before penObject is
					// assigned, so nothing is cached and the next call throws again.
					if (!ObjectConverter.isInstanceOfType(handleObject, LogPen.class)) {
						throw new ArgumentException(
							"Unknown pen type. Object:" + handleObject);
					}
					LogPen logPen = (LogPen) handleObject;
					if (logPen.style != 5L) {
						result = new Pen(logPen.color.toColor().copy());
						
						// Pen type bits.
						switch ((int) (((int) logPen.style & 0x000F0000) & 0xffffffffL)) {
							case 0:
								// With type bits 0, a width of exactly 1 is treated as cosmetic
								// and uses the transform-based width; any other width is used as
								// given.
								if (logPen.size.width == 1) {
									AffineMatrix transform = buildTransform();
									float lineWidth = 2.0F /
										(transform.getElements()[0] +
										transform.getElements()[3]);
									result = new Pen(logPen.color.toColor().copy(), lineWidth);
								} else {
									result = new Pen(logPen.color.toColor().copy(), logPen.size.width);
								}
								break;
							case 0x00010000:
								result = new Pen(logPen.color.toColor().copy(), logPen.size.width);
								break;
						}
						
						int style = (int) logPen.style;
						
						// Dash style bits.
						switch ((int) ((style & 0x0000000F) &
								0xffffffffL)) {
							case 0:
							case 6:
								result.setDashStyle(0);
								break;
							case 1:
								result.setDashStyle(1);
								break;
							case 2:
								result.setDashStyle(2);
								break;
							case 3:
								result.setDashStyle(3);
								break;
							case 4:
								result.setDashStyle(4);
								break;
							case 7:
								// User-defined dashes are not read from a LogPen; it logs a
								// warning and draws solid.
								DebugLog.warn("Warning: EmfPenStyle.PS_USERSTYLE for EmfLogPen");
								result.setDashStyle(0);
								break;
							case 8:
								if ((style & 0x000F0000 & 0xffffffffL) == 0L) {
									result.setDashStyle(2);
								}
								break;
							default:
								break;
						}
						
						// End cap bits.
						switch ((int) (((int) logPen.style & 0x00000F00) & 0xffffffffL)) {
							// Unlike the LogPenEx branch, cap value 0 sets only the start and end
							// caps, not the dash cap.
							case 0:
								result.setEndCap(2);
								result.setStartCap(2);
								break;
							case 0x00000100:
								result.setEndCap(1);
								break;
							case 0x00000200:
								result.setEndCap(0);
								break;
						}
						
						// Line join bits.
						switch ((int) (0x0000F000 & (int) logPen.style & 0xffffffffL)) {
							case 0:
								result.setLineJoin(2);
								break;
							case 0x00001000:
								result.setLineJoin(1);
								break;
							case 0x00002000:
								result.setLineJoin(0);
								break;
						}
						
						result.setMiterLimit(miterLimit);
					} else {
						result = null;
					}
				}
				penObject = result;
			} else {
				// castOrNull makes a stock handle that builds a non-Pen object (or nothing) yield
				// null rather than fail.
				penObject = ObjectConverter.castOrNull(
					getObjectByHandle(penHandle & 0xffffffffL), Pen.class);
			}
		}
		
		return penObject;
	}
	
	/**
	 * Same resolution order as getPen. Non-stock records must be a LogBrush or a DibImage, and
	 * anything else throws ArgumentException.
	 */
	public final Transformable getBrush() {
		if (brushObject == null) {
			if ((brushHandleValue & 0xffffffffL) == 0) {
				// A zero handle falls back to stock handle 0x80000000.
				brushObject = (Transformable) getObjectByHandle(2147483648L);
			} else if (!EnumBase.isDefined(ObjectConverter.typeOf(StockObject.class),
					brushHandleValue)) {
				CloneableNode handleObject = handleTable.getObject(brushHandleValue);
				if (ObjectConverter.isInstanceOfType(handleObject, LogBrush.class)) {
					brushObject = createLogBrush((LogBrush) handleObject);
				} else {
					if (!ObjectConverter.isInstanceOfType(handleObject, DibImage.class)) {
						throw new ArgumentException(
							"Unknown brush type. Object:" + handleObject);
					}
					TextureBrush textureBrush = new TextureBrush(
						((DibImage) handleObject).toBitmap(getPalette()), 0);
					// The texture is drawn in device space, so undo the current transform.
					AffineMatrix inverse = buildTransform().copy();
					inverse.invert();
					textureBrush.resetTransform();
					textureBrush.appendTransform(inverse, 0);
					brushObject = textureBrush;
				}
			} else {
				brushObject = ObjectConverter.castOrNull(
					getObjectByHandle(brushHandleValue & 0xffffffffL), Transformable.class);
			}
		}
		return brushObject;
	}
	
	// Rebuilds the world transform from the map mode and the window and viewport extents.
	public final void updateWorldTransform() {
		// Worked case for mode 2: pageScale 4 and pageOffset 4 give scaleX 0.4 and scaleY -0.4.
		int mapMode = (int) mapModeValue;
		float scaleX;
		float scaleY;
		switch (mapMode) {
			case 1:
				scaleX = 1;
				scaleY = 1;
				break;
			case 2:
				scaleX = pageScale / 10;
				scaleY = -pageOffset / 10;
				break;
			case 3:
				scaleX = pageScale / 100;
				scaleY = -pageOffset / 100;
				break;
			case 4:
				scaleX = (pageScale * 25.4F) /
					100;
				scaleY = -pageOffset * 25.4F /
					100;
				break;
			case 5:
				scaleX = (pageScale * 25.4F) /
					1000;
				scaleY = -pageOffset * 25.4F /
					1000;
				break;
			case 6:
				scaleX = (pageScale *
					25.4F) / 1440;
				scaleY = -pageOffset * 25.4F /
					1440;
				break;
			case 7:
			case 8:
				// Worked case for mode 7: a window 1000 wide over a viewport 500 wide gives scaleX
				// 2. If either extent is empty, both axes use 1.
				if (windowExtent.isEmpty() || viewportExtent.isEmpty()) {
					scaleX = 1;
				} else {
					scaleX = windowExtent.width / (float) viewportExtent.width;
				}
				
				if (windowExtent.isEmpty() || viewportExtent.isEmpty()) {
					scaleY = 1;
				} else {
					scaleY = windowExtent.height /
						(float) viewportExtent.height;
				}
				
				break;
			default:
				// An unrecognised mode returns here, leaving worldTransform and transformDirty
				// unchanged.
				return;
		}
		
		// offsetX = window.x - viewport.x * scaleX. For example, viewport.x 10, scaleX 2 and
		// window.x 0 give -20; offsetY is derived the same way.
		float offsetX = viewportExtent.x;
		offsetX = -offsetX * scaleX;
		offsetX += windowExtent.x;
		
		float offsetY = viewportExtent.y;
		offsetY = -offsetY * scaleY;
		offsetY += windowExtent.y;
		
		// A new matrix replaces worldTransform rather than modifying it, so a matrix obtained from
		// the field earlier keeps its old values.
		AffineMatrix transform = new AffineMatrix();
		transform.translate(offsetX, offsetY);
		transform.scale(scaleX, scaleY, 0);
		worldTransform = transform;
		transformDirty = true;
	}
	
	/**
	 * Clears this context's path and the player's current state together; the null check covers a
	 * context whose player is absent.
	 */
	public final void resetCurrentPath(RasterImage image) {
		currentPath = null;
		if (emfPlayer != null) {
			emfPlayer.currentState = null;
		}
	}
	
	/**
	 * Cached like getPen. A zero handle takes stock handle 0x80000011, which getObjectByHandle
	 * turns into the default font at size 12.
	 */
	public final Font getFont() {
		if (fontObject == null) {
			Font result = null;
			if ((fontHandle & 0xffffffffL) == 0) {
				result = (Font) getObjectByHandle(2147483665L);
			} else if (!EnumBase.isDefined(ObjectConverter.typeOf(StockObject.class),
					fontHandle)) {
				CloneableNode handleObject = handleTable.getObject(fontHandle);
				// DesignLogFont is tested before LogFont, so an object matching both takes the
				// DesignLogFont conversion.
				if (ObjectConverter.isInstanceOfType(handleObject,
						DesignLogFont.class)) {
					result = ((DesignLogFont) handleObject).toFontResult(this);
				} else if (ObjectConverter
						.isInstanceOfType(handleObject, LogFont.class)) {
					result = ((LogFont) handleObject).toFontResult(this);
				} else {
					throw new ArgumentException(
						"Unknown font type. Object:" + handleObject);
				}
			} else {
				result = ObjectConverter.castOrNull(
					getObjectByHandle(fontHandle & 0xffffffffL), Font.class);
			}
			fontObject = result;
		}
		return fontObject;
	}
	
	public final ItemBuffer getPalette() {
		// A zero handle returns null, and so does a handle with no record. Neither case fills
		// paletteObject, so the lookup repeats on later calls.
		if (paletteObject == null) {
			long handle = this.paletteHandle;
			if ((0xffffffffL & handle) != 0) {
				CloneableNode handleObject = handleTable.getObject(handle);
				if (handleObject == null) {
					return null;
				} else if (!ObjectConverter
						.isInstanceOfType(handleObject, FontTable.class)) {
					throw new ArgumentException(
						"Unknown palette type. Object:" + handleObject);
				} else {
					FontTable fontTable = (FontTable) handleObject;
					// The entries array is sized from fontTable.flags.
					Color2[] entries = (Color2[]) SystemArray.getUnderlying(
						SystemArray.createInstance(ObjectConverter.typeOf(Color2.class), fontTable.flags));
					byte[] palette = new byte[fontTable.flags];
					int i;
					// The copy runs to the smallest of flags & 0xffff, the element count and the
					// array length. For example, flags 16 with 10 elements fills 10 entries and
					// leaves 6 as created.
					for (i = 0; i < (fontTable.flags & 0xffff) && i < fontTable.getElements().length
							&& i < entries.length; i++) {
						Color2 color = Color2.fromInt(
							fontTable.getElements()[i].value);
						color.copyTo(entries[i]);
					}
					// Cached until setPaletteHandle clears it.
					paletteObject = new ItemBuffer(entries);
				}
			}
		}
		return paletteObject;
	}
	
	// Creates the object that stands for a stock object handle.
	public final Object getObjectByHandle(long handle) {
		// The int cast keeps the low 32 bits, so masked and unmasked long handles both match these
		// negative int case labels. Each call builds a new object; caching is left to the getters.
		switch ((int) handle) {
			case 0x80000000:
				return new SolidBrush(Color2.getPreset164().copy());
			case 0x80000001:
				return new SolidBrush(
					Color2.fromArgb(255, 192, 192, 192).copy());
			case 0x80000002:
				return new SolidBrush(
					Color2.fromArgb(255, 128, 128, 128).copy());
			case 0x80000003:
				return new SolidBrush(
					Color2.fromArgb(255, 64, 64, 64).copy());
			case 0x80000004:
				return new SolidBrush(Color2.getPreset35().copy());
			case 0x80000006: {
				// Stock pens use the same cosmetic width as getPen: 2 / (m00 + m11) of the current
				// combined transform.
				AffineMatrix transform = buildTransform();
				float width = 2.0F / (transform.getElements()[0] +
					transform.getElements()[3]);
				return new Pen(Color2.getPreset164().copy(), width);
			}
			case 0x80000007: {
				AffineMatrix transform = buildTransform();
				float width = 2.0F / (transform.getElements()[0] +
					transform.getElements()[3]);
				return new Pen(Color2.getPreset35().copy(), width);
			}
			case 0x8000000A:
			case 0x8000000B:
			case 0x8000000C:
			case 0x8000000E:
			case 0x80000010:
			case 0x80000011:
				// These six handles share the default font at size 12 with style 0; 0x8000000D
				// differs only in style 1.
				return FontResolver.createFont(
					DefaultFonts.getDefaultFont().name, 12.0F,
					0, 0);
			case 0x8000000D:
				return FontResolver.createFont(
					DefaultFonts.getDefaultFont().name, 12.0F,
					1, 0);
			case 0x8000000F:
				// Stock handle 0x8000000F throws NotImplementedException instead of returning an
				// object.
				throw new NotImplementedException();
			// These two return the current brush and pen, with their caching, or the white brush
			// and black pen when the current one is this stock object itself.
			case 0x80000012:
				// The equality checks stop getBrush or getPen from resolving their own handle back
				// through this case without end.
				return (brushHandleValue & 0xffffffffL) == 0x80000012L
					? getObjectByHandle(0x80000000L) : getBrush();
			case 0x80000013:
				return (penHandle & 0xffffffffL) == 0x80000013L
					? getObjectByHandle(0x80000007L) : getPen();
			default:
				// Handles without a case, including non-stock values, return null; getPen and
				// getBrush then cache null.
				return null;
		}
	}
	
	/**
	 * The cast is unchecked. A caller that expects the wrong type gets a ClassCastException where
	 * the result is assigned, not here.
	 */
	public final <TSurface> TSurface getSurface() {
		Object surface = this.surface;
		if (surface == null) {
			throw new InvalidOperationException();
		}
		return (TSurface) surface;
	}
	
	public final void setPaletteHandle(long paletteHandle) {
		// Clearing paletteObject makes the next getPalette rebuild from the new handle.
		this.paletteHandle = paletteHandle;
		paletteObject = null;
	}
	
	public final void setSurface(Object surface) {
		if (surface == null) {
			// Null is rejected here, which lets getSurface treat null as "never set".
			throw new ArgumentNullException("surface");
		}
		this.surface = surface;
	}
	
	public final void setBrushHandle(long brushHandleValue) {
		// Clearing brushObject forces getBrush to rebuild, including the inverse transform for
		// texture brushes.
		this.brushHandleValue = brushHandleValue;
		brushObject = null;
	}
	
	/**
	 * A Graphics's own transform takes precedence over the computed one.
	 */
	public AffineMatrix getDeviceTransform() {
		// The instanceof test fails on a null surface, so getSurface cannot throw here. An unset
		// or non-Graphics surface gets the combined page and world transform.
		if (ObjectConverter.isInstanceOfType(surface, Graphics.class)) {
			return ((Graphics) getSurface()).getTransform();
		}
		return buildTransform();
	}
	
	/** getDeviceTransform */
	public AffineMatrix getCurrentTransform() {
		return getDeviceTransform();
	}
	
	/** getDeviceTransform */
	public AffineMatrix getTransform() {
		return getDeviceTransform();
	}
	
	public final void setRegionHandle(long regionHandleCache) {
		// Clears the cached region so it is rebuilt for the new handle.
		this.regionHandleCache = regionHandleCache;
		regionCache = null;
	}
	
	public final void setPenHandle(long penHandle) {
		// Clearing penObject makes getPen rebuild, picking up the current transform for cosmetic
		// widths.
		this.penHandle = penHandle;
		penObject = null;
	}
	
	public final void setFontHandle(long fontHandle) {
		// Clearing fontObject makes getFont convert the new handle's record on the next call.
		this.fontHandle = fontHandle;
		fontObject = null;
	}
	
	public final boolean hasBackground() {
		// True once a background brush path has been assigned.
		return backgroundBrush != null;
	}

}
