/*
 * Maps row or column indexes and positions to pixel sizes using a GlyphAdvanceTable in the units
 * of a Scaler built with 100. Each query unscales a table value and converts it to pixels with
 * ZoomMath for the collection. When halved is set from isFormulasShown, integer results are
 * doubled, and unitSize is halved so the double results match. fillIndexes runs the other way: it
 * scales pixel bounds into table units, seeks, then converts back.
 */
package app.chart;

public class IndexedScaleMapper implements RowColumnMetrics
{
    public WorksheetCollection collection;
    public boolean halved;
    public double unitSize;
    public Scaler scaler;
    public GlyphAdvanceTable table;

    public IndexedScaleMapper(WorksheetCells sheet, int fontHandle)
    {
        collection = sheet.workbook.workbook;
        halved = sheet.workbook.isFormulasShown();
        // Halving unitSize doubles every ratio from getScale and getPosition, matching the left
        // shift in the integer methods.
        unitSize = halved ? MathUtil.getUnitScale() / 2.0 : MathUtil.getUnitScale();
        table = new GlyphAdvanceTable(sheet, fontHandle, scaler = new Scaler(100.0));
    }

    @Override
    public int getLength(int index)
    {
        // Shifting left by one doubles the pixel length in halved mode, so 37 becomes 74.
        return halved
            ? ZoomMath.toPixels(scaler.unscale(table.advanceAt(index)), collection) << 1
            : ZoomMath.toPixels(scaler.unscale(table.advanceAt(index)), collection);
    }

    @Override
    public double getScale(int index)
    {
        return ZoomMath.toPixels(scaler.unscale(table.advanceAt(index)), collection) / unitSize;
    }

    @Override
    public int getIndex(int position, int roundBias)
    {
        return halved
            ? ZoomMath.toPixels(scaler.unscale(table.advanceRange(position, roundBias)), collection) << 1
            : ZoomMath.toPixels(scaler.unscale(table.advanceRange(position, roundBias)), collection);
    }

    @Override
    public double getPosition(int position, int roundBias)
    {
        return ZoomMath.toPixels(scaler.unscale(table.advanceRange(position, roundBias)), collection) / unitSize;
    }

    @Override
    public void fillIndexes(int[] bounds)
    {
        // Entries 1 and 2 are in-out. The pixels are halved first (an odd 101 becomes 50) and
        // scaled to table units. The whole array then goes to seekPosition, and the entries are
        // converted back to pixels and doubled again.
        bounds[1] = scaler.scaleToInt(ZoomMath.scaleValue(halved ? bounds[1] >> 1 : bounds[1], collection));
        bounds[2] = scaler.scaleToInt(ZoomMath.scaleValue(halved ? bounds[2] >> 1 : bounds[2], collection));

        table.seekPosition(bounds);

        bounds[1] = ZoomMath.toPixels(scaler.unscale(bounds[1]), collection);
        bounds[2] = ZoomMath.toPixels(scaler.unscale(bounds[2]), collection);

        if (halved)
        {
            bounds[1] <<= 1;
            bounds[2] <<= 1;
        }
    }

    @Override
    public double getOffset(int position, int roundBias)
    {
        // Unlike the other queries, this returns the unscaled advance with no pixel conversion and
        // no doubling.
        return scaler.unscale(table.advanceRange(position, roundBias));
    }
}
