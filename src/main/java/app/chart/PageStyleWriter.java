package app.chart;

/** The page layouts of an OpenDocument spreadsheet: pmN holds the paper size of the N-th sheet. */
public class PageStyleWriter {
    public Workbook workbook;

    public PageStyleWriter(Workbook workbook) {
        this.workbook = workbook;
    }

    public void write(XmlWriter writer) {
        WorksheetCollection sheets = this.workbook.sheets;
        for (int i = 0; i < sheets.getCount(); i++) {
            double[] width = {8.267716535433072};
            double[] height = {11.692913385826772};
            PageSizeCalculator.getPaperSize(sheets.getSheet(i).getPageSetup(), width, height);
            writer.startElement(null, "style:page-layout");
            writer.attribute("style:name", "pm" + (i + 1));
            writer.startElement(null, "style:page-layout-properties");
            writer.attribute("fo:page-width", width[0] + "in");
            writer.attribute("fo:page-height", height[0] + "in");
            writer.endElement();
            writer.endElement();
        }
    }
}
