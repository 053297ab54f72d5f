package app.chart.common;

/**
 * The engine's build description: the name and release date that the evaluation text is filled in with.
 */
public final class BuildInfo {
    /** Put in place of the evaluation text's "${P}" placeholder. */
    public static final String product = "Spreadsheet engine";
    /** Year first (yyyy-MM-dd): the date of this tree's first commit. */
    public static final String releaseDate = "2026-08-01";

    private BuildInfo() {
    }
}
