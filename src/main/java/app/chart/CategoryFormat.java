package app.chart;

import java.util.ArrayList;

/**
 * The extended view settings of a pivot table as the view-extension record holds them: format and
 * selection counts, option words, the error, null and tag strings, the page field, table and
 * vacated-cell style names, and the format and selection records that follow.
 */
public class CategoryFormat {
    public int formatCount;
    public int selectCount;
    public int options;
    public int extraOptions;
    public String errorString;
    public String nullString;
    public String tag;
    public String pageFieldStyle;
    public String tableStyle;
    public String vacateStyle;
    public ArrayList records;

    public boolean hasFlag(int flag) {
        return (options & flag) != 0;
    }
}
