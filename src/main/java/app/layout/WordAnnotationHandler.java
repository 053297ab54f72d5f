/*
 * Reads Word annotation elements from an attribute reader and turns them into document nodes or
 * revision properties. Each method builds an AnnotationMarker from the current element and
 * dispatches on its type through the tagNames table: bookmark and comment ranges become inserted
 * nodes, insertions and deletions wrap the content that readContent reads, and formatting changes
 * store a Revision under property 10010. readContent and readRevision call each other for nested
 * annotation elements. Unhandled types are written as text, reported as unsupported or raised as a
 * warning.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.DateTime;
import app.codec2.FieldOps2;
import app.codec2.NameTable;

public final class WordAnnotationHandler {
    /**
     * Positions matter: the switches use indexes 0 to 7 for annotation types and 8 to 13 for child
     * element names, so the order must not change.
     */
    public static final NameTable tagNames;

    public FieldCodeParser delegate;

    public StoryTagHandler wrapper;

    static {
        tagNames = new NameTable("Word.Bookmark.Start", "Word.Bookmark.End",
                "Word.Comment.Start", "Word.Comment.End", "Word.Insertion", "Word.Deletion", "Word.Numbering",
                "Word.Formatting", "content", "pPr", "sectPr", "rPr", "r", "annotation");
    }

    public WordAnnotationHandler(FieldCodeParser delegate, StoryTagHandler wrapper) {
        this.delegate = delegate;
        this.wrapper = wrapper;
    }

    /**
     * Builds a Comment from a Word.Comment annotation with a non-negative id, copying id, author,
     * initials and date, and runs each content child inside it; any other annotation yields null.
     * The registry level pushed first is popped on both return paths.
     */
    public static Comment readComment(ChartDefaults2 reader, AbstractDocumentBuilder formatter) throws Exception {
        formatter.nodeRegistry.pushLevel();
        AttributeReader reader2 = formatter.getReader();
        AnnotationMarker annotation = new AnnotationMarker(reader2);
        if("Word.Comment".equals(annotation.type) && annotation.id >= 0) {
            Comment comment = new Comment(formatter.getDocument(), reader);
            comment.setCount2(annotation.id);
            comment.setAuthor(annotation.author);
            comment.setInitial(annotation.initials);
            comment.type = annotation.date;

            // Only content children are read; any other child is reported as unsupported and the
            // loop goes on.
            while(reader2.nextChild("annotation", 0)) {
                switch(tagNames.indexOf(reader2.getName())) {
                    case 8: {  // content
                        ElementHandler6 handler = DocumentFactories.numberingWriter;
                        formatter.runInNode(comment);
                        break;
                    }
                    default: {
                        reader2.reportUnsupported();
                    }
                }
            }

            formatter.nodeRegistry.levels.pop();
            return comment;
        }

        formatter.nodeRegistry.levels.pop();
        return null;
    }

    /**
     * Handles one annotation element by type, returning at once when the marker has no id.
     */
    public static void readRevision(AbstractDocumentBuilder formatter) throws Exception {
        AttributeReader reader = formatter.getReader();
        AnnotationMarker annotation = new AnnotationMarker(reader);
        if(!annotation.hasId()) {
            return;
        }

        switch(tagNames.indexOf(annotation.type)) {
            case 0: {  // Word.Bookmark.Start
                // The name is stored by id so the matching Word.Bookmark.End can find it; the
                // start node gets column bounds only when both are non-negative.
                formatter.namesById.put(annotation.id, annotation.name);
                NamedNode bookmarkNode = new NamedNode(formatter.getDocument(), annotation.name, 0);
                if(annotation.colFirst >= 0 && annotation.colLast >= 0) {
                    bookmarkNode.setLevel(annotation.colFirst);
                    bookmarkNode.setParentIndex(annotation.colLast);
                }
                formatter.insertNode(bookmarkNode);
                break;
            }
            case 1: {  // Word.Bookmark.End
                // An end with no recorded start is skipped; a matched end inserts its node and
                // removes the id, so a repeated end is ignored.
                String bookmarkName = FieldOps2.lookup(formatter.namesById, annotation.id);
                if(bookmarkName != null) {
                    NamedField namedField = new NamedField(formatter.getDocument(), bookmarkName);
                    formatter.insertNode(namedField);
                    ByteUtil.removeEntry(formatter.namesById, annotation.id);
                }

                break;
            }
            case 2: {  // Word.Comment.Start
                CounterNode slotRef = new CounterNode(formatter.getDocument(), annotation.id);
                formatter.insertNode(slotRef);
                break;
            }
            case 3: {  // Word.Comment.End
                RowMetrics slotRef = new RowMetrics(formatter.getDocument(), annotation.id);
                formatter.insertNode(slotRef);
                break;
            }
            case 4: {  // Word.Insertion
                // Insertions and deletions push a holder of type 0 or 1, read the enclosed
                // content, then pop that same holder, so nodes read in between fall inside it.
                NumberHolder holder = createRevision(annotation, 0);
                formatter.nodeRegistry.pushStart(holder);
                readContent(formatter);
                formatter.nodeRegistry.popMatching(holder);
                break;
            }
            case 5: {  // Word.Deletion
                NumberHolder holder = createRevision(annotation, 1);
                formatter.nodeRegistry.pushStart(holder);
                readContent(formatter);
                formatter.nodeRegistry.popMatching(holder);
                break;
            }
            default:
                // Any other type, including Word.Numbering and Word.Formatting, is written as its
                // type text.
                formatter.writeText(annotation.type);
        }
    }

    /**
     * Applies insertion, deletion or formatting annotations to paragraph properties; for
     * formatting content, isRow true reads with readTablePr and false with readRowProps.
     */
    public static void writeAnnotation(AbstractDocumentBuilder serializer, ParagraphProps paragraphProps, boolean isRow) {
        AttributeReader embedded = serializer.getReader();
        AnnotationMarker annotation = new AnnotationMarker(embedded);
        if(annotation.hasId()) {
            switch(tagNames.indexOf(annotation.type)) {
                case 4: {  // Word.Insertion
                    writeRevisionMark(paragraphProps, annotation, 0);
                    break;
                }
                case 5: {  // Word.Deletion
                    writeRevisionMark(paragraphProps, annotation, 1);
                    break;
                }
                case 7: {  // Word.Formatting
                    while(embedded.nextChild("annotation", 0)) {
                        switch(tagNames.indexOf(embedded.getName())) {
                            case 8: {  // content
                                // The copy is emptied of items, the live properties are parsed
                                // afresh, then the copy takes values from them through applyFrom
                                // and is wrapped in the Revision.
                                AttributeCollection before = (AttributeCollection) paragraphProps.copy3();
                                if(before.hasItems()) {
                                    before.clearItems();
                                }

                                // Removing 10010 before parsing keeps any earlier revision from
                                // being copied into the new one by applyFrom.
                                paragraphProps.removeProperty(10010);
                                if(isRow) {
                                    TablePropertiesParser.readTablePr(paragraphProps, serializer);
                                }
                                else {
                                    RowPropertyReader.readRowProps(paragraphProps, serializer);
                                }

                                before.applyFrom(paragraphProps, -1);
                                Revision revision = new Revision(before, annotation.author, annotation.date);
                                paragraphProps.setProperty(10010, revision);
                                break;
                            }
                            default: {
                                embedded.reportUnsupported();
                            }
                        }
                    }

                    break;
                }
                default: {
                    serializer.writeText(annotation.type);
                }
            }
        }
    }

    /**
     * Builds a revision holder of the given type carrying the marker's author and date; callers
     * pass 0 for insertions and 1 for deletions.
     */
    public static NumberHolder createRevision(AnnotationMarker marker, int type) {
        NumberHolder revision = new NumberHolder(type);
        revision.author = marker.author;
        revision.date = marker.date;
        return revision;
    }

    /**
     * Applies a Word.Formatting annotation to style properties; any other type with an id is
     * written as its type text.
     */
    public static void writeComment(StyleProperties3 styleProps3, AbstractDocumentBuilder formatter) throws Exception {
        AttributeReader reader = formatter.getReader();
        AnnotationMarker annotation = new AnnotationMarker(reader);
        if(annotation.hasId()) {
            int rawVal = tagNames.indexOf(annotation.type);
            if(rawVal == 7) {  // Word.Formatting
                while(reader.nextChild("annotation", 0)) {
                    switch(tagNames.indexOf(reader.getName())) {
                        case 8: {  // content
                            AttributeCollection attrs = (AttributeCollection) styleProps3.copy3();
                            // The properties are cleared so parseCellProperties fills a fresh set. The
                            // revision built from them is stored under 10010.
                            styleProps3.clearAll();
                            DocumentFactories.fieldFactory.parseCellProperties(formatter, styleProps3);
                            attrs.applyFrom(styleProps3, -1);
                            Revision rev = new Revision(attrs, annotation.author, annotation.date);
                            styleProps3.setProperty(10010, rev);
                            break;
                        }
                        default: {
                            reader.reportUnsupported();
                        }
                    }
                }

                return;
            }

            formatter.writeText(annotation.type);
        }
    }

    /**
     * Insertions are stored under property 14 and deletions under 12; any other type throws
     * IllegalArgumentException.
     */
    public static void writeRevisionMark(ParagraphProps props, AnnotationMarker marker, int type) {
        String author = marker.author;
        DateTime date = marker.date;
        switch(type) {
            case 0: {
                NumberHolder revision = new NumberHolder(type, author, date);
                props.setProperty(14, revision);
                break;
            }
            case 1: {
                NumberHolder revision = new NumberHolder(type, author, date);
                props.setProperty(12, revision);
                break;
            }
            default: {
                throw new IllegalArgumentException("Unexpected revision type.");
            }
        }
    }

    /**
     * Stores an insertion or numbering change under property 1125, setting hasValue for insertions
     * and hasStyle for numbering after parsing the original pattern; other types emit a warning.
     */
    public static void readAnnotationMark(ParaProps textProps, AttributeReader reader) {
        AnnotationMarker annotation = new AnnotationMarker(reader);
        if(!annotation.hasId()) {
            return;
        }

        TableCellProps revision = new TableCellProps();
        revision.author = annotation.author;
        revision.date = annotation.date;

        switch(tagNames.indexOf(annotation.type)) {
            case 4: {  // Word.Insertion
                revision.hasValue = true;
                textProps.setProperty(1125, revision);
                break;
            }
            case 6: {  // Word.Numbering
                FieldCodeParser.parsePattern(revision, annotation.original);
                revision.hasStyle = true;
                textProps.setProperty(1125, revision);
                break;
            }
            default: {
                reader.emitWarning(16777216, 13, "Unexpected annotation type.");
            }
        }
    }

    /**
     * Reads the content children of the current annotation: runs are parsed, and nested
     * annotations go back through readRevision, so nesting recurses to any depth.
     */
    public static void readContent(AbstractDocumentBuilder serializer) throws Exception {
        AttributeReader reader = serializer.getReader();
        while(reader.nextChild("annotation", 0)) {
            switch(tagNames.indexOf(reader.getName())) {
                case 8: {  // content
                    while(reader.nextChild("content", 0)) {
                        int tagIndex = tagNames.indexOf(reader.getName());
                        switch(tagIndex) {
                            case 12: {  // "r"
                                DocumentFactories.runWriter.parseRun(serializer, null);
                                break;
                            }
                            case 13: {  // "annotation"
                                WordAnnotationHandler.readRevision(serializer);
                                break;
                            }
                            default: {
                                reader.reportUnsupported();
                            }
                        }
                    }
                    break;
                }
                default: {
                    reader.reportUnsupported();
                }
            }
        }
    }
}
