/*
 * Record of type 0x2E that keeps a workbook for color lookup. writeStyleKey writes a normalized
 * font id byte, then the key's color two bytes later.
 */
package app.chart;

public class FontRecord2 extends BiffRecord {

    public Workbook context;

    public FontRecord2(Workbook context)
    {
        this.recordType = 0x2E;
        this.context = context;
    }

    public final void writeStyleKey(int index, StyleKey2 key)
    {
        data[index] = (byte)FormatCodeMappings.normalizeIconSet(key.fontId);
        ChartDataWriter.writeColor(data, index + 2, key.flags, 64, this.context);
    }
}
