package app.chart;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.Spinner;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.telnevan.formatsfactory.R;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import newcom.aiyinyue.format.files.filelist.FileListActivity;
import org.apache.poi.hssf.usermodel.DVConstraint;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFConditionalFormattingRule;
import org.apache.poi.hssf.usermodel.HSSFDataValidation;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFSheetConditionalFormatting;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.ComparisonOperator;
import org.apache.poi.ss.usermodel.DataValidationConstraint.OperatorType;
import org.apache.poi.ss.usermodel.DataValidationConstraint.ValidationType;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.CellRangeAddressList;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The spreadsheet conversion the convert dialog runs: open a sheet file, save it under the target's extension; and
 * from the dialog itself, an xlsx and an xls of bold labels over numbers under number formats.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35)
public class WorkbookConversionTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File csv;

    @Before
    public void setUp() throws Exception {
        csv = folder.newFile("fruit.csv");
        Files.write(csv.toPath(), "Name,Qty\nApple,3\nPear,5\n".getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void csvSavedAsPdfHoldsTheCells() throws Exception {
        File pdf = new File(folder.getRoot(), "fruit.pdf");
        new Workbook(csv.getPath()).save(pdf.getPath());

        PdfReader reader = new PdfReader(pdf.getPath());
        try {
            String text = new PdfTextExtractor(reader).getTextFromPage(1);
            assertTrue(text, text.contains("Apple") && text.contains("Pear") && text.contains("Qty"));
        } finally {
            reader.close();
        }
    }

    @Test
    public void csvSavedAsHtmlIsATableOfTheCells() throws Exception {
        File html = new File(folder.getRoot(), "fruit.html");
        new Workbook(csv.getPath()).save(html.getPath());

        String text = new String(Files.readAllBytes(html.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("<table") && text.contains("Apple") && text.contains(">5<"));
    }

    @Test
    public void aSheetsCellsIterate() throws Exception {
        // the csv's six cells, each once
        int cells = 0;
        for (Object cell : new Workbook(csv.getPath()).getSheet(0).cells) {
            cells++;
        }
        assertTrue("cells " + cells, cells == 6);
    }

    @Test
    public void aRowsCellsIterateWhenHasNextIsAskedTwice() throws Exception {
        // the second row, "Apple,3": asking hasNext twice before each next skips no cell
        java.util.Iterator it = new Workbook(csv.getPath()).getSheet(0).cells.cellData.getRow(1, true, false, false).iterator();
        String text = "";
        while (it.hasNext() && it.hasNext()) {
            text += ((Cell7) it.next()).getStringValue() + ";";
        }
        assertTrue(text, text.equals("Apple;3;"));
    }

    @Test
    public void aTimeEndingInTheChineseAmPmMarkerShowsTwelveHourTime() throws Exception {
        // 0.625 is 15:00; the AM/PM marker at the end of "h:mm AM/PM" in Chinese makes it 3:00 PM
        File xlsx = writeXlsx(new File(folder.getRoot(), "time.xlsx"), "<sheetData><row r=\"1\"><c r=\"A1\" s=\"1\"><v>0.625</v></c></row></sheetData>",
            "<numFmts count=\"1\"><numFmt numFmtId=\"164\" formatCode=\"h:mm \u4e0a\u5348/\u4e0b\u5348\"/></numFmts><fonts count=\"1\"><font><sz val=\"11\"/>"
            + "<name val=\"Calibri\"/></font></fonts><cellXfs count=\"2\"><xf numFmtId=\"0\" fontId=\"0\"/><xf numFmtId=\"164\" fontId=\"0\"/></cellXfs>");
        File html = new File(folder.getRoot(), "time.html");
        new Workbook(xlsx.getPath()).save(html.getPath());

        String text = new String(Files.readAllBytes(html.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains(">3:00 \u4e0b\u5348</td>"));
    }

    @Test
    public void formulasWithoutStoredValuesAreWorkedOutInThePdf() throws Exception {
        // no stored values, so the pdf works each formula out: a comparison, a number and a blank cell as conditions
        File xlsx = writeXlsx(new File(folder.getRoot(), "calc.xlsx"), "<sheetData><row r=\"1\"><c r=\"A1\"><v>3</v></c>"
            + "<c r=\"B1\"><f>IF(A1&gt;2,\"big\",\"small\")</f></c><c r=\"C1\"><f>IF(A1,\"set\",\"zero\")</f></c>"
            + "<c r=\"D1\"><f>IF(Z9,\"full\",\"blank\")</f></c></row><row r=\"2\"><c r=\"A2\"><v>20</v></c><c r=\"B2\"><v>22</v></c>"
            + "<c r=\"C2\"><f>SUM(A2:B2)</f></c></row></sheetData>",
            "<fonts count=\"1\"><font><sz val=\"11\"/><name val=\"Calibri\"/></font></fonts><cellXfs count=\"1\"><xf fontId=\"0\"/></cellXfs>");
        File pdf = new File(folder.getRoot(), "calc.pdf");
        new Workbook(xlsx.getPath()).save(pdf.getPath());

        PdfReader reader = new PdfReader(pdf.getPath());
        String text = new PdfTextExtractor(reader).getTextFromPage(1);
        reader.close();
        assertTrue(text, text.contains("big") && text.contains("set") && text.contains("blank"));
        // a sum over a row adds each of its cells once
        assertTrue(text, text.contains("42") && !text.contains("84"));
    }

    @Test
    public void xlsWithABetweenValidationSavedAsHtmlHoldsTheCells() throws Exception {
        File xls = new File(folder.getRoot(), "stock.xls");
        HSSFWorkbook book = new HSSFWorkbook();
        HSSFSheet sheet = book.createSheet("Stock");
        sheet.createRow(0).createCell(0).setCellValue("Apple");
        // a whole number between 1 and 10: the validation record holds two formulas
        sheet.addValidationData(new HSSFDataValidation(new CellRangeAddressList(0, 0, 0, 0),
            DVConstraint.createNumericConstraint(ValidationType.INTEGER, OperatorType.BETWEEN, "1", "10")));
        try (FileOutputStream out = new FileOutputStream(xls)) {
            book.write(out);
        }
        File html = new File(folder.getRoot(), "stock.html");
        new Workbook(xls.getPath()).save(html.getPath());

        String text = new String(Files.readAllBytes(html.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains(">Apple<"));
    }

    @Test
    public void xlsWithAConditionalBorderFormatSavedAsHtmlHoldsTheCells() throws Exception {
        File xls = new File(folder.getRoot(), "marks.xls");
        HSSFWorkbook book = new HSSFWorkbook();
        HSSFSheet sheet = book.createSheet("Marks");
        sheet.createRow(0).createCell(0).setCellValue(15);
        // over 10 gets a red top border: the rule's border block ends its record
        HSSFSheetConditionalFormatting formats = sheet.getSheetConditionalFormatting();
        HSSFConditionalFormattingRule rule = formats.createConditionalFormattingRule(ComparisonOperator.GT, "10");
        rule.createBorderFormatting().setTopBorderColor(IndexedColors.RED.getIndex());
        formats.addConditionalFormatting(new CellRangeAddress[] {CellRangeAddress.valueOf("A1")}, rule);
        try (FileOutputStream out = new FileOutputStream(xls)) {
            book.write(out);
        }
        File html = new File(folder.getRoot(), "marks.html");
        new Workbook(xls.getPath()).save(html.getPath());

        String text = new String(Files.readAllBytes(html.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains(">15<"));
    }

    // one number under each format: General, 0.00, #,##0.00, 0.00%, the short date (14), yyyy-mm-dd, 0.000
    private static final String[] LABELS = {"general", "fmt2", "fmt4", "percent", "date14", "isodate", "three"};
    private static final int[] FORMATS = {0, 2, 4, 10, 14, 164, 165};
    private static final double[] VALUES = {1234.5, 1234.5, 1234567.891, 0.256, 45000, 45000, 3.14159};
    private static final String[] SHOWN = {"1234.5", "1234.50", "1,234,567.89", "25.60%", "3/15/2023", "2023-03-15", "3.142"};

    @Test
    public void dialogShowsEachCellAsItsFormatSaysWithBoldLabels() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(folder.getRoot().toPath());
        FileListActivity activity = Robolectric.buildActivity(FileListActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String watermark = "(" + activity.getString(R.string.title_WaterMark) + ")";
        // the dialog's plain html of an xls ends where the first commit ends it, so the xls goes the watermark way
        File xlsx = writeXlsx(new File(folder.getRoot(), "book.xlsx"));
        File xls = writeXls(new File(folder.getRoot(), "book97.xls"));
        File[] htmls = {new File(convert(activity, xlsx, "html")), new File(convert(activity, xls, "html" + watermark))};
        for (File html : htmls) {
            String text = new String(Files.readAllBytes(html.toPath()), StandardCharsets.UTF_8);
            for (String value : SHOWN) {
                assertTrue(value + " in " + text, text.contains(">" + value + "</td>"));
            }
            Matcher label = Pattern.compile("<td class=\"(xl\\d+)\">fmt2</td>").matcher(text);
            assertTrue(text, label.find() && Pattern.compile("\\." + label.group(1) + "\\s*\\{[^}]*font-weight:700").matcher(text).find());
        }
        for (File book : new File[] {xlsx, xls}) {
            PdfReader reader = new PdfReader(convert(activity, book, "pdf" + watermark));
            String text = new PdfTextExtractor(reader).getTextFromPage(1);
            for (String value : SHOWN) {
                assertTrue(value + " in " + text, text.contains(value));
            }
            // the labels are drawn with a bold font, the numbers with a regular one
            PdfDictionary fonts = reader.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.FONT);
            int bold = 0;
            for (Object key : fonts.getKeys()) {
                String name = String.valueOf(fonts.getAsDict((PdfName) key).getAsName(PdfName.BASEFONT));
                bold += name.contains("Bold") ? 1 : 0;
                // Calibri and Arial, missing on the device, are drawn in its sans-serif family
                assertTrue(name, !name.contains("Mono"));
            }
            reader.close();
            assertTrue(fonts.toString(), bold == 1 && fonts.size() == 2);
        }
    }

    // Opens the file's dialog, picks the target, presses OK and returns the toast
    private static String convert(FileListActivity activity, File file, String target) throws Exception {
        ShadowToast.reset();
        activity.fileListFragment.onFileClicked(file);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Spinner spinner = dialog.findViewById(R.id.spFormat);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (target.equals(spinner.getAdapter().getItem(i))) {
                spinner.setSelection(i);
                spinner.getOnItemSelectedListener().onItemSelected(spinner, null, i, i);
            }
        }
        dialog.findViewById(R.id.btnOk).performClick();
        long end = System.currentTimeMillis() + 120000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static File writeXlsx(File file) throws Exception {
        StringBuilder xfs = new StringBuilder(), rows = new StringBuilder();
        for (int i = 0; i < LABELS.length; i++) {
            xfs.append("<xf numFmtId=\"").append(FORMATS[i]).append("\" fontId=\"0\"/>");
            rows.append("<row r=\"").append(i + 1).append("\"><c r=\"A").append(i + 1).append("\" s=\"7\" t=\"inlineStr\"><is><t>")
                .append(LABELS[i]).append("</t></is></c><c r=\"B").append(i + 1).append("\" s=\"").append(i).append("\"><v>")
                .append(VALUES[i]).append("</v></c></row>");
        }
        return writeXlsx(file, "<sheetData>" + rows + "</sheetData>", "<numFmts count=\"2\"><numFmt numFmtId=\"164\" formatCode=\"yyyy\\-mm\\-dd\"/>"
            + "<numFmt numFmtId=\"165\" formatCode=\"0.000\"/></numFmts><fonts count=\"2\"><font><sz val=\"11\"/><name val=\"Calibri\"/></font>"
            + "<font><b/><sz val=\"11\"/><name val=\"Calibri\"/></font></fonts><cellXfs count=\"8\">" + xfs
            + "<xf numFmtId=\"0\" fontId=\"1\"/></cellXfs>");
    }

    // A one-sheet xlsx: the worksheet part's and the style part's content
    private static File writeXlsx(File file, String sheet, String styles) throws Exception {
        String ns = "xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\"";
        String rel = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/";
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            put(zip, "[Content_Types].xml", "<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">"
                + "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
                + "<Default Extension=\"xml\" ContentType=\"application/xml\"/><Override PartName=\"/xl/workbook.xml\" "
                + "ContentType=\"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml\"/></Types>");
            put(zip, "_rels/.rels", "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
                + "<Relationship Id=\"rId1\" Type=\"" + rel + "officeDocument\" Target=\"xl/workbook.xml\"/></Relationships>");
            put(zip, "xl/workbook.xml", "<workbook " + ns + " xmlns:r=\"" + rel.substring(0, rel.length() - 1) + "\"><sheets>"
                + "<sheet name=\"Formats\" sheetId=\"1\" r:id=\"rId1\"/></sheets></workbook>");
            put(zip, "xl/_rels/workbook.xml.rels", "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
                + "<Relationship Id=\"rId1\" Type=\"" + rel + "worksheet\" Target=\"worksheets/sheet1.xml\"/>"
                + "<Relationship Id=\"rId2\" Type=\"" + rel + "styles\" Target=\"styles.xml\"/></Relationships>");
            put(zip, "xl/worksheets/sheet1.xml", "<worksheet " + ns + ">" + sheet + "</worksheet>");
            put(zip, "xl/styles.xml", "<styleSheet " + ns + ">" + styles + "</styleSheet>");
        }
        return file;
    }

    private static void put(ZipOutputStream zip, String name, String xml) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(xml.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    private static File writeXls(File file) throws Exception {
        String[] formats = {"General", "0.00", "#,##0.00", "0.00%", "m/d/yy", "yyyy\\-mm\\-dd", "0.000"};
        HSSFWorkbook book = new HSSFWorkbook();
        HSSFSheet sheet = book.createSheet("Formats");
        HSSFFont boldFont = book.createFont();
        boldFont.setBold(true);
        HSSFCellStyle bold = book.createCellStyle();
        bold.setFont(boldFont);
        for (int i = 0; i < LABELS.length; i++) {
            HSSFRow row = sheet.createRow(i);
            row.createCell(0).setCellValue(LABELS[i]);
            row.getCell(0).setCellStyle(bold);
            HSSFCellStyle style = book.createCellStyle();
            style.setDataFormat(book.createDataFormat().getFormat(formats[i]));
            row.createCell(1).setCellValue(VALUES[i]);
            row.getCell(1).setCellStyle(style);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            book.write(out);
        }
        return file;
    }

    @Test
    public void dialogDrawsAnXlsxsColumnWidthFillBordersAndCentring() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(folder.getRoot().toPath());
        FileListActivity activity = Robolectric.buildActivity(FileListActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder box = new StringBuilder();
        for (String side : new String[] {"left", "right", "top", "bottom"}) {
            box.append('<').append(side).append(" style=\"thin\"><color rgb=\"FF000000\"/></").append(side).append('>');
        }
        // column A 40 characters wide; the header centred, white on a yellow solid fill in thin black borders; "Site" again
        // in A3, centred and merged over A3:B3
        File xlsx = writeXlsx(new File(folder.getRoot(), "styled.xlsx"), "<cols><col min=\"1\" max=\"1\" width=\"40\" customWidth=\"1\"/></cols>"
            + "<sheetData><row r=\"1\"><c r=\"A1\" s=\"1\" t=\"inlineStr\"><is><t>Site</t></is></c><c r=\"B1\" s=\"1\" t=\"inlineStr\"><is><t>Stock</t>"
            + "</is></c></row><row r=\"2\"><c r=\"A2\" t=\"inlineStr\"><is><t>Northern regional distribution centre</t></is></c><c r=\"B2\">"
            + "<v>100</v></c></row><row r=\"3\"><c r=\"A3\" s=\"2\" t=\"inlineStr\"><is><t>Site</t></is></c></row></sheetData>"
            + "<mergeCells count=\"1\"><mergeCell ref=\"A3:B3\"/></mergeCells>", "<fonts count=\"2\"><font><sz val=\"11\"/><name val=\"Calibri\"/></font>"
            + "<font><color rgb=\"FFFFFFFF\"/></font></fonts><fills count=\"2\">"
            + "<fill><patternFill patternType=\"none\"/></fill><fill><patternFill patternType=\"solid\"><fgColor rgb=\"FFFFFF00\"/></patternFill></fill>"
            + "</fills><borders count=\"2\"><border/><border>" + box + "</border></borders><cellXfs count=\"3\"><xf fontId=\"0\"/>"
            + "<xf fontId=\"1\" fillId=\"1\" borderId=\"1\"><alignment horizontal=\"center\"/></xf>"
            + "<xf fontId=\"0\"><alignment horizontal=\"center\"/></xf></cellXfs>");
        PdfReader reader = new PdfReader(convert(activity, xlsx, "pdf(" + activity.getString(R.string.title_WaterMark) + ")"));
        String page = new String(reader.getPageContent(1), StandardCharsets.ISO_8859_1);
        reader.close();
        // the header's yellow fill spans column A, wide as 40 characters (the standard width is under 70 points)
        Matcher fill = Pattern.compile("1 1 0 rg\\s+([\\d.]+) ([\\d.]+) m\\s+([\\d.]+) \\2 l").matcher(page);
        assertTrue(page, fill.find() && Double.parseDouble(fill.group(3)) - Double.parseDouble(fill.group(1)) > 200);
        // four thin black lines round each header cell
        Matcher line = Pattern.compile("0 0 0 RG\\s+0\\.75 w").matcher(page);
        int lines = 0;
        while (line.find()) {
            lines++;
        }
        assertTrue(page, lines == 8);
        // "Site", the first text drawn, in white, starts half its width left of column A's middle
        Matcher site = Pattern.compile("1 0 0 -1 ([\\d.]+) [\\d.]+ Tm(\\s+0 Tc\\s+1 1 1 rg)?").matcher(page);
        double middle = (Double.parseDouble(fill.group(1)) + Double.parseDouble(fill.group(3))) / 2;
        assertTrue(page, site.find() && site.group(2) != null && Math.abs(Double.parseDouble(site.group(1)) - middle) < 20);
        // the merged "Site", the last text drawn, starts half column B's width (over 20 points) further right
        double first = Double.parseDouble(site.group(1)), last = first;
        while (site.find()) {
            last = Double.parseDouble(site.group(1));
        }
        assertTrue(page, last - first > 20);
    }

    @Test
    public void errorRecordWritesTheNotAvailableCode() {
        // "#N/A" is written with its own code 42, not the null error's 0
        ValueHolder2 holder = new ValueHolder2();
        holder.value = "#N/A";
        assertTrue(new ErrorRecord(holder).data[0] == 42);
    }

    @Test
    public void aThreadedCommentKeepsItsAfternoonHour() throws Exception {
        // a comment made at 15:30 is stamped 15:30, not 03:30
        Handler3 link = new Handler3();
        link.b = new ChartContext();
        PageSetup comment = new PageSetup(link);
        comment.kind = new DateValue(2024, 5, 6, 15, 30, 0);
        ArrayList<PageSetup> comments = new ArrayList<>();
        comments.add(comment);
        StringBuilder xml = new StringBuilder();
        new ThreadedCommentsPart(new ChunkHeader(new Workbook(), null, false, 6, null, false), comments).writeTo(new XmlWriter(xml));
        assertTrue(xml.toString(), xml.toString().contains("\"2024-05-06T15:30:00\""));
    }

    @Test
    public void geometricMeanOutlivesTheRangeOfTheProduct() {
        // the product of 1e200 and 1e200, and of 1e-200 and 1e-200, leaves the range of a double; the means stay
        for (double value : new double[] {1e200, 1e-200}) {
            GeometricMeanAccumulator mean = new GeometricMeanAccumulator();
            mean.addValue(value, false);
            mean.addValue(value, false);
            double result = ((NumberValue) mean.result()).value;
            assertTrue(value + " gave " + result, Math.abs(result / value - 1) < 1e-9);
        }
    }

    @Test
    public void xlsOfFortyRowsWritesEachRowOnce() throws Exception {
        // 32 rows to a block: the second block, of 8 rows, is shorter than the first
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= 40; i++) {
            text.append("r").append(i).append(',').append(i).append('\n');
        }
        Files.write(csv.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        Workbook workbook = new Workbook(csv.getPath());
        XlsSaveOptions options = new XlsSaveOptions(null);
        app.io2.MemoryStream stream = new app.io2.MemoryStream(0);
        new BiffWorkbookWriter(workbook, options).writeBook(new DataStreamWriter(stream), new SheetWriter5(workbook.sheets.prepareSave(options), workbook, options));

        int rows = 0;
        for (org.apache.poi.hssf.record.Record record : org.apache.poi.hssf.record.RecordFactory.createRecords(new java.io.ByteArrayInputStream(stream.toArray()))) {
            rows += record instanceof org.apache.poi.hssf.record.RowRecord ? 1 : 0;
        }
        assertTrue("rows " + rows, rows == 40);
    }

    @Test
    public void xlsWithAProviderPasswordHoldsAVerifierThePasswordOpens() throws Exception {
        // a password through the enhanced cryptographic provider (type 2)
        Workbook workbook = new Workbook(csv.getPath());
        workbook.workbookState.title = "secret";
        workbook.workbookState.setGap(2);
        XlsSaveOptions options = new XlsSaveOptions(null);
        app.io2.MemoryStream stream = new app.io2.MemoryStream(0);
        new BiffWorkbookWriter(workbook, options).writeBook(new DataStreamWriter(stream), new SheetWriter5(workbook.sheets.prepareSave(options), workbook, options));

        org.apache.poi.hssf.record.RecordInputStream in = new org.apache.poi.hssf.record.RecordInputStream(new java.io.ByteArrayInputStream(stream.toArray()));
        while (in.hasNextRecord()) {
            in.nextRecord();
            if (in.getSid() == org.apache.poi.hssf.record.FilePassRecord.sid) {
                break;
            }
            in.readRemainder();
        }
        org.apache.poi.poifs.crypt.EncryptionInfo info = new org.apache.poi.hssf.record.FilePassRecord(in).getEncryptionInfo();
        assertTrue(info.getDecryptor().verifyPassword("secret"));
    }

    @Test
    public void aCopiedWebQueryKeepsItsStrings() throws Exception {
        Workbook book = new Workbook(csv.getPath());
        StyleRecord2 query = (StyleRecord2) ExternalLinkCollection.create(4, book);
        query.description = "Prices";
        query.title = "Fruit prices";
        query.caption = "Price query";
        query.formulaText = "Sheet1!A1";
        query.styleName = "Normal";
        StyleRecord2 copy = (StyleRecord2) ExternalLinkCollection.create(4, book);
        copy.copyFrom(query);
        assertTrue("Prices".equals(copy.description) && "Fruit prices".equals(copy.title)
            && "Price query".equals(copy.caption) && "Sheet1!A1".equals(copy.formulaText)
            && "Normal".equals(copy.styleName));
    }

    @Test(timeout = 120000)
    public void htmlEndingInsideATagStillLoads() throws Exception {
        // the file stops after the name of an attribute, before the tag's closing bracket
        File cut = folder.newFile("cut.html");
        Files.write(cut.toPath(), "<html><body><p class".getBytes(StandardCharsets.UTF_8));
        File html = new File(folder.getRoot(), "cut-out.html");
        new Workbook(cut.getPath()).save(html.getPath());

        String text = new String(Files.readAllBytes(html.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("<table"));
    }

    @Test
    public void aPictureLinkedToARangeWritesTheRange() throws Exception {
        // option 2 links the picture to the range 1..3, written as 1 and 4
        FontTable picture = new Workbook(csv.getPath()).getSheet(0).getCellTable().addPicture(0, 0, 0, 0, 2, 2, null);
        picture.fontId = 2;
        picture.rangeStart = 1;
        picture.rangeEnd = 3;
        ShapeStyleIds record = new ShapeStyleIds();
        record.populateFrom(picture);
        assertTrue(record.data.length == record.dataLength && record.data[47] == 1 && record.data[49] == 4);
    }

    @Test
    public void aDibPlacedLeftOfTheOriginBoundsFromItsNegativeCorner() {
        // x -10 and y -20 stored as 16-bit words, as the record reader leaves them
        app.wmf.model.SetDibToDevRecord dib = new app.wmf.model.SetDibToDevRecord(new app.wmf.model.BaseRecord());
        dib.destX = 0xFFF6;
        dib.destY = 0xFFEC;
        dib.srcX = 30;
        dib.srcY = 40;
        app.drawing3.IntRectangle rect = new app.draw.handlers.ColorRectHandler().createPlayer(dib, null, null).rect;
        assertTrue(rect.x + "," + rect.y + "," + rect.width + "," + rect.height,
            rect.x == -10 && rect.y == -20 && rect.width == 30 && rect.height == 40);
    }

    @Test
    public void textStartingWithAGlyphThatHangsLeftBoundsFromTheGlyph() {
        // in DejaVu Sans the j's tail reaches left of the pen, by a left side bearing below zero
        app.render.state.WmfRenderState state = new app.render.state.WmfRenderState(true);
        state.palette = new app.image.header.LogFont();
        state.palette.faceName = "DejaVu Sans";
        state.palette.height = -200;
        state.palette.weight = 400;
        app.wmf.model.ShortTableBlock text = new app.wmf.model.ShortTableBlock(new app.wmf.model.BaseRecord());
        text.data = "jam".getBytes(StandardCharsets.US_ASCII);
        text.third = 3;
        text.second = 1000;
        text.first = 1000;
        app.drawing3.Graphics graphics = app.drawing3.Graphics.create(new app.drawing3.RasterImage(100, 100, 2498570));
        app.drawing3.IntRectangle rect = new app.draw.handlers.TextRecordHandler().createPlayer(text, graphics, state).rect;
        assertTrue(rect.x + "," + rect.width, rect.x < 1000);
    }
}
