package app.layout;

import app.codec2.NameTable;
import app.codec2.StringUtils2;

/**
 * Reads the DrawingML shape property elements of a DOCX drawing: spPr and grpSpPr into a style
 * context, the non-visual group (nvSpPr, nvPicPr...) into a StyledCopyable, cNvPr into a StyleSpec
 * and the cNv*Pr lock holders into the ClonablePart of their kind.
 */
public final class DrawingReader {
    /** Positions are the ids the switches below match. */
    public static final NameTable tagNames = new NameTable("xfrm", "custGeom", "prstGeom", "noFill", "solidFill", "gradFill", "blipFill", "pattFill", "grpFill", "ln", "effectLst", "effectDag", "scene3d", "sp3d", "extLst", "cNvPr", "cNvSpPr", "cNvCnPr", "cNvCxnSpPr", "cNvPicPr", "cNvGrpSpPr", "cNvGraphicFramePr", "cNvFrPr", "cNvContentPartPr", "hlinkClick", "hlinkHover", "stCxn", "endCxn", "spLocks", "cxnSpLocks", "picLocks", "grpSpLocks", "graphicFrameLocks", "cpLocks");

    /** Lock attributes by lock id, as the DOCX writer numbers them. */
    public static final NameTable lockNames = new NameTable("noGrp", "noSelect", "noRot", "noChangeAspect", "noMove", "noResize", "noEditPoints", "noAdjustHandles", "noChangeArrowheads", "noChangeShapeType", "noDrilldown", "noUngrp", "noCrop", "noTextEdit");

    private DrawingReader() {
    }

    /** spPr: transform, geometry, fill, line, effects, 3-D and extensions of a shape. */
    public static <T extends StyleContext & Formattable> void readShapeProps(DocxContext context, T target) throws Exception {
        readProperties(context, target, false);
    }

    /** grpSpPr: as spPr, with the group transform that carries the child offset and extent. */
    public static void readGroupProps(DocxContext context, DataNodeBase group) throws Exception {
        readProperties(context, group, true);
    }

    private static <T extends StyleContext & Formattable> void readProperties(DocxContext context, T target, boolean group) throws Exception {
        AttributeReader reader = context.currentReader;
        String bwMode = reader.getAttribute("bwMode", null);
        if (bwMode != null) {
            target.setStyleId(AlignmentEnum.fromString(bwMode));
        }
        String tag = reader.getName();
        while (reader.moveToNextChild(tag, 0)) {
            switch (tagNames.indexOf(reader.getName())) {
                case 0:
                    target.setNumberFormat(group ? XfrmReader.readShapeTransform(reader, context.parseState) : XfrmReader.readTransform(reader, context.parseState));
                    break;
                case 1:
                case 2:
                    target.setProtection(PresetGeometryReader.readGeometry(reader, context.parseState));
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    target.setParaProps(FillParser.readFillProperties(context));
                    break;
                case 9:
                    target.setTableProps(LineParser.parseLine(context));
                    break;
                case 10:
                    target.setFill(ShapeEffectReader.readEffectList(context, false, false));
                    break;
                case 11:
                    target.setFill(ShapeEffectReader.readEffectList(context, false, true));
                    break;
                case 12:
                    target.setAlignment(Scene3dParser.readScene(context, context.parseState));
                    break;
                case 13:
                    target.setBorder(Scene3dParser.readShape(context, context.parseState));
                    break;
                case 14:
                    target.setExtensions(DrawingReader2.readDrawings(context));
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(reader);
                    reader.reportUnsupported();
            }
        }
    }

    /** A non-visual group (nvSpPr, nvPicPr, nvGrpSpPr...): cNvPr and the cNv*Pr lock holder. */
    public static void readDrawingProps(StyledCopyable data, DocxContext context) throws Exception {
        AttributeReader reader = context.currentReader;
        String tag = reader.getName();
        while (reader.moveToNextChild(tag, 0)) {
            int id = tagNames.indexOf(reader.getName());
            if (id == 15) {
                data.fillStyle = readNonVisualProps(context);
            } else if (id >= 16 && id <= 23) {
                data.strokeStyle = readConnector(context);
            } else {
                XmlReaderBase.reportUnexpectedTag(reader);
                reader.reportUnsupported();
            }
        }
    }

    /** cNvPr: id, name, descr, title (the alternative text), hidden, the hyperlinks and extensions. */
    public static StyleSpec readNonVisualProps(DocxContext context) throws Exception {
        AttributeReader reader = context.currentReader;
        StyleSpec spec = new StyleSpec(reader.getIntAttribute("id", 0), reader.getAttribute("name", ""));
        spec.description = reader.getAttribute("descr", null);
        spec.altText = reader.getAttribute("title", null);
        // The DOCX writer writes this field back as the hidden attribute.
        spec.visible = reader.getBooleanAttribute("hidden", false);
        String tag = reader.getName();
        while (reader.moveToNextChild(tag, 0)) {
            switch (tagNames.indexOf(reader.getName())) {
                case 24:
                    spec.leftOperand = HyperlinkReader.readHyperlink(context);
                    break;
                case 25:
                    spec.rightOperand = HyperlinkReader.readHyperlink(context);
                    break;
                case 14:
                    spec.items = DrawingReader2.readDrawings(context);
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(reader);
                    reader.reportUnsupported();
            }
        }
        return spec;
    }

    /**
     * A cNv*Pr element: the holder of its kind (0 connector, 1 graphic frame, 2 group, 3 picture,
     * 4 shape, 5 content part) with its locks, connections and flags.
     */
    public static ClonablePart readConnector(DocxContext context) throws Exception {
        AttributeReader reader = context.currentReader;
        ClonablePart part;
        switch (tagNames.indexOf(reader.getName())) {
            case 17:
            case 18:
                part = new BorderPair();
                break;
            case 19:
                part = new TabNode();
                break;
            case 20:
                part = new Variant2();
                break;
            case 21:
            case 22:
                part = new UnitCategory();
                break;
            case 23:
                FlagStyle content = new FlagStyle();
                content.enabled = reader.getBooleanAttribute("isComment", true);
                part = content;
                break;
            default:
                DrawableBase shape = new DrawableBase();
                shape.flagged = reader.getBooleanAttribute("txBox", false);
                part = shape;
        }
        String tag = reader.getName();
        while (reader.moveToNextChild(tag, 0)) {
            int id = tagNames.indexOf(reader.getName());
            if (id >= 28) {
                readLocks(reader, part.locks);
            } else if ((id == 26 || id == 27) && part instanceof BorderPair) {
                ConnectionRef end = new ConnectionRef(reader.getIntAttribute("id", 0), reader.getIntAttribute("idx", 0));
                if (id == 26) {
                    ((BorderPair) part).second = end;
                } else {
                    ((BorderPair) part).first = end;
                }
            } else if (id == 14 && part instanceof BorderPair) {
                ((BorderPair) part).extensions = DrawingReader2.readDrawings(context);
            } else {
                XmlReaderBase.reportUnexpectedTag(reader);
                reader.reportUnsupported();
            }
        }
        return part;
    }

    /** The lock attributes of an *Locks element; its extension list is passed over. */
    public static void readLocks(AttributeReader reader, ShapeLocks locks) {
        while (reader.moveToNextAttribute()) {
            int id = lockNames.indexOf(reader.getName());
            if (id >= 0) {
                locks.setLock(id, app.codec2.AttributeReader.parseBoolean(reader.getValue()));
            } else {
                reader.emitWarning(16777216, 2, StringUtils2.format("Tag or attribute with name '{0}' is unexpected.", reader.getName()));
            }
        }
        reader.skip();
    }
}
