package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SpreadsheetContent extends ElementBase {

    public SpreadsheetContent(XmlReader oReader) {
        // setDefaults must run before reading, because pages has to exist for appendItem and for
        // the iteration in writeContent.
        setDefaults();
        readContent(oReader);
    }

    public SpreadsheetContent() {
        initialize();
    }

    public VariableDeclList variableDecls;

    public SequenceDecls sequenceDecls;

    public TextFieldList userFieldDecls;

    public DdeConnectionDeclarations ddeConnectionDecls;

    public Hyperlink4 alphabeticalIndexAutoMarkFile;

    public CalcSettings calculationSettings;

    public ContentValidationElement contentValidations;

    public LabelRangeList labelRanges;

    public ResizableArray<OdfPageElement> pages;

    public NamedRanges namedExpressions;

    public DatabaseRangeList databaseRanges;

    public DataPilotTableElement dataPilotTables;

    public TableFunctionElement consolidation;

    public DdeLinkTable ddeLinks;

    public static final AttributeNames childNames = new AttributeNames("variable-decls", "sequence-decls", "user-field-decls", "dde-connection-decls", "alphabetical-index-auto-mark-file", "calculation-settings", "content-validations", "label-ranges", "page", "named-expressions", "database-ranges", "data-pilot-tables", "consolidation", "dde-links");

    @Override
    public void writeContent(String currentNamespaceName, OoxmlRelationshipWriter oWriter, String sStartName) {
        oWriter.writeStartElement(currentNamespaceName, sStartName, null);
        // Children are written in a fixed order, each group under its own prefix: text for the
        // declarations, table for calculation and range data, draw for pages. The order they were
        // read in does not matter.
        if (variableDecls != null) {
            variableDecls.writeContent("text", oWriter, "variable-decls");
        }
        if (sequenceDecls != null) {
            sequenceDecls.writeContent("text", oWriter, "sequence-decls");
        }
        if (userFieldDecls != null) {
            userFieldDecls.writeContent("text", oWriter, "user-field-decls");
        }
        if (ddeConnectionDecls != null) {
            ddeConnectionDecls.writeContent("text", oWriter, "dde-connection-decls");
        }
        if (alphabeticalIndexAutoMarkFile != null) {
            alphabeticalIndexAutoMarkFile.writeContent("text", oWriter, "alphabetical-index-auto-mark-file");
        }
        if (calculationSettings != null) {
            calculationSettings.writeContent("table", oWriter, "calculation-settings");
        }
        if (contentValidations != null) {
            contentValidations.writeContent("table", oWriter, "content-validations");
        }
        if (labelRanges != null) {
            labelRanges.writeContent("table", oWriter, "label-ranges");
        }
        // pages is iterated unconditionally and must not be null; in the reading constructor
        // setDefaults creates it. Pages go out under the draw prefix, between label-ranges and
        // named-expressions.
        ResizableArray.ListEnumerator<OdfPageElement> pageIterator = pages.iterator();
        try {
            while (pageIterator.hasNext()) {
                pageIterator.next().writeContent("draw", oWriter, "page");
            }
        } finally {
            Disposable.class.isInstance(pageIterator);
        }
        if (namedExpressions != null) {
            namedExpressions.writeContent("table", oWriter, "named-expressions");
        }
        if (databaseRanges != null) {
            databaseRanges.writeContent("table", oWriter, "database-ranges");
        }
        if (dataPilotTables != null) {
            dataPilotTables.writeContent("table", oWriter, "data-pilot-tables");
        }
        if (consolidation != null) {
            consolidation.writeContent("table", oWriter, "consolidation");
        }
        if (ddeLinks != null) {
            ddeLinks.writeContent("table", oWriter, "dde-links");
        }
        oWriter.writeEndElement(false);
    }

    @Override
    public void setDefaults() {
        this.pages = new ResizableArray<>();
    }

    @Override
    public void readContent(XmlReader oReader) {
        // Attributes are not read and moveToElement is not called, so the empty check applies to
        // whatever node the reader is on.
        String sStartName = oReader.getLocalName();

        if (oReader.isEmptyElement()) return;

        // node type 1 is an element start, 15 an element end
        boolean bNeedRead = false;
        // After skip() the reader already sits on the next node. bNeedRead keeps the next pass
        // from calling read() and losing that node.
        while ((bNeedRead && !oReader.isEof() || oReader.read())
                && (oReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(oReader.getLocalName(), sStartName))) {
            bNeedRead = false;
            if (oReader.getNodeType() != 1) {
                continue;
            }
            // Only page may repeat, and each occurrence is appended in document order. Any other
            // repeated child replaces the earlier one, so the last one wins.
            switch (childNames.indexOf(oReader.getLocalName())) {
                case 0:
                    variableDecls = new VariableDeclList(oReader);
                    break;
                case 1:
                    sequenceDecls = new SequenceDecls(oReader);
                    break;
                case 2:
                    userFieldDecls = new TextFieldList(oReader);
                    break;
                case 3:
                    ddeConnectionDecls = new DdeConnectionDeclarations(oReader);
                    break;
                case 4:
                    alphabeticalIndexAutoMarkFile = new Hyperlink4(oReader);
                    break;
                case 5:
                    calculationSettings = new CalcSettings(oReader);
                    break;
                case 6:
                    contentValidations = new ContentValidationElement(oReader);
                    break;
                case 7:
                    labelRanges = new LabelRangeList(oReader);
                    break;
                case 8: {
                    OdfPageElement oItem = new OdfPageElement(oReader);
                    pages.appendItem(oItem);
                }
                break;
                case 9:
                    this.namedExpressions = new NamedRanges(oReader);
                    break;
                case 10:
                    databaseRanges = new DatabaseRangeList(oReader);
                    break;
                case 11:
                    dataPilotTables = new DataPilotTableElement(oReader);
                    break;
                case 12:
                    consolidation = new TableFunctionElement(oReader);
                    break;
                case 13:
                    ddeLinks = new DdeLinkTable(oReader);
                    break;
                // Unknown children are skipped along with their whole subtree.
                default:
                    oReader.skip();
                    bNeedRead = true;
            }
        }
    }

    @Override
    public void initDefaults() {

    }

    @Override
    public void initHandlers() {

    }
}
