package app.chart;

/**
 * Workbook settings kept for the ODF spreadsheet formats: the generator, the text naming the
 * application that wrote the document (read from its meta data and written back to it).
 */
public class WorkbookOptions {
    public String generator;

    public String getGenerator() {
        return this.generator;
    }

    public void setGenerator(String generator) {
        this.generator = generator;
    }
}
