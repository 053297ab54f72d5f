/*
 * Keeps the workbook from document settings and converts the cached attribute into an RGB color
 * against that workbook.
 */
package app.chart;

public class ProcessingContext {
    public Attribute cache = new Attribute(false);
    public int index;
    public Workbook table;

    public ProcessingContext(DocumentSettings2 viewState4) {
        this.table = viewState4.workbook;
    }

    public Color2 getResult() {
        return this.cache.toRgb(this.table);
    }
}
