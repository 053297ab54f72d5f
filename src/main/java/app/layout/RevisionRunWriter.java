/*
 * Reads tracked-change markup into document attributes and nodes: inserted, deleted and moved
 * runs, changed cell, row and table properties, and custom-XML range starts. Each reader builds an
 * AnnotationMarker from the current element to get author and date, then stores a revision object
 * under a fixed key of the target or on the builder. Range starts pair with ends through
 * builder.nodeRegistry: writeTrackedGrid inserts a start node and pushes an entry, and
 * setTableRevision inserts the end node only when popMatching returns an entry. Child loops run
 * until reader.isElement reports no further child.
 */
package app.layout;

import app.codec2.NameTable;

public final class RevisionRunWriter {
    /**
     * Positions by name: pPr 0, sectPr 1, rPr 2, t 3, tcPr 4, tblPr 5, tblPrEx 6, trPr 7. The
     * switch cases below use these positions.
     */
    public static final NameTable tableElementNames = new NameTable("pPr", "sectPr", "rPr", "t",
            "tcPr", "tblPr", "tblPrEx", "trPr");

    public FieldCodeParser runWriter;
    public ElementDispatcher tableContext;
    public SectionPropertiesHandler fieldWriter;

    public RevisionRunWriter(FieldCodeParser runWriter,
            ElementDispatcher tableContext,
            SectionPropertiesHandler fieldWriter) {
        this.runWriter = runWriter;
        this.tableContext = tableContext;
        this.fieldWriter = fieldWriter;
    }

    /**
     * The pending value stays on builder.headerSpec until clearPending resets it.
     */
    public static void setRangeChange(AbstractDocumentBuilder builder) {
        AttributeReader reader = builder.getReader();
        // A deletion range start gives 1, and any other element gives 0.
        int isDeleted = "customXmlDelRangeStart".equals(reader.getName()) ? 1 : 0;
        AnnotationMarker annotation = new AnnotationMarker(reader);
        builder.headerSpec = new NumberHolder(isDeleted, annotation.author, annotation.date);
    }

    public static void writeCellRevision(AbstractDocumentBuilder builder, AttributeCollection target,
            int changeType) {
        AttributeReader reader = builder.getReader();
        AnnotationMarker annotation = new AnnotationMarker(reader);
        // Type 0 stores a holder of 0 under key 14 and type 1 a holder of 1 under key 12. Any
        // other type stores nothing.
        switch (changeType) {
            case 0:
                target.put(14, new NumberHolder(0, annotation.author, annotation.date));
                break;
            case 1:
                target.put(12, new NumberHolder(1, annotation.author, annotation.date));
                break;
        }
    }

    public static void setRunChange(AbstractDocumentBuilder builder) {
        AttributeReader reader = builder.getReader();
        // Unlike setRangeChange, the flag is 1 for every element except a move-from range start.
        int isInsert = !"customXmlMoveFromRangeStart".equals(reader.getName()) ? 1 : 0;
        AnnotationMarker annotation = new AnnotationMarker(reader);
        builder.headerSpec = new CloneableStyleEntry(isInsert, annotation.author, annotation.date);
    }

    public static void clearPending(AbstractDocumentBuilder builder) {
        builder.headerSpec = null;
    }

    public static void writeSectionRevision(AttributeReader reader, ParaProps target) {
        AnnotationMarker annotation = new AnnotationMarker(reader);
        TableCellProps props = new TableCellProps();
        props.author = annotation.author;
        props.date = annotation.date;
        // Unlike writeRevisionMarkTo, this also fills the props from the marker's pending node and
        // sets hasStyle instead of hasValue. Both store under key 1125, so the later call replaces
        // the earlier value.
        FieldCodeParser.parsePattern(props, annotation.pendingNode);
        props.hasStyle = true;
        target.put(1125, props);
    }

    /**
     * The four run and row markers differ only in key and payload: deleted run uses 13 with 0,
     * inserted run 15 with 1, move-from 12 with holder 1, and deleted row 14 with holder 0. Each
     * returns its marker so the caller can pass it on to writeRevisionContent.
     */
    public static AnnotationMarker writeDeletedRun(AttributeReader reader, ChartDefaults2 target) {
        AnnotationMarker annotation = new AnnotationMarker(reader);
        target.put(13, new CloneableStyleEntry(0, annotation.author, annotation.date));
        return annotation;
    }

    public static AnnotationMarker writeInsertedRun(AttributeReader reader, ChartDefaults2 target) {
        AnnotationMarker annotation = new AnnotationMarker(reader);
        target.put(15, new CloneableStyleEntry(1, annotation.author, annotation.date));
        return annotation;
    }

    public static AnnotationMarker writeMoveFromRun(AttributeReader reader, ChartDefaults2 target) {
        AnnotationMarker annotation = new AnnotationMarker(reader);
        target.put(12, new NumberHolder(1, annotation.author, annotation.date));
        return annotation;
    }

    public static void setTableRevision(AbstractDocumentBuilder builder, boolean isDelete) {
        AttributeReader reader = builder.getReader();
        AnnotationMarker annotation = new AnnotationMarker(reader);
        // Without an id, no end node is built and the registry is left unchanged.
        if (!annotation.hasId()) {
            return;
        }
        LayoutNode7 endNode = isDelete ? new Int14Field(builder.getDocument(), annotation.id,
                annotation.displacedByCustomXml)
                : new BookmarkNode(builder.getDocument(), annotation.id,
                        annotation.displacedByCustomXml);
        // The flag is 1 for insert and 0 for delete, built the same way as in writeTrackedGrid so
        // that popMatching can compare it with the entry pushed there.
        CloneableStyleEntry entry = new CloneableStyleEntry(!isDelete ? 1 : 0, annotation.author,
                annotation.date);
        if (builder.nodeRegistry.popMatching(entry) != null) {
            builder.insertNode(endNode);
        }
    }

    /**
     * Passes the current element's name as the parent whose children writeRevisionRows reads.
     * writeTrackedRowsDefault does the same.
     */
    public static void writeTrackedRows(AbstractDocumentBuilder builder, ParagraphProps target) {
        String elementName = builder.getReader().getName();
        writeRevisionRows(builder, target, elementName);
    }

    public static void readCellPropertiesChange(AbstractDocumentBuilder builder, StyleProperties3 properties)
            throws Exception {
        AttributeReader reader = builder.getReader();
        AnnotationMarker annotation = new AnnotationMarker(reader);
        // Every tcPr child replaces the revision under key 10010, so the last one read is kept.
        while (reader.isElement("tcPrChange", 0)) {
            if (tableElementNames.indexOf(reader.getName()) != 4) {
                reader.reportUnsupported();
                continue;
            }
            // A copy of the current collection is emptied with clearAll. After the former cell
            // properties are read into it, it is wrapped in the Revision stored under 10010.
            StyleProperties3 previous = (StyleProperties3) properties.deepClone();
            previous.clearAll();
            ServiceLocator.revisionExtractor.parseCellProperties(builder, previous);
            properties.put(10010, new Revision((AttributeCollection) previous, annotation.author, annotation.date));
        }
    }

    public static void writeRevisionMarkTo(AttributeReader reader, ParaProps target) {
        AnnotationMarker annotation = new AnnotationMarker(reader);
        TableCellProps props = new TableCellProps();
        props.author = annotation.author;
        props.date = annotation.date;
        props.hasValue = true;
        target.put(1125, props);
    }

    public static void writeTrackedRowsDefault(AbstractDocumentBuilder builder, ParagraphProps target) {
        String rootName = builder.getReader().getName();
        writeRevisionRows(builder, target, rootName);
    }

    public final void applyRevision(AbstractDocumentBuilder builder, boolean checkRevision) throws Exception {
        AnnotationMarker annotation = new AnnotationMarker(builder.getReader());
        CloneableStyleEntry entry = new CloneableStyleEntry(checkRevision ? 1 : 0, annotation.author,
                annotation.date);
        // The entry is pushed before writeEnd and popped after it, so it is on the registry only
        // while the table context writes.
        builder.nodeRegistry.pushEnd(entry, false);
        tableContext.writeEnd(builder);
        builder.nodeRegistry.popMatching(entry);
    }

    public final void writeRevisionRun(AbstractDocumentBuilder builder, ChartDefaults2 target,
            boolean isDeleted) throws Exception {
        // The child loop reads del children for a deletion and ins children otherwise.
        String childName = isDeleted ? "del" : "ins";
        AttributeReader reader = builder.getReader();
        // A deletion is marked through writeMoveFromRun (key 12), and any other change through
        // writeDeletedRow (key 14).
        AnnotationMarker annotation = isDeleted
                ? writeMoveFromRun(reader, target)
                : writeDeletedRow(reader, target);
        writeRevisionContent(builder, reader, childName, target, annotation);
        target.removeAttribute(10010);
    }

    public final void writeRevisionContent(AbstractDocumentBuilder builder, AttributeReader reader,
            String childName, ChartDefaults2 target, AnnotationMarker marker) throws Exception {
        // rPr children go to writeTextBox together with the marker. t children go to the text
        // parser. Anything else is reported and skipped.
        while (true) {
            boolean prepared = reader.isElement(childName, 0);
            if (!prepared) {
                return;
            }
            switch (tableElementNames.indexOf(reader.getName())) {
                case 2:
                    runWriter.writeTextBox(builder, target, marker);
                    break;
                case 3:
                    ServiceLocator.documentModelBuilder.parseText(builder, target);
                    break;
                default:
                    reader.reportUnsupported();
                    break;
            }
        }
    }

    public static void writeCellRevisionRow(AbstractDocumentBuilder builder, ParagraphProps target,
            AnnotationMarker annotation, boolean keepSinglePage) {
        // The clone is emptied so that it holds only what applyFrom copies from target after the
        // properties are read.
        AttributeCollection revisionTarget = (AttributeCollection) target.deepClone();
        if (revisionTarget.hasItems()) {
            revisionTarget.clearItems();
        }
        // Removing 10010 first keeps the previous revision out of target while it is read and
        // copied.
        target.removeAttribute(10010);
        // True reads table property children (tblPr or tblPrEx), and false reads row properties
        // (trPr).
        if (keepSinglePage) {
            TablePropertyWriter.writeTablePropertyChildren(builder, target, false);
        } else {
            TableRowPropertiesReader.readRowProperties(builder, target);
        }
        revisionTarget.applyFrom(target, -1);
        target.put(10010, new Revision(revisionTarget, annotation.author, annotation.date));
    }

    public static AnnotationMarker writeDeletedRow(AttributeReader reader, ChartDefaults2 target) {
        AnnotationMarker annotation = new AnnotationMarker(reader);
        target.put(14, new NumberHolder(0, annotation.author, annotation.date));
        return annotation;
    }

    public static void writeTrackedGrid(AbstractDocumentBuilder builder, boolean isDelete) {
        AttributeReader reader = builder.getReader();
        AnnotationMarker annotation = new AnnotationMarker(reader);
        if (!annotation.hasId()) {
            return;
        }
        ElementBase3 rangeStart = isDelete
                ? new NameSet(builder.getDocument(), annotation.id, annotation.author, annotation.name,
                        annotation.date, annotation.displacedByCustomXml)
                : (ElementBase3) new ToggleElement(builder.getDocument(), annotation.id, annotation.author,
                        annotation.name, annotation.date, annotation.displacedByCustomXml);
        // Both columns must be non-negative; otherwise the level is left as constructed.
        if (annotation.colFirst >= 0 && annotation.colLast >= 0) {
            // First column goes into the low bits, last column plus one into the second byte.
            rangeStart.level = 0x8000 | (rangeStart.level & ~0x007F) | (annotation.colFirst & 0x007F);
            // Each column keeps only its low 7 bits, and bit 15 is set. Example: colFirst 2 and
            // colLast 4 on level 0 give 0x8002 and then 0x8502.
            rangeStart.level = (rangeStart.level & ~0x7F00) | (((annotation.colLast + 1) & 0x7F) << 8) | 0x8000;
        }
        builder.insertNode(rangeStart);
        CloneableStyleEntry entry = new CloneableStyleEntry(!isDelete ? 1 : 0, annotation.author,
                annotation.date);
        // The pushed entry can later be popped by setTableRevision, which then inserts the end
        // node.
        builder.nodeRegistry.pushEnd(entry, true);
    }

    public static void writeRevisionRows(AbstractDocumentBuilder builder, ParagraphProps target,
            String rootName) {
        AttributeReader reader = builder.getReader();
        AnnotationMarker annotation = new AnnotationMarker(reader);
        while (true) {
            boolean prepared = reader.isElement(rootName, 0);
            if (!prepared) {
                return;
            }
            // Table property children (tblPr, tblPrEx) and row property children (trPr) each
            // become a revision on target. Other children are reported.
            switch (tableElementNames.indexOf(reader.getName())) {
                case 5:
                case 6:
                    writeCellRevisionRow(builder, target, annotation, true);
                    break;
                case 7:
                    writeCellRevisionRow(builder, target, annotation, false);
                    break;
                default:
                    reader.reportUnsupported();
                    break;
            }
        }
    }
}
