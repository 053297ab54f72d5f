/*
 * Plays back raster-operation records by picking a path from the rop code. Codes 0xAA, 0xF0, 0xFF,
 * 0x00 and 0xCC end in a no-op, a brush fill, a white or black fill, or an image draw. Other codes
 * go through a per-pixel path that copies the source, pattern and target bitmaps into int arrays.
 * That path combines the pixels through RasterOps and writes the target back in one copy. It
 * relies on context state: the current brush, the background color and targetBitmap. The record
 * lifecycle hooks delegate to the renderer from getRenderer().
 */
package app.graphics.engine.metafile.handlers;

import emf.render.state.ColorBlender;
import app.graphics.engine.metafile.drawing.Bitmap;
import app.drawing3.Brush;
import app.graphics.engine.metafile.drawing.ColorValue;
import app.drawing3.Graphics;
import app.graphics.engine.metafile.drawing.PointF;
import app.graphics.engine.metafile.drawing.Rectangle;
import app.drawing3.RectangleF;
import app.drawing3.SolidBrush;
import app.drawing3.TextureBrush;
import app.graphics.engine.metafile.drawing2d.GraphicsState;
import app.graphics.engine.metafile.drawing2d.Matrix;
import app.graphics.engine.metafile.imaging.BitmapData;
import app.graphics.engine.metafile.imaging.ImageAttributes;
import app.graphics.engine.metafile.interop.Marshal;
import app.graphics.engine.metafile.numerics.MathUtil;
import app.graphics.engine.metafile.playback.PlaybackContext;
import app.graphics.engine.metafile.playback.RasterOps;
import app.graphics.engine.metafile.playback.RecordHandler;
import app.graphics.engine.metafile.raster.RopInfo;
import app.graphics.engine.metafile.records.MetafileRecord;
import app.graphics.engine.metafile.rendering.GraphicsRenderer;
import app.graphics.engine.metafile.runtime.Operators;
import app.graphics.engine.platform.lang.ArrayWrapper;
import app.graphics.engine.platform.lang.NativePointer;
import app.support.common.outlined.Outlined;

/**
 * Subclasses supply the renderer through getRenderer(), which is called again at each use rather
 * than cached, so every hook and drawRaster step uses whatever it returns at that moment.
 */
public abstract class RasterRecordHandler extends RecordHandler
	{

	///
	/// methods
	///

	/**
	 * Applies the ternary raster operation {@code rop} with the given source bitmap,
	 * the current brush as pattern and the target bitmap as destination.
	 * The pixel format 2498570 is the 32 bpp ARGB format used for all pixel access.
	 */
	public final void drawRaster(long rop, Bitmap source, Rectangle sourceRect, Rectangle destRect, Matrix transform,
			PlaybackContext context) {
		// Starts as the caller's bitmap and is replaced only when a converted copy is made; the
		// cleanup at the end compares it with source to decide whether to dispose it.
		Bitmap sourceBitmap = source;
		boolean usesPattern = RopInfo.usesPattern(rop);
		Brush currentBrush = context.getBrush();
		// With no current brush, a solid brush in the background color stands in, so the pattern
		// lookup later never sees null.
		Brush brush = currentBrush == null ? new SolidBrush(context.backgroundColor.toColor()) : currentBrush;
		boolean solidBrush = Operators.isInstance(brush, SolidBrush.class);
		// sourceRect is wrapped in a region, transformed and measured through the renderer. When
		// the bounds equal Rectangle.EMPTY, the caller's sourceRect is overwritten with that empty
		// rectangle; otherwise bounds goes unused.
		Brush region = new Brush(sourceRect.copy());
		region.transform(transform);
		Rectangle bounds = Rectangle.fromRectangleF(RectangleF.from(getRenderer().getBounds(region, context)).copy()).copy();
		if (Rectangle.areEqual(bounds, Rectangle.EMPTY)) {
			bounds.copyTo(sourceRect);
		}
		// 0xAA: destination stays unchanged
		if (rop == 170L) {
			// Returns with the target untouched, but only after the bounds step above, which may
			// already have emptied sourceRect.
			return;
		}
		// 0xF0: pattern copy
		if (rop == 240L) {
			// Only a TextureBrush has its transform rebuilt; any other brush fills destRect as it
			// is.
			if (Operators.isInstance(brush, TextureBrush.class)) {
				Matrix worldTransform = ((Graphics) context.getGraphics()).getTransform();
				TextureBrush textureBrush = (TextureBrush) brush;
				// The diagonal is the header scale divided by the world scale, and the other four
				// elements are copied from the world transform. For example, world x scale 2 with
				// header scale.x 1 gives a brush x scale of 0.5. The reset below keeps repeated
				// records from stacking transforms.
				Matrix brushTransform = new Matrix(1.0F / worldTransform.getElements()[0] * context.document.header.scale.x,
						worldTransform.getElements()[1], worldTransform.getElements()[2],
						1.0F / worldTransform.getElements()[3] * context.document.header.scale.y,
						worldTransform.getElements()[4], worldTransform.getElements()[5]);
				textureBrush.resetTransform();
				textureBrush.multiplyTransform(brushTransform);
			}
			getRenderer().fillRectangle(brush, destRect.copy(), context);
		} else {
			// Only the white and black branches set these two, for the shared fill at the end;
			// every other rop returns before reaching it.
			GraphicsRenderer renderer;
			SolidBrush fillBrush;
			// 0xFF: whiteness
			if (rop == 255L) {
				renderer = getRenderer();
				fillBrush = new SolidBrush(ColorValue.white().toColor());
			} else {
				// Every rop other than 0 is handled inside this block and returns; only 0 falls
				// through to the black fill.
				if (rop != 0L) {
					// 0xCC: source copy
					if (rop == 204L) {
						// The saved state is restored after drawImage so that its changes do not
						// leak into later records.
						GraphicsState state = getRenderer().saveState(context);
						Rectangle sourceCopy = sourceRect.copy();
						// Clips sourceRect to the source bitmap in place, so the caller's
						// rectangle changes; for example, (5,5,20,20) on a 10×10 bitmap becomes
						// (5,5,5,5).
						Rectangle.intersect(new Rectangle(0, 0, source.getWidth(), source.getHeight()).copy(), sourceCopy.copy())
								.copyTo(sourceRect);
						ImageAttributes attributes = new ImageAttributes();
						try {
							// mirror the source according to negative scale factors
							if (transform.getElements()[0] == -1.0F) {
								// Only an exact -1.0 scale on an axis selects a rotateFlip; any
								// other scale, negative or not, takes the wrap-mode branch.
								if (transform.getElements()[3] == -1.0F) {
									source.rotateFlip(2);
								} else {
									source.rotateFlip(4);
								}
							} else if (transform.getElements()[3] == -1.0F) {
								source.rotateFlip(6);
							} else {
								attributes.setWrapMode(3);
							}
							getRenderer().drawImage(source, destRect.copy(), sourceRect.copy(), attributes, context);
						} catch (Throwable e) {
							throw e;
						}
						getRenderer().restoreState(state, context);
						return;
					}
					// Without a target bitmap the per-pixel path cannot run, and the method
					// returns below with nothing drawn.
					if (context.targetBitmap != null) {
						// Taken once here and used per pixel: target coordinates outside this clip
						// are skipped.
						Brush clip = getRenderer().getClip(context);
						// copy the source rectangle into a 32 bpp ARGB bitmap first
						if (source != null && (source.getPixelFormat() != 2498570
								|| !Rectangle.areEqual(sourceRect, new Rectangle(0, 0, source.getWidth(), source.getHeight())))) {
							// The new bitmap is sized to sourceRect, and the part of sourceRect
							// that lies inside the source is drawn over its whole area. Pixel
							// (0,0) of the copy therefore lines up with sourceRect's corner, and
							// the caller's sourceRect is left unchanged.
							Rectangle sourceCopy = sourceRect.copy();
							Rectangle clipped = Rectangle.intersect(new Rectangle(0, 0, source.getWidth(), source.getHeight()).copy(),
									sourceCopy.copy()).copy();
							sourceBitmap = new Bitmap(sourceRect.width, sourceRect.height, 2498570);
							Graphics graphics = Graphics.fromImage(sourceBitmap);
							try {
								ImageAttributes attributes = new ImageAttributes();
								try {
									attributes.setWrapMode(3);
									graphics.drawImage(source, new Rectangle(0, 0, sourceRect.width, sourceRect.height), clipped.x,
											clipped.y, clipped.width, clipped.height, 2, attributes);
								} catch (Throwable e) {
									throw e;
								}
							} finally {
								// Disposed in finally, so the Graphics is released even when
								// drawImage throws.
								graphics.dispose();
							}
						}
						// destBounds is destRect in target pixel space, and visibleBounds is its
						// overlap with the target bitmap, which the loop clamps its writes into.
						RectangleF destBounds = getRenderer().transformRect(destRect.copy(), context).copy();
						RectangleF visibleBounds = RectangleF.intersect(destBounds.copy(),
								new RectangleF(0.0F, 0.0F, context.targetBitmap.getWidth(), context.targetBitmap.getHeight())).copy();
						// The whole target is locked, so a pixel index is row * width + column
						// over the full bitmap.
						BitmapData targetData = context.targetBitmap.lockBits(
								new Rectangle(0, 0, context.targetBitmap.getWidth(), context.targetBitmap.getHeight()), 3, 2498570);
						// With no source bitmap these stay at sourceRect's size and only size the
						// pattern buffer and the source-to-target mapping.
						int sourceWidth = sourceRect.width;
						int sourceHeight = sourceRect.height;
						BitmapData sourceData = null;
						int[] sourcePixels;
						if (sourceBitmap != null) {
							sourceWidth = sourceBitmap.getWidth();
							sourceHeight = sourceBitmap.getHeight();
							sourceData = sourceBitmap.lockBits(new Rectangle(0, 0, sourceWidth, sourceHeight), 1, 2498570);
							NativePointer sourceScan = sourceData.scan0;
							int sourceLength = sourceWidth * sourceHeight;
							sourcePixels = new int[sourceLength];
							// All pixel reads and writes go through Java arrays; target memory is
							// updated once, after the loop.
							Marshal.copy(sourceScan, sourcePixels, 0, sourceLength);
						} else {
							sourcePixels = null;
						}
						NativePointer targetScan = targetData.scan0;
						int targetWidth = targetData.width;
						int targetLength = targetData.height * targetWidth;
						// targetPixels stays as read and resultPixels takes the writes, so a
						// difference between them marks a pixel already written in this pass.
						int[] targetPixels = new int[targetLength];
						int[] scratchPixels = new int[targetLength];
						int[] patternPixels = new int[0];
						Marshal.copy(targetScan, targetPixels, 0, targetLength);
						int[] resultPixels = Operators.castTo(ArrayWrapper.wrap(targetPixels).cloneArray(), int[].class);
						// render a non-solid pattern brush into its own pixel buffer
						if (usesPattern && !solidBrush) {
							// The pattern is painted at source size so that patternPixels can be
							// indexed with the same sourceIndex as sourcePixels.
							Bitmap patternBitmap = new Bitmap(sourceWidth, sourceHeight, 2498570);
							Graphics graphics = Graphics.fromImage(patternBitmap);
							try {
								graphics.fillRectangle(brush, new Rectangle(0, 0, sourceWidth, sourceHeight));
							} finally {
								graphics.dispose();
							}
							BitmapData patternData = patternBitmap.lockBits(new Rectangle(0, 0, sourceWidth, sourceHeight), 1, 2498570);
							int patternLength = patternData.width * patternData.height;
							patternPixels = new int[patternLength];
							Marshal.copy(patternData.scan0, patternPixels, 0, patternLength);
							patternBitmap.unlockBits(patternData);
							patternBitmap.dispose();
						}
						float sourceWidthF = sourceWidth;
						float sourceHeightF = sourceHeight;
						// Scales source pixels onto destBounds and moves them to its corner. For a
						// 10×10 source and destBounds 20×40 at (5,5), forward is [2,0,0,4,5,5], so
						// source column 3 maps to x 11 and inverse maps x 11 back to 3.
						Matrix sourceToDest = new Matrix(destBounds.width / sourceWidthF, 0.0F, 0.0F, destBounds.height / sourceHeightF,
								destBounds.getLocation().getX(), destBounds.getLocation().getY());
						Matrix destToSource = sourceToDest.copy();
						destToSource.invert();
						float[] forward = sourceToDest.getElements();
						float[] inverse = destToSource.getElements();
						// Masked to an unsigned 32-bit value, like every color handled below.
						long background = context.backgroundColor.toArgb() & 0xffffffffL;
						int row = 0;
						// Runs max(visible height, source height) rows. When the visible area is
						// taller, each row is a target row (visibleBounds.y + row) mapped back
						// through inverse. Otherwise each row is a source row mapped forward, so
						// several can land on one target row; for example, 40 source rows into 10
						// visible rows gives about four per target row.
						while (true) {
							float rowF = row;
							if (!(rowF < MathUtil.max(visibleBounds.height, sourceHeightF))) {
								break;
							}
							float visibleHeight = visibleBounds.height;
							// Breaking out of rowBlock jumps to row++, so an out-of-range row is
							// skipped like a continue.
							rowBlock: {
								int targetRow;
								int sourceRow;
								if (visibleHeight > sourceHeightF) {
									// The guard checks the loop counter against the target height,
									// not the offset targetRow.
									if (row >= context.targetBitmap.getHeight()) {
										break rowBlock;
									}
									targetRow = Outlined.toInt(rowF + visibleBounds.y, 14);
									sourceRow = Outlined.toInt(transform(0.0F, targetRow, inverse)[1], 14);
								} else {
									if (row >= sourceHeight) {
										break rowBlock;
									}
									targetRow = Outlined.toInt(transform(0.0F, rowF, forward)[1], 14);
									sourceRow = row;
								}
								int column = 0;
								// Columns follow the same scheme as rows, using widths,
								// visibleBounds.x and the first component of transform.
								while (true) {
									float columnF = column;
									if (!(columnF < MathUtil.max(visibleBounds.width, sourceWidthF))) {
										break;
									}
									columnBlock: {
										int targetColumn;
										int sourceColumn;
										if (visibleBounds.width > sourceWidthF) {
											if (column >= context.targetBitmap.getWidth()) {
												break columnBlock;
											}
											targetColumn = Outlined.toInt(columnF + visibleBounds.x, 14);
											sourceColumn = Outlined.toInt(transform(targetColumn, 0.0F, inverse)[0], 14);
										} else {
											if (column >= sourceWidth) {
												break columnBlock;
											}
											targetColumn = Outlined.toInt(transform(columnF, 0.0F, forward)[0], 14);
											sourceColumn = column;
										}
										float targetColumnF = targetColumn;
										float targetRowF = targetRow;
										// Only pixels whose target coordinates lie inside the clip
										// are written.
										if (clip.isVisible(targetColumnF, targetRowF)) {
											// Source indices are capped only from above, at the
											// last column and row. sourceRow and targetRow are
											// reassigned with their capped values, which carry
											// over to later columns of the same row.
											int clampedColumn = MathUtil.min(sourceColumn, sourceWidth - 1);
											sourceRow = MathUtil.min(sourceRow, sourceHeight - 1);
											// destX is held within visibleBounds horizontally,
											// while targetRow is capped only at its bottom edge.
											int destX = Operators.toInt(MathUtil.max(visibleBounds.x, MathUtil.min(targetColumnF, visibleBounds.getRight() - 1.0F)), 13);
											targetRow = Operators.toInt(MathUtil.min(targetRowF, visibleBounds.getBottom() - 1.0F), 13);
											int sourceIndex = sourceRow * sourceWidth + clampedColumn;
											RectangleF visibleCopy = visibleBounds.copy();
											long sourceColor;
											// Without source pixels, a fixed constant is used as
											// the source color for every pixel.
											if (sourcePixels == null) {
												sourceColor = 4278190080L;
											} else {
												sourceColor = sourcePixels[sourceIndex] & 0xffffffffL;
												if (rop == 204L) {
													// interpolate horizontally with the neighbouring source pixel
													if (visibleCopy.width > sourceWidthF) {
														float mappedX = transform(destX, 0.0F, inverse)[0];
														int original = sourcePixels[sourceIndex];
														float clampedColumnF = clampedColumn;
														float weight = MathUtil.abs(mappedX - clampedColumnF);
														long alphaRedGreen;
														int blueBits;
														if (mappedX > clampedColumnF) {
															int nextIndex = sourceIndex + 1;
															if (nextIndex < sourcePixels.length && nextIndex >= 0) {
																int nextPixel = sourcePixels[nextIndex];
																long current = sourceColor & 0xffffffffL;
																float remainingWeight = 1.0F - weight;
																long neighbour = nextPixel & 0xffffffffL & 0xffffffffL;
																byte red = Outlined.interpolate((byte) (int) (neighbour >> 16
																		& 0xffffffffL) & 0xff, weight,
																		((byte) (int) (current >> 16 & 0xffffffffL) & 0xff)
																		* remainingWeight, 13);
																byte green = Outlined.interpolate((byte) (int) (neighbour >> 8
																		& 0xffffffffL) & 0xff, weight,
																		((byte) (int) (current >> 8 & 0xffffffffL) & 0xff)
																		* remainingWeight, 13);
																byte blue = Outlined.interpolate((byte) (int) (neighbour >> 0
																		& 0xffffffffL) & 0xff, weight,
																		((byte) (int) (current >> 0 & 0xffffffffL) & 0xff)
																		* remainingWeight, 13);
																alphaRedGreen = (green & 0xff) << 8 & 0xff00 | (sourceColor & 0xff000000L
																		& 0xffffffffL | (red & 0xff) << 16 & 0xff0000);
																blueBits = (blue & 0xff) << 0 & 0xff;
																sourceColor = (alphaRedGreen | blueBits) & 0xffffffffL;
															}
														} else if (mappedX < clampedColumnF) {
															int previousIndex = sourceIndex - 1;
															if (previousIndex < sourcePixels.length && previousIndex >= 0) {
																long previous = sourcePixels[previousIndex] & 0xffffffffL;
																long current = sourceColor & 0xffffffffL;
																float remainingWeight = 1.0F - weight;
																long neighbour = previous & 0xffffffffL;
																byte red = Outlined.interpolate((byte) (int) (neighbour >> 16
																		& 0xffffffffL) & 0xff, weight,
																		((byte) (int) (current >> 16 & 0xffffffffL) & 0xff)
																		* remainingWeight, 13);
																byte green = Outlined.interpolate((byte) (int) (neighbour >> 8
																		& 0xffffffffL) & 0xff, weight,
																		((byte) (int) (current >> 8 & 0xffffffffL) & 0xff)
																		* remainingWeight, 13);
																blueBits = (Outlined.interpolate((byte) (int) (neighbour >> 0 & 0xffffffffL)
																		& 0xff, weight,
																		((byte) (int) (current >> 0 & 0xffffffffL) & 0xff)
																		* remainingWeight, 13) & 0xff) << 0 & 0xff;
																alphaRedGreen = (red & 0xff) << 16 & 0xff0000
																		| sourceColor & 0xff000000L & 0xffffffffL
																		| (green & 0xff) << 8 & 0xff00;
																sourceColor = (alphaRedGreen | blueBits) & 0xffffffffL;
															}
														}
													}
													// interpolate vertically with the neighbouring source pixel
													if (visibleCopy.height > sourceHeightF) {
														float mappedY = transform(0.0F, targetRow, inverse)[1];
														int original = sourcePixels[sourceIndex];
														float sourceRowF = sourceRow;
														float weight = MathUtil.abs(mappedY - sourceRowF);
														long alphaRedGreen;
														int blueBits;
														if (mappedY > sourceRowF) {
															int belowIndex = Outlined.rowIndex(sourceRow, 1, sourceWidth, clampedColumn);
															if (belowIndex < sourcePixels.length && belowIndex >= 0) {
																long below = sourcePixels[belowIndex] & 0xffffffffL;
																long current = sourceColor & 0xffffffffL;
																float remainingWeight = 1.0F - weight;
																long neighbour = below & 0xffffffffL;
																byte red = Outlined.interpolate((byte) (int) (neighbour >> 16
																		& 0xffffffffL) & 0xff, weight,
																		((byte) (int) (current >> 16 & 0xffffffffL) & 0xff)
																		* remainingWeight, 13);
																byte green = Outlined.interpolate((byte) (int) (neighbour >> 8
																		& 0xffffffffL) & 0xff, weight,
																		((byte) (int) (current >> 8 & 0xffffffffL) & 0xff)
																		* remainingWeight, 13);
																byte blue = Outlined.interpolate((byte) (int) (neighbour >> 0
																		& 0xffffffffL) & 0xff, weight,
																		((byte) (int) (current >> 0 & 0xffffffffL) & 0xff)
																		* remainingWeight, 13);
																alphaRedGreen = sourceColor & 0xff000000L & 0xffffffffL
																		| (red & 0xff) << 16 & 0xff0000
																		| (green & 0xff) << 8 & 0xff00;
																blueBits = (blue & 0xff) << 0 & 0xff;
																sourceColor = (blueBits | alphaRedGreen) & 0xffffffffL;
															}
														} else if (mappedY < sourceRowF) {
															int aboveIndex = Outlined.rowIndex(sourceRow, -1, sourceWidth, clampedColumn);
															if (aboveIndex < sourcePixels.length && aboveIndex >= 0) {
																long above = sourcePixels[aboveIndex] & 0xffffffffL;
																long current = sourceColor & 0xffffffffL;
																float remainingWeight = 1.0F - weight;
																long neighbour = above & 0xffffffffL;
																byte red = Outlined.interpolate((byte) (int) (neighbour >> 16
																		& 0xffffffffL) & 0xff, weight,
																		((byte) (int) (current >> 16 & 0xffffffffL) & 0xff)
																		* remainingWeight, 13);
																byte green = Outlined.interpolate((byte) (int) (neighbour >> 8
																		& 0xffffffffL) & 0xff, weight,
																		((byte) (int) (current >> 8 & 0xffffffffL) & 0xff)
																		* remainingWeight, 13);
																byte blue = Outlined.interpolate((byte) (int) (neighbour >> 0
																		& 0xffffffffL) & 0xff, weight,
																		((byte) (int) (current >> 0 & 0xffffffffL) & 0xff)
																		* remainingWeight, 13);
																alphaRedGreen = sourceColor & 0xff000000L & 0xffffffffL
																		| (red & 0xff) << 16 & 0xff0000
																		| (green & 0xff) << 8 & 0xff00;
																blueBits = (blue & 0xff) << 0 & 0xff;
																sourceColor = (blueBits | alphaRedGreen) & 0xffffffffL;
															}
														}
													}
												}
											}
											long patternColor;
											// A solid brush supplies one ARGB color for every
											// pixel; other brushes are read from the rendered
											// pattern buffer at the source position.
											if (usesPattern) {
												int pattern;
												if (solidBrush) {
													pattern = Operators.asType(brush, SolidBrush.class).color.toArgb();
												} else {
													pattern = patternPixels[sourceIndex];
												}
												patternColor = pattern & 0xffffffffL;
											} else {
												// When the rop takes no pattern, a fixed constant
												// fills the pattern operand.
												patternColor = 4278190080L;
											}
											// Indexes the full locked target; an index outside the
											// buffer is skipped instead of written.
											int targetIndex = targetData.width * targetRow + destX;
											if (targetIndex < targetLength && targetIndex >= 0) {
												long destColor = targetPixels[targetIndex] & 0xffffffffL & 0xffffffffL & 0xffffffffL;
												// Takes the top byte of the destination as its
												// alpha.
												byte alpha = (byte) (int) ((destColor & 0xffffffffL) >> 24 & 0xffffffffL & 0xffL
														& 0xffffffffL);
												int alphaValue = alpha & 0xff;
												// semi-transparent destination pixels are blended onto the background first
												if (alphaValue > 0 && alphaValue < 255) {
													destColor = ColorBlender.blend(destColor, background, alpha);
												}
												// RasterOps combines the source, destination and
												// pattern colors by rop. The long result is
												// truncated to int when stored.
												long result = RasterOps.apply(sourceColor, destColor, patternColor, rop);
												// a pixel already written in this pass is averaged with the new result
												if (resultPixels[targetIndex] != targetPixels[targetIndex]) {
													long existing = resultPixels[targetIndex] & 0xffffffffL & 0xffffffffL;
													long computed = result & 0xffffffffL;
													// Each of the four channels of the existing and new
													// results is summed, passed to divideToByte with
													// 2.0F, and shifted back into place. A pixel whose
													// first result equalled its original value still
													// counts as unwritten, so the next hit overwrites
													// it.
													resultPixels[targetIndex] = (int) (((Outlined.divideToByte(((byte) (int) (existing >> 24 & 0xffffffffL)
															& 0xff) + ((byte) (int) (computed >> 24 & 0xffffffffL) & 0xff),
															2.0F, 13) & 0xff) << 24 & 0xffffffffL & 0xff000000L
															& 0xffffffffL | (Outlined.divideToByte(((byte) (int) (existing >> 16
															& 0xffffffffL) & 0xff)
															+ ((byte) (int) (computed >> 16 & 0xffffffffL) & 0xff), 2.0F, 13)
															& 0xff) << 16 & 0xff0000 | (Outlined.divideToByte(((byte) (int) (existing
															>> 8 & 0xffffffffL) & 0xff)
															+ ((byte) (int) (computed >> 8 & 0xffffffffL) & 0xff), 2.0F, 13)
															& 0xff) << 8 & 0xff00 | (Outlined.divideToByte(((byte) (int) (existing >> 0
															& 0xffffffffL) & 0xff)
															+ ((byte) (int) (computed >> 0 & 0xffffffffL) & 0xff), 2.0F, 13)
															& 0xff) << 0 & 0xff) & 0xffffffffL);
												} else {
													resultPixels[targetIndex] = (int) result;
												}
											}
										}
									}
									column++;
								}
							}
							row++;
						}
						// Writes the whole result array back before unlocking; the changes reach
						// the target only here.
						Marshal.copy(resultPixels, 0, targetScan, resultPixels.length);
						context.targetBitmap.unlockBits(targetData);
						// The source is unlocked in every case, but only a converted copy made by
						// this method is disposed, so the caller's bitmap stays usable.
						if (sourceBitmap != null) {
							sourceBitmap.unlockBits(sourceData);
							if (sourceBitmap != source) {
								sourceBitmap.dispose();
							}
						}
						return;
					}
					return;
				}
				// 0x00: blackness
				renderer = getRenderer();
				// rop 0 fills destRect with black through the shared fill below.
				fillBrush = new SolidBrush(ColorValue.black().toColor());
			}
			// Shared fill for the white and black cases, with renderer and fillBrush set by
			// whichever branch ran.
			renderer.fillRectangle(fillBrush, destRect.copy(), context);
		}
	}

	/**
	 * Uses elements[0], [1] and [4] for the new x and [2], [3] and [5] for the new y, combined
	 * through Outlined.addScaledY; drawRaster calls transform instead.
	 */
	@Deprecated
	public static PointF transformPoint(PointF point, Matrix matrix) {
		float[] elements = matrix.getElements();
		float xFactor = elements[0];
		float scaledX = point.getX() * xFactor;
		float newX = Outlined.addScaledY(point, elements[1], scaledX) + elements[4];
		float yFactor = elements[2];
		float scaledXForY = point.getX() * yFactor;
		float newY = Outlined.addScaledY(point, elements[3], scaledXForY) + elements[5];
		return new PointF(newX, newY);
	}

	/** Applies the affine transform given by the six matrix elements to (x, y). */
	public static float[] transform(float x, float y, float[] elements) {
		// Computes newX = e0*x + e1*y + e4 and newY = e2*x + e3*y + e5. With [2,0,0,4,5,5], the
		// point (3,0) becomes (11,5). drawRaster passes 0 for the coordinate it ignores and reads
		// a single component.
		float xTerm = elements[0] * x;
		float newX = elements[1] * y + xTerm + elements[4];
		float xTermForY = elements[2] * x;
		return new float[]{newX, elements[3] * y + xTermForY + elements[5]};
	}

	/**
	 * Each lifecycle hook forwards to getRenderer() unchanged; processRecord is final, so every
	 * record goes through the renderer.
	 */
	@Override
	public void beforeRecord(MetafileRecord record, PlaybackContext context) {
		getRenderer().beforeRecord(record, context);
	}

	@Override
	public void afterRecord(MetafileRecord record, PlaybackContext context) {
		getRenderer().afterRecord(record, context);
	}

	@Override
	public final void processRecord(MetafileRecord record, PlaybackContext context) {
		getRenderer().processRecord(record, context);
	}

	public abstract GraphicsRenderer getRenderer();

	/**
	 * Left to subclasses; nothing in this class calls it.
	 */
	public abstract void renderRecord(MetafileRecord record, PlaybackContext context);

	}
