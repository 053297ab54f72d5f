package app.sheets.core.render.pages;

/**
 * Steps the page renderer takes around converting a workbook to pages.
 */
public class Converters {

    /**
     * Before a recalculation: a calculation keeps its state in the run's own calculator (its
     * Board and tracker), so no state of an earlier run is shared and nothing is left to clear.
     */
    public static void resetCalculation() {
    }
}
