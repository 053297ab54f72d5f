/*
 * Reads the body of an OpenDocument spreadsheet XML stream into a workbook in one of two passes,
 * chosen by the isContent flag. The pass with isContent false creates one sheet per table. It
 * applies each table's style, page layout, print area and print titles, collects named
 * expressions, data validations and filter ranges, and compiles the named expressions into defined
 * names once the body has been read. The pass with isContent true gives each table to a
 * TableContentReader along with the ColumnStyles entry the other pass recorded at the same
 * position. It then turns the frames pending on that entry into charts, embedded objects or
 * pictures. Both passes share one SheetContext2, whose sheetInfos list and linkedTables map
 * connect them, so the non-content pass has to run first and both must meet the tables in the same
 * order.
 */
package app.chart;

import xml.namespace.writer.XmlDocument;
import xml.namespace.writer.XmlReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.registry.AttributeNames;

import app.chart.StringUtil;
import app.io2.MemoryStream;
import f.g.a.mc.draw.ByteUtil;
import app.crypto.ResourceUtil;

/**
 * Each instance serves one pass. readSheetContent is the entry point and calls readTable once per
 * table element, and readTable passes table children to FrameData in the non-content pass or to
 * TableContentReader in the content pass.
 */
public class OdsSheetReader {
    /**
     * Used only to look up sheets by name when applying database ranges; all other workbook writes
     * in this class go through loadContext.workbook.
     */
    public Workbook workbook;
    /**
     * Shared between the two passes: sheetInfos, linkedTables, namedExpressions, validations and
     * nameToId are filled by one pass and read by the other or by the compile step.
     */
    public SheetContext2 loadContext;
    /**
     * True selects the content pass in readSheetContent and readTable; false selects the pass that
     * builds sheets, styles and names.
     */
    public boolean isContent;
    /**
     * Set by readSheetContent. readTable and readValidationMessages read through this field, so
     * they only work after readSheetContent has assigned it.
     */
    public XmlReader xmlReader;
    /**
     * Created on the first table of the content pass and reused for every later table of the same
     * instance.
     */
    public TableContentReader tableHelper;
    /**
     * Created on the first table of the non-content pass and reused; readTable resets its
     * per-table markers and count maps before each table.
     */
    public FrameData sheetReader;
    /**
     * Index into loadContext.sheetInfos of the ColumnStyles entry for the next table in the
     * content pass; it is reset to 0 at the start of readSheetContent and again at the spreadsheet
     * element.
     */
    public int rangeIndex = 0;

    /**
     * Lookups return a name's position in this list, and every numeric case label in this class
     * depends on it (for example 6 is spreadsheet, 7 is table, 22 and 23 are the named-expression
     * forms). Inserting or reordering a name shifts all of them. Element names are lowercased
     * before lookup, but attribute names are looked up as they stand.
     */
    public static final AttributeNames elementNames = new AttributeNames(
            "automatic-styles", "font-face-decls", "body", "font-face", "name", "font-family",
            "spreadsheet", "table", "structure-protected", "protection-key", "named-expressions",
            "database-ranges", "content-validations", "condition", "allow-empty-cell",
            "base-cell-address", "display-list", "help-message", "error-message", "message-type",
            "title", "display", "named-expression", "named-range",
            "expression", "cell-range-address");

    /**
     * Only stores the pass settings; no reader is attached until readSheetContent is called.
     */
    public OdsSheetReader(Workbook wb, SheetContext2 context, boolean content) {
        workbook = wb;
        loadContext = context;
        isContent = content;
    }

    /**
     * Walks the children of the current element. spreadsheet and table are handled at this level
     * and everything else is skipped. After the loop it makes sure the workbook ends with at least
     * one sheet.
     */
    public void readSheetContent(XmlReader reader) throws Exception {
        this.rangeIndex = 0;
        this.xmlReader = reader;
        // An empty element has no children to walk, so it is consumed whole and the sheet-count
        // check below is not reached.
        if (reader.isEmptyElement()) {
            reader.skip();
        } else {
            reader.read();

            // Each branch either reads its element through or skips it, which leaves the reader on
            // the next sibling for the following iteration.
            while(ByteUtil.nextElement(reader)) {
                switch(elementNames.indexOf(reader.getLocalName().toLowerCase())) {
                    case 6:
                        // 'spreadsheet'
                        this.rangeIndex = 0;
                        if (this.xmlReader.hasAttributes()) {
                            while (this.xmlReader.nextAttribute()) {
                                switch (elementNames.indexOf(this.xmlReader.getLocalName())) {
                                    case 8 /*'structure-protected'*/:
                                        // Only the exact lowercase value "true" marks the workbook
                                        // structure as protected; any other value leaves the mark
                                        // unchanged.
                                        if ("true".equals(this.xmlReader.getValue())) {
                                            this.loadContext.workbook.sheets.getProtection().setMarked(true);
                                        }
                                        break;
                                    case 9 /*'protection-key'*/:
                                        // The MIME decoder ignores line separators and other
                                        // characters outside the Base64 alphabet, so a key value
                                        // wrapped over several lines still decodes into the
                                        // verifier bytes.
                                        this.loadContext.workbook.sheets.getProtection().getValue().verifier = java.util.Base64.getMimeDecoder().decode(this.xmlReader.getValue());
                                        break;
                                }
                            }
                            // Moves the reader back from the last attribute to the element, so the
                            // isEmptyElement check and read below apply to the spreadsheet element
                            // itself.
                            this.xmlReader.moveToElement();
                        }

                        if (this.xmlReader.isEmptyElement()) {
                            this.xmlReader.skip();
                        } else {
                            // Maps the default style prefix to style index 15 before any table is
                            // read. The column-style step at the end of readTable looks up the
                            // winning style name in nameToId, and columns whose best style is the
                            // default resolve through this entry.
                            this.loadContext.nameToId.put(this.loadContext.defaultPrefix, 15);

                            this.xmlReader.read();
                            while(ByteUtil.nextElement(this.xmlReader)) {
                                switch(elementNames.indexOf(this.xmlReader.getLocalName().toLowerCase())) {
                                    case 7:
                                        // 'table'
                                        this.readTable();
                                        break;
                                    case 10:
                                        // 'named-expressions'
                                        {
                                            // Named expressions are collected only in the
                                            // non-content pass, so each one is compiled once, in
                                            // the block that follows the children loop.
                                            if (this.isContent)
                                            {
                                                this.xmlReader.skip();
                                                break;
                                            }

                                            // Frame type 0 marks these as workbook-level names;
                                            // sheet-level names read inside a table are given the
                                            // sheet index plus one.
                                            readNamedExpressions(this.xmlReader, this.loadContext.namedExpressions, 0);
                                        }
                                        break;
                                    case 11:
                                        // 'database-ranges'
                                        if (this.xmlReader.isEmptyElement()) {
                                            this.xmlReader.skip();
                                        }
                                        else
                                        {

                                            this.xmlReader.read();
                                            while(ByteUtil.nextElement(this.xmlReader))
                                            {
                                                if ("database-range".equals(this.xmlReader.getLocalName().toLowerCase()))
                                                {
                                                    // A range is applied only when it has a target
                                                    // address, contains-header is not "false", and
                                                    // display-filter-buttons parses true; a missing or
                                                    // empty display-filter-buttons counts as false.
                                                    String addr = this.xmlReader.getAttribute("target-range-address");
                                                    String contains = this.xmlReader.getAttribute("contains-header");
                                                    String display = this.xmlReader.getAttribute("display-filter-buttons");
                                                    boolean displayValue = StringUtil.isNullOrEmpty(display) ? false : HashUtil.parseBoolean(display);
                                                    if (addr != null && !"false".equals(contains) && displayValue)
                                                    {
                                                        // The part before the first dot is the sheet name.
                                                        // For "Sheet1.A1:Sheet1.B5", p is 6 and sName is
                                                        // "Sheet1".
                                                        int p = addr.indexOf('.');
                                                        String sName = addr.substring(0, 0 + p);
                                                        Worksheet s = this.workbook.sheets.findSheetByName(sName);
                                                        if (s != null)
                                                        {
                                                            int start = addr.indexOf(':');
                                                            // e is the next dot after the sheet prefix, which
                                                            // belongs to the second cell of a range.
                                                            int e = addr.indexOf('.', p + 1);
                                                            String formula;
                                                            if (start != -1 && e != -1)
                                                            {
                                                                // start - p + p + 1 reduces to start + 1, so the
                                                                // colon is kept. With "Sheet1.A1:Sheet1.B5", start
                                                                // is 9 and e is 16, which gives "A1:" + "B5" =
                                                                // "A1:B5". A single cell such as "Sheet1.A1" has no
                                                                // colon and becomes "A1" in the else branch.
                                                                formula = addr.substring(p + 1, start - p + p + 1) + addr.substring(e + 1);
                                                            }
                                                            else
                                                            {
                                                                formula = addr.substring(p + 1);
                                                            }

                                                            // The unqualified range is stored on the sheet found
                                                            // by name; ranges whose sheet name matches no sheet
                                                            // are ignored.
                                                            s.getSheetProtection().setRange(formula);
                                                        }
                                                    }
                                                }
                                                // Consumes every child here, including a
                                                // database-range whose attributes were read above,
                                                // because getAttribute does not advance past the
                                                // element.
                                                this.xmlReader.skip();
                                            }
                                        }
                                        break;
                                    case 12:
                                        // 'content-validations'
                                        {
                                            // Validations are only read in the non-content pass;
                                            // the content pass skips the whole element.
                                            if (this.isContent) {
                                                this.xmlReader.skip();
                                                break;
                                            }

                                            if (this.xmlReader.isEmptyElement()) {
                                                this.xmlReader.skip();
                                            } else {
                                                this.xmlReader.read();
                                                while(ByteUtil.nextElement(this.xmlReader)) {
                                                    if ("content-validation".equals(this.xmlReader.getLocalName())) {
                                                        // A fresh object is used per content-validation
                                                        // element, so attributes missing on one element
                                                        // never inherit values from the previous one.
                                                        DataValidation dv = new DataValidation();
                                                        if (this.xmlReader.hasAttributes()) {
                                                            while (this.xmlReader.nextAttribute()) {
                                                                String atr;
                                                                switch (elementNames.indexOf(this.xmlReader.getLocalName())) {
                                                                    case 4:
                                                                        // 'name'
                                                                        dv.name = this.xmlReader.getValue();
                                                                        break;
                                                                    case 13:
                                                                        // 'condition'
                                                                        dv.formula = this.xmlReader.getValue();
                                                                        break;
                                                                    case 14:
                                                                        // 'allow-empty-cell'
                                                                        dv.allowBlank = HashUtil.parseBoolean(this.xmlReader.getValue());
                                                                        break;
                                                                    case 15:
                                                                        // 'base-cell-address'
                                                                        atr = this.xmlReader.getValue();
                                                                        break;
                                                                    case 16:
                                                                        // 'display-list'
                                                                        dv.displayList = this.xmlReader.getValue();
                                                                        break;
                                                                }
                                                            }

                                                            this.xmlReader.moveToElement();
                                                        }

                                                        // The validation is registered before its child
                                                        // messages are read. readValidationMessages then
                                                        // fills the same object, so the stored entry already
                                                        // has the messages. Validations without a name
                                                        // attribute are not stored.
                                                        if (dv.name != null) {
                                                            this.loadContext.validations.put(dv.name, dv);
                                                        }

                                                        if (this.xmlReader.isEmptyElement()) {
                                                            this.xmlReader.skip();
                                                        } else {
                                                            this.xmlReader.read();
                                                            while(ByteUtil.nextElement(this.xmlReader)) {
                                                                // Reset for each child so that only a help-message
                                                                // sets it.
                                                                boolean tit = false;
                                                                switch (elementNames.indexOf(this.xmlReader.getLocalName())) {
                                                                    // Falls through into the error-message case with tit
                                                                    // true, so both kinds share readValidationMessages
                                                                    // and the flag selects the prompt fields instead of
                                                                    // the error fields.
                                                                    case 17:
                                                                        // 'help-message'
                                                                        tit = true;
                                                                    case 18:
                                                                        // 'error-message'
                                                                        this.readValidationMessages(dv, tit);
                                                                        break;
                                                                    default:
                                                                        this.xmlReader.skip();
                                                                        break;
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        this.xmlReader.skip();
                                                     }
                                                }
                                            }
                                        }
                                        break;
                                    default:
                                        this.xmlReader.skip();
                                        break;
                                }
                            }

                            // Runs after every table and named-expressions element of the body has
                            // been read, because sheet-level names are collected while readTable
                            // runs and must be compiled together with the workbook-level ones.
                            if (!this.isContent) {
                                if (this.loadContext.mainLayout != null) {
                                    // Any parser that already exists is set up for external
                                    // references and detached from a current sheet before the
                                    // names are compiled.
                                    this.loadContext.mainLayout.setExternalRef();
                                    this.loadContext.mainLayout.currentSheet = null;
                                }

                                if (this.loadContext.altLayout != null) {
                                    this.loadContext.altLayout.setExternalRef();
                                    this.loadContext.altLayout.currentSheet = null;
                                }

                                // Holds the StyleKey entries built by readNamedExpressions: kind
                                // is the frame type, fontName the name, value the expression and
                                // extra the cell-range address.
                                Iterator i = this.loadContext.namedExpressions.iterator();

                                while(i.hasNext()) {
                                    StyleKey key = (StyleKey)i.next();
                                    int t = key.kind;
                                    String n = key.fontName;
                                    String v = key.value;
                                    String baseAddress = key.extra;
                                    // Entries with no name and entries whose name starts with the
                                    // built-in prefix are not turned into defined names.
                                    if (n != null && !n.startsWith("Excel_BuiltIn")) {
                                        // An empty expression falls back to the cell-range
                                        // address; a named-range with only an address compiles
                                        // that address. When both are empty the entry is dropped.
                                        if (StringUtil.isNullOrEmpty(v)) {
                                            if (StringUtil.isNullOrEmpty(baseAddress)) {
                                                continue;
                                            }

                                            v = baseAddress;
                                        }

                                        DefinedName2 nm = new DefinedName2(this.loadContext.workbook.sheets);
                                        nm.record.label = n;
                                        // offset carries the scope from kind: 0 for a
                                        // workbook-level name, or sheet index plus one, so a name
                                        // read inside the third table (sheet index 2) gets offset
                                        // 3.
                                        nm.record.offset = t;
                                        this.loadContext.workbook.sheets.rowCollection.add(nm, true);
                                        FormulaParser3 calc = null;
                                        // The expression prefix selects the parser. "msoxl:" uses
                                        // the alternate layout, created on demand with
                                        // initLayout(false), and any other value uses the main
                                        // layout, created with initLayout(true).
                                        if (v.startsWith("msoxl:")) {
                                            if (this.loadContext.altLayout == null) {
                                                this.loadContext.initLayout(false);
                                                this.loadContext.altLayout.setExternalRef();
                                            }

                                            // Strips the six characters of "msoxl:" so the parser
                                            // sees only the formula.
                                            v = v.substring(6);
                                            calc = this.loadContext.altLayout;
                                        } else {
                                            if (this.loadContext.mainLayout == null) {
                                                this.loadContext.initLayout(true);
                                                this.loadContext.mainLayout.setExternalRef();
                                            }

                                            calc = this.loadContext.mainLayout;
                                            // "oooc:" (5 characters) and "of:" (3 characters) are
                                            // stripped; a value with neither prefix is compiled as
                                            // it stands.
                                            if (v.startsWith("oooc:")) {
                                                v = v.substring(5);
                                            } else if (v.startsWith("of:")) {
                                                v = v.substring(3);
                                            }
                                        }

                                        // The parser is pointed at the name's record before
                                        // compiling, and the compiled result is stored back on
                                        // that same record.
                                        calc.source = nm.record;
                                        nm.record.data = calc.compile(v, false);
                                    }
                                }
                            }
                        }
                        break;
                    case 7:
                        // 'table'
                        this.readTable();
                        break;
                    default:
                        reader.skip();
                        break;
                }
            }

            // A document whose body produced no sheet still gets one empty sheet.
            if (this.loadContext.workbook.sheets.getCount() == 0) {
                this.loadContext.workbook.sheets.addSheet();
            }
        }
    }

    /**
     * Collects named-expression and named-range children of the current element into
     * namedExpressions as StyleKey entries tagged with frameType. Nothing is compiled here;
     * readSheetContent compiles the list after the whole body has been read.
     */
    public static void readNamedExpressions(XmlReader xmlReader, ArrayList namedExpressions, int frameType) throws Exception {
        if (xmlReader.isEmptyElement()) {
            xmlReader.skip();
        } else {
            xmlReader.read();
            String name;
            String qname;
            String baseCellAddress;
            while(ByteUtil.nextElement(xmlReader))
            {
                // Only element names are lowercased here; the attribute switch below compares
                // local names as they appear.
                int tag = OdsSheetReader.elementNames.indexOf(xmlReader.getLocalName().toLowerCase());
                // Index 22 is named-expression and 23 is named-range; any other child is skipped
                // whole.
                if (tag != 22 && tag != 23)
                    xmlReader.skip();
                else {
                    // Cleared for each element so that an element missing an attribute records
                    // null instead of the previous element's value.
                    name = qname = baseCellAddress = null;
                    if (xmlReader.hasAttributes()) {
                        while (xmlReader.nextAttribute()) {
                            switch (OdsSheetReader.elementNames.indexOf(xmlReader.getLocalName())) {
                                case 4: // 'name'
                                    name = xmlReader.getValue();
                                    break;
                                case 24: // 'expression'
                                    qname = xmlReader.getValue();
                                    break;
                                case 25: // 'cell-range-address'
                                    baseCellAddress = xmlReader.getValue();
                            }
                        }
                        xmlReader.moveToElement();
                    }

                    // The element and any children are skipped after its attributes are read. An
                    // entry is still appended when the name is null, and such entries are filtered
                    // out at compile time.
                    xmlReader.skip();
                    namedExpressions.add(new StyleKey(frameType, name, qname, baseCellAddress));
                }
            }
        }

    }

    /**
     * Reads one help-message (isInput true) or error-message (isInput false) element into dv. The
     * title and display attributes go to the prompt fields or the error fields according to the
     * flag, and the text comes from the element's p children.
     */
    public final void readValidationMessages(DataValidation dv, boolean isInput) throws Exception {
        String tit;
        if (this.xmlReader.hasAttributes()) {
            while (this.xmlReader.nextAttribute()) {
                switch (elementNames.indexOf(this.xmlReader.getLocalName())) {
                    // message-type is written to dv.type for both message kinds, so an
                    // error-message read after a help-message overwrites the type.
                    case 19: // 'message-type'
                        dv.type = this.xmlReader.getValue();
                        break;
                    case 20: // 'title'
                        if (isInput) {
                            dv.promptTitle = this.xmlReader.getValue();
                        } else {
                            dv.errorTitle = this.xmlReader.getValue();
                        }
                        break;
                    case 21: // 'display'
                        if (isInput) {
                            // parseBoolean turns the display attribute into the flag that decides
                            // whether the prompt or the error box is shown.
                            dv.showPrompt = HashUtil.parseBoolean(this.xmlReader.getValue());
                        } else {
                            dv.showError = HashUtil.parseBoolean(this.xmlReader.getValue());
                        }
                        break;
                }
            }

            this.xmlReader.moveToElement();
        }

        // An empty message element carries no p children, so only its attributes apply.
        if (this.xmlReader.isEmptyElement()) {
            this.xmlReader.skip();
        } else {
            this.xmlReader.read();

            while(ByteUtil.nextElement(this.xmlReader)) {
                // Each p child replaces the message text, so when there are several paragraphs
                // only the last one is kept.
                if ("p".equals(this.xmlReader.getLocalName())) {
                    tit = this.xmlReader.readString();
                    if (isInput) {
                        dv.promptMessage = tit;
                    } else {
                        dv.errorMessage = tit;
                    }
                } else {
                    this.xmlReader.skip();
                }
            }
        }
    }

    /**
     * Handles one table element. The content pass reads cells and places pending frames. The other
     * pass creates the sheet, applies its styles and page setup, reads row and column structure,
     * and computes default column widths, row heights and column styles.
     */
    public final void readTable() throws Exception {
        ColumnStyles st;
        if (this.isContent) {
            // Created once and reused for every table this instance reads.
            if (this.tableHelper == null) {
                this.tableHelper = new TableContentReader(this.loadContext);
            }

            // getAttribute reads the name without moving the reader, so the table can still be
            // skipped whole.
            String tableName = this.xmlReader.getAttribute("name");
            // Tables recorded as linked in the other pass are skipped, but still consume their
            // ColumnStyles entry.
            if (!StringUtil.isNullOrEmpty(tableName) && this.loadContext.linkedTables.get(tableName) != null) {
                this.rangeIndex++;
                this.xmlReader.skip();
                return;
            }

            // The content pass reads the ColumnStyles list in order, one entry per table. The
            // other pass appends an entry for every table at the ColumnStyles step
            // below, so the two passes must walk the tables in the same order.
            st = (ColumnStyles)this.loadContext.sheetInfos.get(this.rangeIndex++);
            // TableContentReader consumes the table element and can leave frames in st.pending,
            // which are placed below.
            this.tableHelper.read(this.xmlReader, st);
            if (st.pending.size() > 0) {
                FrameReader frameReader = this.tableHelper.frameReader;
                Worksheet sheet = st.worksheet;
                SheetContext2 context = st.loadContext;
                ColorPalette2 palette = context.workbook.sheets.getPalette();
                // A frame that fails to load is skipped; an embedded object that cannot be added falls back to its image
                for (int i = 0; i < st.pending.size(); i++) {
                    Frame frame;
                    EmbeddedObject object;
                    try {
                        frame = (Frame) st.pending.get(i);
                        object = frame.object;
                    } catch (Exception ex) {
                        continue;
                    }

                    boolean hasSource = false;
                    boolean stored = false;
                    try {
                        if (object != null) {
                            // An object counts as having a source when either its inline xml or
                            // its href is non-empty; only then is it asked whether it is stored
                            // inside the package.
                            hasSource = !(StringUtil.isNullOrEmpty(object.xml) && StringUtil.isNullOrEmpty(object.href));
                            if (hasSource) {
                                stored = object.isStoredIn(context);
                            }
                        }
                    } catch (Exception ex) {
                        continue;
                    }

                    if (hasSource) {
                        XmlDocument document = null;
                        app.io2.ByteStream stream = null;
                        try {
                            if (stored) {
                                String href = object.href;
                                // Builds the path of the embedded document's content part. "Object
                                // 1" and "Object 1/" both become "Object 1/content.xml".
                                String path = href != null && href.endsWith("/") ? href + "content.xml" : href + "/content.xml";
                                ZipReader zip = frameReader.context.keyHelper;
                                EntryInfo entry = zip.getEntry(path);
                                // A missing package entry leaves stream null, so no document is
                                // loaded from the package and the inline xml check below decides.
                                stream = entry == null ? null : zip.open(entry);
                                if (stream != null) {
                                    document = new XmlDocument();
                                    document.load(stream);
                                }
                            }

                            // The inline xml is used as a chart only when its root is
                            // office:document, the tag "<office:document>" does not occur from
                            // position 100 onward, and the text contains "<office:chart>".
                            if (document == null && !StringUtil.isNullOrEmpty(object.xml)
                                    && "office:document".equals(object.rootElement)
                                    && object.xml.indexOf("<office:document>", 100) == -1
                                    && object.xml.contains("<office:chart>")) {
                                document = new XmlDocument();
                                document.loadXml(object.xml);
                            }

                            if (document != null && document.getDocumentElement() != null) {
                                // A loaded document with a root element is handed to
                                // ChartFrameReader together with the sheet and frame, and the
                                // frame needs nothing more.
                                new ChartFrameReader(frameReader.context, sheet, frame).read(document);
                                continue;
                            }
                        } catch (Exception ex) {
                            continue;
                        } finally {
                            // Runs on every exit from the try, including the continue statements,
                            // so a stream opened from the package is closed before the next frame;
                            // errors on close are ignored.
                            if (stream != null) {
                                try {
                                    stream.close();
                                } catch (Exception ex) {
                                }
                            }
                        }

                        boolean added = false;
                        try {
                            byte[] objectData;
                            // The object bytes come from the inline xml encoded with the default
                            // codec, or else from the package at href; with neither there is no
                            // object and the picture path below is used.
                            if (object.xml != null) {
                                objectData = TextCodec.defaultCodec().encode(object.xml);
                            } else if (object.href == null) {
                                objectData = null;
                            } else {
                                objectData = FrameReader.readBytes(frameReader.context.keyHelper, object.href, false);
                            }

                            if (objectData != null) {
                                // The preview falls back from the frame's image bytes to the image
                                // href in the package, and then to a placeholder image bundled as
                                // a resource.
                                byte[] preview = frame.image.data;
                                if (preview == null) {
                                    preview = FrameReader.readBytes(frameReader.context.keyHelper, frame.image.href, true);
                                }
                                if (preview == null) {
                                    preview = CellsUtils.readStreamBytes(ResourceUtil.openResource("Aspose.Cells.NoImage.png"), true);
                                }

                                // Arguments go in the order row, vertical offset, column,
                                // horizontal offset, height, width, with the frame's double
                                // coordinates truncated to int.
                                FontTable ole = sheet.getDrawingObjects().addPicture(frame.row, (int) frame.y, frame.column, (int) frame.x,
                                        (int) frame.height, (int) frame.width, preview);
                                // A frame at row 0 and column 0 is given an explicit anchor from
                                // its x, y, width and height instead of relying on the cell
                                // position alone.
                                if (frame.row == 0 && frame.column == 0) {
                                    ole.setAnchor(0, (int) frame.x, (int) frame.y, (int) frame.width, (int) frame.height);
                                }
                                ole.content = objectData;
                                ole.text = "Word.OpenDocumentText.12";
                                // Flag 4 is always set on an added object; flag 2 is added only
                                // when the object has a display name, together with the label.
                                ole.oleFlags |= 4;
                                if (object.displayName != null) {
                                    ole.label = object.displayName;
                                    ole.oleFlags |= 2;
                                }
                                added = true;
                            }
                        } catch (Exception ex) {
                        }

                        // If no object was added, including when an exception occurred, the frame
                        // falls through to the plain-picture path.
                        if (added) {
                            continue;
                        }
                    }

                    byte[] imageData;
                    try {
                        // Without an image there is nothing left to place, so the frame is
                        // dropped.
                        if (frame.image == null) {
                            continue;
                        }
                        imageData = frame.image.data;
                        if (imageData == null) {
                            imageData = FrameReader.readBytes(frameReader.context.keyHelper, frame.image.href, true);
                        }
                    } catch (Exception ex) {
                        continue;
                    }

                    if (imageData == null) {
                        continue;
                    }

                    CellHost picture;
                    ArrayList adjustments = null;
                    FormatContainer format = null;
                    try {
                        // The picture is added at the frame's cell with both scale factors at 100,
                        // and its size and position are then set from the frame below.
                        picture = sheet.getDrawingObjects().addScaledPicture(frame.row, frame.column, new MemoryStream(imageData, true), 100, 100);
                        picture.setName(frame.name);
                        picture.setPlacement(frame.placement);
                        picture.setAltText(frame.altText);
                        // At the origin cell the frame's x and y are used as absolute anchor
                        // offsets. Elsewhere the offsets are moved forward from the frame's row
                        // and column, and the two returned pairs are passed to setPosition as the
                        // row pair followed by the column pair.
                        if (frame.row == 0 && frame.column == 0) {
                            picture.setAnchor(0, (int) frame.x, (int) frame.y, (int) frame.width, (int) frame.height);
                        } else {
                            int[] rowAnchor = DrawingObject.advanceRowsInt(picture, frame.row, 0, (int) frame.y);
                            int[] columnAnchor = DrawingObject.advanceColumnsInt(picture, frame.column, 0, (int) frame.x);
                            picture.setPosition(rowAnchor[0], rowAnchor[1], columnAnchor[0], columnAnchor[1], (int) frame.height, (int) frame.width);
                        }

                        // Image adjustments are applied only when the list is non-empty, using the
                        // picture's format and the workbook palette.
                        if (frame.image.adjustments != null && frame.image.adjustments.size() != 0) {
                            adjustments = frame.image.adjustments;
                            format = picture.getFormat();
                        }
                    } catch (Exception ex) {
                        continue;
                    }

                    if (adjustments != null) {
                        try {
                            ImageAdjustments.apply(adjustments, format, palette);
                        } catch (Exception ex) {
                            // A failure while applying adjustments skips the graphic style step
                            // below for this frame.
                            continue;
                        }
                    }

                    try {
                        // The style name stored in the frame's attributes is resolved in the
                        // context's graphicStyles; an unknown name leaves the picture unstyled.
                        if (frame.attributes.get("styleName") != null) {
                            GraphicStyle style = (GraphicStyle) frameReader.context.graphicStyles.get(frame.attributes.get("styleName"));
                            if (style != null) {
                                FrameReader.applyStyle(picture, frameReader.context, style);
                            }
                        }
                    } catch (Exception ex) {
                    }
                }
            }
        } else {
            if (this.sheetReader == null) {
                // Created once and reused; the assignments below reset the state that would
                // otherwise carry over from the previous table.
                this.sheetReader = new FrameData(this.loadContext);
            }

            this.sheetReader.reader = this.xmlReader;
            // -1 marks "not set yet" for the last used row and column and for the repeated title
            // ranges; the print-title step below tests the end markers against -1.
            this.sheetReader.lastRow = -1;
            this.sheetReader.lastColumn = -1;
            this.sheetReader.titleRowEnd = -1;
            this.sheetReader.titleRowStart = -1;
            this.sheetReader.titleColumnEnd = -1;
            this.sheetReader.titleColumnStart = -1;
            // Fresh count maps per table, so style usage from one sheet does not affect the
            // default width or height chosen for the next.
            this.sheetReader.columnStyleCounts = new HashMap<>();
            this.sheetReader.rowStyleCounts = new HashMap<>();
            String styleName = null;
            String prAddr = null;
            if (this.xmlReader.hasAttributes()) {
                String sheetName = null;
                while (this.xmlReader.nextAttribute()) {
                    // FrameData's own name list is used here: index 0 gives the sheet name, 1 the
                    // table style name looked up in tableStyles, and 2 the print ranges.
                    switch (FrameData.elementNames.indexOf(this.xmlReader.getLocalName().toLowerCase())) {
                        case 0:
                            sheetName = this.xmlReader.getValue();
                            break;
                        case 1:
                            styleName = this.xmlReader.getValue();
                            break;
                        case 2:
                            prAddr = this.xmlReader.getValue();
                            break;
                    }
                }

                WorksheetCollection sheets = this.sheetReader.context.workbook.sheets;
                // Every table gets a new sheet, named from the attribute when present.
                int index = sheets.addSheet();
                if (sheetName != null) {
                    sheets.getSheet(index).name = sheetName;
                    sheets.nameIndex = null;
                }
                this.sheetReader.sheet = this.sheetReader.context.workbook.sheets.getSheet(index);
                this.sheetReader.sheetIndex = index;
                this.xmlReader.moveToElement();
            }

            // Appends the ColumnStyles entry for this table. The content pass fetches these
            // entries by position, so exactly one is added per table, linked tables included.
            st = this.sheetReader.sheetInfo = new ColumnStyles(this.sheetReader.context, this.sheetReader.sheet);
            ByteUtil.addItem(this.sheetReader.context.sheetInfos, st);
            ZipStyle cstyle = (ZipStyle)this.sheetReader.context.tableStyles.get(styleName);
            // A table style that is not visible hides the sheet.
            if (!cstyle.visible) {
                this.sheetReader.sheet.setVisible(false);
            }

            // Writing modes 1, 2 and 5 switch the sheet to right-to-left; any other value leaves
            // the direction as it was.
            switch (cstyle.writingMode) {
                case 1:
                    this.sheetReader.sheet.setRightToLeft(true);
                    break;
                case 2:
                case 5:
                    this.sheetReader.sheet.setRightToLeft(true);
                    break;
            }

            if (cstyle.masterPageName != null) {
                // The table style's master page supplies header, footer and page layout; when the
                // master page is unknown, page setup is left untouched.
                VariantStyle lData = (VariantStyle)this.sheetReader.context.masterPages.get(cstyle.masterPageName);
                if (lData != null) {
                    PageSetup2 setup = this.sheetReader.sheet.getPageSetup();
                    SheetContext2 refResolver = this.sheetReader.context;
                    PrintSettings3 printSettings = null;

                    String zr;
                    if (lData.pageLayoutName == null) {
                        // A master page with no layout name uses the layout named "Default", and
                        // that name is written back onto the master page.
                        lData.pageLayoutName = "Default";
                    }

                    printSettings = (PrintSettings3)refResolver.pageLayouts.byName.get(lData.pageLayoutName);
                    ZipReader zip = refResolver.keyHelper;
                    // Either the zoom scale or fit-to-pages wide and tall is applied, never both.
                    if (printSettings.useScale) {
                        setup.setZoom((int)printSettings.scale);
                    } else {
                        setup.setFitToPagesWide((int)printSettings.pagesWide);
                        setup.setFitToPagesTall((int)printSettings.pagesTall);
                    }

                    setup.setPaperSize(printSettings.pageSize);
                    setup.setOrientation(printSettings.orientation);
                    setup.printHeadings = printSettings.printHeaders;
                    setup.centerHorizontally = printSettings.centerHorizontally;
                    setup.centerVertically = printSettings.centerVertically;
                    setup.leftMargin = printSettings.marginLeft;
                    setup.rightMargin = printSettings.marginRight;
                    // The top and bottom margins include the header and footer heights, while the
                    // header and footer margins add their spacing to the page margin. With
                    // marginTop 0.5, headerHeight 0.3 and headerSpacing 0.1, the top margin is 0.8
                    // and the header margin 0.6.
                    setup.topMargin = printSettings.marginTop + printSettings.headerHeight;
                    setup.bottomMargin = printSettings.marginBottom + printSettings.footerHeight;
                    setup.headerMargin = printSettings.headerSpacing + printSettings.marginTop;
                    setup.footerMargin = printSettings.footerSpacing + printSettings.marginBottom;
                    setup.printGridlines = printSettings.printGridlines;
                    if (!printSettings.autoFirstPageNumber) {
                        setup.setFirstPageNumber(printSettings.firstPage);
                    }

                    // Top-to-bottom page order maps to 0 and any other order to 1.
                    setup.pageOrder = printSettings.topToBottom ? 0 : 1;
                    setup.setNoColorFlag(printSettings.blackAndWhite);
                    setup.draft = printSettings.draft;
                    if (printSettings.backgroundImage != null) {
                        ScriptConfig hfi = setup.getBackground();
                        if (zip.getEntry(printSettings.backgroundImage) == null) {
                            zr = printSettings.backgroundImage;
                            hfi.sourceName = zr.startsWith("file:///") ? zr.substring(8) : zr;
                        } else {
                            hfi.payload = FrameReader.readBytes(zip, printSettings.backgroundImage, false);
                        }

                        hfi.type = 2;
                        String repeatDirection = printSettings.backgroundRepeat;
                        // Tiling defaults to 2; REPEAT_OPTIONS entries 0 and 1 select tiling 0 and
                        // 1, and any other or missing value keeps 2.
                        int repeat = 2;
                        if (repeatDirection != null) {
                            int keyword = PrintSettings3.REPEAT_OPTIONS.indexOf(repeatDirection);
                            if (keyword == 0) {
                                repeat = 0;
                            } else if (keyword == 1) {
                                repeat = 1;
                            }
                        }

                        hfi.tiling = repeat;
                        String lDirection = printSettings.backgroundPosition;
                        int position = 0;
                        // The same REPEAT_OPTIONS list gives the position: entries 3 to 10 map to
                        // alignments 1 to 8 (index 5 gives 3), and anything else gives 0.
                        switch(PrintSettings3.REPEAT_OPTIONS.indexOf(lDirection)) {
                            case 3:
                                position = 1;
                                break;
                            case 4:
                                position = 2;
                                break;
                            case 5:
                                position = 3;
                                break;
                            case 6:
                                position = 4;
                                break;
                            case 7:
                                position = 5;
                                break;
                            case 8:
                                position = 6;
                                break;
                            case 9:
                                position = 7;
                                break;
                            case 10:
                                position = 8;
                        }

                        hfi.alignment = position;
                        hfi.offsetX = printSettings.offsetX;
                        hfi.offsetY = printSettings.offsetY;
                    } else if (printSettings.backgroundColor != null) {
                        // A background colour is used only when there is no background image, with
                        // type 1 instead of the image's type 2.
                        setup.getBackground().type = 1;
                        setup.getBackground().owner = Values.parseColor(printSettings.backgroundColor);
                    }

                    int i;
                    if (lData.headers != null) {
                        for(i = 0; i < lData.headers.length; ++i) {
                            // Array positions are passed as section indexes; null or empty
                            // sections are skipped, so a section already set is not cleared.
                            if (lData.headers[i] != null && lData.headers[i].length() != 0) {
                                setup.setOddHeader(i, lData.headers[i]);
                            }
                        }
                    }

                    if (lData.footers != null) {
                        for(i = 0; i < lData.footers.length; ++i) {
                            if (lData.footers[i] != null && lData.footers[i].length() != 0) {
                                setup.setOddFooter(i, lData.footers[i]);
                            }
                        }
                    }

                    // First-page headers and footers are applied, and flag bit 1 set, only when
                    // the first page is both shown and different.
                    if (lData.firstPageShown && lData.firstPageDiffers) {
                        setup.flags |= 1;
                        if (lData.firstHeaders != null) {
                            for(i = 0; i < lData.firstHeaders.length; ++i) {
                                if (lData.firstHeaders[i] != null && lData.firstHeaders[i].length() != 0) {
                                    setup.setFirstPageHeader(i, lData.firstHeaders[i]);
                                }
                            }
                        }

                        if (lData.firstFooters != null) {
                            for(i = 0; i < lData.firstFooters.length; ++i) {
                                if (lData.firstFooters[i] != null && lData.firstFooters[i].length() != 0) {
                                    setup.setFirstPageFooter(i, lData.firstFooters[i]);
                                }
                            }
                        }
                    }
                }
            }

            if (prAddr != null) {
                // Removes the sheet prefix in plain and quoted form, turns the space separator
                // into commas and collapses ":." into ":". For sheet Q1, "Q1.A1:Q1.C3 Q1.E1:Q1.E5"
                // becomes "A1:C3,E1:E5".
                String sname = StringUtil.replace(this.sheetReader.sheet.name, "'", "''");
                prAddr = StringUtil.replace(prAddr, sname + ".", "");
                prAddr = StringUtil.replace(prAddr, "'" + sname + "'.", "");
                prAddr = prAddr.replace(' ', ',');
                prAddr = StringUtil.replace(prAddr, ":.", ":");
                this.sheetReader.sheet.getPageSetup().setPrintArea(prAddr);
            }

            if (this.xmlReader.isEmptyElement()) {
                this.xmlReader.skip();
            } else {
                this.xmlReader.read();

                while(ByteUtil.nextElement(this.xmlReader)) {
                    switch (FrameData.elementNames.indexOf(this.xmlReader.getLocalName().toLowerCase())) {
                        // This child makes the table a link to an external source. The sheet
                        // created above is removed again, and the table is recorded so that the
                        // content pass skips it.
                        case 3: {
                            int pos;
                            String tit = null;
                            String data = null;
                            if (this.sheetReader.reader.hasAttributes()) {
                                while (this.sheetReader.reader.nextAttribute()) {
                                    switch (FrameData.elementNames.indexOf(this.sheetReader.reader.getLocalName())) {
                                        case 11:
                                            // Attribute 11 is decoded and used as the key for the
                                            // external book, 12 names the sheet in that book, and
                                            // the value of 13 is not used.
                                            tit = MathUtil.decodeUri(this.sheetReader.reader.getValue());
                                            break;
                                        case 12:
                                            data = this.sheetReader.reader.getValue();
                                            break;
                                        case 13: {
                                            String desc = this.sheetReader.reader.getValue();
                                            break;
                                        }
                                    }
                                }

                                this.sheetReader.reader.moveToElement();
                            }

                            // One entry per distinct decoded source is kept in groupList;
                            // externalIndexes maps the source to its position so later tables from
                            // the same book reuse it.
                            Object obj = this.sheetReader.context.externalIndexes.get(tit);
                            DefinedName dn;
                            if (obj == null) {
                                dn = new DefinedName(0);
                                dn.initialize(tit, (String)null, 0);
                                ItemList15 dns = this.sheetReader.context.workbook.sheets.groupList;
                                ByteUtil.addItem(dns.items, dn);
                                pos = dns.getCount() - 1;
                                this.sheetReader.context.externalIndexes.put(tit, pos);
                            } else {
                                pos = ByteUtil.toInt(obj);
                                dn = this.sheetReader.context.workbook.sheets.groupList.getStyle(pos);
                            }

                            dn.addSheetName(data);
                            // The sheet just added to the external entry is the last one in its
                            // list.
                            int sheetRef = dn.sheetNames.length - 1;
                            EntryTable n = this.sheetReader.context.workbook.sheets.formulaTable;
                            // The last formulaTable entry is pointed at this external book with
                            // the same first and last sheet.
                            CellKey ent = n.getEntry(n.getCount() - 1);
                            ent.bookIndex = pos;
                            ent.lastSheet = ent.firstSheet = sheetRef;
                            ItemList15 sheetList = this.sheetReader.context.workbook.sheets;
                            int last = sheetList.getCount() - 1;
                            // Removes the sheet added for this table, which is the last item
                            // because addSheet was called earlier in this call.
                            sheetList.items.remove(last);
                            this.sheetReader.context.linkedTables.put(this.sheetReader.sheet.name, dn.createReference(sheetRef));
                            this.sheetReader.reader.skip();
                            // The remaining children are skipped and the method returns, so no
                            // print titles, default sizes or column styles are applied to a linked
                            // table.
                            while (ByteUtil.nextElement(this.xmlReader)) {
                                this.xmlReader.skip();
                            }
                            return;
                        }
                        case 4:
                            this.sheetReader.readColumns();
                            break;
                        case 5:
                            this.sheetReader.readColumnGroup();
                            break;
                        case 6:
                            this.sheetReader.readRows();
                            break;
                        case 7:
                            this.sheetReader.readRowGroup();
                            break;
                        case 8:
                            this.sheetReader.readHeaderColumns();
                            break;
                        case 9:
                            this.sheetReader.readHeaderRows();
                            break;
                        case 10:
                            // Sheet-level names get frame type sheetIndex + 1, which later becomes
                            // the defined name's scope offset.
                            readNamedExpressions(this.sheetReader.reader, this.sheetReader.context.namedExpressions, this.sheetReader.sheetIndex + 1);
                            break;
                        default:
                            this.xmlReader.skip();
                    }
                }

                if (this.sheetReader.sheet != null) {
                    String titles = "";
                    if (this.sheetReader.titleRowEnd != -1) {
                        // The markers are zero-based and the titles one-based: titleRowStart 2 and
                        // titleRowEnd 3 give "$3:$4"; with columns 0 to 1 as well the result is
                        // "$3:$4,$A:$B".
                        titles = "$" + (this.sheetReader.titleRowStart + 1) + ":$" + (this.sheetReader.titleRowEnd + 1);
                    }

                    if (this.sheetReader.titleColumnEnd != -1) {
                        if (this.sheetReader.titleRowEnd != -1) {
                            titles = titles + ",";
                        }

                        titles = titles + "$" + CellAddressFormatter.columnName(this.sheetReader.titleColumnStart) + ":$" + CellAddressFormatter.columnName(this.sheetReader.titleColumnEnd);
                    }

                    if (!"".equals(titles)) {
                        this.sheetReader.sheet.getPageSetup().setPrintTitles(titles);
                    }

                    // Keeps this default width unless a column style is used more often than the
                    // threshold, in which case that style's width is taken.
                    double defaultWidth = 64.8D;
                    // The threshold grows with styleThreshold and with the number of unused
                    // columns out of 255.
                    int threshold = this.sheetReader.styleThreshold + 255 - this.sheetReader.usedColumnCount;
                    Iterator keys = this.sheetReader.columnStyleCounts.keySet().iterator();

                    while(keys.hasNext()) {
                        String styleKey = (String)keys.next();
                        if (this.sheetReader.columnStyleCounts.get(styleKey) > threshold) {
                            ColumnStyle columnStyle = (ColumnStyle)this.sheetReader.context.columnStyles.get(styleKey);
                            if (columnStyle != null) {
                                defaultWidth = columnStyle.width;
                            }
                        }
                    }

                    this.sheetReader.sheetInfo.defaultColumnWidth = defaultWidth;
                    WorksheetCells cells = this.sheetReader.sheetInfo.worksheet.cells;
                    // Converts the width to pixels, rounding to nearest: at 96 dpi, 64.8 / 72 * 96
                    // = 86.4 gives 86.
                    int pixels = (int) (defaultWidth / 72.0 * MathUtil.getDpi() + 0.5);
                    SortedCurve columns = cells.getColumns();
                    Worksheet owner = cells.workbook;
                    // When formulas are shown the pixel width is halved by a shift, so 86 becomes
                    // 43.
                    double width = owner.isFormulasShown() ? pixels >> 1 : pixels;
                    WorksheetCollection parent = cells.workbook.workbook;
                    if (owner.getViewType() == 2) {
                        if (owner.rowHeights == null) {
                            owner.rowHeights = RowHeightCalculator.computeRowHeights(owner);
                        }

                        // For view type 2 the width is divided by the first computed row height
                        // and rounded; the heights are computed once and cached on the worksheet.
                        width = (int) (width / owner.rowHeights[0] + 0.5D);
                    }

                    columns.setDefault(ZoomMath.pixelsToWidth(width, parent));

                    ColumnStyles columnInfo = this.sheetReader.sheetInfo;
                    int lastColumn = this.sheetReader.lastColumn;
                    ConnectorShapeData sh;
                    // Picks a style for each column range by usage count and replaces the counts
                    // with a style index, or -1 when no style applies.
                    for(int index = 0; index < columnInfo.columns.size(); ++index) {
                        sh = (ConnectorShapeData)columnInfo.columns.get(index);
                        SheetContext2 context = columnInfo.loadContext;
                        if (sh.styleCounts != null && sh.styleCounts.size() != 0) {
                            boolean hasDefault = false;
                            int best = 0;
                            String bestName = null;
                            Iterator styleNames = sh.styleCounts.keySet().iterator();

                            while(styleNames.hasNext()) {
                                String k = (String)styleNames.next();
                                int count = (Integer)sh.styleCounts.get(k);
                                if ("default".equals(k.toLowerCase())) {
                                    hasDefault = true;
                                    // the default style also covers every column past the last used one
                                    count = 65535 - lastColumn + 1 + count;
                                }

                                if (best < count) {
                                    best = count;
                                    bestName = k;
                                }
                            }

                            // With lastColumn 9 the cut-off is 65527. When no "default" key is
                            // present and the best count is lower than that, the unused columns
                            // outweigh it and the context's default prefix is used.
                            if (!hasDefault && best < 65535 - lastColumn + 1) {
                                bestName = context.defaultPrefix;
                            }

                            if (bestName != null) {
                                if ("default".equals(bestName.toLowerCase())) {
                                    bestName = context.defaultPrefix;
                                }

                                // A style name missing from nameToId gives index -1 and no name.
                                if (context.nameToId.get(bestName) != null) {
                                    int styleIndex = (Integer)context.nameToId.get(bestName);
                                    StyleTable4 tbl = (StyleTable4)(context.workbook.sheets.styleStore);
                                    TableStyleElement style = tbl.getStyle(styleIndex);
                                    if (!StringUtil.isNullOrEmpty(style.name)) {
                                        // For a style that carries a name, ensureNamedStyle may
                                        // return a different index, which is stored instead.
                                        styleIndex = tbl.ensureNamedStyle(style, styleIndex);
                                    }

                                    sh.styleIndex = styleIndex;
                                    sh.styleName = bestName;
                                } else {
                                    sh.styleIndex = -1;
                                    sh.styleName = null;
                                }
                            } else {
                                sh.styleIndex = -1;
                                sh.styleName = null;
                            }
                        } else {
                            sh.styleIndex = -1;
                            sh.styleName = null;
                        }

                        // The counts are dropped once the style is chosen, for every column range.
                        sh.styleCounts = null;
                    }

                    // Starts from a default height of 274 and a minimum count of styleThreshold; a
                    // row style wins only when its count is strictly greater than the best count
                    // so far.
                    int rowHeight = 274;
                    int maxCount = this.sheetReader.styleThreshold;
                    keys = this.sheetReader.rowStyleCounts.keySet().iterator();

                    while(keys.hasNext()) {
                        String styleKey = (String)keys.next();
                        int count = this.sheetReader.rowStyleCounts.get(styleKey);
                        if (count > maxCount) {
                            RowStyle rowStyle = (RowStyle)this.sheetReader.context.rowStyles.get(styleKey);
                            if (rowStyle != null) {
                                rowHeight = rowStyle.height;
                                // Raising maxCount to each winner's count means the most-used row
                                // style with a known height sets the default, whatever the map's
                                // iteration order.
                                maxCount = count;
                            }
                        }
                    }

                    this.sheetReader.sheetInfo.worksheet.cells.defaultHeight = rowHeight;
                }
            }
        }
    }
}
