package app.chart;

import xml.namespace.writer.XmlReader;

import java.util.HashMap;

import f.g.a.mc.draw.ByteUtil;

/**
 * Reads the view settings of an ODS document (settings.xml, or the settings element of a flat
 * document): the active sheet and, for the view and for each sheet, gridlines, headers, zoom and
 * frozen panes. Sheet settings override the view's.
 */
public class SettingsParser {
    public SheetContext2 context;
    public XmlReader source;

    /** The view's settings by item name. */
    private final HashMap<String, String> viewSettings = new HashMap<String, String>();
    /** Each sheet's settings by sheet name, then item name. */
    private final HashMap<String, HashMap<String, String>> sheetSettings = new HashMap<String, HashMap<String, String>>();

    public SettingsParser(SheetContext2 context) {
        this.context = context;
    }

    /**
     * Reads from the reader's element: the settings element itself, or the first item set inside
     * it together with the sets after it. Then applies what was read to the sheets.
     */
    public void parse(XmlReader reader) throws Exception {
        this.source = reader;
        if ("settings".equals(reader.getLocalName())) {
            this.readChildren(reader, null, false);
        } else {
            do {
                this.readElement(reader, null, false);
            } while (ByteUtil.nextElement(reader));
        }
        this.apply();
    }

    private void readChildren(XmlReader reader, String sheet, boolean inTables) throws Exception {
        if (reader.isEmptyElement()) {
            reader.skip();
            return;
        }
        reader.read();
        while (ByteUtil.nextElement(reader)) {
            this.readElement(reader, sheet, inTables);
        }
    }

    private void readElement(XmlReader reader, String sheet, boolean inTables) throws Exception {
        String name = ContentParser.attr(reader, "name");
        switch (reader.getLocalName()) {
            case "config-item-set":
            case "config-item-map-indexed":
                this.readChildren(reader, sheet, false);
                break;
            case "config-item-map-named":
                this.readChildren(reader, sheet, "Tables".equals(name));
                break;
            case "config-item-map-entry":
                this.readChildren(reader, inTables ? name : sheet, false);
                break;
            case "config-item": {
                String value = ContentParser.textOf(reader);
                if (name != null) {
                    if (sheet == null) {
                        this.viewSettings.put(name, value);
                    } else {
                        HashMap<String, String> settings = this.sheetSettings.get(sheet);
                        if (settings == null) {
                            settings = new HashMap<String, String>();
                            this.sheetSettings.put(sheet, settings);
                        }
                        settings.put(name, value);
                    }
                }
                break;
            }
            default:
                reader.skip();
                break;
        }
    }

    private void apply() {
        WorksheetCollection sheets = this.context.workbook.sheets;
        for (int i = 0; i < sheets.getCount(); i++) {
            Worksheet sheet = sheets.getSheet(i);
            HashMap<String, String> own = this.sheetSettings.get(sheet.name);
            String grid = this.setting(own, "ShowGrid");
            if (grid != null) {
                sheet.setGridlinesShown("true".equals(grid));
            }
            String headers = this.setting(own, "HasColumnRowHeaders");
            if (headers != null) {
                sheet.setRowColumnHeadersShown("true".equals(headers));
            }
            String zoom = this.setting(own, "ZoomValue");
            int zoomValue = toInt(zoom, 0);
            if (zoomValue >= 10 && zoomValue <= 400) {
                sheet.setZoom(zoomValue);
            }
            if (own != null) {
                // Split mode 2 freezes: the positions are the frozen column and row counts.
                int columns = "2".equals(own.get("HorizontalSplitMode")) ? toInt(own.get("HorizontalSplitPosition"), 0) : 0;
                int rows = "2".equals(own.get("VerticalSplitMode")) ? toInt(own.get("VerticalSplitPosition"), 0) : 0;
                if (rows > 0 || columns > 0) {
                    sheet.freezePanes(rows, columns, rows, columns);
                }
            }
        }
        String active = this.viewSettings.get("ActiveTable");
        if (active != null) {
            Worksheet sheet = sheets.findSheetByName(active);
            if (sheet != null) {
                sheets.setActiveSheet(sheet.index);
            }
        }
    }

    private String setting(HashMap<String, String> own, String name) {
        String value = own == null ? null : own.get(name);
        return value != null ? value : this.viewSettings.get(name);
    }

    private static int toInt(String value, int fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException ex) {
            return fallback;
        }
    }
}
