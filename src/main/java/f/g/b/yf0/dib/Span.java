/*
 * Record of a start and a length; RegionData.toRegion reads both as unsigned 16-bit values.
 */
package f.g.b.yf0.dib;

import app.imaging.model.CopyableRecord;

public class Span extends CopyableRecord
{
    public int start;

    public int length;
}
