/*
 * Describes a block transfer from a source bitmap into a destination rectangle. It holds the
 * destination position and size, a raster operation code, the source origin, transform and
 * background colour, and a colour-usage value. It also holds offset and size pairs for the source
 * bitmap info and bits, plus a DibImage. Equality, hashing and toString cover every field after
 * the base-class state.
 */
package app.geometry.model;

import app.draw.constants.RasterOpCodes;
import app.imaging.core.metafile.objects.BoundsData;
import app.image.header.ColorRef;
import app.image.header.DibImage;
import app.image.header.Rectangle;
import app.text.EnumFormatter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import gdi.constants.DibColorUsage;

public class BitBltRecord extends BaseRecordAbstractThree {
	public Rectangle bounds;
	public int xDest;
	public int yDest;
	public int cxDest;
	public int cyDest;
	public long rasterOperation;
	public int xSrc;
	public int ySrc;
	public BoundsData xformSrc;
	public ColorRef bkColorSrc;
	public long usageSrc;
	public long offBmiSrc;
	public long cbBmiSrc;
	public long offBitsSrc;
	public long cbBitsSrc;
	public DibImage sourceBitmap;

	/**
	 * Building without a header sets the inherited type code to 76. The header constructor below
	 * does not set it here.
	 */
	public BitBltRecord() {
		type = 76;
	}

	@Override
	public boolean equals(Object obj) {
		if (ValueConverter.referenceEquals(null, obj))
			return false;
		if (ValueConverter.referenceEquals(this, obj))
			return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
			return false;
		BitBltRecord other = (BitBltRecord) obj;
		// Reference fields go through ValueConverter.objectsEqual and primitives through ==. The
		// fields are the same ones hashCode uses, so two equal records also hash alike.
		return super.matches(other) && ValueConverter.objectsEqual(bounds, other.bounds) && xDest == other.xDest
				&& yDest == other.yDest && cxDest == other.cxDest && cyDest == other.cyDest
				&& rasterOperation == other.rasterOperation && xSrc == other.xSrc && ySrc == other.ySrc
				&& ValueConverter.objectsEqual(xformSrc, other.xformSrc)
				&& ValueConverter.objectsEqual(bkColorSrc, other.bkColorSrc) && usageSrc == other.usageSrc
				&& offBmiSrc == other.offBmiSrc && cbBmiSrc == other.cbBmiSrc && offBitsSrc == other.offBitsSrc
				&& cbBitsSrc == other.cbBitsSrc && ValueConverter.objectsEqual(sourceBitmap, other.sourceBitmap);
	}

	public BitBltRecord(RecordHeader hdr) {
		super(hdr);
	}

	@Override
	public int hashCode() {
		int hash = super.hashCode() * 397;
		hash = hash ^ (bounds != null ? bounds.hashCode() : 0);
		hash = hash * 397 ^ xDest;
		hash = hash * 397 ^ yDest;
		hash = hash * 397 ^ cxDest;
		hash = hash * 397 ^ cyDest;
		// rasterOperation and the four offset and size longs are narrowed to int, so only their
		// low 32 bits affect the hash. Equals still compares the full values.
		hash = hash * 397 ^ (int) rasterOperation;
		hash = hash * 397 ^ xSrc;
		hash = hash * 397 ^ ySrc;
		hash = hash * 397 ^ (xformSrc != null ? xformSrc.hashCode() : 0);
		hash = hash * 397 ^ (bkColorSrc != null ? bkColorSrc.hashCode() : 0);
		hash = hash * 397 ^ (int) usageSrc;
		hash = hash * 397 ^ (int) offBmiSrc;
		hash = hash * 397 ^ (int) cbBmiSrc;
		hash = hash * 397 ^ (int) offBitsSrc;
		hash = hash * 397 ^ (int) cbBitsSrc;
		return hash * 397 ^ (sourceBitmap != null ? sourceBitmap.hashCode() : 0);
	}

	@Override
	public String toString() {
		// Both codes are turned into text through EnumFormatter before formatting. Offsets and
		// sizes are printed as plain numbers.
		String rasterOperationString = EnumFormatter.formatEnum(RasterOpCodes.class, rasterOperation),
				usageSrcString = EnumFormatter.formatEnum(DibColorUsage.class, usageSrc);
		return StringUtils.format(
				"{0}, Bounds: {1}, XDest: {2}, YDest: {3}, CxDest: {4}, CyDest: {5}, BitBltRasterOperation: {6}, XSrc: {7}, YSrc: {8}, XformSrc: {9}, BkColorSrc: {10}, UsageSrc: {11}, OffBmiSrc: {12}, CbBmiSrc: {13}, OffBitsSrc: {14}, CbBitsSrc: {15}, SourceBitmap: {16}",
				super.toString(), bounds, xDest, yDest, cxDest, cyDest, rasterOperationString, xSrc, ySrc, xformSrc,
				bkColorSrc, usageSrcString, offBmiSrc, cbBmiSrc, offBitsSrc, cbBitsSrc, sourceBitmap);
	}
}
