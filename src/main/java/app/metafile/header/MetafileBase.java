/*
 * Parses the start of a metafile stream and derives its size and bounds from it. The constructor
 * detects fileType, rewinds to byte 0 and reads one of two layouts. Types 3, 4 and 5 get a
 * MetafileHeader. Other types get an optional checksummed PlaceableInfo (type 2 only), then a
 * fixed block whose count goes into ExtraInfo. The getters switch on fileType: types 3 to 5 scale
 * header values, type 2 uses the placeable edges, and type 1 measures its bounds once by playing
 * its records through MeasureOperator and caching the result.
 */
package app.metafile.header;

import com.aspose.slides.exceptions.InvalidOperationException;

import app.draw.ops4.BaseOperator;
import app.draw.ops4.MeasureOperator;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.RectangleF;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.pdf.content.RenderOptions;
import f.g.b.yf0.tiff.ImageUtil;
import app.units.Units;

public class MetafileBase {
    /**
     * Fallback that getBounds returns for type 2 when the placeable width or height is not
     * positive; the same shared instance is returned every time, so callers must not modify it.
     */
    public static final RectangleF DEFAULT_BOUNDS = new RectangleF(0.0f, 0.0f, 1280.0f, 1024.0f);

	public final int fileType;

	public PlaceableInfo placeable;

	public MetafileHeader header;

	public ExtraInfo info;

	public int recordSize;

	/**
	 * Cache for type 1 only: getBounds fills bounds on its first call and sets this flag, so later
	 * calls skip the measuring pass.
	 */
	public boolean boundsComputed = false;

	public RectangleF bounds = RectangleF.Empty.copy();

	/**
	 * Size of the rectangle given to MeasureOperator when type 1 bounds are measured; changing it
	 * after bounds are cached has no effect.
	 */
	public FloatSize viewportSize = new FloatSize(1280.0f, 1024.0f);

	public final ByteStream stream;

    public MetafileBase(ByteStream stream) {
        this.stream = stream;
		this.fileType = ImageUtil.detectFormatFromStream(stream);

		// Rewinds right after detection so that header reads start at byte 0, wherever detection
		// left the stream.
		this.stream.setPosition(0);
		BinaryReader rdr = new BinaryReader(stream);
		if (isEmf()) {
			header = new MetafileHeader();
			header.readHeader(rdr);
		} else {
			if (fileType == 2) {
				placeable = new PlaceableInfo();
				placeable.hKey = rdr.readUInt32();
				placeable.handle = rdr.readInt16();
				placeable.left = rdr.readInt16();
				placeable.top = rdr.readInt16();
				placeable.right = rdr.readInt16();
				placeable.bottom = rdr.readInt16();
				placeable.inch = rdr.readInt16();
				placeable.reserved = rdr.readUInt32();
				placeable.checksum = rdr.readInt16();

                // The checksum is the XOR of every 16-bit word before it: hKey and reserved are
                // split into low and high halves, and the shorts are used as they are; any
                // mismatch aborts construction.
                short rightCalcChecksum = 0;
				rightCalcChecksum ^= (short) ((placeable.hKey & 0xFFFF) & 0xFFFFFFFFL);
				rightCalcChecksum ^= (short) (((placeable.hKey & 0xFFFF0000L) & 0xFFFFFFFFL) >> 16);
				rightCalcChecksum ^= placeable.handle;
				rightCalcChecksum ^= placeable.left;
				rightCalcChecksum ^= placeable.top;
				rightCalcChecksum ^= placeable.right;
				rightCalcChecksum ^= placeable.bottom;
				rightCalcChecksum ^= placeable.inch;
				rightCalcChecksum ^= (short) ((placeable.reserved & 0xFFFF & 0xFFFFFFFFL));
				rightCalcChecksum ^= (short) (((placeable.reserved & 0xFFFF0000L & 0xFFFFFFFFL) >> 16));
				if (rightCalcChecksum != placeable.checksum)
					throw new InvalidOperationException("Metafile checksum is invalid.");
			}

			info = new ExtraInfo();
			// Skips the fixed fields around count: three 16-bit fields and one 32-bit field, then
			// count, then one 32-bit and one 16-bit field, 18 bytes in all.
			rdr.readUInt16();
			rdr.readUInt16();
			rdr.readUInt16();
			rdr.readUInt32();
			info.count = rdr.readUInt16();
			rdr.readUInt32();
			rdr.readUInt16();
		}

		// For the EMF types, readHeader has already seeked to its offset field, so recordSize is
		// that offset rather than the number of bytes read.
		this.recordSize = (int) this.stream.getPosition();
	}

    public MetafileBase(byte[] data) {
        this(new MemoryStream(data));
    }

	public final boolean isEmf() {
		return fileType == 3 || fileType == 5 || fileType == 4;
	}

	/**
	 * Returns the placeable inch value for type 2 and 96 for every other type; placeable is only
	 * set for type 2, so this check also avoids a null dereference.
	 */
	public final float copy() {
		if (fileType == 2) {
			return (float) (placeable.inch);
		}
		return (float) (96);
	}

	public final float getWidthPoints() {
		switch (this.fileType) {
		case 1:
		case 2:
			return this.copy();
		case 3:
		case 4:
		case 5:
			// Example: widthUnits 1000 and unitsPerInchX 254 give 1000 / (254 / 25.4) = 100; a
			// zero unitsPerInchX gives Infinity or NaN rather than an exception.
			return (float) (header.widthUnits / (header.unitsPerInchX / 25.4));
		default:
			throw new InvalidOperationException("Unknown metafile type.");
		}
	}

	public final float getHeightPoints() {
		switch (this.fileType) {
		case 1:
		case 2:
			return this.copy();
		case 3:
		case 4:
		case 5:
			return (float) (header.heightUnits / (header.unitsPerInchY / 25.4));
		default:
			throw new InvalidOperationException("Unknown metafile type.");
		}
	}

	public final RectangleF getBounds() {
		switch (this.fileType) {
		case 1:
			// bounds are measured by playing the records once
			if (!boundsComputed) {
				BaseOperator ops = new MeasureOperator();
				BoundsState st = new BoundsState(ops);
				RenderOptions o = new RenderOptions();
				// Plays the records over a rectangle at the origin with viewportSize; the left,
				// top, right and bottom edges collected in BoundsState become the cached bounds.
				ops.process(this, st, o, new RectangleF(FloatPoint.empty.duplicate(), viewportSize.copy()));
				RectangleF.fromLTRB(st.left, st.top, st.right, st.bottom).copyTo(bounds);
				boundsComputed = true;
			}

			// Returns the cached instance itself, so a caller's changes to it carry over into
			// later calls.
			return bounds;
		case 2:
		{
			// Example: left 10, right 810, top 0, bottom 600 give an 800 by 600 rectangle placed
			// at 0,0, not at left,top; if right equals left, DEFAULT_BOUNDS is returned.
			return this.placeable.right - this.placeable.left > 0
					&& this.placeable.bottom - this.placeable.top > 0
							? new RectangleF(0.0f, 0.0f, this.placeable.right - this.placeable.left,
									this.placeable.bottom - this.placeable.top)
							: DEFAULT_BOUNDS;
		}
		case 3:
		case 4:
        case 5:
			// Each value is scaled with its own axis: x and width use widthUnits and
			// unitsPerInchX, while y and height use the Y values.
			return new RectangleF(
				this.header.scaleToPoints(this.header.bounds.x, this.header.widthUnits, this.header.unitsPerInchX),
				this.header.scaleToPoints(this.header.bounds.y, this.header.heightUnits, this.header.unitsPerInchY),
				this.header.scaleToPoints(this.header.bounds.width, this.header.widthUnits, this.header.unitsPerInchX),
				this.header.scaleToPoints(this.header.bounds.height, this.header.heightUnits, this.header.unitsPerInchY));
		default:
			throw new InvalidOperationException("Unknown metafile type.");
		}
	}

	public final FloatSize getFrameSize() {
		// For every type but 1, this builds a new bounds rectangle on each call.
		return getBounds().getSize();
	}

	public final FloatSize getImageSize() {
		// getFrameSize is called once per axis, so for types 2 to 5 the bounds are built twice per
		// call.
		return new FloatSize(
			(float) Units.scaleByDpi(getFrameSize().width, getWidthPoints()),
			(float) Units.scaleByDpi(getFrameSize().height, getHeightPoints()));
	}
}
