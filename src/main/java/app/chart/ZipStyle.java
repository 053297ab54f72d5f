package app.chart;

/**
 * An ODS table style: whether the table is shown, its writing mode (a position in
 * ContentParser.WRITING_MODES; 1, 2 and 5 are right to left) and the master page it prints with.
 */
public class ZipStyle {
    public String name;
    public boolean visible = true;
    public int writingMode;
    public String masterPageName;
}
