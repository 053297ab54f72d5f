/*
 * Record that holds destination and source coordinates, a raster operation code, a transform, a
 * colour, offsets and sizes, and a decoded source image, all as public fields set from outside.
 * equals, hashCode and toString each cover every field, so any new field must be added to all
 * three.
 */
package app.graphics.core.metafile.records;

import gdi.constants2.DibColorMode;
import font.charset.RasterOpCodes;
import f.g.b.yf0.dib.ArgbColor;
import f.g.b.yf0.dib.BoundingBox;
import f.g.b.yf0.dib.DibImage;
import drawing.brush2.TransformMatrix;
import app.wmf.math.ValueConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class BitBltRecord2 extends AbstractRecord2 {
    public BoundingBox bounds;
    public int xDest, yDest, cxDest, cyDest;
    public long rasterOperation;
    public int xSrc, ySrc;
    public TransformMatrix formatSrc;
    public ArgbColor colorSrc;
    public long offBmiSrc, cbBmiSrc, offBitsSrc, cbBitsSrc, usageSrc;

    public DibImage sourceBitmap;

    /**
     * No header is passed to super here, so this constructor sets the inherited type code itself.
     */
    public BitBltRecord2() {
        this.type = 76L;
    }

    public BitBltRecord2(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) return false;
        if (ValueConverter.referenceEquals(this, obj)) return true;
        // The cast on the next line is reached only after both runtime types have compared equal.
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
        BitBltRecord2 other = (BitBltRecord2) obj;
        // Reference fields go through ValueConverter.objectsEqual and numeric fields through ==.
        // All sixteen fields and the superclass fields must match.
        return super.equalsFields(other) && ValueConverter.objectsEqual(bounds, other.bounds) && xDest == other.xDest && yDest == other.yDest && cxDest == other.cxDest && cyDest == other.cyDest && rasterOperation == other.rasterOperation && xSrc == other.xSrc && ySrc == other.ySrc && ValueConverter.objectsEqual(formatSrc, other.formatSrc) && ValueConverter.objectsEqual(colorSrc, other.colorSrc) && offBmiSrc == other.offBmiSrc && cbBmiSrc == other.cbBmiSrc && offBitsSrc == other.offBitsSrc && cbBitsSrc == other.cbBitsSrc && usageSrc == other.usageSrc && ValueConverter.objectsEqual(sourceBitmap, other.sourceBitmap);
    }

    @Override
    public int hashCode() {
        // Starts from the superclass hash and folds in each field, in equals order, as hash * 397
        // XOR field. A null reference contributes 0.
        int hashCode = super.hashCode();
        hashCode = (hashCode * 397) ^ (bounds != null ? bounds.hashCode() : 0);
        hashCode = (hashCode * 397) ^ xDest;
        hashCode = (hashCode * 397) ^ yDest;
        hashCode = (hashCode * 397) ^ cxDest;
        hashCode = (hashCode * 397) ^ cyDest;
        // Long fields keep only their low 32 bits, so 5L and 0x1_0000_0005L hash alike.
        hashCode = (hashCode * 397) ^ (int) rasterOperation;
        hashCode = (hashCode * 397) ^ xSrc;
        hashCode = (hashCode * 397) ^ ySrc;
        hashCode = (hashCode * 397) ^ (formatSrc != null ? formatSrc.hashCode() : 0);
        hashCode = (hashCode * 397) ^ (colorSrc != null ? colorSrc.hashCode() : 0);
        hashCode = (hashCode * 397) ^ (int) offBmiSrc;
        hashCode = (hashCode * 397) ^ (int) cbBmiSrc;
        hashCode = (hashCode * 397) ^ (int) offBitsSrc;
        hashCode = (hashCode * 397) ^ (int) cbBitsSrc;
        hashCode = (hashCode * 397) ^ (int) usageSrc;
        hashCode = (hashCode * 397) ^ (sourceBitmap != null ? sourceBitmap.hashCode() : 0);
        return hashCode;
    }

    @Override
    public String toString() {
        // The placeholders are indexed, so the argument list must match them. UsageSrc is {11},
        // ahead of the offset and size values, although usageSrc is declared after them. The two
        // code fields are printed through EnumFormatter with RasterOpCodes and DibColorMode.
        return StringUtils.format("{0}, Bounds: {1}" +
                        ", XDest: {2}, YDest: {3}, CxDest: {4}, CyDest: {5}, BitBltRasterOperation: {6}, XSrc: {7}, YSrc: {8}, XformSrc: {9}, BkColorSrc: {10}" +
                        ", UsageSrc: {11}" +
                        ", OffBmiSrc: {12}, CbBmiSrc: {13}, OffBitsSrc: {14}, CbBitsSrc: {15}, SourceBitmap: {16}",
                super.toString(), bounds, xDest, yDest, cxDest, cyDest, EnumFormatter.formatEnum(RasterOpCodes.class, rasterOperation), xSrc, ySrc, formatSrc,
                colorSrc,
                EnumFormatter.formatEnum(DibColorMode.class, usageSrc), offBmiSrc, cbBmiSrc, offBitsSrc, cbBitsSrc, sourceBitmap
        );
    }
}
