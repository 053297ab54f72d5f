/*
 * Holds the destination and source coordinates, the extents, the offset and size words, the usage
 * and raster-operation values and a DibImage for a bit-block record built on AbstractRecord2.
 * equals, hashCode and toString each walk these fields in declared order. toString passes usageSrc
 * and rasterOp through EnumFormatter with the DibColorMode and RasterOpCodes classes rather than
 * printing them as raw numbers.
 */
package app.graphics.core.metafile.records;

import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.objectsEqual;
import static app.wmf.math.ValueConverter.referenceEquals;

import font.charset.RasterOpCodes;
import gdi.constants2.DibColorMode;
import f.g.b.yf0.dib.BoundingBox;
import f.g.b.yf0.dib.DibImage;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class BitBltRecord3 extends AbstractRecord2  {
       public BoundingBox bounds;
       public int xDest;
       public int yDest;
       public int xSrc;
       public int ySrc;
       public int cxSrc;
       public int cySrc;
       /**
        * offBmiSrc through cbBitsSrc are plain longs: equals compares all 64 bits, while hashCode
        * folds in only the low 32 bits of each.
        */
       public long offBmiSrc;
       public long cbBmiSrc;
       public long offBitsSrc;
       public long cbBitsSrc;
       public long usageSrc;
       public long rasterOp;
       public int cxDest;
       public int cyDest;
       /**
        * Compared through objectsEqual and hashed through its own hashCode, so the image type's
        * own rules decide whether two records with separate bitmaps match.
        */
       public DibImage sourceBitmap;
  
    public BitBltRecord3(RecordHeader other)   {
        super(other);
    }

    public boolean equals(Object other)  {
        if( referenceEquals(null, other) )  {
            return false;
        }
        if( referenceEquals(this, other) )  {
            return true;
        }
        if( getObjectType(other) != getObjectType(this) )  {
            return false;
        }
        BitBltRecord3 some = (BitBltRecord3)other;
        // The checks run in declared order and stop at the first difference, with the bitmap
        // compared last.
        return super.equalsFields(some) && objectsEqual(bounds, some.bounds) && xDest == some.xDest && yDest == some.yDest && xSrc == some.xSrc && ySrc == some.ySrc && cxSrc == some.cxSrc && cySrc == some.cySrc && offBmiSrc == some.offBmiSrc && cbBmiSrc == some.cbBmiSrc && offBitsSrc == some.offBitsSrc && cbBitsSrc == some.cbBitsSrc && usageSrc == some.usageSrc && rasterOp == some.rasterOp && cxDest == some.cxDest && cyDest == some.cyDest && objectsEqual(sourceBitmap, some.sourceBitmap);
    }

    public int hashCode() {
        int hash = super.hashCode();
        hash = hash * 397 ^ (bounds != null ? bounds.hashCode() : 0 );
        hash = hash * 397 ^ xDest;
        hash = hash * 397 ^ yDest;
        hash = hash * 397 ^ xSrc;
        hash = hash * 397 ^ ySrc;
        hash = hash * 397 ^ cxSrc;
        hash = hash * 397 ^ cySrc;
        hash = hash * 397 ^(int) offBmiSrc;
        hash = hash * 397 ^(int) cbBmiSrc;
        hash = hash * 397 ^(int) offBitsSrc;
        hash = hash * 397 ^(int) cbBitsSrc;
        // usageSrc and rasterOp enter the hash as raw numbers, the same values that toString turns
        // into enum text.
        hash = hash * 397 ^(int)usageSrc;
        hash = hash * 397 ^(int)rasterOp;
        hash = hash * 397 ^ cxDest;
        hash = hash * 397 ^ cyDest;
        hash = hash * 397 ^ (sourceBitmap != null ? sourceBitmap.hashCode() : 0 );

        return hash;
    }

    public String toString() {
        // Placeholders {1} through {16} follow field order, {0} takes the base record's text, and
        // the two enum-typed values are formatted with their constant classes before they are
        // inserted.
        return StringUtils.format("{0}, Bounds: {1}, XDest: {2}, YDest: {3}, XSrc: {4}, YSrc: {5}, CxSrc: {6}, CySrc: {7}, OffBmiSrc: {8}, CbBmiSrc: {9}, OffBitsSrc: {10}, CbBitsSrc: {11}, UsageSrc: {12}, BitBltRasterOperation: {13}, CxDest: {14}, CyDest: {15}, SourceBitmap: {16}", super.toString(), bounds, xDest, yDest, xSrc, ySrc, cxSrc, cySrc, offBmiSrc, cbBmiSrc, offBitsSrc, cbBitsSrc, EnumFormatter.formatEnum(DibColorMode.class, usageSrc), EnumFormatter.formatEnum(RasterOpCodes.class, rasterOp), cxDest, cyDest, sourceBitmap);
    }
}
