/*
 * Draws a record's subtree under a temporary clip and transform, and blends a raster image into
 * the drawing target according to a raster-operation code. execute captures the surface state,
 * clips to the outbound path and to the inbound path mapped through an inverted transform, hands
 * drawing to the step held by getSurface(), then restores the captured state. blendRegion first
 * maps updrect onto the surface. It then returns early, fills rectread, or draws the image for a
 * few fixed codes. For the remaining codes it blends pixels one at a time into
 * context.currentStretch through RopBlender.
 */
package app.render.blend;

import app.util.refs.ArrayUtil;
import font.charset.CharsetIndexTable;
import app.registry.ObjectConverter;
import app.drawing3.Brush;
import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.drawing3.RectangleF;
import app.drawing3.SolidBrush;
import app.drawing3.Transformable;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.RenderState;
import emf.render.BaseHandler;
import app.draw.ops.RopBlender;
import emf.render.EmfRenderContext;
import app.image.model.BitmapInfo;
import app.image.model.ImageFrame;
import app.wmf.math.ValueConverter;
import app.emf.player.EmfRecordPlayer;
import app.graphics.core.metafile.records.RecordHeader;
import app.text.Guid;
import app.text.SystemArray;
import app.helpers.Calculations;

/**
 * Subclasses supply getSurface and drawSubtree; execute is final, so every subclass gets the same
 * save, clip and restore sequence around its drawing.
 */
public abstract class BlendDrawStep extends BaseHandler {
	public abstract EmfRecordPlayer getSurface();
	
	@Override
	public void beforeExecute(RecordHeader record, EmfRenderContext context) {
	}
	
	@Override
	public void afterExecute(RecordHeader record, EmfRenderContext context) {
		((Graphics) context.getSurface()).getFont();
	}
	
	@Override
	public final void execute(RecordHeader record, EmfRenderContext context) {
		EmfRecordPlayer h = getSurface();
		Graphics gfx = (Graphics) context.getSurface();
		// The surface state is read before save() and the clip changes, so the setFont call at the
		// end can put it back after the subtree has drawn.
		AffineMatrix origColor = gfx.getColor();
		RenderState saved = gfx.getFont();
		gfx.save();
		gfx.setClipPath(context.host.outbound.create());
		// The matrix read before any change is passed to setFillColor before setColor replaces it
		// with a freshly built transform.
		gfx.setFillColor(origColor);
		gfx.setColor(context.buildTransform());
		Brush clipRegion = context.host.inbound.create();
		// A second matrix is built because invert works in place: reusing the one passed to
		// setColor would invert that one too.
		AffineMatrix inverse = context.buildTransform();
		inverse.invert();
		clipRegion.setTransform(inverse);
		gfx.clipToPath(clipRegion);

		// draw through the step held by the player's handler
		h.step.drawSubtree(record, context);
		gfx.setFont(saved);
	}

	/**
	 * execute calls drawSubtree on the player's step object, not on this instance.
	 */
	public abstract void drawSubtree(RecordHeader record, EmfRenderContext context);

	/**
	 * updrect is both input and output: it is replaced by its rounded surface bounds under
	 * transform, and for code 204 also clipped to the image size. rectread is the area filled or
	 * drawn from, and srcImage may be flipped or converted along the way.
	 */
	public final void blendRegion(long blitRop, RasterImage srcImage, IntRectangle updrect, IntRectangle rectread, AffineMatrix transform, EmfRenderContext context) {
		RasterImage dest = srcImage;
		boolean isRopWhiteness, isRopBlackness;
		// Computed before any early return because the per-pixel blend later chooses its third
		// operand by it.
		isRopWhiteness = CharsetIndexTable.isValid(blitRop);

		Transformable brush = context.getBrush();
		// With no brush in the context, a solid brush of a copy of the default brush colour takes
		// its place.
		if (brush==null) brush = new SolidBrush(context.defaultBrushColor.copy());

		boolean isSolidBrush = ObjectConverter.isInstanceOfType(brush, SolidBrush.class);
		
		Brush destClipPath = new Brush(updrect.duplicate());
		destClipPath.setTransform(transform);
		
		// The transformed updrect path is measured on the surface and rounded to integers; an
		// empty result leaves updrect as it was.
		IntRectangle destBounds = IntRectangle.ofRounded(RectangleF.fromRect(
				IntRectangle.ofRounded(destClipPath.boundsIn((Graphics) context.getSurface()).copy())).copy()).duplicate();
		if (IntRectangle.notEqualRects(destBounds, IntRectangle.empty) )
			destBounds.copyTo(updrect);		

		// the destination is left as it is
		if (blitRop==170) return;

		isRopBlackness = blitRop==0;
		// Code 0 fills rectread with solid black through the player; the image is not read.
		if (isRopBlackness) {
			getSurface().processRecord(new SolidBrush(Color2.black().copy()), rectread.duplicate(), context);
			return;
		}
		
		boolean isRopDstInvert;
		isRopDstInvert = blitRop==255;
		// Code 255 fills rectread with solid white; the image is not read.
		if (isRopDstInvert) {
			getSurface().processRecord(new SolidBrush(Color2.white().copy()), rectread.duplicate(), context);
			return;
		}
		
		boolean isRopPClear;
		isRopPClear = blitRop==240;
		// Code 240 fills rectread with the brush chosen above.
		if (isRopPClear) {
			getSurface().processRecord(brush, rectread.duplicate(), context);
			return;
		}
		
		boolean isRopSrcCopy;
		isRopSrcCopy = blitRop==204;
		// Code 204 clips updrect to the image's own rectangle: updrect 50,50,200,200 on a 100x100
		// image becomes 50,50,50,50. The surface font state is restored after the draw.
		if (isRopSrcCopy) {
			RenderState font = ((Graphics) context.getSurface()).getFont();

			IntRectangle fd = updrect.duplicate();
			IntRectangle fs = new IntRectangle(0, 0, srcImage.getWidth(), srcImage.getHeight());
			fs = IntRectangle.intersect(fs.duplicate(), fd.duplicate());
			fs.copyTo(updrect);

			ImageFrame fb = new ImageFrame();
			try {
				// Elements 0 and 3 are the matrix diagonal. A value of exactly -1 mirrors that
				// axis, and rotateFlip is called on the caller's image with an argument chosen by
				// which axes are mirrored. With neither axis mirrored, the frame is initialized
				// instead.
				if (transform.getElements()[0]==-1f) {
					if (transform.getElements()[3]==-1f) srcImage.rotateFlip(2);
					else srcImage.rotateFlip(4);
				}
				else {
					if (transform.getElements()[3]==-1f) srcImage.rotateFlip(6);
					else {
						fb.initialize(3);
					}
				}
				IntRectangle srcRect = rectread.duplicate();
				IntRectangle destRect = updrect.duplicate();
				Graphics surface = (Graphics) context.getSurface();
				surface.setCompositingQuality(2);
				surface.setInterpolationModeValue(7);
				surface.drawImageRect(srcImage, srcRect.duplicate(), destRect.x, destRect.y, destRect.width, destRect.height, 2, fb);
			}
			finally {
			}
			((Graphics) context.getSurface()).setFont(font);
			return;
		} //if is SRCCOPY

		// Any other code changes pixels only when a stretch bitmap is present in the context;
		// otherwise the method ends here.
		if (context.currentStretch!=null) {
			Graphics _g = (Graphics) context.getSurface();
			// Stretch pixel positions are tested against this clip below, and pixels outside it
			// are skipped.
			Brush clip = _g.getClip();
			clip.setTransform( _g.getColor() );
			
			// bring the source into the working pixel format first
			if (srcImage!=null && srcImage.getPixelFormat()!=2498570) {
				IntRectangle cliprect = updrect.duplicate();
				IntRectangle fs = new IntRectangle(0, 0, srcImage.getWidth(), srcImage.getHeight());
				IntRectangle fd = cliprect;
				fs = IntRectangle.intersect(fs.duplicate(), fd.duplicate()).duplicate();

				dest = new RasterImage(updrect.width, updrect.height, 2498570);
				Graphics g = Graphics.create(dest);
				try
				{
					ImageFrame attributes = new ImageFrame();
					try {
						attributes.initialize(3);
						g.drawImageWithAttributes(srcImage, new IntRectangle(0, 0, updrect.width, updrect.height), fs.x, fs.y, fs.width, fs.height, 2, attributes);
					}
					finally {
					}
				}
				finally
				{
					g.dispose();
				}
			}
			
			// destRect is where the player places rectread, and clip2 is its overlap with the
			// stretch bitmap's bounds.
			RectangleF destRect = getSurface().render(rectread.duplicate(), context).copy();
			RectangleF clip2 = RectangleF.intersect(
					destRect.copy(), 
					new RectangleF(0, 0, context.currentStretch.getWidth(), context.currentStretch.getHeight())
					).copy();
			BitmapInfo dstImg2 = context.currentStretch.getPixels(
					new IntRectangle(0,0, context.currentStretch.getWidth(), context.currentStretch.getHeight()), 
					3, 2498570);
			
			// These default to updrect's size and are replaced by the source bitmap's size when
			// there is one.
			int w3rd=updrect.width, h3rd=updrect.height;
			
			Guid scanLineR;
			int[] scanLine;
			BitmapInfo dstImg3 = null;
			
			if (dest!=null) {
				w3rd = dest.getWidth();
				h3rd = dest.getHeight();
				dstImg3 = dest.getPixels(new IntRectangle(0, 0, w3rd, h3rd), 1, 2498570);
				scanLineR = dstImg3.data;
				scanLine = new int[w3rd*h3rd];
				ArrayUtil.copyToInts(scanLineR, scanLine, 0, w3rd*h3rd);
			} else {
				scanLine = null;
			}
			
			// scanLineR now refers to the stretch bitmap's data, which receives the blended pixels
			// at the end.
			scanLineR = dstImg2.data;
			int w2 = dstImg2.width, h2=dstImg2.height;
			int[] scanLine2 = new int[w2*h2];
			int[] scanLine2Out = new int[w2*h2];
			int[] finalScans = new int[0];

			ArrayUtil.copyToInts(scanLineR, scanLine2, 0, w2*h2);
			// blended pixels go into this copy, which is written back at the end
			int[] scanLine2Clone = scanLine2.clone();
					
			// A non-solid brush is painted into a bitmap of the source's size, so each source
			// pixel index has a matching brush pixel in finalScans. A solid brush instead supplies
			// its single colour further down.
			if (isRopWhiteness && !isSolidBrush) {
				RasterImage copy = new RasterImage(w3rd,h3rd,2498570);
				Graphics g = Graphics.create(copy);
				try {
					g.fillRectangleSize(brush, new IntRectangle(0,0,w3rd,h3rd));
				} finally {
					g.dispose();
				}
				BitmapInfo copyInfo = copy.getPixels(new IntRectangle(0, 0, w3rd, h3rd), 1, 2498570);
				int copyWidth = copyInfo.width, copyHeight=copyInfo.height;
				
				finalScans = new int[copyWidth*copyHeight];
				ArrayUtil.copyToInts(copyInfo.data, finalScans, 0, copyWidth*copyHeight);
				copy.addFrame(copyInfo);
			}
			
			// xx maps source pixels onto destRect: with destRect 10,20,200,100 and a 100x50 source
			// the scale is 2 on both axes, so source (3,4) lands at (16,28). The inverse maps
			// back.
			AffineMatrix xx = new AffineMatrix(
					destRect.width / (float)w3rd,     0,
										0, destRect.height / (float)h3rd,
										destRect.getLocation().getX(), destRect.getLocation().getY());
			AffineMatrix xxInverse = xx.copy();
			xxInverse.invert();
			float[] xf = xx.getElements();
			float[] invXf = xxInverse.getElements();
			
			// walk the larger of the two areas, mapping between source and stretch coordinates
			int destRowStart, srcRowStart, destcolStart, srcColStart;
			// If clip2 is taller than the source, each stretch row from clip2.y is mapped back to
			// a source row; otherwise each source row is mapped forward into the stretch. Columns
			// follow the same rule, so the larger side is always walked without gaps.
			for (int row=0; row<ValueConverter.maxFloat(clip2.height, h3rd); row++) {
				if (clip2.height>h3rd) {
					if (row>=context.currentStretch.getHeight()) break;
					destRowStart = Calculations.convertToInt( (float)row+clip2.y, 14);
					srcRowStart = Calculations.convertToInt( transformCoords(0,destRowStart, invXf)[1] , 14);
				} else {
					if (row>=h3rd) break;
					destRowStart = Calculations.convertToInt( transformCoords(0,row, xf)[1] , 14);
					srcRowStart = row;
				}
				for (int col=0; col<ValueConverter.maxFloat(clip2.width, w3rd); col++) {					
					if (clip2.width>w3rd) {
						if (col>=context.currentStretch.getWidth()) break;
						destcolStart = Calculations.convertToInt( (float)col+clip2.x, 14);
						srcColStart = Calculations.convertToInt( transformCoords(destcolStart,0, invXf)[0] , 14);
					} else {
						if (col>=w3rd) break;
						destcolStart = Calculations.convertToInt( transformCoords(col,0, xf)[0] , 14);
						srcColStart = col;
					}
					if (!clip.containsPoint(destcolStart,destRowStart)) 
						continue;
					
					// realDestcolStart holds the clamped source column. Source indexes are clamped
					// to the last column and row, and stretch indexes to clip2's right and bottom
					// edges minus one, so rounding past an edge reuses the edge pixel.
					int realDestcolStart = ValueConverter.minInt( srcColStart, w3rd-1);
					srcRowStart = ValueConverter.minInt( srcRowStart, h3rd-1);
					int realDestcolEnd = ObjectConverter.toInt32( ValueConverter.minFloat( destcolStart, clip2.getRight()-1), 13);
					destRowStart = ObjectConverter.toInt32( ValueConverter.minFloat( destRowStart, clip2.getBottom()-1), 13);
					int scanpos2 = srcRowStart * w3rd + realDestcolStart;
					RectangleF clipCopy = clip2.copy();
					
					long src_colorand;
					
					// Pixels are widened to unsigned longs; with no source bitmap the source
					// operand is opaque black.
					src_colorand = (scanLine==null) ? 0xFF000000L : (0x00000000FFFFFFFFL & scanLine[scanpos2]);
					
					if (scanLine!=null && blitRop==204)
					{
						// smooth horizontally with the neighbouring source pixel
						if (clipCopy.width>w3rd) {
							float pointX = transformCoords(realDestcolEnd, 0, invXf)[0];
							float longfrac = ValueConverter.absFloat(pointX - realDestcolStart);
							if ( pointX > realDestcolStart ) {
								if ((scanpos2 + 1) < scanLine.length &&
									scanpos2 + 1 >= 0) {
									long current = src_colorand & 0xFFFFFFFFL;
									long next = scanLine[scanpos2 + 1] & 0xFFFFFFFFL;
									float rest = 1 - longfrac;
									byte rClear = Calculations.packScaledByte((byte)(next >> 16) & 0xFF, longfrac, ((byte)(current >> 16) & 0xFF) * rest, 13);
									byte gClear = Calculations.packScaledByte((byte)(next >> 8) & 0xFF, longfrac, ((byte)(current >> 8) & 0xFF) * rest, 13);
									byte bClear = Calculations.packScaledByte((byte)(next >> 0) & 0xFF, longfrac, ((byte)(current >> 0) & 0xFF) * rest, 13);
									long cca = src_colorand & 0xFF000000L;
									cca |= (rClear & 0xFF) << 16 & 0x00FF0000;
									cca |= (gClear & 0xFF) << 8 & 0x0000FF00;
									cca |= (bClear & 0xFF) << 0 & 0x000000FF;
									cca &= 0xFFFFFFFFL;
									src_colorand = cca;
								}
							}
							else if ( pointX < realDestcolStart ) {
								if ((scanpos2 - 1) < scanLine.length &&
									scanpos2 - 1 >= 0) {
									long left = scanLine[scanpos2 - 1] & 0xFFFFFFFFL;
									long current = src_colorand & 0xFFFFFFFFL;
									float rest = 1 - longfrac;
									byte rClear = Calculations.packScaledByte((byte)(left >> 16) & 0xFF, longfrac, ((byte)(current >> 16) & 0xFF) * rest, 13);
									byte gClear = Calculations.packScaledByte((byte)(left >> 8) & 0xFF, longfrac, ((byte)(current >> 8) & 0xFF) * rest, 13);
									byte bClear = Calculations.packScaledByte((byte)(left >> 0) & 0xFF, longfrac, ((byte)(current >> 0) & 0xFF) * rest, 13);
									long cca = src_colorand & 0xFF000000L;
									cca |= (rClear & 0xFF) << 16 & 0x00FF0000;
									cca |= (gClear & 0xFF) << 8 & 0x0000FF00;
									cca |= (bClear & 0xFF) << 0 & 0x000000FF;
									cca &= 0xFFFFFFFFL;
									src_colorand = cca;
								}
							}
						}
						// smooth vertically with the neighbouring source row
						if (clipCopy.height>h3rd) {
							float pointY = transformCoords(0, destRowStart, invXf)[1];
							float longfrac = ValueConverter.absFloat(pointY - srcRowStart);
							if ( pointY > srcRowStart) {
								int below = Calculations.sumScaleOffset(srcRowStart, 1, w3rd, realDestcolStart);
								if (below < scanLine.length &&
									below >= 0) {
									long neighbor = scanLine[below] & 0xFFFFFFFFL;
									long current = src_colorand & 0xFFFFFFFFL;
									float rest = 1 - longfrac;
									byte rClear = Calculations.packScaledByte((byte)(neighbor >> 16) & 0xFF, longfrac, ((byte)(current >> 16) & 0xFF) * rest, 13);
									byte gClear = Calculations.packScaledByte((byte)(neighbor >> 8) & 0xFF, longfrac, ((byte)(current >> 8) & 0xFF) * rest, 13);
									byte bClear = Calculations.packScaledByte((byte)(neighbor >> 0) & 0xFF, longfrac, ((byte)(current >> 0) & 0xFF) * rest, 13);
									long cca = src_colorand & 0xFF000000L;
									cca |= (rClear & 0xFF) << 16 & 0x00FF0000;
									cca |= (gClear & 0xFF) << 8 & 0x0000FF00;
									cca |= (bClear & 0xFF) << 0 & 0x000000FF;
									cca &= 0xFFFFFFFFL;
									src_colorand = cca;
								}
							}
							else if ( pointY < srcRowStart ) {
								int above = Calculations.sumScaleOffset(srcRowStart, -1, w3rd, realDestcolStart);
								if (above < scanLine.length &&
									above >= 0) {
									long neighbor = scanLine[above] & 0xFFFFFFFFL;
									long current = src_colorand & 0xFFFFFFFFL;
									float rest = 1 - longfrac;
									byte rClear = Calculations.packScaledByte((byte)(neighbor >> 16) & 0xFF, longfrac, ((byte)(current >> 16) & 0xFF) * rest, 13);
									byte gClear = Calculations.packScaledByte((byte)(neighbor >> 8) & 0xFF, longfrac, ((byte)(current >> 8) & 0xFF) * rest, 13);
									byte bClear = Calculations.packScaledByte((byte)(neighbor >> 0) & 0xFF, longfrac, ((byte)(current >> 0) & 0xFF) * rest, 13);
									long cca = src_colorand & 0xFF000000L;
									cca |= (rClear & 0xFF) << 16 & 0x00FF0000;
									cca |= (gClear & 0xFF) << 8 & 0x0000FF00;
									cca |= (bClear & 0xFF) << 0 & 0x000000FF;
									cca &= 0xFFFFFFFFL;
									src_colorand = cca;
								}
							}
						}
					} //is isRopSrcCopy
					
					// The third blend operand is opaque black unless isRopWhiteness is set. In
					// that case it is the solid brush colour or the brush-pattern pixel at the
					// same source index.
					long dst_colorand = 0xFF000000L;
					if (isRopWhiteness)
						if (isSolidBrush) dst_colorand = ObjectConverter.castOrNull(brush, SolidBrush.class).solidColor.toInt() & 0xFFFFFFFFL;
						else
							dst_colorand = finalScans[scanpos2] & 0xFFFFFFFFL;
					
					// A stretch index outside the pixel array skips this pixel through the
					// labelled break.
					validatePointInFBounds:
					{
						int scanpos3 = dstImg2.width * destRowStart + realDestcolEnd;
						if (scanpos3 >= scanLine2.length || scanpos3 < 0) break validatePointInFBounds;
						long dest_colorand = scanLine2[scanpos3] & 0xFFFFFFFFL;
						long output_color =
								RopBlender.blend(src_colorand, dest_colorand, dst_colorand, blitRop);
						// scanLine2 keeps the original pixels, so a clone entry that differs from
						// it has already been written. Several source pixels can map to one
						// stretch pixel, and later hits average each channel with the stored
						// value: red 200 then 100 gives about 150.
						if (scanLine2Clone[scanpos3]!=scanLine2[scanpos3]) {
							// already written once: average with the earlier result
							long previous = scanLine2Clone[scanpos3] & 0xFFFFFFFFL;
							long output = output_color & 0xFFFFFFFFL;
							scanLine2Clone[scanpos3] = (int)(
									((Calculations.packRatioByte(((byte)(previous >> 24) & 0xFF) + ((byte)(output >> 24) & 0xFF), 2f, 13) & 0xFF) << 24 & 0xFFFFFFFFL & 0xFF000000L |
									((Calculations.packRatioByte(((byte)(previous >> 16) & 0xFF) + ((byte)(output >> 16) & 0xFF), 2f, 13) & 0xFF) << 16 & 0x00FF0000) |
									((Calculations.packRatioByte(((byte)(previous >> 8) & 0xFF) + ((byte)(output >> 8) & 0xFF), 2f, 13) & 0xFF) << 8 & 0x0000FF00) |
									((Calculations.packRatioByte(((byte)(previous >> 0) & 0xFF) + ((byte)(output >> 0) & 0xFF), 2f, 13) & 0xFF) << 0 & 0x000000FF)
									) & 0xFFFFFFFFL);
						}
						else
							scanLine2Clone[scanpos3] = (int) output_color;
					}
				}
			}
			
			// The blended copy is written back into the stretch data and stored on the stretch
			// bitmap. The source bitmap's pixel buffer is stored back on dest.
			ArrayUtil.copyFromInts(scanLine2Clone, 0, scanLineR, scanLine2Clone.length);
			context.currentStretch.addFrame(dstImg2);
			if (dest!=null) dest.addFrame(dstImg3);
		}
	}
	
	/**
	 * Maps point as x' = x*m0 + y*m1 + m4 and y' = x*m2 + y*m3 + m5, the same arithmetic as
	 * transformCoords but on a FloatPoint.
	 */
	@Deprecated
	public static FloatPoint transformPoint (FloatPoint point, /*in*/AffineMatrix xform) {
		float[] mtx = xform.getElements();
		
		float newx, newy;
		
		newx = point.getX() * mtx[0] + point.getY() * mtx[1] + mtx[4];
		newy = point.getX() * mtx[2] + point.getY() * mtx[3] + mtx[5];
		
		return new FloatPoint( newx, newy );
	}
	
	/**
	 * Returns a new two-element array {x, y}, and xform needs at least six elements: with
	 * {2,0,0,2,10,20}, the point (3,4) becomes (16,28).
	 */
	public static float[] transformCoords (float x2, float y2, /*in*/float[] xform) {
		float newx, newy;
		
		newx = xform[0]*x2 + xform[1]*y2 + xform[4];
		newy = xform[2]*x2 + xform[3]*y2 + xform[5];	
		float[] newc = new float[] {newx, newy};
		
		return newc;
	}
}
