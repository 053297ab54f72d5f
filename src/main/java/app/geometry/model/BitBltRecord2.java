package app.geometry.model;

import static app.text.EnumFormatter.formatEnum;
import static app.text.StringUtils.format;
import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.objectsEqual;
import static app.wmf.math.ValueConverter.referenceEquals;

import gdi.constants.DibColorUsage;
import app.draw.constants.RasterOpCodes;
import app.image.header.DibImage;
import app.image.header.Rectangle;

/**
 * Record that transfers a block of pixels from a source bitmap to a destination, using a raster
 * operation.
 */
public class BitBltRecord2 extends BaseRecordAbstractThree {
    public BitBltRecord2(RecordHeader header) {
        super(header);
    }

    /**
     * The bounds of this entity.
     */
    public Rectangle bounds;

    /**
     * The x-coordinate of the destination.
     */
    public int xDest;

    /**
     * The y-coordinate of the destination.
     */
    public int yDest;

    /**
     * The width of the destination.
     */
    public int cxDest;

    /**
     * The height of the destination.
     */
    public int cyDest;

    /**
     * The raster-operation code.
     */
    public long rasterOperation;

    /**
     * The x-coordinate of the source.
     */
    public int xSrc;

    /**
     * The y-coordinate of the source.
     */
    public int ySrc;

    /**
     * The width of the source.
     */
    public int cxSrc;

    /**
     * The height of the source.
     */
    public int cySrc;

    /**
     * Offset of the source bitmap header.
     */
    public long offBmiSrc;

    /**
     * Size of the source bitmap header.
     */
    public long cbBmiSrc;

    /**
     * Offset of the source bitmap bits.
     */
    public long offBitsSrc;

    /**
     * Size of the source bitmap bits.
     */
    public long cbBitsSrc;

    /**
     * The type of color table used by source bitmap bits.
     */
    public long usageSrc;

    /**
     * The source bitmap.
     */
    public DibImage sourceBitmap;


    /**
     * Print properties by format.
     */
    @Override
    public String toString() {
        // Placeholder numbers follow argument positions, not the label order. CxDest and CyDest
        // are arguments 14 and 15, after the raster operation. A new field needs the next free
        // index and an argument in that slot. usageSrc and rasterOperation are printed as names
        // through formatEnum, while equals and hashCode use the raw values.
        return format("{0}, Bounds: {1}, XDest: {2}, YDest: {3}, XSrc: {4}, YSrc: {5}, CxSrc: {6}, CySrc: {7}, OffBmiSrc: {8}, CbBmiSrc: {9}, OffBitsSrc: {10}, CbBitsSrc: {11}, UsageSrc: {12}, BitBltRasterOperation: {13}, CxDest: {14}, CyDest: {15}, SourceBitmap: {16}", super.toString(), this.bounds, this.xDest, this.yDest, this.xSrc, this.ySrc, this.cxSrc, this.cySrc, this.offBmiSrc, this.cbBmiSrc, this.offBitsSrc, this.cbBitsSrc, formatEnum(DibColorUsage.class, this.usageSrc), formatEnum(RasterOpCodes.class, this.rasterOperation), this.cxDest, this.cyDest, this.sourceBitmap);
    }

    /**
     * Check if object equals to other object.
     *
     * @param obj Other object to compare.
     * @return true means equal, false means not equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (referenceEquals(null, obj)) {
            return false;
        }
        if (referenceEquals(this, obj)) {
            return true;
        }
        if (getObjectType(obj) != getObjectType(this)) {
            return false;
        }
        else {
            BitBltRecord2 other = (BitBltRecord2) obj;
            // This comparison order need not match the order in hashCode, because && order does
            // not change the result. Only the set of fields must be the same in both methods.
            return super.matches(other) &&
                    objectsEqual(this.bounds, other.bounds) &&
                    this.xDest == other.xDest &&
                    this.yDest == other.yDest &&
                    this.ySrc == other.ySrc &&
                    this.xSrc == other.xSrc &&
                    this.cxSrc == other.cxSrc &&
                    this.cySrc == other.cySrc &&
                    this.offBmiSrc == other.offBmiSrc &&
                    this.cbBmiSrc == other.cbBmiSrc &&
                    this.offBitsSrc == other.offBitsSrc &&
                    this.cbBitsSrc == other.cbBitsSrc &&
                    this.usageSrc == other.usageSrc &&
                    this.rasterOperation == other.rasterOperation &&
                    this.cxDest == other.cxDest &&
                    this.cyDest == other.cyDest &&
                    objectsEqual(this.sourceBitmap, other.sourceBitmap);

        }
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = (result * 397) ^ (this.bounds != null ? this.bounds.hashCode() : 0);
        result = (result * 397) ^ this.xDest;
        result = (result * 397) ^ this.yDest;
        result = (result * 397) ^ this.xSrc;
        result = (result * 397) ^ this.ySrc;
        result = (result * 397) ^ this.cxSrc;
        result = (result * 397) ^ this.cySrc;
        // The long offsets, sizes, usage and raster code are cut to their low 32 bits for hashing.
        // Values that differ only above bit 31 collide but still compare unequal.
        result = (result * 397) ^ (int) this.offBmiSrc;
        result = (result * 397) ^ (int) this.cbBmiSrc;
        result = (result * 397) ^ (int) this.offBitsSrc;
        result = (result * 397) ^ (int) this.cbBitsSrc;
        result = (result * 397) ^ (int) this.usageSrc;
        result = (result * 397) ^ (int) this.rasterOperation;
        result = (result * 397) ^ this.cxDest;
        result = (result * 397) ^ this.cyDest;
        // sourceBitmap adds its own hash, or 0 when it is null.
        result = (result * 397) ^ (this.sourceBitmap != null ? this.sourceBitmap.hashCode() : 0);
        return result;
    }
}
