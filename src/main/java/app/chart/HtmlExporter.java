/*
 * Writes a workbook as HTML pages with embedded XML metadata blocks. The constructor scans the
 * sheet list once: it records the list position of the active sheet and the number of visible
 * sheets, and it creates a sheet writer when there is exactly one sheet. write2 then writes either
 * one combined document, possibly a frameset driven by a generated tab-strip script, or a sheet
 * page plus a separate stylesheet file. The head-writing helpers share the workbook settings, the
 * outputFiles map of assigned file names, and supportDir as the fallback folder for linked files.
 * Styles collected while the sheet is written are emitted after the sheet body where needed.
 */
package app.chart;

import app.crypto.DateComparator;
import f.g.a.mc.draw.ByteUtil;
import app.chart.StringUtil;
import app.helpers.Calculations;

/**
 * Holds state computed once per export in the constructor; none of the write methods below assign
 * these fields.
 */
public class HtmlExporter {
    // --------------------------------------------------------------------
    // Member Variables
    // --------------------------------------------------------------------

    public int activeIndex;
    /**
     * Counts sheets whose isVisible() is true; it becomes the tab count c_lTabs in the generated
     * script, where each tab reads the link element at its own index.
     */
    public int visibleCount;
    /**
     * Set only when the workbook has exactly one sheet; the non-single-page branch of
     * writeExcelWorkbook reads its name.
     */
    public Worksheet singleSheet;
    /**
     * Created only for a one-sheet workbook, with -1 as its second argument; writeTableStyle,
     * writeExcelWorkbook and both non-frameset paths of write2 call into it.
     */
    public SheetWriter4 sheetWriter;
    /**
     * True when the workbook has no sheets, in which case write2 writes only the placeholder page.
     */
    public boolean noSheets;
    /**
     * workbook is the export-side object and bookModel its underlying book, taken once here and
     * used for the sheet collection, the active index and the defined names.
     */
    public Workbook2 workbook;
    public Workbook bookModel;

    // --------------------------------------------------------------------
    // Construction
    // --------------------------------------------------------------------

    public HtmlExporter(Workbook2 workbook2, String str, SaveOptions saveOptions) {
        // Every field is reset before being filled in, so with zero sheets the scan below does
        // nothing and activeIndex and visibleCount stay 0.
        activeIndex = 0;
        visibleCount = 0;
        singleSheet = null;
        sheetWriter = null;
        noSheets = false;

        workbook = workbook2;
        bookModel = workbook2.book;

        // The size is read once; singleSheet and sheetWriter are set only for 1, noSheets only for
        // 0, and with two or more sheets all three keep their reset values.
        int nsheets = workbook2.worksheets.size();

        // A single sheet gets its own sheet writer.
        if (nsheets == 1) {
            singleSheet = (Worksheet)workbook.worksheets.get(0);
            sheetWriter = new SheetWriter4(workbook2, -1, str, saveOptions);
        } else if (nsheets == 0) {
            noSheets = true;
        }

        // Count the visible sheets and find the index of the active one.
        int activeSheet = bookModel.sheets.getActiveIndex();
        // activeIndex becomes the list position of the sheet whose index field equals the book's
        // active index, not that index itself. For example, an active index of 4 held by the sheet
        // at position 2 gives activeIndex 2. When no sheet matches it stays 0, and hidden sheets
        // count toward the position.
        for (int nSheet = 0; nSheet < nsheets; nSheet++) {
            Worksheet sheet = (Worksheet)workbook.worksheets.get(nSheet);

            if (sheet.isVisible())
                visibleCount++;

            if (sheet.index == activeSheet)
                activeIndex = nSheet;
        }
    }

    // --------------------------------------------------------------------
    // Methods
    // --------------------------------------------------------------------

    public final void writeNoSheetsPage(MarkupWriter writer) throws Exception {
        // Writes a complete minimal page for an empty workbook: doctype, a declaration with false
        // as its second argument, a head with title and document properties, and a body holding a
        // fixed message. The method closes the writer itself, so nothing may be written to it
        // afterwards.
        writer.out.write("<!doctype html public \"-//w3c//dtd xhtml 1.0 transitional//en\" \"http://www.w3.org/tr/xhtml1/dtd/xhtml1-transitional.dtd\">");
        writer.newLine();
        writer.writeDeclaration(true, false);
        writer.newLine();
        writer.writeLine("<head>");
        // Nesting is always off here, whereas write2 sets it from workbook.singlePage.
        writer.setNested(false);

        writeTitle(writer);
        writeDocumentProperties(writer);

        writer.writeLine("</head>");
        writer.writeLine("<body link='blue' vlink='purple'>");
        writer.writeLine("no sheets for display");
        writer.writeLine("</body>");
        writer.writeLine("</html>");
        writer.newLine();
        writer.close();
    }

    /**
     * A writer opened inside this method is owned and closed by it; a caller's writer is never
     * closed and first receives headers through Workbook2.writeHeaders. row, string1 and
     * outputName also pass unchanged to createWriter and writeSheet, while sheetFile is used only
     * for the headers.
     */
    public void write2(MarkupWriter writer, String row, String sheetFile, String string1,
                  String outputName, SaveOptions saveOptions)
        throws Exception {

        // The original argument, possibly null, is what createWriter receives for the stylesheet,
        // even after writer is replaced below.
        MarkupWriter callerWriter = writer;

        boolean mustClose = false;
        if (writer == null) {
            // no writer given: write to the workbook's stream or to its file
            TextCodec encoding = TextCodec.UTF8;
            app.io2.ByteStream stream = workbook.outputStream;
            if (stream != null) {
                writer = new MarkupWriter(stream, encoding);
            } else {
                writer = new MarkupWriter(workbook.folder + workbook.baseName + workbook.extension, encoding);
            }
            mustClose = true;
        }
        else {
            Workbook2.writeHeaders(writer, row, sheetFile, string1, outputName);
        }

        // Every exit, including the early return for an empty workbook, passes through the finally
        // block below.
        try {

            if (noSheets) {
                writeNoSheetsPage(writer);
                return;
            }

            // The separate-files branch is taken only when saveOptions.mode equals 1 and the
            // workbook is not single-page; every other combination writes one combined document.
            boolean useMultipleFilesForSheets = saveOptions.mode == 1;

            if (workbook.singlePage || !useMultipleFilesForSheets) {

                // inner is true only for a book with exactly one sheet that reports isSplit(), and
                // it is handed to writeDeclaration.
                boolean inner = 1 == bookModel.sheets.getCount() &&
                        bookModel.sheets.getSheet(0).isSplit();

                writer.out.write("<!doctype html public \"-//w3c//dtd xhtml 1.0 transitional//en\" \"http://www.w3.org/tr/xhtml1/dtd/xhtml1-transitional.dtd\">");
                writer.newLine();
                writer.writeDeclaration(true, inner);
                writer.newLine();

                writer.writeLine("<head>");

                writer.setNested(workbook.singlePage);

                writeFileLinks(writer);

                writeTitle(writer);

                // Document properties are skipped only for a single-page export without
                // fullExport; the same test gates writeExcelWorkbook further down.
                if (saveOptions.fullExport || !workbook.singlePage)
                    writeDocumentProperties(writer);

                MarkupWriter css = null;
                ConnectionHolder cssSaver = null;

                // These are three exclusive style choices. A single-page export writes no style
                // here, only the tab-strip script when fullExport is set. With linkedStyles,
                // stylesheet.css is opened and linked, but its body is written after the sheet, so
                // it also holds styles created during writeSheet. Otherwise the table styles go
                // inline in a commented style block.
                if (workbook.singlePage) {
                    if (saveOptions.fullExport) {
                        writeTabStripScript(writer);
                    }
                } else if (saveOptions.linkedStyles) {
                    cssSaver = new ConnectionHolder();
                    css = workbook.createWriter(callerWriter, row, "stylesheet.css", string1, outputName, cssSaver);
                    // The link uses the href that createWriter left in the holder, falling back to
                    // the holder's defaultHref when none was set.
                    writer.writeLine("<link rel=\"Stylesheet\" href=\""
                            + (cssSaver.href == null ? cssSaver.defaultHref : cssSaver.href) + "\">");
                } else {
                    writer.writeLine("<style>");
                    writer.writeLine("<!--");

                    writeTableStyle(writer);
                    writer.writeLine("-->");
                    writer.writeLine("</style>");
                }

                // count the styles before the sheet is written
                int nstyles = workbook.book.sheets.styleStore.count();

                if (saveOptions.fullExport || !workbook.singlePage)
                    writeExcelWorkbook(writer);

                writer.writeLine("</head>");

                // A single-page export puts a frameset after the head instead of a body; otherwise
                // the single sheet writer emits the sheet into the same writer.
                if (workbook.singlePage) {
                    writeFrameset(writer);
                } else {
                    sheetWriter.writeSheet(writer, row, string1, outputName, saveOptions);
                }

                // css and cssSaver are non-null only in the linkedStyles case; the whole table
                // style then goes into the stylesheet file, and its holder is registered in
                // workbook.connections.
                if (css != null && cssSaver != null) {
                    writeTableStyle(css);
                    workbook.connections.add(cssSaver);
                } else {
                    // check the new styles from the sheetwriter
                    int nnewstyles = workbook.book.sheets.styleStore.count();
                    // Styles added to the store during the sheet write get a second style block
                    // after the sheet output. For example, 12 styles before and 15 after writes
                    // entries 12, 13 and 14, each passed with its store index to writeStyle. Equal
                    // counts write nothing.
                    if (nnewstyles != nstyles) {
                        writer.writeLine("<style>");
                        writer.writeLine("<!--");
                        StyleWriter sr = new StyleWriter(workbook);
                        TypeRegistry styles = workbook.book.sheets.styleStore;

                        for (int i = nstyles; i < nnewstyles; i++) {
                            TableStyleElement ib = styles.get(i);
                            sr.writeStyle(writer, ib, i);
                        }

                        writer.writeLine("-->");
                        writer.writeLine("</style>");
                    }
                }

                // The combined document is flushed here; closing is left to the finally block.
                writer.writeLine("</html>");
                writer.newLine();
                writer.flush();

            } else {

                // In the separate-files branch, the sheet goes to the given writer and all styles
                // go to a newly created stylesheet.css, whose holder is added to
                // workbook.connections. The CSS starts with a plain table selector, without the
                // tableId form that writeTableStyle uses.
                sheetWriter.writeSheet(writer, row, string1, outputName, saveOptions);

                ConnectionHolder cssSaver = new ConnectionHolder();
                MarkupWriter css = workbook.createWriter(callerWriter, row, "stylesheet.css", string1, outputName, cssSaver);
                css.writeLine("table");
                css.writeLine(" {mso-displayed-decimal-separator:\"\\.\";");
                css.writeLine(" mso-displayed-thousand-separator:\"\\,\";}");

                sheetWriter.writeSheetStyle(css);

                css.newLine();

                StyleWriter stylewr = new StyleWriter(workbook);
                stylewr.write(css);

                workbook.connections.add(cssSaver);
            }
        } finally {

            // Only a writer opened in this method is closed, and only when shouldKeepOpen()
            // returns false.
            if (!workbook.shouldKeepOpen() && mustClose) {
                writer.close();
            }
        }
    }

        /**
         * Writes the CSS body: a table rule with fixed decimal and thousand separators, then the
         * sheet's own style, then every style from StyleWriter. The selector is written without a
         * line end, so the first declaration joins it. With tableId "grid" the rule opens as
         * table#grid; when isEmpty reports the id empty it is plain table.
         */
        public final void writeTableStyle(MarkupWriter writer) throws Exception {
            if (StringUtil.isEmpty(workbook.settings.tableId)) {
                writer.out.write("table");
            } else {

                StringBuilder builder = Calculations.newBuilderFrom("table#");
                builder.append(workbook.settings.tableId);

                writer.out.write(builder.toString());
            }

            writer.writeLine(" {mso-displayed-decimal-separator:\"\\.\";");
            writer.writeLine(" mso-displayed-thousand-separator:\"\\,\";}");
        sheetWriter.writeSheetStyle(writer);

            writer.newLine();

        StyleWriter stylewr = new StyleWriter(workbook);
        stylewr.write(writer);
    }

    /**
     * Writes the built-in properties inside a conditional comment, so only readers honouring the
     * "[if gte mso 9]" condition see the XML and others treat it as a comment. Nothing is written
     * when writeDocProps is false. A property gets an element only when it carries a value:
     * non-empty text, a revision other than "0", a positive number, or a date that
     * DateComparator.isSet reports as set against DateValue.NONE.
     */
    public final void writeDocumentProperties(MarkupWriter writer) throws Exception {
        if (!workbook.settings.writeDocProps)
            return;
        
        writer.writeLine("<!--[if gte mso 9]><xml>");
        writer.writeLine(" <o:DocumentProperties>");

        DocumentProperties dominfo = workbook.book.getBuiltInProperties();
        // The text getters' results are used with length() directly, so they are expected to be
        // non-null.
        String str = dominfo.getTitle();
        if (str.length() > 0)
            writer.writeLine("  <o:Title>" + HtmlText.escapeMarkup(str) + "</o:Title>");
        str = dominfo.getSubject();
        if (str.length() > 0) 
            writer.writeLine("  <o:Subject>" + HtmlText.escapeMarkup(str) + "</o:Subject>");
        str = dominfo.getAuthor();
        if (str.length() > 0)
            writer.writeLine("  <o:Author>" + HtmlText.escapeMarkup(str) + "</o:Author>");
        str = dominfo.getKeywords();
        if (str.length() > 0)
            writer.writeLine("  <o:Keywords>" + HtmlText.escapeMarkup(str) + "</o:Keywords>");
        str = dominfo.getRevision();
        if (!"0".equals(str))
            CellsCalculations.writeJoinedString("  <o:Revision>", str, "</o:Revision>", writer);
        double totaltime = dominfo.getTotalTime();
        if (totaltime > 0)
            writer.writeLine("  <o:TotalTime>" + NumberText.formatDouble(totaltime) + "</o:TotalTime>");
        DateValue date = dominfo.getLastPrinted();
        // The date pattern quotes T and Z, so both are inserted as literal text between the date,
        // the time and the end, not computed from a time zone.
        if (DateComparator.isSet(date, DateValue.NONE))
            CellsCalculations.writeJoinedString("  <o:LastPrinted>", date.format("yyyy-MM-dd'T'HH:mm:ss'Z'"), "</o:LastPrinted>", writer);
        date = dominfo.getCreated();
        if (DateComparator.isSet(date, DateValue.NONE))
            CellsCalculations.writeJoinedString("  <o:Created>", date.format("yyyy-MM-dd'T'HH:mm:ss'Z'"), "</o:Created>", writer);
        date = dominfo.getLastSaved();
        if (DateComparator.isSet(date, DateValue.NONE))
            CellsCalculations.writeJoinedString("  <o:LastSaved>", date.format("yyyy-MM-dd'T'HH:mm:ss'Z'"), "</o:LastSaved>", writer);
        int nval = dominfo.getPages();
        if (nval > 0)
            writer.writeLine("  <o:Pages>" + NumberText.formatInt(nval) + "</o:Pages>");
        nval = dominfo.getWords();
        if (nval > 0)
            writer.writeLine("  <o:Words>" + NumberText.formatInt(nval) + "</o:Words>");
        nval = dominfo.getCharacters();
        if (nval > 0)
            writer.writeLine("  <o:Characters>" + NumberText.formatInt(nval) + "</o:Characters>");
        // Category, Manager and Company are custom properties, turned into text by
        // ByteUtil.valueToString and skipped when that text is empty.
        str = ByteUtil.valueToString(dominfo.getCustomProperty("Category"));
        if (str.length() > 0)
            CellsCalculations.writeJoinedString("  <o:Category>", str, "</o:Category>", writer);
        str = ByteUtil.valueToString(dominfo.getCustomProperty("Manager"));
        if (str.length() > 0)
            writer.writeLine("  <o:Manager>" + HtmlText.escapeMarkup(str) + "</o:Manager>");
        str = ByteUtil.valueToString(dominfo.getCustomProperty("Company"));
        if (str.length() > 0)
            writer.writeLine("  <o:Company>" + HtmlText.escapeMarkup(str) + "</o:Company>");
        nval = dominfo.getBytes();
        if (nval > 0)
            writer.writeLine("  <o:Bytes>" + NumberText.formatInt(nval) + "</o:Bytes>");

        nval = dominfo.getLines();
        if (nval > 0)
            writer.writeLine("  <o:Lines>" + NumberText.formatInt(nval) + "</o:Lines>");
        nval = dominfo.getParagraphs();
        if (nval > 0)
            writer.writeLine("  <o:Paragraphs>" + NumberText.formatInt(nval) + "</o:Paragraphs>");
        nval = dominfo.getCharactersWithSpaces();
        if (nval > 0)
            writer.writeLine("  <o:CharactersWithSpaces>" + NumberText.formatInt(nval) + "</o:CharactersWithSpaces>");

        writer.writeLine("</o:DocumentProperties>");
        writer.writeLine("</xml><![endif]-->");
    }

    /**
     * Emits the script that, when its version check passes, replaces the page with a frameset: a
     * sheet frame above a bar with scroll buttons and one clickable tab per visible sheet. Java
     * values reach the script only through the shLink elements, c_lTabs, the c_rgszSh name array,
     * and activeIndex, which picks the first sheet frame's link. The rest is fixed script text,
     * written one line at a time or four lines at a time through the CellsCalculations helpers.
     */
    public final void writeTabStripScript(MarkupWriter writer) throws Exception {
        // When tabStripSupported is false, the whole output is wrapped in a downlevel conditional
        // on !supportTabStrip, closed by the matching endif at the end of the method.
        if (!workbook.settings.tabStripSupported)
            writer.writeLine("<![if !supportTabStrip]>");

        // Writes one link per visible sheet in sheet order, keyed by the 1-based position i padded
        // to three digits by HtmlText.padNumber. Hidden sheets are skipped the same way as in the
        // name array below, so link k and tab k refer to the same sheet. The href comes from
        // outputFiles when a name was assigned there, else from supportDir.
        for (int i = 1; i <= workbook.worksheets.size(); i++) {
            if (!((Worksheet)workbook.worksheets.get(i - 1)).isVisible())
                continue;
            String str = (String)workbook.outputFiles.get("sheet" + HtmlText.padNumber(i, 3) + ".htm");

            if (str != null)
                writer.writeLine("<link id=\"shLink\" href=\"" + str + "\">");
            else
                writer.writeLine("<link id=\"shLink\" href=\"" + workbook.supportDir + "/sheet" + HtmlText.padNumber(i, 3) + ".htm\">");
        }
        writer.newLine();
        writer.writeLine("<link id=\"shLink\">");
        writer.newLine();
        writer.writeLine("<script language=\"JavaScript\">");
        writer.writeLine("<!--");
        // c_lTabs is visibleCount, which equals the number of per-sheet links written above.
        writer.writeLine(" var c_lTabs=" + NumberText.formatInt(visibleCount) + ";");
        writer.newLine();
        writer.writeLine(" var c_rgszSh=new Array(c_lTabs);");
        // tab counts only visible sheets, so the names stay contiguous: with A visible, B hidden
        // and C visible, c_rgszSh[0] is A and c_rgszSh[1] is C. Names pass through escapeScript
        // because they sit inside double-quoted script strings.
        int tab = 0;
        for (int i = 0; i < workbook.worksheets.size(); i++) {
            Worksheet sheet = (Worksheet)workbook.worksheets.get(i);
            if (!sheet.isVisible())
                continue;
            String str = HtmlText.escapeScript(sheet.name);
            writer.writeLine(" c_rgszSh[" + Integer.toString(tab++) + "]=\"" + str + "\";");
        }
        writer.newLine();
        writer.newLine();
        writer.newLine();
        // activeIndex is inlined below as a literal index into the shLink collection to choose the
        // page the sheet frame opens first.
        int i = this.activeIndex;
        // c_rgszClr holds eight system color names; the script refers to them only by index, so
        // this order decides which color each tab part gets.
        CellsCalculations.writeFourAll(writer, " var c_rgszClr=new Array(8);", " c_rgszClr[0]=\"window\";", " c_rgszClr[1]=\"buttonface\";", " c_rgszClr[2]=\"windowframe\";");
        CellsCalculations.writeFourAll(writer, " c_rgszClr[3]=\"windowtext\";", " c_rgszClr[4]=\"threedlightshadow\";", " c_rgszClr[5]=\"threedhighlight\";", " c_rgszClr[6]=\"threeddarkshadow\";");
        writer.writeLine(" c_rgszClr[7]=\"threedshadow\";");
        writer.newLine();
        // g_iShCur starts undefined, and fnSetTabProps ignores such an index through its iTab>=0
        // test, so the first fnSetActiveSheet call only activates the new tab.
        writer.writeLine(" var g_iShCur;");
        writer.writeLine(" var g_rglTabX=new Array(c_lTabs);");
        writer.newLine();
        // fnGetIEVer returns the major version number that follows the user-agent token it
        // searches for, and only on the Win32 platform; any other agent yields 0.
        writer.writeLine("function fnGetIEVer()");
        CellsCalculations.writeFourAll(writer, "{", " var ua=window.navigator.userAgent", " var msie=ua.indexOf(\"MSIE\")", " if (msie>0 && window.navigator.platform==\"Win32\")");
        writer.writeLine("  return parseInt(ua.substring(msie+5,ua.indexOf(\".\", msie)));");
        writer.writeLine(" else");
        writer.writeLine("  return 0;");
        writer.writeLine("}");
        writer.newLine();
        // fnBuildFrameset rewrites the whole document. The sheet frame takes all but 18 pixels of
        // height, and that bottom row is split into a 54-pixel scroll frame and the tab frame,
        // both filled by fnBuildTabStrip afterwards.
        writer.writeLine("function fnBuildFrameset()");
        writer.writeLine("{");
        writer.writeLine(" var szHTML=\"<frameset rows=\\\"*,18\\\" border=\\\"0\\\" width=\\\"0\\\" frameborder=\\\"no\\\" framespacing=\\\"0\\\">\"+");
        writer.writeLine("  \"<frame src=\\\"\"+document.all.item(\"shLink\")[" + i + "].href+\"\\\" name=\\\"frSheet\\\" noresize=\\\"noresize\\\">\"+");
        writer.writeLine("  \"<frameset cols=\\\"54,*\\\" border=\\\"0\\\" width=\\\"0\\\" frameborder=\\\"no\\\" framespacing=\\\"0\\\">\"+");
        CellsCalculations.writeFourStrings(writer, "  \"<frame src=\\\"\\\" name=\\\"frScroll\\\" marginwidth=\\\"0\\\" marginheight=\\\"0\\\" scrolling=\\\"no\\\">\"+",
                "  \"<frame src=\\\"\\\" name=\\\"frTabs\\\" marginwidth=\\\"0\\\" marginheight=\\\"0\\\" scrolling=\\\"no\\\">\"+",
                "  \"</frameset></frameset><plaintext>\";", " with (document) {"
        );
        writer.writeLine("  open(\"text/html\",\"replace\");");
        writer.writeLine("  write(szHTML);");
        writer.writeLine("  close();");
        writer.writeLine(" }");
        writer.newLine();
        writer.writeLine(" fnBuildTabStrip();");
        writer.writeLine("}");
        writer.newLine();
        writer.writeLine("function fnBuildTabStrip()");
        writer.writeLine("{");
        // The scroll frame gets four buttons. The outer two call fnFastScrollTabs and the inner
        // two fnScrollTabs, with 0 scrolling left and 1 right; their hover indices 0 to 3 follow
        // their order in tdScroll.
        CellsCalculations.writeFourAll(writer, " var szHTML=", "  \"<html><head><style>.clScroll {font:8pt Courier New;color:\"+c_rgszClr[6]+\";cursor:default;line-height:10pt;}\"+",
                "  \".clScroll2 {font:10pt Arial;color:\"+c_rgszClr[6]+\";cursor:default;line-height:11pt;}</style></head>\"+", "  \"<body onclick=\\\"event.returnValue=false;\\\" ondragstart=\\\"event.returnValue=false;\\\" onselectstart=\\\"event.returnValue=false;\\\" "
                        + "bgcolor=\\\"\"+c_rgszClr[4]+\"\\\" topmargin=\\\"0\\\" leftmargin=\\\"0\\\"><table cellpadding=\\\"0\\\" cellspacing=\\\"0\\\" width=\\\"100%\\\">\"+");
        CellsCalculations.writeFourAll(writer, "  \"<tr><td colspan=\\\"6\\\" height=\\\"1\\\" bgcolor=\\\"\"+c_rgszClr[2]+\"\\\"></td></tr>\"+",
                "  \"<tr><td style=\\\"font:1pt\\\">&nbsp;<td>\"+",
                "  \"<td valign=\\\"top\\\" id=\\\"tdScroll\\\" class=\\\"clScroll\\\" onclick=\\\"parent.fnFastScrollTabs(0);\\\" onmouseover=\\\"parent.fnMouseOverScroll(0);\\\" "
                        + "onmouseout=\\\"parent.fnMouseOutScroll(0);\\\"><a>&#171;</a></td>\"+",
                "  \"<td valign=\\\"top\\\" id=\\\"tdScroll\\\" class=\\\"clScroll2\\\" onclick=\\\"parent.fnScrollTabs(0);\\\" ondblclick=\\\"parent.fnScrollTabs(0);\\\" "
                        + "onmouseover=\\\"parent.fnMouseOverScroll(1);\\\" onmouseout=\\\"parent.fnMouseOutScroll(1);\\\"><a>&lt</a></td>\"+");
        CellsCalculations.writeFourStrings(writer, "  \"<td valign=\\\"top\\\" id=\\\"tdScroll\\\" class=\\\"clScroll2\\\" onclick=\\\"parent.fnScrollTabs(1);\\\" ondblclick=\\\"parent.fnScrollTabs(1);\\\" "
                        + "onmouseover=\\\"parent.fnMouseOverScroll(2);\\\" onmouseout=\\\"parent.fnMouseOutScroll(2);\\\"><a>&gt</a></td>\"+",
                "  \"<td valign=\\\"top\\\" id=\\\"tdScroll\\\" class=\\\"clScroll\\\" onclick=\\\"parent.fnFastScrollTabs(1);\\\""
                        + " onmouseover=\\\"parent.fnMouseOverScroll(3);\\\" onmouseout=\\\"parent.fnMouseOutScroll(3);\\\"><a>&#187;</a></td>\"+",
                "  \"<td style=\\\"font:1pt\\\">&nbsp;<td></tr></table></body></html>\";", " with (frames['frScroll'].document) {"
        );
        writer.writeLine("  open(\"text/html\",\"replace\");");
        writer.writeLine("  write(szHTML);");
        writer.writeLine("  close();");
        writer.writeLine(" }");
        writer.newLine();
        CellsCalculations.writeFourAll(writer, " szHTML =", "  \"<html><head>\"+",
                "  \"<style>A:link,A:visited,A:active {text-decoration:none;\"+\"color:\"+c_rgszClr[3]+\";}\"+",
                "  \".clTab {cursor:hand;background:\"+c_rgszClr[1]+\";font:9pt Arial;padding-left:3px;padding-right:3px;text-align:center;}\"+"
        );
        writer.writeLine("  \".clBorder {background:\"+c_rgszClr[2]+\";font:1pt;}\"+");
        writer.writeLine("  \"</style></head><body onload=\\\"parent.fnInit();\\\" onselectstart=\\\"event.returnValue=false;\\\" "
                + "ondragstart=\\\"event.returnValue=false;\\\" bgcolor=\\\"\"+c_rgszClr[4]+\"\\\"\"+");
        writer.writeLine("  \" topmargin=\\\"0\\\" leftmargin=\\\"0\\\"><table id=\\\"tbTabs\\\" cellpadding=\\\"0\\\" cellspacing=\\\"0\\\">\";");
        writer.newLine();
        // The tab table has two columns per tab, a 1-pixel border column and a content column,
        // plus one trailing pair. So 3 tabs give (3+1)*2 = 8 columns, and tab i sits in column
        // 2*i+1, which is what fnTabToCol returns.
        writer.writeLine(" var iCellCount=(c_lTabs+1)*2;");
        writer.newLine();
        CellsCalculations.writeFourStrings(writer, " var i;", " for (i=0;i<iCellCount;i+=2)", "  szHTML+=\"<col width=\\\"1\\\"><col>\";",
                " var iRow;"
        );
        // Row 0 is the top border. Row 1 holds the tab links, each targeting frSheet with the
        // shLink href at its index, then a border cell and a full-width filler. Row 2 draws
        // borders under the tabs, rows 3 and 4 are spacers, and row 5 is one cell across all
        // columns. fnSetTabProps later recolors rows 0 to 4 by column.
        writer.writeLine(" for (iRow=0;iRow<6;iRow++) {");
        writer.newLine();
        writer.writeLine("  szHTML+=\"<tr>\";");
        writer.newLine();
        writer.writeLine("  if (iRow==5)");
        writer.writeLine("   szHTML+=\"<td colspan=\"+iCellCount+\"></td>\";");
        CellsCalculations.writeFourAll(writer, "  else {", "   if (iRow==0) {", "    for(i=0;i<iCellCount;i++)",
                "     szHTML+=\"<td height=\\\"1\\\" class=\\\"clBorder\\\"></td>\";"
        );
        CellsCalculations.writeFourAll(writer, "   } else if (iRow==1) {", "    for(i=0;i<c_lTabs;i++) {",
                "     szHTML+=\"<td height=\\\"1\\\" nowrap=\\\"nowrap\\\" class=\\\"clBorder\\\">&nbsp;</td>\";",
                "     szHTML+="
        );
        CellsCalculations.writeFourAll(writer, "      \"<td id=\\\"tdTab\\\" height=\\\"1\\\" nowrap=\\\"nowrap\\\" class=\\\"clTab\\\" onmouseover=\\\"parent.fnMouseOverTab(\"+i+\");\\\" "
                        + "onmouseout=\\\"parent.fnMouseOutTab(\"+i+\");\\\">\"+",
                "      \"<a href=\\\"\"+document.all.item(\"shLink\")[i].href+\"\\\" target=\\\"frSheet\\\" id=\\\"aTab\\\">&nbsp;\"+c_rgszSh[i]+\"&nbsp;</a></td>\";",
                "    }",
                "    szHTML+=\"<td id=\\\"tdTab\\\" height=\\\"1\\\" nowrap=\\\"nowrap\\\" class=\\\"clBorder\\\"><a id=\\\"aTab\\\">&nbsp;</a></td><td width=\\\"100%\\\"></td>\";"
        );
        CellsCalculations.writeFourAll(writer, "   } else if (iRow==2) {", "    for (i=0;i<c_lTabs;i++)",
                "     szHTML+=\"<td height=\\\"1\\\"></td><td height=\\\"1\\\" class=\\\"clBorder\\\"></td>\";",
                "    szHTML+=\"<td height=\\\"1\\\"></td><td height=\\\"1\\\"></td>\";"
        );
        CellsCalculations.writeFourAll(writer, "   } else if (iRow==3) {", "    for (i=0;i<iCellCount;i++)",
                "     szHTML+=\"<td height=\\\"1\\\"></td>\";", "   } else if (iRow==4) {"
        );
        CellsCalculations.writeFourAll(writer, "    for (i=0;i<c_lTabs;i++)",
                "     szHTML+=\"<td height=\\\"1\\\" width=\\\"1\\\"></td><td height=\\\"1\\\"></td>\";",
                "    szHTML+=\"<td height=\\\"1\\\" width=\\\"1\\\"></td><td></td>\";", "   }"
        );
        CellsCalculations.writeFourStrings(writer, "  }", "  szHTML+=\"</tr>\";", " }",
                " szHTML+=\"</table></body></html>\";"
        );
        CellsCalculations.writeFourAll(writer, " with (frames['frTabs'].document) {", "  open(\"text/html\",\"replace\");",
                "  charset=document.charset;", "  write(szHTML);"
        );
        CellsCalculations.writeFourStrings(writer, "  close();", " }", "}",
                "function fnInit()"
        );
        // fnInit runs from the tab frame's onload. It stores in g_rglTabX[i] the right edge, minus
        // 6, of tab i-1's cell in row 1, with g_rglTabX[0]=0, which gives c_lTabs+1 scroll stops.
        CellsCalculations.writeFourAll(writer, "{", " g_rglTabX[0]=0;", " var i;", " for (i=1;i<=c_lTabs;i++)"
        );
        CellsCalculations.writeFourStrings(writer, 
                "  with (frames['frTabs'].document.all.tbTabs.rows[1].cells[fnTabToCol(i-1)])",
                "   g_rglTabX[i]=offsetLeft+offsetWidth-6;",
                "}", 
                "function fnTabToCol(iTab)"
        );
        CellsCalculations.writeFourStrings(writer, 
                "{", 
                " return 2*iTab+1;", 
                "}", "function fnNextTab(fDir)"
        );
        // fnNextTab returns the tab to scroll to, or -1. Leftward (fDir 0) it needs a positive
        // scrollLeft and returns the tab before the first stop at or past scrollLeft. Rightward it
        // needs the last edge to lie beyond the visible width, and returns the first tab whose
        // stop lies past scrollLeft.
        CellsCalculations.writeFourStrings(writer, 
                "{", 
                " var iNextTab=-1;", 
                " var i;", 
                " with (frames['frTabs'].document.body) {"
        );
        CellsCalculations.writeFourAll(writer, 
                "  if (fDir==0) {", 
                "   if (scrollLeft>0) {", 
                "    for (i=0;i<c_lTabs&&g_rglTabX[i]<scrollLeft;i++);", 
                "    if (i<c_lTabs)"
        );
        CellsCalculations.writeFourAll(writer, 
                "     iNextTab=i-1;", 
                "   }", 
                "  } else {", 
                "   if (g_rglTabX[c_lTabs]+6>offsetWidth+scrollLeft) {"
        );
        CellsCalculations.writeFourAll(writer, 
                "    for (i=0;i<c_lTabs&&g_rglTabX[i]<=scrollLeft;i++);", 
                "    if (i<c_lTabs)", 
                "     iNextTab=i;", 
                "   }"
        );
        writer.writeLine("  }");
        writer.writeLine(" }");
        writer.writeLine(" return iNextTab;");
        writer.writeLine("}");
        writer.newLine();
        // fnScrollTabs scrolls the tab frame to the found tab's stop and returns true, or returns
        // false when fnNextTab found none.
        CellsCalculations.writeFourStrings(writer, "function fnScrollTabs(fDir)", 
                "{", 
                " var iNextTab=fnNextTab(fDir);", 
                " if (iNextTab>=0) {"
        );
        CellsCalculations.writeFourAll(writer, 
                "  frames['frTabs'].scroll(g_rglTabX[iNextTab],0);", 
                "  return true;", 
                " } else", 
                "  return false;"
        );
        writer.writeLine("}");
        writer.newLine();
        writer.writeLine("function fnFastScrollTabs(fDir)");
        writer.writeLine("{");
        // With more than 16 tabs, fnFastScrollTabs jumps straight to the first or last tab's stop.
        // Otherwise it repeats fnScrollTabs every 5 milliseconds until that returns false, since
        // true compares greater than 0.
        writer.writeLine(" if (c_lTabs>16)");
        writer.writeLine("  frames['frTabs'].scroll(g_rglTabX[fDir?c_lTabs-1:0],0);");
        writer.writeLine(" else");
        writer.writeLine("  if (fnScrollTabs(fDir)>0) window.setTimeout(\"fnFastScrollTabs(\"+fDir+\");\",5);");
        writer.writeLine("}");
        writer.newLine();
        // fnSetTabProps recolors the three columns around a tab across rows 0 to 4. An active tab
        // gets color 0 in its cell with color-2 borders. An inactive one gets color 1 in row 1 and
        // colors 2 or 4 below, and row 4 shows color 2 under the active tab and 4 otherwise. The
        // link cursor is default for the active tab and hand for the rest.
        writer.writeLine("function fnSetTabProps(iTab,fActive)");
        writer.writeLine("{");
        writer.writeLine(" var iCol=fnTabToCol(iTab);");
        writer.writeLine(" var i;");
        writer.newLine();
        CellsCalculations.writeFourAll(writer, " if (iTab>=0) {", 
                "  with (frames['frTabs'].document.all) {", 
                "   with (tbTabs) {", 
                "    for (i=0;i<=4;i++) {"
        );
        CellsCalculations.writeFourAll(writer, "     with (rows[i]) {", 
                "      if (i==0)", 
                "       cells[iCol].style.background=c_rgszClr[fActive?0:2];", 
                "      else if (i>0 && i<4) {"
        );
        CellsCalculations.writeFourAll(writer, "       if (fActive) {", 
                "        cells[iCol-1].style.background=c_rgszClr[2];", 
                "        cells[iCol].style.background=c_rgszClr[0];", 
                "        cells[iCol+1].style.background=c_rgszClr[2];"
        );
        CellsCalculations.writeFourAll(writer, "       } else {", 
                "        if (i==1) {",
                "         cells[iCol-1].style.background=c_rgszClr[2];",
                "         cells[iCol].style.background=c_rgszClr[1];"
        );
        CellsCalculations.writeFourAll(writer, "         cells[iCol+1].style.background=c_rgszClr[2];", 
                "        } else {", 
                "         cells[iCol-1].style.background=c_rgszClr[4];", 
                "         cells[iCol].style.background=c_rgszClr[(i==2)?2:4];"
        );
        CellsCalculations.writeFourAll(writer, "         cells[iCol+1].style.background=c_rgszClr[4];", 
                "        }", 
                "       }", 
                "      } else"
        );
        CellsCalculations.writeFourAll(writer, 
                "       cells[iCol].style.background=c_rgszClr[fActive?2:4];", 
                "     }", 
                "    }", 
                "   }"
        );
        CellsCalculations.writeFourAll(writer, 
                "   with (aTab[iTab].style) {", 
                "    cursor=(fActive?\"default\":\"hand\");", 
                "    color=c_rgszClr[3];", 
                "   }"
        );
        // The scroll-button hover handlers switch the button's text color between entries 7 and 6
        // of c_rgszClr.
        CellsCalculations.writeFourStrings(writer, "  }", " }", "}", "function fnMouseOverScroll(iCtl)"
        );
        CellsCalculations.writeFourAll(writer, "{", " frames['frScroll'].document.all.tdScroll[iCtl].style.color=c_rgszClr[7];", "}", ""
        );
        writer.writeLine("function fnMouseOutScroll(iCtl)");
        writer.writeLine("{");
        writer.writeLine(" frames['frScroll'].document.all.tdScroll[iCtl].style.color=c_rgszClr[6];");
        writer.writeLine("}");
        writer.newLine();
        // Hovering any tab except the current sheet's lights its cell with color 5.
        CellsCalculations.writeFourAll(writer, "function fnMouseOverTab(iTab)", "{", " if (iTab!=g_iShCur) {", "  var iCol=fnTabToCol(iTab);"
        );
        CellsCalculations.writeFourAll(writer, 
                "  with (frames['frTabs'].document.all) {", 
                "   tdTab[iTab].style.background=c_rgszClr[5];", 
                "  }", " }"
        );
        writer.writeLine("}");
        writer.newLine();
        // fnMouseOutTab restores color 1 only when the pointer really leaves a non-current tab,
        // not when it moves between the tab cell and its own link. It acts when there is no target
        // element, when both elements share a tag, or when the link entered or left is not nested
        // in the other element.
        writer.writeLine("function fnMouseOutTab(iTab)");
        writer.writeLine("{");
        writer.writeLine(" if (iTab>=0) {");
        writer.writeLine("  var elFrom=frames['frTabs'].event.srcElement;");
        writer.writeLine("  var elTo=frames['frTabs'].event.toElement;");
        writer.newLine();
        writer.writeLine("  if ((!elTo) ||");
        writer.writeLine("   (elFrom.tagName==elTo.tagName) ||");
        writer.writeLine("   (elTo.tagName==\"A\" && elTo.parentElement!=elFrom) ||");
        writer.writeLine("   (elFrom.tagName==\"A\" && elFrom.parentElement!=elTo)) {");
        writer.newLine();
        writer.writeLine("   if (iTab!=g_iShCur) {");
        writer.writeLine("    with (frames['frTabs'].document.all) {");
        CellsCalculations.writeFourAll(writer, "     tdTab[iTab].style.background=c_rgszClr[1];", "    }", "   }", "  }"
        );
        writer.writeLine(" }");
        writer.writeLine("}");
        writer.newLine();
        // fnSetActiveSheet does nothing for the tab already current; otherwise it deactivates the
        // previous tab, activates the new one and stores its index.
        writer.writeLine("function fnSetActiveSheet(iSh)");
        writer.writeLine("{");
        CellsCalculations.writeFourAll(writer, " if (iSh!=g_iShCur) {", "  fnSetTabProps(g_iShCur,false);", "  fnSetTabProps(iSh,true);",
                "  g_iShCur=iSh;"
        );
        writer.writeLine(" }");
        writer.writeLine("}");
        writer.newLine();
        // The frameset is built only when the version check returns 4 or more; otherwise the page
        // stays as written.
        writer.writeLine(" window.g_iIEVer=fnGetIEVer();");
        writer.writeLine(" if (window.g_iIEVer>=4)");
        writer.writeLine("  fnBuildFrameset();");
        writer.writeLine("//-->");
        writer.newLine();
        writer.writeLine("</script>");
        if (!workbook.settings.tabStripSupported)
            writer.writeLine("<![endif]>");
    }

    // --------------------------------------------------------------------
    // Methods
    // --------------------------------------------------------------------

    public final void writeExcelWorkbook(MarkupWriter writer) throws Exception {
        // Writes the workbook XML block inside the same conditional comment as the document
        // properties, and writes nothing when writeExcelWorkbook is off. The block holds the sheet
        // list, an optional stylesheet reference, the window geometry and flags, the active sheet
        // position, and then the defined names.
        if (!workbook.settings.writeExcelWorkbook)
            return;
        
        writer.writeLine("<!--[if gte mso 9]><xml>");
        writer.writeLine(" <x:ExcelWorkbook>");
        writer.writeLine("  <x:ExcelWorksheets>");

        // Single-page output lists every sheet, hidden ones included, each pointing at its sheet
        // file by padded 1-based position. Otherwise one entry for singleSheet is written, with
        // the sheet writer's header and footer inside, which needs the one-sheet state set by the
        // constructor.
        if (workbook.singlePage) {
            for (int i=0; i< workbook.worksheets.size(); i++) {
                Worksheet os = (Worksheet)workbook.worksheets.get(i);

                writer.writeLine("   <x:ExcelWorksheet>");
                writer.writeLine("    <x:Name>" + escapeXml(os.name) + "</x:Name>");

                String type = (String)workbook.outputFiles.get("sheet" + HtmlText.padNumber(i+1, 3) + ".htm");
                if (type != null) {
                    writer.writeLine("    <x:WorksheetSource HRef=\"" + type + "\"/>");
                } else {
                    writer.writeLine("    <x:WorksheetSource HRef=\"" + workbook.supportDir + "/sheet" + HtmlText.padNumber(i+1, 3) + ".htm\"/>");
                }
                writer.writeLine("   </x:ExcelWorksheet>");
            }
        } else {
            writer.writeLine("   <x:ExcelWorksheet>");
            writer.writeLine("    <x:Name>" + escapeXml(singleSheet.name) + "</x:Name>");
            sheetWriter.writeSheetHeader(writer);
            sheetWriter.writeSheetFooter(writer);
            writer.writeLine("   </x:ExcelWorksheet>");
        }

        writer.writeLine("  </x:ExcelWorksheets>");

        // By Java precedence this reads singlePage || ((!indexSheets || exactly one sheet) &&
        // linkStylesheet). A single-page export always references the stylesheet; other exports do
        // so only with linkStylesheet set and either indexSheets off or a single sheet.
        if (workbook.singlePage || (!workbook.settings.indexSheets || workbook.worksheets.size() == 1) && workbook.settings.linkStylesheet) {
            String value = (String)workbook.outputFiles.get("stylesheet.css");

            if (value != null) {
                writer.writeLine("  <x:Stylesheet HRef=\"" + value + "\"/>");
            } else {
                writer.writeLine("  <x:Stylesheet HRef=\"" + workbook.supportDir + "/stylesheet.css\"/>");
            }
        }

        WorksheetCollection sheets = this.workbook.book.sheets;
        // All geometry, tab ratio and scroll and tab visibility come from getFirstPage() of the
        // workbook state. The R1C1 element is written unconditionally, and ActiveSheet is the list
        // position found in the constructor.
        writer.writeLine("  <x:WindowHeight>" + NumberText.formatInt(sheets.workbook.workbookState.getFirstPage().height) + "</x:WindowHeight>");
        writer.writeLine("  <x:WindowWidth>" + Integer.toString(sheets.workbook.workbookState.getFirstPage().width) + "</x:WindowWidth>");
        writer.writeLine("  <x:WindowTopX>" + Integer.toString(sheets.workbook.workbookState.getFirstPage().left) + "</x:WindowTopX>");
        writer.writeLine("  <x:WindowTopY>" + Integer.toString(sheets.workbook.workbookState.getFirstPage().top) + "</x:WindowTopY>");
        writer.writeLine("  <x:RefModeR1C1/>");
        writer.writeLine("  <x:TabRatio>" + Integer.toString(sheets.workbook.workbookState.getFirstPage().tabRatio) + "</x:TabRatio>");
        writer.writeLine("  <x:ActiveSheet>" + Integer.toString(this.activeIndex) + "</x:ActiveSheet>");

        // Each hide element is written only when the matching show flag is false.
        if (!sheets.workbook.workbookState.getFirstPage().showHorizontalScroll)
            writer.writeLine("  <x:HideHorizontalScrollBar/>");
        if (!sheets.workbook.workbookState.getFirstPage().showVerticalScroll)
            writer.writeLine("  <x:HideVerticalScrollBar/>");
        if (!sheets.workbook.workbookState.getFirstPage().showTabs)
            writer.writeLine("  <x:HideWorkbookTabs/>");

        writer.writeLine(" </x:ExcelWorkbook>");

        // --------------------------------------------------------------------
        // Excel Defined Names
        // --------------------------------------------------------------------
        for (DefinedName2 nameInfo : (Iterable<DefinedName2>) this.bookModel.sheets.rowCollection) {

            // Names whose getKind() is 1 are left out entirely.
            if (nameInfo.getKind() == 1) {
                continue;
            }
            // Print areas and print titles are matched on the lowercased label. Their label is
            // written unescaped, and with indexSheets set the raw record offset becomes the sheet
            // index, without the list lookup done for other names. An empty formula or the text
            // "null" skips the name.
            if ((StringUtil.compare(nameInfo.record.label.toLowerCase(), "print_area", true) == 0) ||
                (StringUtil.compare(nameInfo.record.label.toLowerCase(), "print_titles", true) == 0)) {
                CellRecordHolder nameRef = nameInfo.record;
                String refName = nameRef.label;
                int sindex = nameRef.offset;
                String formula = nameInfo.getFormulaText();

                if (StringUtil.isEmpty(formula) || "null".equals(formula))
                    continue;

                writer.writeLine(" <x:ExcelName>");
                writer.writeLine("  <x:Name>" + refName + "</x:Name>");

                if (this.workbook.settings.indexSheets)
                    writer.writeLine("  <x:SheetIndex>" + sindex + "</x:SheetIndex>");
                writer.writeLine("  <x:Formula>" + escapeXml(formula) + "</x:Formula>");
                writer.writeLine(" </x:ExcelName>");
            } else {

                CellRecordHolder nameRef = nameInfo.record;
                String refName = nameRef.label;

                String formula = nameInfo.getFormulaText();

                // Other names need formula text of at least two characters, because the first
                // character is dropped, so "=Sales!$A$1" becomes "Sales!$A$1". Text containing
                // #REF!, or equal to {}, is written as #REF! alone.
                if (formula == null || formula.length() <= 1)
                    continue;

                formula = formula.substring(1);
                if (formula.indexOf("#REF!") != -1 || formula.equals("{}"))
                    formula = "#REF!";

                // index of the sheet the name belongs to, or -1 for a global name
                int sindex = -1;
                // A non-zero offset refers to the sheet whose index is offset-1, so offset 3 makes
                // the loop look for the sheet with index 2 and keep its list position. Without
                // indexSheets such a name is written only when that sheet is the active one, and
                // sindex stays -1 when no sheet matches.
                if (nameRef.offset != 0) {
                    for (int i = 0; i < workbook.worksheets.size(); i++) {
                        Worksheet sl = (Worksheet)workbook.worksheets.get(i);
                        if (nameRef.offset - 1 == sl.index) {
                            sindex = i;
                            break;
                        }
                    }

                    if (!workbook.settings.indexSheets && bookModel.sheets.getActiveIndex() != nameRef.offset - 1)
                        continue;
                }

                writer.writeLine(" <x:ExcelName>");
                writer.writeLine("  <x:Name>" + escapeXml(refName) + "</x:Name>");

                // Hidden names get an empty Hidden element, and the sheet index is written only
                // for a matched sheet with indexSheets on.
                if (nameInfo.isHidden())
                    writer.writeLine("  <x:Hidden/>");
                if (sindex != -1 && workbook.settings.indexSheets)
                    writer.writeLine("  <x:SheetIndex>" + sindex + "</x:SheetIndex>");
                writer.writeLine("  <x:Formula>" + escapeXml(formula) + "</x:Formula>");
                writer.writeLine(" </x:ExcelName>");
            }
        }

        writer.writeLine("</xml><![endif]-->");
    }
    
    /**
     * Only ampersands are replaced, so "R&D" becomes "R&amp;D"; no other character is changed.
     */
    public final String escapeXml(String str) {
        return StringUtil.replace(str, "&", "&amp;");
    }

    /**
     * Writes nothing for a null or empty title; otherwise the title is escaped with
     * HtmlText.escapeMarkup.
     */
    public final void writeTitle(MarkupWriter writer) throws Exception {
        if (workbook.title == null || workbook.title.length() == 0)
            return;
        writer.writeLine("<title>" + HtmlText.escapeMarkup(workbook.title) + "</title>");
    }

    public final void writeFileLinks(MarkupWriter writer) throws Exception {
        // The file-list link uses the name registered in outputFiles for filelist.xml, else
        // supportDir/filelist.xml. The two data links always point into supportDir without a
        // lookup.
        String str = (String)workbook.outputFiles.get("filelist.xml");

        if (str != null) {
            writer.writeLine("<link rel=\"File-List\" href=\"" + str + "\">");
        } else {
            writer.writeLine("<link rel=\"File-List\" href=\"" + workbook.supportDir + "/filelist.xml\">");
        }

        writer.writeLine("<link rel=\"Edit-Time-Data\" href=\"" + workbook.supportDir + "/editdata.mso\">");
        writer.writeLine("<link rel=\"OLE-Object-Data\" href=\"" + workbook.supportDir + "/oledata.mso\">");
    }

    public final void writeFrameset(MarkupWriter writer) throws Exception {
        // The active sheet's page fills all but the bottom 39 pixels, which hold tabstrip.htm. The
        // sheet file key uses activeIndex+1, so activeIndex 0 looks up position 1 padded to three
        // digits. Both frame sources fall back to supportDir when outputFiles has no entry, and a
        // noframes body carries a fallback message.
        writer.writeLine("    <frameset rows=\"*,39\" border=\"0\" width=\"0\" frameborder=\"no\" framespacing=\"0\">");

        String outputName = "sheet" + HtmlText.padNumber(this.activeIndex + 1, 3) + ".htm";
        String filePath = (String)workbook.outputFiles.get(outputName);

        if (filePath != null) {
            writer.writeLine("     <frame src=\"" + filePath + "\" name=\"frSheet\">");
        }
        else {
            writer.writeLine("     <frame src=\"" + workbook.supportDir + "/" + outputName + "\" name=\"frSheet\">");
        }

        filePath = (String)workbook.outputFiles.get("tabstrip.htm");
        if (filePath == null)
            filePath = workbook.supportDir + "/tabstrip.htm";
        writer.writeLine("     <frame src=\"" + filePath + "\" name=\"frTabs\" marginwidth=\"0\" marginheight=\"0\">");
        writer.writeLine("     <noframes>");
        CellsCalculations.writeFourAll(writer, "      <body>",
                "       <p>This page uses frames, but your browser doesn't support them.</p>",
                "      </body>",
                "     </noframes>"
        );
        writer.writeLine("    </frameset>");
    }
}
