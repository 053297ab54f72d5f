package font.tables2;

import app.registry.ObjectConverter;
import app.registry.Provider2;
import app.text.SystemArray;
import app.util2.TableReader;

/**
 * The 'hmtx' OpenType font table.
 */
public class HmtxTable
{
    public CacheKey[] horizontalMetrics;
    public short[] leftSideBearings;

    static
    {
        ObjectConverter.registerCreator(CacheKey.class, new Provider2(){@Override public Object get(){return new CacheKey();}});
    }

    /**
     * Initializes new instance of <see cref="HmtxTable" />.
     *
     * @param reader    Table reader.
     * @param numHMetrics   Number of horizontal metrics.
     * @param numGlyphs     Number of glyphs.
     */
    public HmtxTable(final TableReader reader, final int numHMetrics, final int numGlyphs)
    {
        if (numHMetrics < 0 || numHMetrics > 0xFFFF)
        {
            throw new IllegalArgumentException("Invalid number of horizontal metrics: " + numHMetrics);
        }
        CacheKey[] horMetrics = (CacheKey[])SystemArray.getUnderlying(SystemArray.createArray(ObjectConverter.typeOf(CacheKey.class), numHMetrics));
        for (int i = 0; i < horMetrics.length; i++)
        {
            horMetrics[i] = new CacheKey(reader);
        }
        this.horizontalMetrics = horMetrics;

        short[] lsBearings = new short[Math.max(0, Math.min(numGlyphs, 0xFFFF) - numHMetrics)];
        for (int i = 0; i < lsBearings.length; i++)
        {
            lsBearings[i] = reader.readInt16();
        }
        this.leftSideBearings = lsBearings;
    }

    /**
     * Gets horizontal metrics for specified glyph.
     *
     * @param glyph Glyph to take metrics for.
     */
    public final CacheKey getHorMetric(final int glyph)
    {
        if (glyph >= horizontalMetrics.length)
        {
            CacheKey horMetrics = horizontalMetrics[horizontalMetrics.length - 1].copy();
            short lsBearing = (glyph - horizontalMetrics.length < leftSideBearings.length) ? leftSideBearings[glyph - horizontalMetrics.length] : (short)0;

            return new CacheKey(horMetrics.glyphIndex, lsBearing);
        }

        return horizontalMetrics[glyph];
    }
}
