/*
 * Reads a group-like drawing element (a shape group, a Canvas2 canvas or a graphic frame) from the
 * current XML reader into a GroupShape node and its container. readGroupShape appends the new node
 * under the reader's current node and makes it the current node, so child shapes read in its loop
 * are inserted inside the group. It then dispatches on each child's index in knownElementNames and
 * finishes with closeNode(17). Nested groups and frames re-enter readGroupShape, directly or
 * through readGroupOrTree. readGroupOrTree and readCanvasOrWpc are the entry points that decide
 * which element names may start a group.
 */
package app.layout;

import app.codec2.NameTable;


public final class GroupShapeReader extends XmlReaderBase {
    /**
     * The switch in readGroupShape uses positions in this list, not names: grpSpPr is 0, bg 12,
     * whole 13, ln 20, and the fill elements blipFill to solidFill are 21 to 26. Inserting or
     * reordering a name shifts every case after that point.
     */
    public static final NameTable knownElementNames = new NameTable("grpSpPr", "sp", "cxnSp", "wsp", "grpSp", "wgp", "pic", "txSp", "nvGrpSpPr", "cNvPr", "cNvFrPr", "cNvGrpSpPr", "bg", "whole", "graphicFrame", "contentPart", "xfrm", "graphic", "extLst", "nvGraphicFramePr", "ln", "blipFill", "gradFill", "grpFill", "noFill", "pattFill", "solidFill");
    /**
     * The shared document context; readGroupShape passes its own docReader here, so both refer to
     * the same object.
     */
    public DocxContext reader;

    public GroupShapeReader(DocxContext reader) {
        this.reader = reader;
    }

    /**
     * Creates shapeData only when it is missing: a SingleLineSpacing for kind-12 containers and a
     * TypedToken for any other kind. Existing data, whatever its type, is left alone, so values
     * set by earlier children survive.
     */
    public static void ensureFillProperties(ShapeElement shape) {
        boolean isGroup = shape.getShapeKind() == 12;
        if (shape.shapeData == null) {
            if (isGroup) {
                shape.shapeData = new SingleLineSpacing();
            } else {
                shape.shapeData = new TypedToken();
            }
        }
    }

    public static GroupShape readGroupShape(DocxContext docReader, String elementName) throws Exception {
        GroupShape groupShape = new GroupShape(docReader.getDocument(), (byte)0);
        int code = XmlReaderBase.getTagCode(elementName);
        // Tag codes 5 and 10 get a Canvas2 container and every other code a GroupShape2. shapeKind
        // below comes from that container: bg and whole are accepted only for kind 10, and xfrm,
        // graphic and extLst only for kind 12.
        boolean isCanvas = code == 10 || code == 5;
        // The group is attached to the current node before it becomes the current node, so shapes
        // added by insertNode in the loop land inside it. closeNode(17) after the loop is the
        // matching step.
        docReader.currentNode.appendChildUnchecked(groupShape);
        docReader.currentNode = groupShape;
        groupShape.setContainer(isCanvas ? new Canvas2(code) : new GroupShape2(code));
        GroupShapeReader groupShapeReader = new GroupShapeReader(docReader);
        // The group's own element name is passed to moveToNext, and the loop runs while that call
        // reports another child.
        String tag = groupShapeReader.reader.currentReader.getLocalName();
        int shapeKind = groupShape.container.getShapeKind();
        while (groupShapeReader.reader.currentReader.moveToNext(tag)) {
            int idx = knownElementNames.indexOf(groupShapeReader.reader.currentReader.getLocalName());
            // Both are reset for each child, so a bg or whole element with no matching fill or ln
            // child stores null on the canvas.
            ShapeStyle2 fillProps = null;
            FillStyleBase fillContent = null;
            switch (idx) {
                case 0: {
                    DrawingReader.readGroupProps(groupShapeReader.reader, (DataNodeBase)groupShape.container);
                    break;
                }
                case 1: 
                case 2: 
                case 3: {
                    // sp, cxnSp and wsp share one parser, and the result goes into the current
                    // node, which is this group.
                    DrawingShape shape = ShapeParser.parseShape(groupShapeReader.reader);
                    groupShapeReader.reader.insertNode(shape);
                    break;
                }
                case 4: 
                case 5: {
                    // grpSp and wgp recurse through readGroupOrTree, so nested groups get the same
                    // handling as top-level ones.
                    GroupShapeReader.readGroupOrTree(groupShapeReader.reader);
                    break;
                }
                case 6: {
                    PictureReader.readPicture(groupShapeReader.reader);
                    break;
                }
                case 7: {
                    ShapeElement shape = groupShape.container;
                    // txSp is accepted only on a GroupShape2 container; on a Canvas2 it is
                    // reported as unexpected.
                    if (shape instanceof GroupShape2) {
                        ((GroupShape2)shape).fill = TextBodyParser.readTxSp(groupShapeReader.reader);
                        break;
                    }
                    XmlReaderBase.reportUnexpectedTag(groupShapeReader.reader.currentReader);
                    groupShapeReader.reader.currentReader.reportUnsupported();
                    break;
                }
                case 8: {
                    ShapeElement shape = groupShape.container;
                    // Unlike the cNvPr case, this always creates a TypedToken when data is
                    // missing, even for a kind-12 container.
                    if (shape.shapeData == null) {
                        shape.shapeData = new TypedToken();
                    }
                    DrawingReader.readDrawingProps(groupShape.container.shapeData, groupShapeReader.reader);
                    break;
                }
                case 9: {
                    ShapeElement shape = groupShape.container;
                    // cNvPr sets fillStyle, and cNvFrPr or cNvGrpSpPr set strokeStyle, on the same
                    // shapeData; whichever comes first creates it through ensureFillProperties.
                    GroupShapeReader.ensureFillProperties(shape);
                    shape.shapeData.fillStyle = DrawingReader.readNonVisualProps(groupShapeReader.reader);
                    break;
                }
                case 10: 
                case 11: {
                    ShapeElement shape = groupShape.container;
                    GroupShapeReader.ensureFillProperties(shape);
                    shape.shapeData.strokeStyle = DrawingReader.readConnector(groupShapeReader.reader);
                    break;
                }
                case 12: {
                    if (shapeKind == 10) {
                        Canvas2 canvas2 = (Canvas2)groupShape.container;
                        // Each fill child overwrites fillContent, so the last fill element read
                        // wins; other children are reported and skipped.
                        while (groupShapeReader.reader.currentReader.readNextChild("bg", 0)) {
                            switch (knownElementNames.indexOf(groupShapeReader.reader.currentReader.getLocalName())) {
                                case 21: 
                                case 22: 
                                case 23: 
                                case 24: 
                                case 25: 
                                case 26: {
                                    fillContent = FillParser.readFillProperties(groupShapeReader.reader);
                                    break;
                                }
                                default: {
                                    XmlReaderBase.reportUnexpectedTag(groupShapeReader.reader.currentReader);
                                    groupShapeReader.reader.currentReader.reportUnsupported();
                                }
                            }
                        }
                        canvas2.fillPaint = fillContent;
                        break;
                    }
                    XmlReaderBase.reportUnexpectedTag(groupShapeReader.reader.currentReader);
                    groupShapeReader.reader.currentReader.reportUnsupported();
                    break;
                }
                case 13: {
                    if (shapeKind == 10) {
                        Canvas2 canvas = (Canvas2)groupShape.container;
                        while (groupShapeReader.reader.currentReader.readNextChild("whole", 0)) {
                            // Only ln children (index 20) count, and as with bg, the last one read
                            // is kept.
                            if (20 == knownElementNames.indexOf(groupShapeReader.reader.currentReader.getLocalName())) {
                                fillProps = LineParser.parseLine(groupShapeReader.reader);
                                continue;
                            }
                            XmlReaderBase.reportUnexpectedTag(groupShapeReader.reader.currentReader);
                            groupShapeReader.reader.currentReader.reportUnsupported();
                        }
                        canvas.fill = fillProps;
                        break;
                    }
                    XmlReaderBase.reportUnexpectedTag(groupShapeReader.reader.currentReader);
                    groupShapeReader.reader.currentReader.reportUnsupported();
                    break;
                }
                case 14: {
                    // A graphicFrame child is read as a nested group under its own name, so its
                    // tag code decides the container type.
                    GroupShapeReader.readGroupShape(groupShapeReader.reader, groupShapeReader.reader.currentReader.getLocalName());
                    break;
                }
                case 15: {
                    ContentPartReader.readContentPart(groupShapeReader.reader);
                    break;
                }
                case 16: {
                    if (shapeKind == 12) {
                        ShapeElement shape = groupShape.container;
                        shape.setNumberFormat(XfrmReader.readTransform(groupShapeReader.reader.currentReader, groupShapeReader.reader.parseState));
                        break;
                    }
                    XmlReaderBase.reportUnexpectedTag(groupShapeReader.reader.currentReader);
                    groupShapeReader.reader.currentReader.reportUnsupported();
                    break;
                }
                case 17: {
                    if (shapeKind == 12) {
                        GraphicDataReader.readGraphicData(groupShapeReader.reader);
                        break;
                    }
                    XmlReaderBase.reportUnexpectedTag(groupShapeReader.reader.currentReader);
                    groupShapeReader.reader.currentReader.reportUnsupported();
                    break;
                }
                case 18: {
                    if (shapeKind == 12) {
                        ((GroupShape2)groupShape.container).setExtensions(DrawingReader2.readDrawings(groupShapeReader.reader));
                        break;
                    }
                    XmlReaderBase.reportUnexpectedTag(groupShapeReader.reader.currentReader);
                    groupShapeReader.reader.currentReader.reportUnsupported();
                    break;
                }
                case 19: {
                    // Always replaces shapeData with a new SingleLineSpacing, dropping anything
                    // cNvPr or nvGrpSpPr stored earlier for this container.
                    groupShape.container.shapeData = new SingleLineSpacing();
                    DrawingReader.readDrawingProps(groupShape.container.shapeData, groupShapeReader.reader);
                    break;
                }
                default: {
                    // Names outside the table, and table names with no case at this level such as
                    // ln or the fill elements, are reported and skipped.
                    XmlReaderBase.reportUnexpectedTag(groupShapeReader.reader.currentReader);
                    groupShapeReader.reader.currentReader.reportUnsupported();
                }
            }
        }
        // Runs only after every child has been read, pairing with the currentNode change made
        // before the loop.
        docReader.closeNode(17);
        return groupShape;
    }

    /**
     * Returns null without reading anything for names other than grpSp, wgp and spTree. A kind-9
     * group (wgp, a group of the 2010 drawing namespace) marks the parse state as the other 2010
     * elements do (markKeepWithNext).
     */
    public static GroupShape readGroupOrTree(DocxContext docReader) throws Exception {
        // spTree gets the same handling as grpSp; the element name becomes the tag code that picks
        // Canvas2 or GroupShape2.
        String elementName = docReader.currentReader.getLocalName();
        if ("grpSp".equals(elementName) || "wgp".equals(elementName) || "spTree".equals(elementName)) {
            GroupShape groupShape = GroupShapeReader.readGroupShape(docReader, elementName);
            if (groupShape.container.getShapeKind() == 9) {
                docReader.parseState.markKeepWithNext();
            }
            return groupShape;
        }
        return null;
    }

    /**
     * Works like readGroupOrTree but for lockedCanvas and wpc, and without marking the parse state.
     */
    public static GroupShape readCanvasOrWpc(DocxContext docReader) throws Exception {
        String elementName = docReader.currentReader.getLocalName();
        if ("lockedCanvas".equals(elementName) || "wpc".equals(elementName)) {
            return GroupShapeReader.readGroupShape(docReader, elementName);
        }
        return null;
    }
}
