package app.chart;

/** The calculator the page renderers evaluate cell formulas with while they lay out and draw pages. */
public class FormulaEngines {

    /** A calculator over the whole workbook, lenient like the single-sheet renderer's. */
    public static CellCalculator create(Workbook workbook) {
        EngineSettings settings = new EngineSettings();
        settings.enabled = true;
        settings.strict = false;
        return new CellCalculator(workbook, 2, settings);
    }
}
