/*
 * Plain record of a start, a count and an RgbQuad array, with no behavior.
 */
package f.g.b.yf0.dib;

import app.imaging.model.CopyableRecord;

public class RowGroup extends CopyableRecord
{
    public int start;

    public int count;

    public RgbQuad[] items;
}
