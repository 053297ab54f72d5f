/*
 * Holds region data as scan runs of horizontal spans and turns them into a Brush region.
 */
package f.g.b.yf0.dib;

import app.drawing3.Brush;
import app.drawing3.IntRectangle;
import app.imaging.model.CopyableRecord;

public class RegionData extends CopyableRecord
{
    public RectangleS header;

    public short reserved;

    public int count;

    public short flags;

    public ScanRun[] scanRuns;

    public short boundsLeft;

    public short boundsTop;

    public short boundsFlags;

    /**
     * Starts from an empty Brush and unions one 1-pixel-high rectangle for each span on each row,
     * reading rows and spans as unsigned 16-bit values. Rows run from startRow up to but not
     * including endRow. A run over rows 2 to 4 with a span at 5 of length 3 adds (5,2,3,1) and
     * (5,3,3,1). Only scanRuns is read.
     */
    public final Brush toRegion()
    {
        Brush result = new Brush();
        result.makeEmpty();

        for (ScanRun scanRun : scanRuns)
        {
            int top = scanRun.startRow & 0xffff;
            int bottom = scanRun.endRow & 0xffff;

            for (int i = top; i < bottom; ++i)
            {
                for (Span span : scanRun.spans)
                {
                    int x = span.start & 0xffff;
                    int width = span.length & 0xffff;
                    IntRectangle rectangle = new IntRectangle(x, i, width, 1);

                    result.union(rectangle);
                }
            }
        }

        return result;
    }
}
