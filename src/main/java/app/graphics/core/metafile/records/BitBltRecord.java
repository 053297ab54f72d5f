package app.graphics.core.metafile.records;

import drawing.brush2.TransformMatrix;
import f.g.b.yf0.dib.ArgbColor;
import f.g.b.yf0.dib.BoundingBox;
import f.g.b.yf0.dib.DibImage;

/**
 * Alpha-blended bit-block transfer: bounds, destination rectangle, blend function, source origin,
 * source transform and background colour, the four bitmap offset and size values, the colour
 * usage, the source extent and the source bitmap.
 */
public class BitBltRecord extends AbstractRecord2 {
    public BoundingBox bounds;
    public int xDest;
    public int yDest;
    public int cxDest;
    public int cyDest;
    public BlendRecord blendFunction;
    public int xSrc;
    public int ySrc;
    public TransformMatrix xformSrc;
    public ArgbColor bkColorSrc;
    public long offBmiSrc;
    public long cbBmiSrc;
    public long offBitsSrc;
    public long cbBitsSrc;
    public long usageSrc;
    public int cxSrc;
    public int cySrc;
    public DibImage sourceBitmap;

    public BitBltRecord(RecordHeader header) {
        super(header);
    }
}
