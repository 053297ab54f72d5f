/*
 * Record of a row range, reserved and flag values, and the spans that cover those rows.
 */
package f.g.b.yf0.dib;

import app.imaging.model.CopyableRecord;

public class ScanRun extends CopyableRecord
{
    public int startRow;

    public int endRow;

    public int reserved;

    public int flags;

    public Span[] spans;
}
