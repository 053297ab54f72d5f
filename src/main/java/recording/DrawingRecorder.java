/*
 * Records drawing calls as metafile records held inside one comment record that is spliced into
 * the owning Metafile, while mirroring clip, quality and matrix state on a raster Graphics of the
 * metafile's size. Each drawing method appends object records for any path, paint, pen, image,
 * image-attribute set or region not yet cached, then the record that refers to them by id. Ids
 * come from objectCache, which holds at most 64 objects, so an object evicted there is serialized
 * again the next time it is used. Every append goes through appendRecords, which keeps the frame
 * header's sizes in step and asks the owner to relayout.
 */
package recording;

import app.collections2.ResizableArray;
import app.geometry.model.CommentRecord;
import f.g.b.yf0.drawing.ContextState;
import f.g.b.yf0.drawing.ImageGraphics;
import f.g.b.yf0.drawing.Paint2;
import f.g.b.yf0.drawing.SolidPaint;
import f.g.b.yf0.drawing.TextureBrush;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.GraphicsPath;
import app.drawing3.Brush;
import app.drawing3.FloatPoint;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.Pen;
import app.drawing3.RasterImage;
import app.drawing3.RectangleF;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.metafile.Metafile;
import emf.plus.records.BrushIdRecord;
import emf.plus.records.DrawImageRecord2;
import emf.plus.records.MatrixRecord;
import emf.plus.records.MetafileRecord;
import emf.plus.records.ObjectRecord2;
import emf.plus.records.PixelOffsetModeRecord;
import emf.plus.records.SetAntiAliasModeRecord;
import emf.plus.records.SetClipRectRecord;
import emf.plus.records.SetClipRegionRecord;
import emf.plus.records.SetPenRecord;
import drawing.brush2.ArgbColor;
import drawing.brush2.CompoundLineData;
import drawing.brush2.DashedLineData;
import drawing.brush2.ImageAttributes;
import drawing.brush2.PenData;
import drawing.brush2.PenData2;
import drawing.brush2.PenOptionalData;
import drawing.brush2.RectangleRecord;
import drawing.brush2.ObjectSerializer;
import drawing.brush2.RegionRecord;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;

public class DrawingRecorder extends RecordingContextBase {

	/**
	 * Maps each referenced object to its one-byte id, so an object already serialized is referred
	 * to by id rather than written again.
	 */
	public ObjectIdCache objectCache = new ObjectIdCache();

	/**
	 * Comment record carrying every recorded record; its dataSize and size are recomputed on each
	 * append.
	 */
	public CommentRecord frameHeader = null;
	public ResizableArray<MetafileRecord> records = null;

	/**
	 * Live state that the getters at the end read back, and that setOpacity and setQuality compare
	 * against before recording.
	 */
	public Graphics graphics = null;

	public DrawingRecorder( Metafile metafile ) {
		super(metafile);

		graphics = Graphics.create(new RasterImage(metafile.getWidth(), metafile.getHeight(), 2498570));

		frameHeader = new CommentRecord();
		frameHeader.commentId = 726027589L;
		records = new ResizableArray<MetafileRecord>();

		// records is new and empty here, so the loop adds nothing and the header starts with
		// dataSize 4 and size 16.
		MetafileRecord[] recordArray = records.toArray(new MetafileRecord[0]);
		frameHeader.records = recordArray;
		int dataSize = 4;
		for(MetafileRecord record : recordArray) {
			// Each record costs a 12-byte header plus its payload rounded up to a multiple of 4,
			// so a 10-byte payload counts 12 + 12 = 24.
			int recordSize = record.getPayloadSize();
			if(recordSize % 4 != 0) {
				recordSize += (4 - (recordSize % 4));
			}
			dataSize += (12 + recordSize);
		}
		frameHeader.dataSize = dataSize & 0xFFFFFFFFL;
		// size adds the 12 bytes of the comment record's own header to dataSize.
		frameHeader.size = (int)(12 + frameHeader.dataSize);

		// insert ahead of the frame's last two records
		ResizableArray frameRecords = ((Metafile)owner).elements.items;
		// The owner's element list must already hold at least two items; updateLayout then runs so
		// the owner accounts for the spliced record.
		frameRecords.insert(frameRecords.count - 2, frameHeader);
		((Metafile)owner).updateLayout();
	}

	/**
	 * Converts a length between unit codes by way of inches: codes 0, 1 and 2 are 96 per inch, 3
	 * is 72, 4 is 1, 5 is 300 and 6 is 25.4 per inch. For example 144 in code 3 becomes 2 inches
	 * and then 192 in code 2. Codes outside 0 to 6 throw ArgumentException.
	 */
	public static float convertUnits( float value, int srcUnit, int dstUnit ) {
		// Conversions among codes 0, 1 and 2 return the value untouched, since all three share the
		// 96-per-inch scale.
		if((srcUnit == 1 || srcUnit == 2 || srcUnit == 0)
		  && (dstUnit == 1 || dstUnit == 2 || dstUnit == 0)
		  && ValueConverter.absFloat(0f) < 0.001) {
			return(value);
		}

		// Convert source value to inch.
		switch(srcUnit) {
			case 0:
			case 1:
			case 2:
				value /= 96f;
				break;

			case 3:
				value /= 72f;
				break;

			case 4:
				// Do nothing.
				break;
			case 5:
				value /= 300f;
				break;
			case 6:
				value /= 25.4F;
				break;
			default:
				throw new ArgumentException("Invalid GraphicsUnit");
		}

		// Convert inch value to destination unit.
		switch(dstUnit) {
			case 0:
			case 1:
			case 2:
				value *= 96f;
				break;

			case 3:
				value *= 72f;
				break;

			case 4:
				// Do nothing.
				break;
			case 5:
				value *= 300f;
				break;
			case 6:
				value *= 25.4f;
				break;
			default:
				throw new ArgumentException("Invalid GraphicsUnit");
		}

		return(value);
	}

	@Override
	public void setOpacity( int mode ) {

		// A record is emitted only while graphics reports a compositing value different from mode.
		if(graphics.getCompositingQuality() != mode) {
			graphics.setTextContrast(mode);

			PixelOffsetModeRecord pixelOffsetMode = new PixelOffsetModeRecord();
			// the mode goes into the low byte of the record flags
			pixelOffsetMode.flags = (short)((byte)graphics.getCompositingQuality() & 0xff | (pixelOffsetMode.flags &= ~0xff));
			// updateSize must run before appendRecords, which adds each record's getSize to the
			// frame's dataSize.
			pixelOffsetMode.updateSize();

			appendRecords(new MetafileRecord[] { pixelOffsetMode });
		}
	}

	/**
	 * Records an image drawing in three steps: the bitmap as an image object (type 5) and the
	 * state as an image-attributes object (type 8), each written only when the cache lacks it,
	 * then a DrawImageRecord2 that refers to both ids.
	 */
	@Override
	public void drawImageWithAttributes( f.g.b.yf0.drawing.Graphics bmp, IntRectangle bmpRect, float destX, float destY, float destWidth, float destHeight,
	  int srcUnit, ContextState gstate ) {

		RectangleF destRect = new RectangleF(destX, destY, destWidth, destHeight);


		// Convert the destination rectangle to page units measured in pixels
		RectangleF destRectTemp = destRect.copy();
		// Each coordinate is converted from srcUnit to code 2, so for srcUnit 3 a width of 72
		// becomes 96.
		RectangleF destRectGlobalPixels = new RectangleF(
		  convertUnits(destRectTemp.x, srcUnit, 2),
		  convertUnits(destRectTemp.y, srcUnit, 2),
		  convertUnits(destRectTemp.width, srcUnit, 2),
		  convertUnits(destRectTemp.height, srcUnit, 2));

		// copyTo writes the converted values back into destRect, so later steps work in code-2
		// units.
		destRectGlobalPixels.copyTo(destRect);


		RectangleF srcRectTemp = RectangleF.fromRect(bmpRect).copy();
		// Top-left, top-right and bottom-left corners of bmpRect, which become the record's three
		// points.
		FloatPoint[] destin = {
      new FloatPoint(srcRectTemp.x, srcRectTemp.y),
      new FloatPoint(srcRectTemp.x + srcRectTemp.width, srcRectTemp.y),
      new FloatPoint(srcRectTemp.x, srcRectTemp.y + srcRectTemp.height)
    };

		// For unit codes other than 0, 1 and 2 the rectangle is scaled further by the bitmap's
		// resolution over 96; a 192-dpi bitmap doubles every coordinate.
		if(srcUnit != 1 && srcUnit != 2 && srcUnit != 0) {
			float scaleX = bmp.getHorizontalResolution() / 96f;
			float scaleY = bmp.getVerticalResolution() / 96f;

			// now transform the destination/mapping rectangle to scale to pixels
			destRect = new RectangleF(
			  destRect.x * scaleX,
			  destRect.y * scaleY,
			  destRect.width * scaleX,
			  destRect.height * scaleY);
		}


		RectangleF destRectTmp = destRect.copy();

		byte imageStreamId;
		DrawImageRecord2 drawImageRecord = new DrawImageRecord2();
		// The bitmap is redrawn into a fresh raster of the same size using the state's settings,
		// and that copy is what gets wrapped and serialized.
		RasterImage image = new RasterImage(bmp.getWidth(), bmp.getHeight(), 2498570);
		Graphics g = Graphics.create(image);
		try {
			g.drawImageRect(bmp.getRasterImage(), new IntRectangle(0, 0, bmp.getWidth(), bmp.getHeight()), 0, 0, bmp.getWidth(), bmp.getHeight(), 2, gstate.state);
		} finally {
			g.dispose();
		}
		ImageGraphics bmpGraphics = new ImageGraphics(image);
		// If the image is already in the object lookup table then use the assigned id, otherwise assign new id and add record.
		if(objectCache.idByObject.containsKey(bmpGraphics)) {
			imageStreamId = objectCache.getId(bmpGraphics);
		} else {
			imageStreamId = objectCache.getOrAssignId(bmpGraphics);

			// Prepare a new ObjectRecord to contain the image
			ObjectRecord2 objRec = new ObjectRecord2();

			objRec.setObjectType((byte)5);

			objRec.objectData = ObjectSerializer.serializeImage(bmpGraphics);

			// The new id goes into the object record's low flags, which is how the draw record
			// below links to it.
			objRec.setLowFlags(imageStreamId);

			objRec.updateSize();

			appendRecords(new MetafileRecord[] { objRec });
		}


		drawImageRecord.setLowFlags(imageStreamId);
		drawImageRecord.setFlag(14, false);
		drawImageRecord.setFlag(13, false);
		drawImageRecord.setFlag(11, false);

		long imageAttribId;
		if(objectCache.idByObject.containsKey(gstate)) {
			// Masking with 0xFF turns the signed byte id into 0 to 255 before it widens to long.
			imageAttribId = 0xFF & objectCache.getId(gstate);
		} else {
			imageAttribId = 0xFF & objectCache.getOrAssignId(gstate);

			// Prepare a new ObjectRecord to contain the image attributes
			ObjectRecord2 objRec = new ObjectRecord2();

			objRec.setObjectType((byte)8);

			ImageAttributes attr = new ImageAttributes();
			attr.extraFlags = 0;
			attr.wrapMode = 0L;
			attr.clampColor = new ArgbColor(gstate.transform.copy());
			attr.objectClamp = 0;
			attr.flags = 0;

			objRec.objectData = attr;

			objRec.setLowFlags((byte)imageAttribId);

			objRec.updateSize();

			appendRecords(new MetafileRecord[] { objRec });
		}

		drawImageRecord.imageAttributesId = imageAttribId;

		// Code 2 matches the units the rectangle was converted to above.
		drawImageRecord.srcUnit = 2;

		drawImageRecord.srcRect = new RectangleRecord(destRectTmp.copy());

		// Insert points data from the structure
		drawImageRecord.count = 3L;

		drawImageRecord.points = new drawing.brush2.FloatPoint[] {
		  new drawing.brush2.FloatPoint(destin[0].duplicate()),
		  new drawing.brush2.FloatPoint(destin[1].duplicate()),
		  new drawing.brush2.FloatPoint(destin[2].duplicate())
		};

		drawImageRecord.updateSize();

		appendRecords(new MetafileRecord[] { drawImageRecord });
	}

	/**
	 * Fills a path: the path object is recorded first through getOrCreateId, then a non-solid
	 * paint's object if it is new, then the BrushIdRecord. A null paint throws; a path with no
	 * point types records nothing.
	 */
	@Override
	public void fillPathWithPaint( Paint2 brush, GraphicsPath path ) {
		if(brush == null) {
			throw new ArgumentNullException("brush");
		}

		if(path.getRawPathData().pointTypes == null || path.getRawPathData().pointTypes.length == 0) {
			return;
		}

		BrushIdRecord brushIdRecord = new BrushIdRecord();

		brushIdRecord.setLowFlags(getOrCreateId(path));
		// Flag 15 marks a solid paint, for which brushId carries the color's int value itself
		// instead of a cache id.
		brushIdRecord.setFlag(15, brush instanceof SolidPaint);

		int brushId;
		// If the brush data is already in the graphics object lookup table then use the assigned id, otherwise assign new id and add record.
		if(brush instanceof SolidPaint) {
			brushId = ((SolidPaint)brush).color.solidColor.toInt();
		} else {
			byte tmpBrushId;

			if(objectCache.idByObject.containsKey(brush)) {
				tmpBrushId = objectCache.getId(brush);
			} else {
				tmpBrushId = objectCache.getOrAssignId(brush);

				// Prepare a new ObjectRecord to contain the brush object
				ObjectRecord2 objRec = new ObjectRecord2();

				objRec.setObjectType((byte)1);

				// Prepare the brush object
				objRec.objectData = ObjectSerializer.serializePaint(brush);

				// Set the brush id to link to
				objRec.setLowFlags(tmpBrushId);

				objRec.updateSize();

				appendRecords(new MetafileRecord[] { objRec });
			}

			// Masking keeps cache ids non-negative even though byte is signed.
			brushId = (0xFF & tmpBrushId);
		}

		brushIdRecord.brushId = brushId;

		brushIdRecord.updateSize();

		appendRecords(new MetafileRecord[] { brushIdRecord });
	}

	/**
	 * Strokes a path with the pen held in a TextureBrush, cached under that TextureBrush. A new
	 * one is written as a pen object (type 2) holding pen data plus the serialized paint; the path
	 * object follows, then a SetPenRecord linking pen id and path id. An empty path records
	 * nothing.
	 */
	@Override
	public void drawPenPath( TextureBrush image, GraphicsPath path ) {
		if(path.getRawPathData().pointTypes == null || path.getRawPathData().pointTypes.length == 0) {
			return;
		}

		SetPenRecord setPenRec = new SetPenRecord();


		byte penId;

		// If the pen is already in the graphics object lookup table then use the assigned id, otherwise assign new id and add record.
		if(objectCache.idByObject.containsKey(image)) {
			penId = objectCache.getId(image);
		} else {
			penId = objectCache.getOrAssignId(image);

			// Prepare a pen object for a textured brush
			ObjectRecord2 objRec2 = new ObjectRecord2();

			objRec2.setObjectType((byte)2);

			PenData penData = new PenData();
			// 0x80 is set on every pen; each bit OR-ed in below is tied to one pen setting or
			// optional block.
			penData.penDataFlags = 128L;

			PenOptionalData penOptDat = new PenOptionalData();

			if(!image.pen.getTransform().isIdentity()) {
				penOptDat.transform = ObjectSerializer.serializeMatrix(image.pen.getTransform());
			}

			Pen pen = image.pen;
			penOptDat.startCap = pen.startCap & 0xffffffffL;
			penOptDat.endCap = pen.endCap & 0xffffffffL;
			penOptDat.join = pen.lineJoin;
			penOptDat.miterLimit = pen.miterLimit;
			int lineStyle = penOptDat.lineStyle = pen.dashStyle;
			penOptDat.dashedLineCapType = pen.dashCap;
			penOptDat.dashOffset = pen.miterLimitUnused;

			// Style 5 with dash elements stores them and sets 0x100; style 5 without elements
			// stores no dash data and, being excluded below, sets no dash bit.
			if(lineStyle == 5 && image.getElements().length > 0) {
				DashedLineData dashedData = new DashedLineData();
				penOptDat.dashedLineData = dashedData;
				dashedData.dashes = image.getElements();
				dashedData.dataSize = image.getElements().length & 0xffffffffL;

				penData.penDataFlags |= 0x100L;
			}

			penOptDat.penAlignment = pen.alignment;

			if(pen.compoundArray.length > 0) {
				CompoundLineData compLineData = new CompoundLineData();
				penOptDat.compoundLineData = compLineData;
				compLineData.dataSize = (compLineData.values = image.pen.compoundArray).length;
			}

			// special handling for custom start/end caps
			if(image.pen.startCap == 255) {
				penOptDat.customStartCapData = null;
				penData.penDataFlags |= 2L | 0x800L;
			}
			if(image.pen.endCap == 255) {
				penOptDat.customEndCapData = null;
				penData.penDataFlags |= 4L | 0x1000L;
			}

			// now specify which fields have been specified in penOptDat
			if(image.pen.alignment != 0) {
				penData.penDataFlags |= 0x200L;
			}
			if(image.pen.compoundArray.length > 0) {
				penData.penDataFlags |= 0x400L;
			}
			int dashStyle = image.pen.dashStyle;
			// Style 5 is covered by the 0x100 bit above, so only other nonzero styles set 0x20.
			if(dashStyle != 0 && dashStyle != 5) {
				penData.penDataFlags |= 0x20L;
			}
			if(image.pen.dashCap != 0) {
				penData.penDataFlags |= 0x40L;
			}
			if(image.pen.endCap != 0) {
				penData.penDataFlags |= 4L;
			}
			if(image.pen.startCap != 0) {
				penData.penDataFlags |= 2L;
			}
			if(image.pen.lineJoin != 0) {
				penData.penDataFlags |= 8L;
			}
			// Miter limits within 0.001 of 10 set no bit. Example: dashStyle 1 with every other
			// setting at 0, no compound values and miterLimit 10 ends with flags 0x80 | 0x20 =
			// 0xA0.
			if(ValueConverter.absFloat(image.pen.miterLimit - 10.0F) > 0.001) {
				penData.penDataFlags |= 0x10L;
			}

			// now add the static fields on the pen object
			penData.penUnit = 0;
			penData.penWidth = image.pen.width;
			penData.optionalData = penOptDat;

			// the pen object also carries the serialized brush
			PenData2 oldpenGraphic = new PenData2();
			oldpenGraphic.penData = penData;
			oldpenGraphic.brushObject = ObjectSerializer.serializePaint(image.paint);

			objRec2.objectData = oldpenGraphic;

			objRec2.setLowFlags(penId);

			objRec2.updateSize();

			appendRecords(new MetafileRecord[] { objRec2 });
		}

		// Cache ids lie in 0 to 63; the mask widens the byte as unsigned.
		setPenRec.setPenId(0xFF & penId);

		// now point the setpenRec to the path record.
		setPenRec.setLowFlags(getOrCreateId(path));
		setPenRec.updateSize();

		appendRecords(new MetafileRecord[] { setPenRec });
	}


	@Override
	public void clipToRect( RectangleF rect, int mode ) {


		// The clip is applied to graphics before recording, so getBounds reflects it; mode is also
		// stored as the record's layer.
		graphics.clipToRectWithMode(rect.copy(), mode);

		SetClipRectRecord clipPathRec = new SetClipRectRecord();


		clipPathRec.clipRect = new RectangleRecord(rect.copy());
		clipPathRec.setLayer((byte)mode);
		clipPathRec.updateSize();

		appendRecords(new MetafileRecord[] { clipPathRec });
	}

	@Override
	public void clipToPath( Brush region, int mode ) {
		// Throws before graphics changes; otherwise follows clipToRect, with the region serialized
		// as object type 4 the first time it is seen.
		if(region == null) {
			throw new ArgumentNullException("region");
		}


		graphics.clipToPathWithMode(region, mode);

		SetClipRegionRecord setRegionRecord = new SetClipRegionRecord();

		byte clipId;
		if(objectCache.idByObject.containsKey(region)) {
			clipId = objectCache.getId(region);
		} else {
			clipId = objectCache.getOrAssignId(region);

			// Prepare a new ObjectRecord to contain the region object
			ObjectRecord2 objRec = new ObjectRecord2();

			objRec.setObjectType((byte)4);

			// Prepare the region object
			RegionRecord reg = ObjectSerializer.serializeRegion(region);

			objRec.objectData = reg;
			objRec.setLowFlags(clipId);

			objRec.updateSize();

			appendRecords(new MetafileRecord[] { objRec });
		}


		setRegionRecord.setLowFlags(clipId);
		setRegionRecord.setLayer((byte)mode);
		setRegionRecord.updateSize();

		appendRecords(new MetafileRecord[] { setRegionRecord });
	}

	@Override
	public void setClipPath( Brush region ) {
		// Delegates to clipToPath with mode 0.
		clipToPath(region, 0);
	}


	@Override
	public void setFillColor( AffineMatrix mode ) {

		graphics.setFillColor(mode);
		MatrixRecord matrix = new MatrixRecord();

		// The record serializes graphics.getColor() after the update rather than the argument, and
		// a record is appended on every call.
		matrix.matrixData = ObjectSerializer.serializeMatrix(graphics.getColor());

		matrix.updateSize();
		appendRecords(new MetafileRecord[] { matrix });
	}


	@Override
	public void setQuality( int mode ) {

		// A record is emitted only while graphics reports an interpolation mode different from
		// mode.
		if(graphics.getInterpolationMode() != mode) {
			graphics.setInterpolationModeValue(mode);

			// Set anti-alias mode record
			SetAntiAliasModeRecord antiAliasModeRec = new SetAntiAliasModeRecord();

			// the mode goes into bits 1-7 of the record flags
			antiAliasModeRec.flags = (short)((byte)(((byte)graphics.getInterpolationMode() & 0xff) << 1) & 0xff | (antiAliasModeRec.flags &= ~0xfe));
			// Example: mode 4 places 4 << 1 = 8 in the flags and sets flag 0; mode 3 gives 6 with
			// flag 0 cleared.
			antiAliasModeRec.setFlag(0, graphics.getInterpolationMode() == 4 || graphics.getInterpolationMode() == 2);
			antiAliasModeRec.updateSize();
			appendRecords(new MetafileRecord[] { antiAliasModeRec });
		}
	}

	/**
	 * Returns the path's cache id, appending a path object record (type 3) only when the path is
	 * not cached; callers invoke it before appending their own record, so the object precedes its
	 * user.
	 */
	public final byte getOrCreateId( GraphicsPath path ) {
		byte pathId;

		if(objectCache.idByObject.containsKey(path)) {
			pathId = objectCache.getId(path);
		} else {
			pathId = objectCache.getOrAssignId(path);


			ObjectRecord2 objRec = new ObjectRecord2();

			objRec.setObjectType((byte)3);

			objRec.objectData = ObjectSerializer.serializePath(path);

			objRec.setLowFlags(pathId);

			objRec.updateSize();

			appendRecords(new MetafileRecord[] { objRec });
		}

		return(pathId);
	}

	// Appends the records to the frame and updates the frame header sizes.
	public final void appendRecords( MetafileRecord[] newRecords ) {
		// The running total starts from the current dataSize and each record adds its getSize, so
		// updateSize must have been called on every record passed in.
		int totalSize = (int)frameHeader.dataSize;

		for(MetafileRecord metafileRecord : newRecords) {
			records.appendItem(metafileRecord);
			totalSize += metafileRecord.getSize();
		}
		// The header's array is rebuilt on every call so it holds every record appended so far.
		frameHeader.records = records.toArray(new MetafileRecord[0]);

		frameHeader.dataSize = totalSize & 0xFFFFFFFFL;
		// size is dataSize plus the 12-byte record header, as in the constructor.
		frameHeader.size = (int)frameHeader.dataSize + 12;

		((Metafile)owner).updateLayout();
	}

	@Override
	public void dispose() {
		// After dispose the fields are null, so the recorder must not be used again.
		if(graphics != null) {
			graphics.dispose();
			graphics = null;
		}
		frameHeader = null;
		records = null;
		objectCache = null;
	}

	@Override
	public int getWidth() {
		// Returns the compositing value that setOpacity compares against.
		return graphics.getCompositingQuality();
	}

	@Override
	public Brush getBounds() {
		// Current clip of graphics, as set through clipToRect and clipToPath.
		return graphics.getClip();
	}

	@Override
	public AffineMatrix getFont() {
		// Returns the matrix graphics reports, last set through setFillColor.
		return graphics.getColor();
	}

}
