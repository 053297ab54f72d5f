/*
 * Reads an HTML spreadsheet export one character at a time, splits it into comments, tags with
 * attributes and runs of text, and forwards tags to HtmlContext.startElement or endElement and
 * text to the sheet state through flushText. Comment bodies, conditional blocks and head XML
 * islands are gathered in commentBuffer and handed to processConditionalBlock. That method reads
 * embedded XML for properties, worksheet lists, panes, conditional formats and names, applies the
 * first @page CSS rule to page setup, or passes the text on as styles. Worksheets stored in other
 * files get an open stream in ParseContext.resources, and parseEmbedded later runs a new parser
 * over each stream with the same context. When auto-fit is on, parseDocument finishes by fitting
 * row heights and widening columns under single-row merged areas.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import app.chart.StringUtil;
import app.codec2.ByteBuffer2;
import app.io2.ByteStream;
import app.core.chart.util.base.io.StreamReaderLines;
import text.regex.match.CompiledPattern;
import app.util.sortedmap.MapEntry;
import app.registry.AttributeNames;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import xml.namespace.writer.XmlCharacterNode;
import xml.namespace.writer.XmlDocument;
import xml.namespace.writer.XmlElement;
import xml.namespace.writer.XmlNode;
import xml.namespace.writer.XmlNodeList;

/**
 * The fields current, buffer, items and source, and the methods readChar, isAtEnd and
 * skipWhitespace, are not declared here, so they come from CharScanner2 or its ancestors. current
 * always holds the character the main loop is about to dispatch on.
 */
public class WorkbookHtmlParser extends CharScanner2
{
    /**
     * Holds all parse state shared with HtmlContext and SheetState. Both constructors point its
     * resourceMap at this parser's own map, so names stored by processConditionalBlock land in
     * that map.
     */
    public HtmlContext ParseContext;

    /**
     * Receives the body of the last comment, the last <![...]> block or the last head xml island,
     * and is filled again for each block after a call to Calculations.deleteFromEnd.
     * processConditionalBlock reads it as a whole string.
     */
    public StringBuilder commentBuffer = new StringBuilder();
    /**
     * Gathers the characters between tags; flushText turns its contents into cell text, style
     * text, a title or a link run.
     */
    public StringBuilder textBuffer = new StringBuilder();
    /**
     * Stays false until the first tag has been read; until then the main loop skips plain
     * characters one at a time, so text before the first tag is never flushed.
     */
    public boolean seenTag = false;
    /**
     * Set by a script tag and cleared by its closing tag; while set, text is still read but
     * flushText is not called, so script source never reaches a cell.
     */
    public boolean inScript = false;
    /**
     * Set by the first table tag and cleared by any closing table tag, so a nested table does not
     * reset the pending cell text a second time.
     */
    public boolean inTable = false;
    /**
     * Marks the region inside head; only there is an xml tag copied raw into commentBuffer instead
     * of being parsed as markup.
     */
    public boolean inHead = false;

    /**
     * Maps lower-case workbook names with no sheet index and no target sheet to their refersTo
     * text; a name that is already present keeps its first value. parseEmbedded hands the same map
     * to every child parser.
     */
    public HashMap resourceMap = new HashMap<>();

    /**
     * Builds a parser over one embedded sheet stream that reuses an existing context, as
     * parseEmbedded does. Clearing linkedFiles first means the context only lists files that this
     * stream names. The stream is read through StreamReaderLines with the context's encoding
     * options and a 1024-character buffer.
     */
    public WorkbookHtmlParser(ByteStream loadStream, HtmlContext ParseContext,
        String baseUrl) throws Exception
    {
        this.ParseContext = ParseContext;
        ParseContext.linkedFiles.clear();
        this.ParseContext.resourceMap = resourceMap;
        source = new StreamReaderLines(
            loadStream, ParseContext.settings.options, true, 1024);
    }

    /**
     * Builds the top-level parser: every existing sheet has zero display turned off first, then a
     * fresh HtmlContext is created over the stream, workbook and options, and the character source
     * is opened the same way as in the other constructor.
     */
    public WorkbookHtmlParser(
        ByteStream loadStream, Workbook workbook,
        HtmlLoadOptions settings) throws Exception
    {
        resetSheets(workbook);
        ParseContext = new HtmlContext(loadStream, workbook, settings);
        ParseContext.resourceMap = resourceMap;
        source = new StreamReaderLines(
            loadStream, settings.options, true, 1024);
    }

    /**
     * Walks every sheet by index and calls setZerosShown(false) on it, so zero values from the
     * HTML stay hidden unless later settings turn them back on.
     */
    public void resetSheets(Workbook workbook)
    {
        for (int index = 0; index < workbook.sheets.getCount(); index++) {
            Worksheet sheet = workbook.sheets.getSheet(index);
            sheet.setZerosShown(false);
        }
    }

    /**
     * The six tag names the main loop tracks. The switch in parseDocument sets and clears
     * inScript, inTable and inHead in the same order as the names listed here.
     */
    public static final AttributeNames skipTagSet =
        new AttributeNames(
        "script", "/script", "table", "/table", "head", "/head");

    /**
     * Parses each worksheet stream stored in ParseContext.resources, one after another. Each key
     * is split at the backspace character; the first part names the sheet to select and the stream
     * is the value. Because the child parser shares ParseContext, cells go into the selected sheet
     * of the same workbook. sheetState.finish is called after each document, and the stream is
     * closed only after that.
     */
    public void parseEmbedded(HtmlContext ParseContext, Workbook embedded) throws Exception
    {
        HashMap resources = ParseContext.resources;
        Iterator iterator = resources.keySet().iterator();
        while (iterator.hasNext()) {
            Object key = iterator.next();
            // Key and value are paired in a MapEntry, and every later read goes through that pair
            // instead of looking the key up again.
            MapEntry resource = new MapEntry<>(key, resources.get(key));
            String nameAndUrl[] = { null };
            String name = (String) (resource == null ? null : resource.key);
            String nameAndSuffix[] = { null };
            nameAndUrl[0] = null;
            nameAndSuffix[0] = null;
            // Expects each key to hold a sheet name and a second part joined by '\b', so split
            // returns at least two parts.
            String split[] = StringUtil.split(name, '\b');
            nameAndUrl[0] = split[0];
            nameAndSuffix[0] = split[1];
            name = nameAndUrl[0];
            String baseUrl = nameAndSuffix[0];
            SheetState sheetState = ParseContext.sheetState;
            // Selecting the sheet by name before parsing sends every cell written by the child
            // parser into that sheet.
            sheetState.select(sheetState.book.findSheetByName(name));
            ByteStream loadStream = (ByteStream) (resource == null ? null
                : resource.value);

            // The child parser gets its own buffers and flags but shares the context; setting its
            // resourceMap to this map keeps one name map for the whole workbook.
            WorkbookHtmlParser parser = new WorkbookHtmlParser(loadStream, ParseContext,
                (String) (resource == null ? null : resource.key));
            parser.resourceMap = resourceMap;
            parser.parseDocument();
            ParseContext.sheetState.finish();
            loadStream.close();
        }

    }

    /**
     * Main scan loop. The outer loop reads a fresh character; the inner loop dispatches on
     * current. A branch that has already read the character after its construct stores it in
     * current and continues the inner loop, so no character is read twice or lost. The scan ends
     * when isAtEnd is true, and the optional auto-fit pass then runs on the selected sheet.
     */
    public void parseDocument() throws Exception
    {
        int tagIndex;
        // Row layout data is cleared before scanning, so a child parser over an embedded stream
        // does not see rows from an earlier document.
        ParseContext.sheetState.layoutRows.clear();
        char lastAttrChar = ' ';

        char nextAttrChar;

        scan:
        for (;;) {
            current = readChar();
            for (;;) {
                // The end check comes before any dispatch, so a construct cut off at the end of
                // the stream stops the whole scan here.
                if (isAtEnd()) {
                    break scan;
                }
                // A '<' starts a comment, a <![...]> block or a tag; the character after it picks
                // which one.
                if (current == '<') {
                    nextAttrChar = readChar();
                    if (nextAttrChar == '!') {
                        lastAttrChar = readChar();
                        // Only "<!--" starts a comment. If the second '-' is missing, nextAttrChar
                        // still holds '!' and lastAttrChar holds '-', so control falls through to
                        // the tag reader with '!' as the first character of the name.
                        if (lastAttrChar == '-') {
                            if (readChar() == '-') {
                                // Comment bodies are collected until "-->". For "<!--a-->", 'a'
                                // and the first '-' are appended, the second '-' and the '>' are
                                // read, and the trailing '-' is removed, which leaves "a".
                                Calculations.deleteFromEnd(commentBuffer, 0, 0);
                                while (!isAtEnd()) {
                                    nextAttrChar = readChar();
                                    if (nextAttrChar == '-') {
                                        commentBuffer.append(nextAttrChar);
                                        nextAttrChar = readChar();
                                        if (nextAttrChar == '-') {
                                            nextAttrChar = readChar();
                                            if (nextAttrChar == '>') {
                                                // Removes the single '-' appended just before the
                                                // closing pair was found, so the buffer holds only
                                                // the comment body.
                                                commentBuffer.delete(
                                                    commentBuffer.length() - 1, commentBuffer.length() - 1 + 1);
                                                break;
                                            }
                                        }
                                    } else if (nextAttrChar == '>') {
                                        // Covers a '>' that arrives after "--" has already been
                                        // appended, as in "<!--a--->": the buffer reaches "a--",
                                        // the '>' ends the loop, and the last two characters are
                                        // removed, which gives "a".
                                        if (ByteUtil.toText(commentBuffer).endsWith("--")) {
                                            commentBuffer.delete(
                                                commentBuffer.length() - 2, commentBuffer.length() - 2 + 2);
                                            break;
                                        }
                                    }
                                    commentBuffer.append(nextAttrChar);
                                }
                                // Reads the character after the comment first, so the inner loop
                                // resumes on it once processConditionalBlock has handled the text.
                                current = readChar();
                                processConditionalBlock();
                                continue;
                            }
                        }
                        // <![...
                        if (nextAttrChar == '!' && lastAttrChar == '[') {
                            Calculations.deleteFromEnd(commentBuffer, 0, 0);
                            while (!isAtEnd()) {
                                nextAttrChar = readChar();
                                if (nextAttrChar == ']') {
                                    char closeChar = readChar();
                                    // The character after ']' is consumed by this check, so when
                                    // it is neither '>' nor a second ']' followed by '>', the ']'
                                    // is appended and the scan goes on from the next character.
                                    if ((closeChar == '>') || (closeChar == ']' && readChar() == '>')) {
                                        break;
                                    }
                                }
                                commentBuffer.append(nextAttrChar);
                            }
                            current = readChar();
                            continue;
                        }
                    }
                    // Plain tag. The name starts with the character after '<' and runs until
                    // whitespace or '>'; items is cleared so it only collects this tag's
                    // attributes.
                    Calculations.deleteFromEnd(buffer, 0, 0);
                    items.clear();
                    for (;;) {
                        buffer.append(nextAttrChar);
                        if (!isAtEnd()) {
                            nextAttrChar = readChar();
                            // A '>' straight after the name ends the tag with no attributes, and
                            // current keeps the '>'.
                            if (nextAttrChar == '>') {
                                current = nextAttrChar;
                                break;
                            }
                            if (!CharScanner2.isWhitespace(nextAttrChar))
                                continue;
                        }

                        // Reached after whitespace that follows the name, or at the end of the
                        // stream; current becomes the first character of the first attribute.
                        current = skipWhitespace();

                        attributeLoop:
                        while (current != '>' && !isAtEnd()) {
                            StringBuilder attrBuffer = new StringBuilder();
                            lastAttrChar = current;

                            // Name characters are appended until '=' or '>' is read; a character
                            // other than these ends the inner reading loop and is appended to the
                            // name.
                            for (;;) {
                                attrBuffer.append(lastAttrChar);
                                for (;;) {
                                    if (!isAtEnd()) {
                                        lastAttrChar = readChar();

                                        // whitespace inside an attribute name is dropped
                                        if (CharScanner2.isWhitespace(lastAttrChar)) {
                                            continue;
                                        }
                                        if (lastAttrChar != '=' && lastAttrChar != '>') {
                                            break;
                                        }
                                        // current now holds the '=' or '>' that ended the name. If
                                        // the stream ran out, current keeps its earlier value.
                                        current = lastAttrChar;
                                    }

                                    String attrName = ByteUtil.toText(attrBuffer).trim();

                                    // An attribute that runs straight into '>' is stored with an
                                    // empty value, and the tag ends.
                                    if (current == '>') {

                                        StringPair attrPair = new StringPair(attrName, "");

                                        ByteUtil.addItem(items, attrPair); // add single attribute
                                        break attributeLoop;
                                    }
                                    attrBuffer = new StringBuilder();

                                    // The value starts at the first non-space character after '='.
                                    // A quoted value runs to the next matching quote, so a value
                                    // in single quotes may contain double quotes.
                                    if (current == '=') {
                                        nextAttrChar = readChar();
                                        if (CharScanner2.isWhitespace(nextAttrChar)) {
                                            nextAttrChar = skipWhitespace();
                                        }
                                        valueRead:
                                        {
                                            if ((nextAttrChar == '\'') || (nextAttrChar == '\"')) {
                                                for (; !isAtEnd();) {
                                                    lastAttrChar = readChar();
                                                    if (lastAttrChar == nextAttrChar) {
                                                        break;
                                                    }
                                                    attrBuffer.append(lastAttrChar);
                                                }
                                            } else {
                                                // An unquoted value runs until whitespace or '>'. A
                                                // '>' jumps past the whitespace skip with
                                                // nextAttrChar still '>', so current becomes '>' and
                                                // the attribute loop ends once this pair is stored.
                                                // For width=1"2 the stored value is 1'2.
                                                unquoted:
                                                for (;;) {
                                                    attrBuffer.append(nextAttrChar);
                                                    while (!isAtEnd()) {
                                                        nextAttrChar = readChar();
                                                        if (CharScanner2.isWhitespace(nextAttrChar))
                                                            break;
                                                        if (nextAttrChar == '>')
                                                            break valueRead;
                                                        if (nextAttrChar != '\"')
                                                            continue unquoted;
                                                        // double quotes inside an unquoted value become single quotes
                                                        attrBuffer.append('\'');
                                                    }
                                                    break;
                                                }
                                            }
                                            // Skipping whitespace after the value leaves current
                                            // on the first character of the next attribute or on
                                            // '>'.
                                            nextAttrChar = skipWhitespace();
                                        }
                                        current = nextAttrChar;
                                    }

                                    // add key-value attribute
                                    String withValue = ByteUtil.toText(attrBuffer).trim();
                                    // Only the class attribute has its name case changed, so later
                                    // lookups can match "class" exactly; other names keep their
                                    // case.
                                    if ("class".equals(attrName.toLowerCase())) {
                                        attrName = "class";
                                    }
                                    // Trailing semicolons are trimmed from values, so
                                    // style="color:red;" is stored as "color:red".
                                    if (withValue != null && withValue.endsWith(";")) {
                                        withValue = StringUtil.trimTrailing(withValue, ';');
                                    }
                                    StringPair attrPair = new StringPair(attrName, withValue);
                                    ByteUtil.addItem(items, attrPair);
                                    continue attributeLoop;
                                }
                            }
                        }
                        break;
                    }

                    // From here on the text decoder runs for characters outside tags.
                    seenTag = true;
                    // The tag name is lower-cased before the lookup, so <TABLE> and <table> set
                    // the same flags.
                    String tagName = ByteUtil.toText(buffer).toLowerCase();
                    tagIndex = skipTagSet.lookupIndex(tagName);

                    switch (tagIndex) {
                    default:
                        break;
                    case 0:
                        inScript = true;
                        break;
                    case 1:
                        inScript = false;
                        break;
                    case 2:
                        // Only an outermost table resets pendingFirst to an empty string, and only
                        // when styles are not being skipped.
                        if (!inTable) {
                            if (!ParseContext.skipStyles) {
                                ParseContext.sheetState.pendingFirst = "";
                            }
                            inTable = true;
                        }
                        break;
                    case 3:
                        inTable = false;
                        break;
                    case 4:
                        inHead = true;
                        break;
                    case 5:
                        inHead = false;
                        break;
                    }

                    // Inside head, an xml island is copied raw until its closing tag and closed
                    // with "/xml><![endif]", so processConditionalBlock sees the same "<![endif]"
                    // ending that conditional comments have.
                    if (inHead && "xml".equals(tagName)) {
                        Calculations.deleteFromEnd(commentBuffer, 0, 0);

                        commentBuffer.append("<xml>");

                        while (!isAtEnd()) {

                            nextAttrChar = readChar();

                            if (nextAttrChar == '<') {

                                commentBuffer.append(nextAttrChar);

                                nextAttrChar = readChar();

                                // After "</", three characters are read to test for "xml". In
                                // "</o:A>" they are 'o', ':' and 'A', which are appended, and then
                                // the '>' is read and appended as well.
                                if (nextAttrChar == '/') {

                                    commentBuffer.append(nextAttrChar);

                                    char xmlTagChar1 = readChar();
                                    char xmlTagChar2 = readChar();
                                    char xmlTagChar3 = readChar();

                                    if (xmlTagChar1 == 'x') {
                                        if (xmlTagChar2 == 'm') {
                                            if (xmlTagChar3 == 'l') {
                                                // Removes the '/' just appended, because the literal
                                                // that follows supplies its own "/xml".
                                                commentBuffer.delete(commentBuffer.length() - 1, commentBuffer.length() - 1 + 1);

                                                commentBuffer.append("/xml><![endif]");

                                                break;
                                            }
                                        }
                                    }
                                    commentBuffer.append(xmlTagChar1);
                                    commentBuffer.append(xmlTagChar2);
                                    commentBuffer.append(xmlTagChar3);

                                    nextAttrChar = readChar();
                                }
                            }
                            commentBuffer.append(nextAttrChar);
                        }

                        // The closing '>' of the xml end tag has not been read yet; the next read
                        // returns it, and the loop then treats it as ordinary text.
                        processConditionalBlock();
                        current = readChar();
                    }

                    // A name that starts with '/' is sent to endElement with the slash kept, for
                    // example "/td"; any other name goes to startElement with the attributes
                    // collected above.
                    if (ByteUtil.toText(buffer).startsWith("/")) {
                        ParseContext.endElement(ByteUtil.toText(buffer).toLowerCase());
                    } else {
                        ParseContext.startElement(ByteUtil.toText(buffer).toLowerCase(), items);
                    }
                    continue;
                }
                // decode text
                if (seenTag) {
                    nextAttrChar = readChar();
                    if (nextAttrChar != '\r' && nextAttrChar != '\n' && nextAttrChar != '<' || ParseContext.preserveSpaces) {
                        Calculations.deleteFromEnd(textBuffer, 0, 0);
                        textBuffer.append(nextAttrChar);
                        while (!isAtEnd()) {
                            nextAttrChar = readChar();
                            // Without preserveSpaces, collection stops at '<' and current keeps it
                            // for the tag reader. With preserveSpaces, '<' is kept too, and text
                            // runs on through markup until the stream ends or a closing span is
                            // found.
                            if (nextAttrChar != '<' || ParseContext.preserveSpaces) {
                                textBuffer.append(nextAttrChar);
                                if (nextAttrChar != '>' || !ParseContext.preserveSpaces) {
                                    continue;
                                }

                                String text = ByteUtil.toText(textBuffer);

                                // With preserveSpaces, the buffer end is checked at each '>'. A
                                // trailing <strong> or </strong> is removed, the text before it is
                                // flushed, and the matching start or end element is sent, so bold
                                // runs split the text.
                                if (!text.endsWith("</span>")) {
                                    if (text.endsWith("<strong>")) {
                                        ByteUtil.replaceText(textBuffer, "<strong>", "");
                                        flushText();
                                        Calculations.deleteFromEnd(textBuffer, 0, 0);
                                        ParseContext.startElement("strong", new ArrayList<>());
                                    } else if (text.endsWith("</strong>")) {
                                        ByteUtil.replaceText(textBuffer, "</strong>", "");
                                        flushText();
                                        Calculations.deleteFromEnd(textBuffer, 0, 0);
                                        ParseContext.endElement("/strong");
                                    }
                                    continue;
                                }
                                // A closing span is removed from the text and ended in the context
                                // before flushText runs below, so the text is flushed after the
                                // span element has been closed.
                                ByteUtil.replaceText(textBuffer, "</span>", "");

                                ParseContext.endElement("/span");

                                // Reads one character past the span so the loop can resume on it
                                // through current.
                                nextAttrChar = readChar();
                            }
                            current = nextAttrChar;
                            break;
                        }
                    } else {
                        current = nextAttrChar;
                        Calculations.deleteFromEnd(textBuffer, 0, 0);
                    }

                    // send normal text
                    if (!inScript)
                        flushText();
                    continue;
                }
                // Before the first tag, a character other than '<' ends the inner loop, and the
                // outer loop reads the next one.
                break;
            }
        }
        // Auto-fit runs once per document, and only when a sheet is selected.
        SheetState sheetState = ParseContext.sheetState;
        if (sheetState.options.autoFit) {
            Worksheet activeSheet = sheetState.sheet;
            if (activeSheet != null) {
                // Fits row heights across the whole cell range of the active sheet before columns
                // are widened.
                new RowHeightCalculator().autoFit(activeSheet.cells, 0, 1048575, 0, 16383, null);
                CellRectList shared = sheetState.activeCells.mergedAreas;
                int count = shared.getCount();
                for (int j = 0; j < count; j++) {
                    CellRect range = shared.getRange(j);
                    // Only merged areas inside a single row are widened. The text width of the
                    // top-left cell is compared with the summed pixel widths of the merged
                    // columns.
                    if (range.firstRow == range.lastRow) {
                        Cell7 cell = sheetState.sheet.cells.getCell(range.firstRow, range.firstCol);
                        int px = (int) Math.ceil(TextMetrics.measureWidth(cell.getStringValue(), cell.getStyle().getFont(), 1.0));
                        int totalWidth = 0;
                        for (int l = range.firstCol; l <= range.lastCol; l++) {
                            totalWidth += sheetState.sheet.cells.getColumnWidthPixel(l);
                        }
                        if (px > totalWidth) {
                            // The needed width is spread evenly: text 301 pixels wide over three
                            // columns of 64 pixels (192 in total) gives 301 / 3 = 100, so each of
                            // those columns narrower than 100 is set with 100.
                            int avgWidth = px / (range.lastCol - range.firstCol + 1);
                            for (int n = range.firstCol; n <= range.lastCol; n++) {
                                if (avgWidth > sheetState.sheet.cells.getColumnWidthPixel(n))
                                    sheetState.sheet.cells.setColumnWidth(n, avgWidth);
                            }
                        }
                    }
                }
                SortedCurve colInfoList = sheetState.sheet.cells.columnStore;
                int colCount = colInfoList.getCount();
                // Afterwards every stored column wider than 256 is cut back to 256, which also
                // limits what the merged-area pass could set.
                for (int m = 0; m < colCount; m++) {
                    ColumnInfo colInfo = colInfoList.get(m);
                    if (colInfo.getWidth() > 256) {
                        colInfo.setWidth(256);
                    }
                }
            }
        }
    }

    public void processConditionalBlock() throws Exception
    {
        String s = ByteUtil.toText(commentBuffer);

        ByteStream connection = null;

        // The trimmed text is passed through a compiled pattern replacement before any prefix or
        // suffix is checked.
        s = new CompiledPattern("", 32).pattern.matcher(s.trim()).replaceAll("");
        if (!s.startsWith("table") && !s.startsWith("@page"))
        {
            if (s.startsWith(""))
            {
                // The block is used only if it ends with "<![endif]"; that nine-character tail is
                // cut off, along with a fixed number of leading characters, before the
                // conditionals are removed and the rest is wrapped as XML.
                if (s.endsWith("<![endif]"))
                {
                    XmlDocument document = ByteUtil.parseXml(ParseContext.wrapXml(
                        ParseContext.removeConditionals(s.substring(15, s.length() - 9))), false);
                    XmlNodeList files = document.getElementsByTagName("");
                    // Linked file entries are resolved against the context's base URL through the
                    // settings' resource resolver and added to linkedFiles.
                    if (files.getLength() > 0)
                    {
                        String baseUrl = ParseContext.getBaseUrl();
                        OfficeXmlReader.readLinkedFiles(files, ParseContext.linkedFiles, baseUrl,
                            ParseContext.settings.resourceResolver);
                    }
                    // Custom document properties found in the block are copied into the workbook's
                    // custom property collection.
                    XmlNodeList customProperties = document.getElementsByTagName("o:CustomDocumentProperties");
                    if (customProperties.getLength() > 0)
                    {
                        OfficeXmlReader.readCustomProperties(customProperties,
                            ParseContext.sheetState.book.getCustomProperties());
                        return;
                    }
                }
                return;
            }
            if (s.startsWith(""))
            {
                if (s.endsWith("<![endif]"))
                {
                    // Same framing as the branch above, with a prefix one character longer; the
                    // matching elements are read for column widths.
                    XmlNodeList nodes = ByteUtil.parseXml(ParseContext.wrapXml(
                        ParseContext.removeConditionals(s.substring(16, s.length() - 9))), false)
                        .getElementsByTagName("");
                    for (int nodeIndex = 0; nodeIndex < nodes.getLength(); nodeIndex++)
                    {
                        XmlNode parent = (XmlElement) nodes.item(nodeIndex);
                        for (int childIndex = 0; childIndex < childCount(parent); childIndex++)
                        {
                            XmlNode childNode = childAt(parent, childIndex);
                            if (!(childNode instanceof XmlCharacterNode))
                            {
                                XmlElement element = (XmlElement) childNode;
                                String tag = element.getName();
                                // Only children whose tag id is 14 are read, and their style
                                // attribute is split into declarations at ';' and each declaration
                                // at ':'.
                                if (ParseContext.tagIds.lookupIndex(tag.toLowerCase()) == 14)
                                {
                                    String[] styles = StringUtil.split(element.getAttribute("style"), ';');
                                    for (String style : styles)
                                    {
                                        String[] parts = StringUtil.split(style, ':');
                                        String property = OfficeXmlReader.normalizeName(parts[0]);
                                        if (ParseContext.tagIds.lookupIndex(property.toLowerCase()) == 68)
                                        {
                                            SheetState sheetState = ParseContext.sheetState;
                                            // The value is parsed as a double and cut to an int,
                                            // so 64.7 becomes 64. Each matching declaration sets
                                            // the width of column colIndex and moves colIndex on
                                            // by one.
                                            int amount = (int) ByteUtil.parseDouble(parts[1]);
                                            Worksheet sheet = sheetState.sheet;
                                            if (sheet != null)
                                            {
                                                // A plain width is in pixels, as for the col elements
                                                // outside the comment (HtmlContext), and takes the next column.
                                                sheet.cells.setColumnWidth(sheetState.colIndex++, amount);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }
            // XML island branch. Everything from "<xml>" up to the nine-character "<![endif]" tail
            // is wrapped in the context's HTML prefix and a closing html tag, then parsed into a
            // document.
            if (s.indexOf("xml") != -1)
            {
                int indexOf = s.indexOf("<xml>");
                if (s.endsWith("<![endif]"))
                {
                    String xmlBlock = s.substring(indexOf, s.length() - 9);
                    String xmlText = ByteUtil.toText(new StringBuilder()
                        .append(ParseContext.htmlPrefix).append(xmlBlock).append("</html>"));
                    // Several markers are replaced before parsing, among them the <![if excel]>
                    // and <![endif]> wrappers, so the XML parser never sees them.
                    xmlText = StringUtil.replace(xmlText, "&", "");
                    xmlText = StringUtil.replace(xmlText, "<=", "");
                    xmlText = StringUtil.replace(xmlText, "", "\n");
                    xmlText = StringUtil.replace(xmlText, "<![if excel]>", "");
                    xmlText = StringUtil.replace(xmlText, "", "");
                    xmlText = StringUtil.replace(xmlText, "<![endif]>", "");
                    XmlDocument document = ByteUtil.parseXml(xmlText, false);

                    // Document properties and custom properties are read first, then the workbook
                    // options, all into the book selected by sheetState.
                    XmlNodeList documentProperties = document.getElementsByTagName("o:DocumentProperties");
                    if (documentProperties.getLength() > 0)
                    {
                        OfficeXmlReader.readDocumentProperties(documentProperties,
                            ParseContext.sheetState.book.getPropertyStore());
                    }
                    XmlNodeList customProperties = document.getElementsByTagName("o:CustomDocumentProperties");
                    if (customProperties.getLength() > 0)
                    {
                        OfficeXmlReader.readCustomProperties(customProperties,
                            ParseContext.sheetState.book.getCustomProperties());
                    }
                    OfficeXmlReader.readWorkbookOptions(document, ParseContext.sheetState.document);
                    XmlNodeList stylesheets = document.getElementsByTagName("x:Stylesheet");
                    String stylesheetHref;
                    // A stylesheet link counts only when there is exactly one such element. The
                    // flag it sets also makes the page-rule branch skip parseStyles for later
                    // inline style blocks.
                    if (stylesheets.getLength() == 1)
                    {
                        ParseContext.stylesheetLinked = true;
                        stylesheetHref = ((XmlElement) stylesheets.item(0)).getAttribute("HRef");
                    } else
                    {
                        stylesheetHref = null;
                    }
                    if (stylesheetHref != null)
                    {
                        ParseContext.loadStylesheet(stylesheetHref);
                    }
                    XmlNodeList worksheets = document.getElementsByTagName("x:ExcelWorksheet");
                    // When a linked stylesheet comes with a worksheet list, the book is cleared,
                    // so the sheets are rebuilt in list order.
                    if (worksheets.getLength() > 0 && ParseContext.stylesheetLinked)
                    {
                        ParseContext.sheetState.book.clear();
                    }
                    int worksheetIndex = 0;
                    while (worksheetIndex < worksheets.getLength())
                    {
                        Worksheet sheet;
                        // List entry N reuses sheet N when it exists; otherwise a sheet is added,
                        // so the book grows to at least the number of listed worksheets.
                        if (worksheetIndex >= ParseContext.sheetState.book.getCount())
                        {
                            int added = ParseContext.sheetState.book.addSheet();
                            sheet = ParseContext.sheetState.book.getSheet(added);
                        } else
                        {
                            sheet = ParseContext.sheetState.book.getSheet(worksheetIndex);
                        }
                        XmlNode worksheetNode = (XmlElement) worksheets.item(worksheetIndex);
                        String href = null;
                        String path = "";
                        // sheetType starts at 1 for every worksheet entry and changes only when a
                        // child with tag id 115 has the text "Chart".
                        int sheetType = 1;
                        for (int childIndex = 0; childIndex < childCount(worksheetNode); childIndex++)
                        {
                            XmlNode childNode = childAt(worksheetNode, childIndex);
                            if (!(childNode instanceof XmlCharacterNode))
                            {
                                XmlElement element = (XmlElement) childNode;
                                String value = element.getTextContent();
                                String tag = element.getName();
                                switch (ParseContext.tagIds.lookupIndex(tag))
                                {
                                case 115:
                                    if (value.equals("Chart"))
                                    {
                                        sheetType = 2;
                                    }
                                    break;

                                case 116:
                                {
                                    href = element.getAttribute("HRef");
                                    if (href.startsWith("file:///"))
                                    {
                                        path = app.codec2.MathUtil2.toFilePath(href);
                                    } else
                                    {
                                        String directory;
                                        if (href.indexOf("/") == -1 && href.indexOf("\\") == -1)
                                        {
                                            directory = "";
                                        } else
                                        {
                                            directory = href.substring(0,
                                                href.lastIndexOf("/") == -1 ? href.lastIndexOf("\\")
                                                : href.lastIndexOf("/"));
                                        }
                                        // The path is built from the source file's directory; a
                                        // basePath, when set, overrides both the path and
                                        // resourceBase, because it is applied second.
                                        if (ParseContext.sourcePath != null)
                                        {
                                            path = app.io2.Path2.getDirectory(ParseContext.sourcePath) + "/" + app.codec2.MathUtil2.toFilePath(href);
                                            ParseContext.resourceBase = app.io2.Path2.getDirectory(ParseContext.sourcePath) + "/" + directory + "/";
                                        }
                                        if (ParseContext.basePath != null)
                                        {
                                            path = ParseContext.basePath + "/" + app.codec2.MathUtil2.toFilePath(href);
                                            ParseContext.resourceBase = Calculations.appendThreeBuilderStrings(new StringBuilder(),
                                                ParseContext.basePath, directory, "/");
                                        }
                                    }
                                    LinkedResource link = new LinkedResource();
                                    link.href = href;
                                    // Only the '.' of a leading "./" is removed, so "./x.htm" is
                                    // registered as "/x.htm"; path is left as computed above.
                                    if (href.startsWith("./"))
                                    {
                                        link.href = link.href.substring(1);
                                    }
                                    link.path = path;
                                    // The link is registered with the resolver before it is
                                    // opened, and the stream it opens is kept in connection until
                                    // the worksheet entry is finished.
                                    ParseContext.settings.resourceResolver.register(link);
                                    connection = link.open();
                                    break;
                                }

                                case 117:
                                {
                                    String sheetName = app.layout.HtmlEntities.unescape(value);
                                    // Names of 32 characters or more are ignored, and the sheet
                                    // keeps its earlier name.
                                    if (sheetName.length() < 32)
                                    {
                                        sheet.setName(sheetName);
                                    }
                                    break;
                                }

                                case 118:
                                {
                                    // Walks three levels of children: only panes with tag id 129
                                    // are searched, and within them only entries with tag id 133.
                                    // Each entry gives a row text (id 135) and a column text (id
                                    // 136).
                                    for (int paneIndex = 0; paneIndex < childCount(element); paneIndex++)
                                    {
                                        XmlNode paneNode = childAt(element, paneIndex);
                                        if (!(paneNode instanceof XmlCharacterNode))
                                        {
                                            XmlNode pane = (XmlElement) paneNode;
                                            if (ParseContext.tagIds.lookupIndex(pane.getName()) == 129)
                                            {
                                                for (int entryIndex = 0; entryIndex < childCount(pane); entryIndex++)
                                                {
                                                    XmlNode entryNode = childAt(pane, entryIndex);
                                                    if (!(entryNode instanceof XmlCharacterNode))
                                                    {
                                                        XmlNode entry = (XmlElement) entryNode;
                                                        if (ParseContext.tagIds.lookupIndex(entry.getName()) == 133)
                                                        {
                                                            String rowText = null;
                                                            String colText = null;
                                                            for (int fieldIndex = 0; fieldIndex < childCount(entry); fieldIndex++)
                                                            {
                                                                XmlNode fieldNode = childAt(entry, fieldIndex);
                                                                if (!(fieldNode instanceof XmlCharacterNode))
                                                                {
                                                                    XmlNode field = (XmlElement) fieldNode;
                                                                    String fieldValue = field.getTextContent();
                                                                    int fieldId = ParseContext.tagIds.lookupIndex(field.getName());
                                                                    if (fieldId != 135)
                                                                    {
                                                                        if (fieldId == 136)
                                                                        {
                                                                            colText = fieldValue;
                                                                        }
                                                                    } else
                                                                    {
                                                                        rowText = fieldValue;
                                                                    }
                                                                }
                                                            }
                                                            // A cell reference is built only when both texts are
                                                            // present. It is applied to the sheet view's
                                                            // FontRunList, which is created the first time one
                                                            // is needed.
                                                            if (!StringUtil.isEmpty(rowText) && !StringUtil.isEmpty(colText))
                                                            {
                                                                String reference = CellAddressFormatter.format(ByteUtil.parseIndex(rowText),
                                                                    ByteUtil.parseIndex(colText));
                                                                ReaderSettings view = sheet.getSheetView();
                                                                if (view.transport == null)
                                                                {
                                                                    view.transport = new FontRunList(view);
                                                                }
                                                                view.transport.applyFontSpec(reference);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    break;
                                }

                                case 119:
                                {
                                    // The operator code defaults to 6. Each child with tag id 139
                                    // resets it and the formula and style values, so when several
                                    // appear, the last one decides the operator.
                                    int ruleType = 6;
                                    String rangeText = null;
                                    String formula1 = null;
                                    String formula2 = null;
                                    String styleText = null;
                                    for (int partIndex = 0; partIndex < childCount(element); partIndex++)
                                    {
                                        XmlNode partNode = childAt(element, partIndex);
                                        if (!(partNode instanceof XmlCharacterNode))
                                        {
                                            XmlNode part = (XmlElement) partNode;
                                            String partValue = part.getTextContent();
                                            int partId = ParseContext.tagIds.lookupIndex(part.getName());
                                            if (partId != 138)
                                            {
                                                if (partId == 139)
                                                {
                                                    ruleType = 6;
                                                    formula1 = null;
                                                    formula2 = null;
                                                    styleText = null;
                                                    for (int conditionIndex = 0; conditionIndex < childCount(part); conditionIndex++)
                                                    {
                                                        XmlNode conditionNode = childAt(part, conditionIndex);
                                                        if (!(conditionNode instanceof XmlCharacterNode))
                                                        {
                                                            XmlElement condition = (XmlElement) conditionNode;
                                                            String conditionValue = condition.getTextContent();
                                                            switch (ParseContext.tagIds.lookupIndex(condition.getName()))
                                                            {
                                                            case 140:
                                                            {
                                                                int type;
                                                                // Condition text is mapped through tagIds to an
                                                                // operator code, for example id 146 gives 3 and id
                                                                // 147 gives 2; any unmatched text gives 6.
                                                                switch (ParseContext.tagIds.lookupIndex(conditionValue))
                                                                {
                                                                case 144:
                                                                    type = 0;
                                                                    break;
                                                                case 145:
                                                                    type = 1;
                                                                    break;
                                                                case 146:
                                                                    type = 3;
                                                                    break;
                                                                case 147:
                                                                    type = 2;
                                                                    break;
                                                                case 148:
                                                                    type = 5;
                                                                    break;
                                                                case 149:
                                                                    type = 4;
                                                                    break;
                                                                case 150:
                                                                    type = 7;
                                                                    break;
                                                                case 151:
                                                                    type = 8;
                                                                    break;
                                                                default:
                                                                    type = 6;
                                                                    break;
                                                                }
                                                                ruleType = type;
                                                                break;
                                                            }
                                                            case 141:
                                                                formula1 = conditionValue;
                                                                break;
                                                            case 142:
                                                                formula2 = conditionValue;
                                                                break;
                                                            case 143:
                                                                styleText = condition.getAttribute("Style");
                                                                break;
                                                            default:
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            } else
                                            {
                                                rangeText = partValue;
                                            }
                                        }
                                    }
                                    int groupIndex = sheet.getConditionalFormats().appendRow();
                                    ConditionalFormatRules group = sheet.getConditionalFormats().getRow(groupIndex);
                                    // Dollar signs are removed and the range text is split at
                                    // spaces. Each piece keeps its first and last bounds, so
                                    // "$A$1:$B$3" becomes A1:B3 and a single "C5" becomes C5:C5.
                                    String[] ranges = StringUtil.split(StringUtil.replace(rangeText, "$", ""), ' ');
                                    for (int rangeIndex = 0; rangeIndex < ranges.length; rangeIndex++)
                                    {
                                        String[] bounds = StringUtil.split(ranges[rangeIndex], ':');
                                        CellRect range = CellRect.parse(bounds[0] + ":" + bounds[bounds.length - 1]);
                                        ByteUtil.addItem(group.cellRanges, range);
                                    }
                                    // One rule is added per element, carrying the operator chosen
                                    // above and a fixed scope of 2.
                                    FormatCondition rule = new FormatCondition(group);
                                    rule.operator = ruleType;
                                    rule.setScope(2);
                                    ByteUtil.addItem(group.rules, rule);
                                    break;
                                }

                                default:
                                    break;
                                }
                            }
                        }
                        sheet.sheetType = sheetType;
                        if (connection != null)
                        {
                            // The stream is stored under the sheet name joined with path, or with
                            // href when path stayed empty. parseEmbedded later splits this key to
                            // find the sheet.
                            String key = "".equals(path) ? href : path;
                            ParseContext.resources.put(sheet.name + "" + key, connection);
                        }
                        worksheetIndex++;
                        // Clearing connection stops the next worksheet entry from storing the
                        // previous entry's stream.
                        connection = null;
                    }
                    SheetState sheetState = ParseContext.sheetState;
                    XmlNodeList excelNames = document.getElementsByTagName("x:ExcelName");
                    if (excelNames.getLength() > 0)
                    {
                        new CompiledPattern("", 32);
                        int sheetIndex = -1;
                        String targetSheet = "";
                        String refersTo = "";
                        String name = "";
                        // Each name element sets the name (id 117, lower-cased), the sheet index
                        // (id 120) or the refersTo text (id 121). For print areas and print
                        // titles, the sheet name is also sliced out of refersTo around its '!'; a
                        // failure while slicing is ignored and leaves targetSheet as it was.
                        for (int nameIndex = 0; nameIndex < excelNames.getLength(); nameIndex++)
                        {
                            XmlNode nameNode = (XmlElement) excelNames.item(nameIndex);
                            for (int childIndex = 0; childIndex < childCount(nameNode); childIndex++)
                            {
                                XmlNode childNode = childAt(nameNode, childIndex);
                                if (!(childNode instanceof XmlCharacterNode))
                                {
                                    XmlNode field = (XmlElement) childNode;
                                    int fieldId = ParseContext.tagIds.lookupIndex(field.getName());
                                    if (fieldId != 117)
                                    {
                                        if (fieldId != 120)
                                        {
                                            if (fieldId == 121)
                                            {
                                                if (!"print_area".equals(name) && !"print_titles".equals(name))
                                                {
                                                    refersTo = field.getTextContent();
                                                    targetSheet = "";
                                                } else
                                                {
                                                    refersTo = field.getTextContent();
                                                    try
                                                    {
                                                        targetSheet = Calculations.sliceText(refersTo.indexOf("!"), 1, 1, refersTo, 1);
                                                    } catch (Exception e)
                                                    {
                                                    }
                                                }
                                            }
                                        } else
                                        {
                                            sheetIndex = TextUtil.parseInt(field.getTextContent());
                                        }
                                    } else
                                    {
                                        name = field.getTextContent().toLowerCase();
                                    }
                                }
                            }
                            // Only a name with refersTo text is applied. After it is applied,
                            // sheetIndex and refersTo are reset, but name and targetSheet carry
                            // over to the next element.
                            if (!"".equals(refersTo))
                            {
                                if (sheetIndex == -1 && "".equals(targetSheet))
                                {
                                    // A name with no sheet index and no target sheet goes into
                                    // resourceMap; if the name is already there, the first value
                                    // is kept.
                                    if (!ParseContext.resourceMap.containsKey(name))
                                    {
                                        ParseContext.resourceMap.put(name, refersTo);
                                    }
                                } else
                                {
                                    String lowerName = name.toLowerCase();
                                    if (!lowerName.equals("print_area") && !lowerName.equals("print_titles"))
                                    {
                                        // Other names, except print areas and titles, become
                                        // defined names at sheetIndex. An empty formula clears any
                                        // compiled data the record holds instead of compiling.
                                        int definedIndex = sheetState.book.rowCollection.addName(sheetIndex, name);
                                        DefinedName2 definedName = sheetState.book.rowCollection.getName(definedIndex);
                                        String formula = StringUtil.replace(refersTo, "", "&");
                                        if (StringUtil.isEmpty(formula))
                                        {
                                            CellRecordHolder definition = definedName.record;
                                            if (definition.data == null)
                                            {
                                                definedName.record.parent = null;
                                            } else
                                            {
                                                definition.data = null;
                                                definedName.refresh();
                                            }
                                        } else
                                        {
                                            int scope = definedName.record.offset;
                                            // A positive record offset selects the sheet at offset
                                            // minus one as the formula context (offset 2 uses
                                            // sheet 1); otherwise the formula is compiled against
                                            // the workbook.
                                            FormulaParser3 parser = scope > 0
                                                ? new FormulaParser3(definedName.owner.getSheet(--scope), 0, false)
                                                : new FormulaParser3(definedName.owner.workbook, 0, false, 255);
                                            parser.relativeMode = false;
                                            CellRecordHolder definition = definedName.record;
                                            parser.reset();
                                            parser.source = definition;
                                            definedName.record.data = parser.compile(formula, false);
                                            definedName.refresh();
                                        }
                                    }
                                }
                                // Print areas and titles are applied only to the sheet whose name
                                // equals targetSheet; tag ids 122 and 123 set the print area, and
                                // 124 and 125 set the print titles.
                                for (Worksheet bookSheet : (Iterable<Worksheet>) sheetState.book)
                                {
                                    if (!bookSheet.name.equals(targetSheet))
                                    {
                                        continue;
                                    }
                                    switch (ParseContext.tagIds.lookupIndex(name))
                                    {
                                    case 122:
                                    case 123:
                                        bookSheet.getTableStyle().setPrintArea(refersTo);
                                        break;
                                    case 124:
                                    case 125:
                                        bookSheet.getTableStyle().setPrintTitles(refersTo);
                                        break;
                                    default:
                                        break;
                                    }
                                }
                                sheetIndex = -1;
                                refersTo = "";
                            }
                        }
                    }
                    // With a single worksheet, or no external sheet streams, the first sheet is
                    // selected and its cells become the active cells.
                    if (worksheets.getLength() == 1 || ParseContext.resources.size() == 0)
                    {
                        SheetState state = ParseContext.sheetState;
                        state.select(state.book.getSheet(0));
                        state.activeCells = state.sheet.cells;
                    }
                    // Worksheet options and print settings are read only when some sheet is
                    // selected.
                    if (ParseContext.sheetState.sheet != null)
                    {
                        OfficeXmlReader.readWorksheetOptions(document, ParseContext.sheetState);
                        OfficeXmlReader.readPrintSettings(document, ParseContext.sheetState);
                        return;
                    }
                }
                return;
            }
        } else
        {
            // Page-rule branch. The text is encoded and parsed into CSS rules, and only the first
            // rule named @page is applied to the selected sheet; the first sheet is selected if
            // none is.
            pageRules:
            if (-1 != s.indexOf("@page") && !"/*".equals(s) && !"*/".equals(s) && !s.startsWith("@import"))
            {
                ArrayList<?> arraylist = new ArrayList<Object>();
                PropertyLoader commonstylesheets = new PropertyLoader();

                commonstylesheets.parse(new ByteBuffer2(TextCodec.forName("").encode(s), true));
                arraylist = commonstylesheets.getRules();
                if (arraylist.size() > 0)
                {
                    if (ParseContext.sheetState.sheet == null)
                        ParseContext.sheetState.select(ParseContext.sheetState.book.getSheet(0));
                    Worksheet sheet = ParseContext.sheetState.sheet;
                    Iterator iterator2 = arraylist.iterator();
                    CssElement pageRule;
                    // only the first @page rule is applied
                    do
                    {
                        if (!iterator2.hasNext())
                            break pageRules;
                        pageRule = (CssElement) iterator2.next();
                    } while (!"@page".equals(pageRule.name));
                    for (StringPair declaration : pageRule.declarations)
                    {
                        String property = declaration.key.toLowerCase();
                        switch (ParseContext.tagIds.lookupIndex(property))
                        {
                        // An orientation value of "landscape" sets scale mode 0, and any other
                        // value sets 1.
                        case 59:
                            if ("landscape".equals(declaration.value.toLowerCase()))
                                sheet.getTableStyle().setScaleMode(0);
                            else
                                sheet.getTableStyle().setScaleMode(1);
                            break;

                        case 60:
                            sheet.getTableStyle().setCopies(TextUtil.parseInt(declaration.value));
                            break;

                        case 61:
                            // The margin list must split into exactly four parts; otherwise no
                            // margin is set. The parts go in order to the header, right, footer
                            // and left margins.
                            String margins[] = StringUtil.splitAny(declaration.value, new char[] {});
                            if (4 != margins.length)
                            {
                                new Exception("pagesetup margins error");
                            } else
                            {
                                PageSetup2 pagesetup;
                                String marginText;
                                // Depending on a unit check, each part is parsed by
                                // CellsCalculations.parseSubstringOffset or measured and then
                                // divided by 2.54.
                                if (-1 != margins[0].indexOf(""))
                                {
                                    pagesetup = sheet.getTableStyle();
                                    marginText = margins[0];
                                    pagesetup.headerMargin = CellsCalculations.parseSubstringOffset(margins[0], 2, 0, marginText, 0);
                                } else
                                {
                                    sheet.getTableStyle().headerMargin = MeasureUtil.parseMeasure(margins[0]) / 2.54D;
                                }
                                if (-1 != margins[1].indexOf(""))
                                {
                                    pagesetup = sheet.getTableStyle();
                                    marginText = margins[1];
                                    pagesetup.rightMargin = CellsCalculations.parseSubstringOffset(margins[1], 2, 0, marginText, 0);
                                } else
                                {
                                    sheet.getTableStyle().rightMargin = MeasureUtil.parseMeasure(margins[1]) / 2.54D;
                                }
                                if (-1 != margins[2].indexOf(""))
                                {
                                    pagesetup = sheet.getTableStyle();
                                    marginText = margins[2];
                                    pagesetup.footerMargin = CellsCalculations.parseSubstringOffset(margins[2], 2, 0, marginText, 0);
                                } else
                                {
                                    sheet.getTableStyle().footerMargin = MeasureUtil.parseMeasure(margins[2]) / 2.54D;
                                }
                                if (-1 != margins[3].indexOf(""))
                                {
                                    pagesetup = sheet.getTableStyle();
                                    marginText = margins[3];
                                    pagesetup.leftMargin = CellsCalculations.parseSubstringOffset(margins[3], 2, 0, marginText, 0);
                                } else
                                {
                                    sheet.getTableStyle().leftMargin = MeasureUtil.parseMeasure(margins[3]) / 2.54D;
                                }
                            }
                            break;

                        case 62:
                            // In the first branch the last two characters are cut off before
                            // measuring, so "0.75in" is measured as "0.75"; the other branch
                            // measures the whole value and divides by 2.54.
                            if (-1 != declaration.value.indexOf(""))
                            {
                                PageSetup2 pageSetup = sheet.getTableStyle();
                                String value = declaration.value;
                                pageSetup.bottomMargin = MeasureUtil.parseMeasure(value.substring(0, value.length() - 2 + 0));
                            } else
                            {
                                sheet.getTableStyle().bottomMargin = MeasureUtil.parseMeasure(declaration.value) / 2.54D;
                            }
                            break;

                        case 63:
                            if (-1 != declaration.value.indexOf(""))
                            {
                                PageSetup2 pageSetup = sheet.getTableStyle();
                                String value = declaration.value;
                                pageSetup.topMargin = MeasureUtil.parseMeasure(value.substring(0, value.length() - 2 + 0));
                            } else
                            {
                                sheet.getTableStyle().topMargin = MeasureUtil.parseMeasure(declaration.value) / 2.54D;
                            }
                            break;

                        case 64:
                            // This flag and the gridlines flag below are set as soon as their
                            // property appears, whatever its value.
                            sheet.getTableStyle().centerVertically = true;
                            break;

                        case 65:
                            sheet.getTableStyle().printGridlines = true;
                            break;

                        case 66:
                            // Quotes are removed, the value is split into up to three sections,
                            // and each section that is present is stored in firstHeaders at its
                            // position.
                            declaration.value = StringUtil.replace(declaration.value, "\"", "");
                            String sections[] = new String[3];
                            PageSetup2.parseHeaderString(declaration.value, sections);
                            for (int section = 0; section < 3; section++)
                                if (sections[section] != null)
                                {
                                    PageSetup2 pageSetup = sheet.getTableStyle();
                                    String sectionText = sections[section];
                                    PageSetup2.setSection(pageSetup.firstHeaders, section, sectionText);
                                }

                            break;

                        case 67:
                            // Same handling as the header case, but the sections go into
                            // firstFooters.
                            declaration.value = StringUtil.replace(declaration.value, "\"", "");
                            sections = new String[3];
                            PageSetup2.parseHeaderString(declaration.value, sections);
                            for (int section = 0; section < 3; section++)
                                if (sections[section] != null)
                                {
                                    PageSetup2 pageSetup = sheet.getTableStyle();
                                    String sectionText = sections[section];
                                    PageSetup2.setSection(pageSetup.firstFooters, section, sectionText);
                                }

                            break;

                        default:
                            break;
                        }
                    }
                }
            }
            // With a linked stylesheet, inline style text is not parsed, so the linked styles are
            // not overridden.
            if (ParseContext.stylesheetLinked)
            {
                return;
            }
        }
        ParseContext.parseStyles(s);
    }

    /**
     * Turns the collected text into a string, normalizes line breaks and trimming, then routes it
     * by sheet state: to the style parser, to the Title property, to a new link run, or into
     * pendingFirst for the current cell. Empty buffers are ignored.
     */
    public void flushText() throws Exception
    {
        if (textBuffer.length() > 0) {
            String s = ByteUtil.toText(textBuffer);
            SheetState sheetState = ParseContext.sheetState;
            int length = s.length();
            if (length > 0 && "".equals(s.trim())) {
                int blankLength = s.length();
                StringBuilder kept = new StringBuilder();
                StringBuilder spaces = new StringBuilder();
                for (int pos = 0; pos < blankLength; pos++) {
                    char ch = s.charAt(pos);
                    if (ch == ' ') {
                        spaces.append(ch);
                    } else {
                        kept.append(ch);
                    }
                }
                if (spaces.length() > 1) {
                    kept.append(" ");
                }
            }
            String text;
            // When not auto-fitting, a CR LF pair plus the spaces after it become one space, and a
            // CR LF with no spaces is dropped. "a\r\n   b" becomes "a b" and "a\r\nb" becomes
            // "ab". A CR before any other character is dropped, and a final lone CR is kept.
            if (s.indexOf(13) > -1 && !sheetState.options.autoFit) {
                int textLength = s.length();
                StringBuilder normalized = new StringBuilder();
                for (int pos = 0; pos < textLength; pos++) {
                    char ch = s.charAt(pos);
                    int next;
                    // a CR LF pair and the spaces after it collapse into a single space
                    if (ch == '\r' && (next = pos + 1) < textLength) {
                        char following = s.charAt(next);
                        if (following == '\n') {
                            StringBuilder spaces = new StringBuilder();
                            while (true) {
                                next++;
                                if (SheetState.charAtOrZero(s, next) <= '\0' || SheetState.charAtOrZero(s, next) != ' ') {
                                    break;
                                }
                                spaces.append(' ');
                            }
                            if (spaces.length() > 0) {
                                normalized.append(' ');
                            }
                            if (SheetState.charAtOrZero(s, next) != '\0') {
                                following = SheetState.charAtOrZero(s, next);
                                normalized.append(following);
                            }
                        } else {
                            normalized.append(following);
                        }
                        // Jumping pos to the last character handled means the loop's increment
                        // moves past it, so that character is not appended twice.
                        pos = next;
                    } else {
                        normalized.append(ch);
                    }
                }
                if (!sheetState.context.settings.trimText) {
                    text = ByteUtil.toText(normalized);
                } else {
                    s = ByteUtil.toText(normalized);
                    text = s.trim();
                }
            } else if (!sheetState.context.settings.trimText) {
                text = StringUtil.strip(s, new char[] {});
            } else {
                text = s.trim();
            }
            // With auto-fit on, and outside style text, each line loses its trailing spaces before
            // the lines are joined again with '\n', so "a  \nb " becomes "a\nb".
            if (!sheetState.inStyle && sheetState.options.autoFit) {
                String[] lines = StringUtil.split(text, '\n');
                int lineCount = lines.length;
                StringBuilder joined = new StringBuilder();
                int last = lineCount - 1;
                for (int lineIndex = 0; lineIndex < last; lineIndex++) {
                    joined.append(StringUtil.trimRight(lines[lineIndex]));
                    joined.append('\n');
                }
                text = ByteUtil.toText(joined.append(StringUtil.trimRight(lines[last])));
            }
            if (sheetState.inStyle) {
                sheetState.context.parseStyles(text);
            } else if (sheetState.inTitle) {
                DocumentProperties properties = sheetState.book.getPropertyStore();
                try {
                    properties.get("Title").setValue(text);
                } catch (Exception e) {
                }
                sheetState.inTitle = false;
            } else if (sheetState.inLink) {
                // A link run starts at 0 when no cell text is pending; otherwise it starts at the
                // length of the pending text after normalizing and right-trimming it. Its length
                // is the length of the link text.
                sheetState.currentRun = new Node(0, 0, sheetState.book);
                Node run;
                if ("".equals(sheetState.pendingFirst)) {
                    run = sheetState.currentRun;
                    run.start = 0;
                } else {
                    sheetState.currentRun.start = sheetState.normalizeText(StringUtil.trimRight(sheetState.pendingFirst)).length();
                    run = sheetState.currentRun;
                }
                run.length = text.length();
                // The run gets its own copy of the current style only when the style stack is not
                // empty; otherwise it keeps the style it was created with.
                if (sheetState.styleStack.size() > 0) {
                    Style format = new Style(sheetState.book, null, false);
                    format.copyFrom(sheetState.currentStyle(), null);
                    sheetState.currentRun.style = format;
                }
                ByteUtil.addItem(sheetState.runs, sheetState.currentRun);
                sheetState.pendingFirst = Calculations.appendTwoStringsBuilder(new StringBuilder(), sheetState.pendingFirst, text);
                sheetState.inLink = false;
            } else {
                StringBuilder builder;
                // Whitespace-only text outside a cell is dropped, and all text outside a cell is
                // dropped once any sheet stream has been stored.
                if (!sheetState.inCell) {
                    if (text.trim().equals("")) {
                        return;
                    }
                    // text outside a cell is dropped once embedded resources are known
                    boolean hasResource = false;
                    for (Object resource : sheetState.context.resources.values()) {
                        if (resource != null) {
                            hasResource = true;
                            break;
                        }
                    }
                    if (hasResource) {
                        return;
                    }
                    builder = new StringBuilder();
                } else if (sheetState.inRun) {
                    sheetState.currentRun = new Node(0, 0, sheetState.book);
                    if (!"".equals(sheetState.pendingFirst)) {
                        sheetState.currentRun.start = sheetState.pendingFirst.length();
                        sheetState.currentRun.length = text.length();
                    }
                    builder = new StringBuilder();
                } else if (sheetState.inBreak) {
                    builder = new StringBuilder();
                } else {
                    // When trimPrevious is set, trailing spaces are removed from the pending text
                    // before the new text is joined on, so "Total  " and "5" give "Total5"; the
                    // flag is then cleared.
                    if (sheetState.trimPrevious) {
                        String previous = sheetState.pendingFirst;
                        if (previous != null) {
                            sheetState.pendingFirst = StringUtil.trimRight(previous);
                        }
                        sheetState.pendingFirst = Calculations.appendTwoStringsBuilder(new StringBuilder(), sheetState.pendingFirst, text);
                        sheetState.trimPrevious = false;
                        return;
                    }
                    builder = new StringBuilder();
                }
                sheetState.pendingFirst = Calculations.appendTwoStringsBuilder(builder, sheetState.pendingFirst, text);
            }
        }
    }

    /**
     * Counts children by walking the sibling chain. The loops above call this on every pass, so
     * each loop walks the child list again at every step.
     */
    private static int childCount(XmlNode parent)
    {
        int count = 0;
        for (XmlNode child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            count++;
        }
        return count;
    }

    /**
     * Walks the sibling chain to the given position and returns null for a negative index or one
     * past the last child.
     */
    private static XmlNode childAt(XmlNode parent, int index)
    {
        if (index >= 0) {
            XmlNode child = parent.getFirstChild();
            int remaining = index;
            while (child != null) {
                if (remaining == 0) {
                    return child;
                }
                child = child.getNextSibling();
                remaining--;
            }
        }
        return null;
    }
}
