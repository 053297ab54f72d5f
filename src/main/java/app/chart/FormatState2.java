/*
 * Holds per-pass formatting state, with row and column markers starting at -1, and keeps the
 * hidden setting in bit 32 of flags.
 */
package app.chart;

public class FormatState2
{
    public boolean dirty = false;
    public StringBuilder textBuffer = new StringBuilder();
    public Workbook workbookRef = null;
    public byte flags = 0;
    public int lastRow = -1;
    public int lastCol = -1;
    public int lastRowIndex = -1;

    public void setHidden(boolean hidden)
    {
        // The 0xff mask stops sign extension, and 0xFFFFFFDF clears only bit 32, so the other flag
        // bits survive.
        int v = (this.flags & 0xff) & 0xFFFFFFDF;

        if (hidden)
        {
            v |= 32;
        }

        this.flags = (byte) v;
    }

    public boolean isHidden()
    {
        return ((this.flags & 0xff) & 32) != 0;
    }
}
