package app.chart;

import app.io2.ByteStream;
import java.util.UUID;

/**
 * The single-file web page writer (save code 17, DisposableOperation): one MIME multipart message
 * whose first part is the HTML page of the workbook (HtmlExporter). With several sheets the page is
 * a frameset, and each sheet page and the tab strip follow as parts under the support folder; the
 * exporter's side files (style sheet) go into the same message as parts.
 */
public class ZctProfile {
    public Workbook workbook;
    public ByteStream output;
    public SaveOptions options;

    public ZctProfile(Workbook workbook, ByteStream output, SaveOptions options) {
        this.workbook = workbook;
        this.output = output;
        this.options = options;
    }

    public void writeTo(ByteStream dest) throws Exception {
        String boundary = "----=_NextPart_" + UUID.randomUUID().toString().replace("-", "");
        String charset = "utf-8";
        MarkupWriter writer = new MarkupWriter(dest, TextCodec.UTF8);
        writer.writeLine("MIME-Version: 1.0");
        writer.writeLine("X-Document-Type: Workbook");
        writer.writeLine("Content-Type: multipart/related; boundary=\"" + boundary + "\"");
        writer.newLine();
        writer.writeLine("This document is a Single File Web Page, also known as a Web Archive file.");

        Workbook2 view = new Workbook2(this.workbook, null, null);
        view.keepOpen = true;
        String location = view.baseName + view.extension;
        StringBuilder tabs = new StringBuilder();
        if (view.singlePage) {
            // The frameset links the sheet pages and the tab strip written as parts below.
            for (int i = 0; i < view.worksheets.size(); i++) {
                Worksheet sheet = (Worksheet) view.worksheets.get(i);
                String name = sheetPageName(i);
                view.outputFiles.put(name, view.supportDir + "/" + name);
                if (sheet.isVisible()) {
                    tabs.append("<a href=\"").append(name).append("\" target=\"frSheet\">")
                        .append(HtmlText.escapeMarkup(sheet.name)).append("</a>&nbsp;\r\n");
                }
            }
            view.outputFiles.put("tabstrip.htm", view.supportDir + "/tabstrip.htm");
        }
        new HtmlExporter(view, null, this.options).write2(writer, boundary, location, "text/html", charset, this.options);

        if (view.singlePage) {
            for (int i = 0; i < view.worksheets.size(); i++) {
                Worksheet sheet = (Worksheet) view.worksheets.get(i);
                String name = sheetPageName(i);
                Workbook2 page = new Workbook2(this.workbook, name, sheet.name);
                page.supportDir = ".";
                page.settings = view.settings;
                page.keepOpen = true;
                new HtmlExporter(page, null, this.options).write2(writer, boundary, view.supportDir + "/" + name,
                        "text/html", charset, this.options);
            }
            Workbook2.writeHeaders(writer, boundary, view.supportDir + "/tabstrip.htm", "text/html", charset);
            writer.writeLine("<html>");
            writer.writeLine("<body topmargin=\"0\" leftmargin=\"0\">");
            writer.write(tabs.toString());
            writer.writeLine("</body>");
            writer.writeLine("</html>");
        }

        writer.newLine();
        writer.writeLine("--" + boundary + "--");
        writer.flush();
    }

    private static String sheetPageName(int index) {
        return "sheet" + HtmlText.padNumber(index + 1, 3) + ".htm";
    }

    public void dispose() {
        this.workbook = null;
        this.output = null;
        this.options = null;
    }
}
