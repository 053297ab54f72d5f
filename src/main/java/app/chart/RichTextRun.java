/*
 * Builds runs of rich text, each holding a slice of a string and the style it is drawn with.
 */
package app.chart;

import app.helpers.Calculations;
import java.util.ArrayList;

public class RichTextRun
{
    public String text;
    public Style font;
    public int position;
    public int fontSize;
    
    public RichTextRun() {
        this.fontSize = 8;
    }
    
    /**
     * Appends a run for s from start to end, clamping end to the string length and adding nothing
     * when start is past end or past the text. A negative styleIndex gives a run with no style. An
     * index above 4 is shifted down by one, so 6 reads style 5 while 4 reads style 4.
     */
    public static void addRun(final ArrayList<RichTextRun> list, final String s, final int start, int end, final int styleIndex, final Workbook workbook) {
        if (start > end) {
            return;
        }
        if (start >= s.length()) {
            return;
        }
        if (end > s.length()) {
            end = s.length();
        }
        final RichTextRun richTextRun = new RichTextRun();
        richTextRun.text = Calculations.substringDiffStart(end, start, start, s, start);
        Style style;
        if (styleIndex < 0) {
            style = null;
        }
        else {
            int index;
            if ((index = styleIndex) > 4) {
                index = styleIndex - 1;
            }
            // Out-of-range indexes fall back to the first style
            if (index >= workbook.sheets.styleSheet.getCount()) {
                style = workbook.sheets.styleSheet.getStyle(0);
            }
            else {
                style = workbook.sheets.styleSheet.getStyle(index);
            }
        }
        richTextRun.font = style;
        list.add(richTextRun);
    }
}
