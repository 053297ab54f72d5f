package app.chart;

/**
 * Stand-in for the Numbers (iWork) reader: no served library reads these files and a reader would
 * outgrow all its callers, so IndexReader and SamplingParams refuse the format with the loader's
 * unsupported-format exception. This context only holds the workbook they would fill.
 */
public class IworkContext {
    public Workbook workbook;

    public IworkContext(Workbook workbook) {
        this.workbook = workbook;
    }
}
