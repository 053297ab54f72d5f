package app.chart;

import app.io2.ByteStream;
import java.io.File;

/**
 * Writes a workbook to an HTML file (save codes 12 and 17): the page of the one named sheet, or,
 * with every sheet, a frameset page over one page per sheet in the support folder beside it plus
 * a tab strip page linking the visible ones. The pages are written by HtmlExporter over a Workbook2
 * view of the book. As a sink it writes the page of the active sheet to a stream.
 */
public class PdfWorkbookSaver implements PackageSink {
    public Workbook workbook;
    public String fileName;
    /** The only sheet written; null writes every sheet. */
    public String sheetName;
    public PdfSaveOptions options;

    public PdfWorkbookSaver(Workbook workbook, String fileName, String sheetName, PdfSaveOptions options) {
        this.workbook = workbook;
        this.fileName = fileName;
        this.sheetName = sheetName;
        this.options = options;
    }

    /**
     * The HTML sink of save code 12 for a stream (ParseNodeBase.create): a stream holds one page
     * and no side files, so it gets the active sheet's page.
     */
    public PdfWorkbookSaver(Workbook workbook, ConfigState options) {
        this(workbook, null, null, options instanceof PdfSaveOptions ? (PdfSaveOptions) options : new PdfSaveOptions(null));
    }

    @Override
    public void write(ByteStream output) throws Exception {
        WorksheetCollection sheets = workbook.sheets;
        String activeName = sheets.getSheet(sheets.getActiveIndex()).name;
        Workbook2 view = new Workbook2(workbook, null, sheetName != null ? sheetName : activeName);
        view.outputStream = output;
        new HtmlExporter(view, null, options).write2(null, null, null, null, null, options);
        output.flush();
    }

    @Override
    public void finish() {
        this.workbook = null;
        this.options = null;
    }

    @Override
    public void dispose() {
        this.workbook = null;
        this.options = null;
    }

    public void save() throws Exception {
        Workbook2 view = new Workbook2(workbook, fileName, sheetName);
        if (view.singlePage) {
            writeSheetPages(view);
        }
        new HtmlExporter(view, fileName, options).write2(null, null, null, null, null, options);
    }

    /** The page of each sheet (sheetNNN.htm, numbered by position as the frameset counts) and the tab strip of the visible ones. */
    public void writeSheetPages(Workbook2 view) throws Exception {
        File directory = new File(view.folder + view.supportDir);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        StringBuilder tabs = new StringBuilder();
        for (int i = 0; i < view.worksheets.size(); i++) {
            Worksheet sheet = (Worksheet) view.worksheets.get(i);
            String name = "sheet" + HtmlText.padNumber(i + 1, 3) + ".htm";
            String path = view.folder + view.supportDir + File.separator + name;
            Workbook2 page = new Workbook2(workbook, path, sheet.name);
            page.supportDir = ".";
            page.settings = view.settings;
            new HtmlExporter(page, path, options).write2(null, null, null, null, null, options);
            view.outputFiles.put(name, view.supportDir + "/" + name);
            if (sheet.isVisible()) {
                tabs.append("<a href=\"").append(name).append("\" target=\"frSheet\">")
                    .append(HtmlText.escapeMarkup(sheet.name)).append("</a>&nbsp;\r\n");
            }
        }
        String tabStrip = view.folder + view.supportDir + File.separator + "tabstrip.htm";
        MarkupWriter writer = new MarkupWriter(tabStrip, TextCodec.UTF8);
        try {
            writer.writeLine("<html>");
            writer.writeLine("<body topmargin=\"0\" leftmargin=\"0\">");
            writer.write(tabs.toString());
            writer.writeLine("</body>");
            writer.writeLine("</html>");
        } finally {
            writer.close();
        }
        view.outputFiles.put("tabstrip.htm", view.supportDir + "/tabstrip.htm");
    }
}
