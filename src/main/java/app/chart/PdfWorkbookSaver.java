package app.chart;

import app.io2.FileStream;
import com.aspose.cells.CellsException;

/**
 * Writes a workbook to a PDF file: the pages of every visible sheet, or of the one named sheet
 * only, laid out and drawn by the sheet renderer's PDF page writer (as the document render of
 * ParseNodeBase, kind 13, does for a stream).
 */
public class PdfWorkbookSaver {
    public Workbook workbook;
    public String fileName;
    /** The only sheet written; null writes every visible sheet. */
    public String sheetName;
    public PdfSaveOptions options;

    public PdfWorkbookSaver(Workbook workbook, String fileName, String sheetName, PdfSaveOptions options) {
        this.workbook = workbook;
        this.fileName = fileName;
        this.sheetName = sheetName;
        this.options = options;
    }

    public void save() throws Exception {
        WorksheetCollection sheets = workbook.sheets;
        ViewOptions view = new ViewOptions();
        // With a sheet name, the other sheets are hidden while the pages are laid out and drawn,
        // and take their own visibility back afterwards.
        byte[] visibility = null;
        if (sheetName != null) {
            visibility = new byte[sheets.getCount()];
            for (int i = 0; i < visibility.length; i++) {
                Worksheet sheet = sheets.getSheet(i);
                visibility[i] = sheet.visibility;
                if (!sheetName.equals(sheet.name)) {
                    sheet.visibility = 1;
                }
            }
        }
        FileStream stream = new FileStream(fileName, 2);
        SheetRenderer renderer = new SheetRenderer(workbook);
        try {
            renderer.output = stream;
            renderer.renderDocument(view);
        } catch (CellsException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new CellsException(4, ex.getMessage());
        } finally {
            renderer.restoreSheets();
            stream.close();
            if (visibility != null) {
                for (int i = 0; i < visibility.length; i++) {
                    sheets.getSheet(i).visibility = visibility[i];
                }
            }
        }
    }
}
