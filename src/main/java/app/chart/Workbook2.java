package app.chart;

import app.io2.Path2;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The HTML export's view of a workbook: the sheets written, where the page goes (the stream set
 * from outside, else folder + baseName + extension), the support folder beside it for the side
 * files (sheet pages, tab strip, style sheet), the side files written so far by name, and the
 * page settings. With several sheets the page is a frameset over one page per sheet.
 */
public class Workbook2 {
    public Workbook book;
    /** The sheets written, in tab order. */
    public ArrayList worksheets = new ArrayList();
    /** The stream the page goes to; null writes the file. */
    public app.io2.ByteStream outputStream;
    public String folder;
    public String baseName;
    public String extension;
    /** The support folder's name, relative to the page. */
    public String supportDir;
    /** Side files already written: file name to the link the page uses. */
    public HashMap outputFiles = new HashMap();
    /** The page is a frameset over the sheet pages. */
    public boolean singlePage;
    /** The side files written (ConnectionHolder). */
    public ArrayList connections = new ArrayList();
    public Settings settings = new Settings();
    public String title;
    /** Keeps the page's writer open once the page is written (the caller's stream). */
    public boolean keepOpen;

    /** The page settings of the export. */
    public static class Settings {
        public String tableId;
        public boolean writeDocProps = true;
        public boolean tabStripSupported;
        public boolean writeExcelWorkbook = true;
        public boolean indexSheets = true;
        public boolean linkStylesheet;
    }

    /** A view of the book for the file at path (null for a stream): the named sheet only, or every sheet when sheetName is null. */
    public Workbook2(Workbook book, String path, String sheetName) {
        this.book = book;
        WorksheetCollection sheets = book.sheets;
        for (int i = 0; i < sheets.getCount(); i++) {
            Worksheet sheet = sheets.getSheet(i);
            if (sheetName == null || sheetName.equals(sheet.name)) {
                worksheets.add(sheet);
            }
        }
        // A page written to a stream has no file of its own: its side files are named as for "book.htm".
        if (path == null) {
            path = "book.htm";
        }
        String directory = Path2.getDirectoryName(path);
        this.folder = directory == null || directory.length() == 0 ? "" : directory + File.separator;
        this.extension = Path2.getExtension(path);
        String name = new File(path).getName();
        this.baseName = name.substring(0, name.length() - extension.length());
        this.supportDir = baseName + "_files";
        this.singlePage = worksheets.size() > 1;
    }

    /** The part headers of a multipart page (MHTML): boundary line, location and type of the part. */
    public static void writeHeaders(MarkupWriter writer, String boundary, String location, String contentType, String charset) throws Exception {
        writer.newLine();
        writer.writeLine("--" + boundary);
        writer.writeLine("Content-Location: " + location);
        writer.writeLine("Content-Transfer-Encoding: 8bit");
        writer.writeLine("Content-Type: " + contentType + (charset == null ? "" : "; charset=\"" + charset + "\""));
        writer.newLine();
    }

    /**
     * A writer for the side file name: a new part of the caller's multipart page, or a file in the
     * support folder. The saver takes the link the page uses and the file written.
     */
    public MarkupWriter createWriter(MarkupWriter callerWriter, String boundary, String name, String contentType, String charset, ConnectionHolder saver) throws Exception {
        saver.name = name;
        saver.defaultHref = supportDir + "/" + name;
        if (callerWriter != null) {
            writeHeaders(callerWriter, boundary, saver.defaultHref, name.endsWith(".css") ? "text/css" : contentType, charset);
            return callerWriter;
        }
        File directory = new File(folder + supportDir);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        saver.path = folder + supportDir + File.separator + name;
        saver.href = saver.defaultHref;
        saver.state = 0;
        outputFiles.put(name, saver.href);
        return new MarkupWriter(saver.path, TextCodec.UTF8);
    }

    public boolean shouldKeepOpen() {
        return keepOpen;
    }
}
