package app.chart;

/** The office:settings of an OpenDocument spreadsheet: the view's active table. */
public class SettingsWriter {
    public Workbook workbook;

    public SettingsWriter(Workbook workbook) {
        this.workbook = workbook;
    }

    public void write(XmlWriter writer) {
        WorksheetCollection sheets = this.workbook.sheets;
        writer.startElement(null, "office:settings");
        writer.startElement(null, "config:config-item-set");
        writer.attribute("config:name", "ooo:view-settings");
        writer.startElement(null, "config:config-item-map-indexed");
        writer.attribute("config:name", "Views");
        writer.startElement(null, "config:config-item-map-entry");
        writer.startElement(null, "config:config-item");
        writer.attribute("config:name", "ActiveTable");
        writer.attribute("config:type", "string");
        writer.text(sheets.getSheet(sheets.getActiveIndex()).name);
        writer.endElement();
        writer.endElement();
        writer.endElement();
        writer.endElement();
        writer.endElement();
    }
}
