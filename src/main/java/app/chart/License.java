package app.chart;

/**
 * The spreadsheet engine's licence state, as the workbook's evaluation checks read it. Nothing here sets a
 * licence, so the level stays 0 (evaluation) and those checks stay in force.
 */
public final class License {
    private License() {
    }

    /** 0 means no licence is set. */
    public static int getLevel() {
        return 0;
    }
}
