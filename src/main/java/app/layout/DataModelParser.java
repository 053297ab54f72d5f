/*
 * Reads a SmartArt data model element into a RenderContext3 by walking its children with the
 * reader context's shared cursor. Point lists become PropertyBag3 faces, connection lists become
 * BorderStyle entries, and the whole, background and extension children fill resources, state and
 * items. parseNode handles each pt element, its shape properties, text and prSet settings, and it
 * is also reused for points wrapped in AlternateContent. Every switch dispatches on a name's
 * position in elementNames, so the case numbers and that table have to stay in step. Unknown
 * elements are passed to reportUnexpectedTag and reportUnsupported, and the loop moves on.
 */
package app.layout;

import app.codec2.DrawingContext;

import app.chart2.ByteUtil;
import app.codec2.MathUtil2;
import app.codec2.NameTable;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import java.util.ArrayList;

/**
 * Parser for SmartArt data model (`dgm:dataModel`).
 */
public final class DataModelParser extends XmlReaderBase {

    /**
     * Element and attribute names in one table; a name's position is the case label used in the
     * switches. Positions 22 to 49 are prSet attribute names that map to settings slots 0 to 27,
     * and 50 and 51 are prSet children, so inserting a name shifts every later case.
     */
    public static final NameTable elementNames = new NameTable(
            "ptLst", "cxnLst", "whole", "bg", "extLst", "noFill", "solidFill", "gradFill", "blipFill",
            "pattFill", "grpFill", "effectLst", "effectDag", "ln", "cxn", "pt", "AlternateContent",
            "Choice", "Fallback", "spPr", "t", "prSet", "presAssocID", "presName", "presStyleLbl",
            "presStyleIdx", "presStyleCnt", "loTypeId", "loCatId", "qsTypeId", "qsCatId", "csTypeId",
            "csCatId", "coherent3DOff", "phldrT", "phldr", "custAng", "custFlipVert", "custFlipHor",
            "custSzX", "custSzY", "custScaleX", "custScaleY", "custT", "custLinFactX", "custLinFactY",
            "custLinFactNeighborX", "custLinFactNeighborY", "custRadScaleRad", "custRadScaleInc",
            "presLayoutVars", "style");

    /**
     * Shared context; every method reads through its currentReader and parseState.
     */
    public DocxContext reader;

    /** Creates a new data model parser bound to the specified reader context. */
    public DataModelParser(DocxContext reader) {
        this.reader = reader;
    }

    /** Parses the current {@code dgm:dataModel} element from the reader context. */
    public static RenderContext3 parseDataModel(DocxContext reader) throws Exception {
        FontDescriptor2 xml = reader.currentReader;
        // Returns null without reading anything if the cursor is not on a dataModel element.
        if (!"dataModel".equals(xml.getLocalName())) {
            return null;
        }
        DataModelParser parser = new DataModelParser(reader);
        RenderContext3 dataModel = new RenderContext3();
        while (xml.readNextChild("dataModel", 0)) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 0: // ptLst
                    // Both plain points and AlternateContent wrappers are collected here in
                    // document order and become the faces array.
                    ArrayList pointList = new ArrayList();
                    while (parser.reader.currentReader.readNextChild("ptLst", 0)) {
                        switch (elementNames.indexOf(parser.reader.currentReader.getLocalName())) {
                            case 15: // pt
                                PropertyBag3 pt = new PropertyBag3();
                                parser.parseNode(pt);
                                pointList.add(pt);
                                pointList.size();
                                break;
                            case 16: // AlternateContent
                                PropertyBag3 extPt = new PropertyBag3();
                                // The AlternateContent element's own attributes are stored as
                                // extra attributes under keys of the form prefix:local, so prefix
                                // p and name q give "p:q"; unprefixed names keep just the local
                                // name.
                                while (parser.reader.currentReader.moveToNextAttribute(false)) {
                                    String key = (StringUtil.isNotEmpty(parser.reader.currentReader.getPrefix()))
                                            ? StringUtils2.format("{0}:{1}", parser.reader.currentReader.getPrefix(),
                                                    parser.reader.currentReader.getLocalName())
                                            : parser.reader.currentReader.getLocalName();
                                    ByteUtil.put(extPt.getExtraAttributes(), key, parser.reader.currentReader.getValue());
                                }
                                // Returns the cursor from its attributes to the element so that
                                // its children can be read.
                                parser.reader.currentReader.moveToElement();
                                while (parser.reader.currentReader.readNextChild("AlternateContent", 0)) {
                                    switch (elementNames.indexOf(parser.reader.currentReader.getLocalName())) {
                                        case 17: // Choice
                                            while (parser.reader.currentReader.moveToNextAttribute(false)) {
                                                String key = (StringUtil.isNotEmpty(parser.reader.currentReader.getPrefix()))
                                                        ? StringUtils2.format("{0}:{1}", parser.reader.currentReader.getPrefix(),
                                                                parser.reader.currentReader.getLocalName())
                                                        : parser.reader.currentReader.getLocalName();
                                                // Choice attributes go into the regular attribute
                                                // map, which keeps them apart from the wrapper's
                                                // extra attributes.
                                                ByteUtil.put(extPt.getAttributes(), key, parser.reader.currentReader.getValue());
                                            }
                                            parser.reader.currentReader.moveToElement();
                                            while (parser.reader.currentReader.readNextChild("Choice", 0)) {
                                                if (elementNames.indexOf(parser.reader.currentReader.getLocalName()) == 15) {
                                                    // A pt inside Choice is parsed straight into the
                                                    // wrapper bag; if there are several, later ones
                                                    // overwrite the fields set by earlier ones.
                                                    parser.parseNode(extPt);
                                                    continue;
                                                }
                                                AttributeReader dummy = parser.reader.currentReader;
                                                XmlReaderBase.reportUnexpectedTag(dummy);
                                                dummy.reportUnsupported();
                                            }
                                            break;
                                        case 18: // Fallback
                                            // A pt inside Fallback is parsed into a separate bag
                                            // kept as the wrapper's parent, so one
                                            // AlternateContent yields a single list entry carrying
                                            // both alternatives.
                                            extPt.parent = new PropertyBag3();
                                            while (parser.reader.currentReader.readNextChild("Fallback", 0)) {
                                                if (elementNames.indexOf(parser.reader.currentReader.getLocalName()) == 15) {
                                                    parser.parseNode(extPt.parent);
                                                    continue;
                                                }
                                                AttributeReader dummy = parser.reader.currentReader;
                                                XmlReaderBase.reportUnexpectedTag(dummy);
                                                dummy.reportUnsupported();
                                            }
                                            break;
                                        default:
                                            AttributeReader dummy = parser.reader.currentReader;
                                            XmlReaderBase.reportUnexpectedTag(dummy);
                                            dummy.reportUnsupported();
                                            break;
                                    }
                                }
                                pointList.add(extPt);
                                pointList.size();
                                break;
                            default:
                                AttributeReader defaultAttrs = parser.reader.currentReader;
                                XmlReaderBase.reportUnexpectedTag(defaultAttrs);
                                defaultAttrs.reportUnsupported();
                                break;
                        }
                    }
                    dataModel.faces = (PropertyBag3[]) pointList.toArray(new PropertyBag3[0]);
                    break;
                case 1: // cxnLst
                    ArrayList entryList = new ArrayList();
                    while (parser.reader.currentReader.readNextChild("cxnLst", 0)) {
                        if (elementNames.indexOf(parser.reader.currentReader.getLocalName()) == 14) { // cxn
                            BorderStyle entry = new BorderStyle();
                            // Attribute mapping: modelId goes to start, type to state, srcId to
                            // control, destId to end, srcOrd to flags, destOrd to mode, parTransId
                            // and sibTransId to the two edges, and presId to label. The type
                            // defaults to parOf, and the two orders default to 0.
                            entry.start = ColorModeEnum.parseId(parser.reader.currentReader.getAttribute("modelId", ""));
                            String type = parser.reader.currentReader.getAttribute("type", "parOf");
                            entry.state = ColorModeEnum.relationshipTypes.parse(type, 0);
                            entry.control = ColorModeEnum.parseId(parser.reader.currentReader.getAttribute("srcId", ""));
                            entry.end = ColorModeEnum.parseId(parser.reader.currentReader.getAttribute("destId", ""));
                            entry.flags = parser.reader.currentReader.getIntAttribute("srcOrd", 0);
                            entry.mode = parser.reader.currentReader.getIntAttribute("destOrd", 0);
                            entry.leftEdge = ColorModeEnum.parseId(parser.reader.currentReader.getAttribute("parTransId", "0"));
                            entry.rightEdge = ColorModeEnum.parseId(parser.reader.currentReader.getAttribute("sibTransId", "0"));
                            entry.label = parser.reader.currentReader.getAttribute("presId", "");
                            entryList.add(entry);
                            entryList.size();
                            continue;
                        }
                        AttributeReader dummy = parser.reader.currentReader;
                        XmlReaderBase.reportUnexpectedTag(dummy);
                        dummy.reportUnsupported();
                    }
                    dataModel.entries = (BorderStyle[]) entryList.toArray(new BorderStyle[0]);
                    break;
                case 2: // whole
                    ResourceHolder2 resourceHolder = new ResourceHolder2();
                    while (parser.reader.currentReader.readNextChild("whole", 0)) {
                        switch (elementNames.indexOf(parser.reader.currentReader.getLocalName())) {
                            case 11: // effectLst
                                // The effectDag variant differs only in the third flag; both write
                                // layout, so if both appear the later one wins.
                                resourceHolder.layout = ShapeEffectReader.readEffectList(parser.reader, false, false);
                                break;
                            case 12: // effectDag
                                resourceHolder.layout = ShapeEffectReader.readEffectList(parser.reader, false, true);
                                break;
                            case 13: // ln
                                // Line properties of the whole diagram are kept in options.
                                resourceHolder.options = LineParser.parseLine(parser.reader);
                                break;
                            default:
                                AttributeReader defaultAttrs = parser.reader.currentReader;
                                XmlReaderBase.reportUnexpectedTag(defaultAttrs);
                                defaultAttrs.reportUnsupported();
                                break;
                        }
                    }
                    dataModel.resources = resourceHolder;
                    break;
                case 3: // bg
                    RenderConfig renderConfig = new RenderConfig();
                    while (parser.reader.currentReader.readNextChild("bg", 0)) {
                        switch (elementNames.indexOf(parser.reader.currentReader.getLocalName())) {
                            case 5: // noFill
                            case 6: // solidFill
                            case 7: // gradFill
                            case 8: // blipFill
                            case 9: // pattFill
                            case 10: // grpFill
                                // Any of the six fill kinds is read by one call; if several
                                // appear, the last one replaces the earlier ones.
                                renderConfig.codec = FillParser.readFillProperties(parser.reader);
                                break;
                            case 11: // effectLst
                                renderConfig.bounds = ShapeEffectReader.readEffectList(parser.reader, false, false);
                                break;
                            case 12: // effectDag
                                renderConfig.bounds = ShapeEffectReader.readEffectList(parser.reader, false, true);
                                break;
                            default:
                                AttributeReader defaultAttrs = parser.reader.currentReader;
                                XmlReaderBase.reportUnexpectedTag(defaultAttrs);
                                defaultAttrs.reportUnsupported();
                                break;
                        }
                    }
                    dataModel.state = renderConfig;
                    break;
                case 4: // extLst
                    // Extension lists at model level are read as drawings into items, just as a
                    // point's extension list is in parseNode.
                    dataModel.items = DrawingReader2.readDrawings(reader);
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(xml);
                    xml.reportUnsupported();
                    break;
            }
        }
        return dataModel;
    }

    /** Parses a number and scales it by 100000. */
    public final int parseScaledInt(String value) {
        // Converts a decimal to an integer scaled by 100000; if parseNumber yields 0.25, the
        // result is 25000.
        return MathUtil2.round(PercentUtils.parseNumber(value, reader.parseState) * 100000.0);
    }

    public final void parseNode(PropertyBag3 pt) throws Exception {
        // Point attributes: modelId becomes charStyle, type (default node) becomes outlineLevel
        // and cxnId (default 0) becomes paraStyle.
        String modelId = reader.currentReader.getAttribute("modelId", "");
        pt.charStyle = ColorModeEnum.parseId(modelId);
        String typeStr = reader.currentReader.getAttribute("type", "node");
        pt.outlineLevel = ColorModeEnum.nodeTypes.parse(typeStr, 2);
        String cxnId = reader.currentReader.getAttribute("cxnId", "0");
        pt.paraStyle = ColorModeEnum.parseId(cxnId);

        while (reader.currentReader.readNextChild("pt", 0)) {
            switch (elementNames.indexOf(reader.currentReader.getLocalName())) {
                case 4: // extLst
                    pt.items = DrawingReader2.readDrawings(reader);
                    break;
                case 19: { // spPr
                    // Shape properties are read into a ShapeContext2 bound to the current document
                    // and stored as tableStyle.
                    ShapeContext2 shapePropeties = pt.tableStyle = new ShapeContext2(reader.getDocument2());
                    DrawingReader.readShapeProps(reader, shapePropeties);
                    break;
                }
                case 20: { // t
                    DocumentModel processResult = pt.numbering = new DocumentModel();
                    // Text body children are read until the closing t element into the
                    // DocumentModel stored as numbering.
                    TextBodyParser.readTextBodyChildren(reader, processResult, "t");
                    break;
                }
                case 21: { // prSet
                    WriterState desc = new WriterState();
                    // prSet attributes are stored in settings slot (name index − 22). Strings are
                    // kept as read; presStyleIdx, presStyleCnt, custAng and custSzX/Y are ints;
                    // the flip flags, coherent3DOff, phldr and custT are booleans; the scale and
                    // factor attributes go through parseScaledInt.
                    while (reader.currentReader.readNextAttribute()) {
                        switch (elementNames.indexOf(reader.currentReader.getLocalName())) {
                            // presAssocID is turned into an id through parseId instead of being
                            // kept as a string.
                            case 22: desc.settings.set(0, ColorModeEnum.parseId(reader.currentReader.getValue())); break;
                            case 23: desc.settings.set(1, reader.currentReader.getValue()); break;
                            case 24: desc.settings.set(2, reader.currentReader.getValue()); break;
                            case 25: desc.settings.set(3, reader.currentReader.getIntValue()); break;
                            case 26: desc.settings.set(4, reader.currentReader.getIntValue()); break;
                            case 27: desc.settings.set(5, reader.currentReader.getValue()); break;
                            case 28: desc.settings.set(6, reader.currentReader.getValue()); break;
                            case 29: desc.settings.set(7, reader.currentReader.getValue()); break;
                            case 30: desc.settings.set(8, reader.currentReader.getValue()); break;
                            case 31: desc.settings.set(9, reader.currentReader.getValue()); break;
                            case 32: desc.settings.set(10, reader.currentReader.getValue()); break;
                            case 33: desc.settings.set(11, reader.currentReader.getBoolValue()); break;
                            case 34: desc.settings.set(12, reader.currentReader.getValue()); break;
                            case 35: desc.settings.set(13, reader.currentReader.getBoolValue()); break;
                            case 36: desc.settings.set(14, reader.currentReader.getIntValue()); break;
                            case 37: desc.settings.set(15, reader.currentReader.getBoolValue()); break;
                            case 38: desc.settings.set(16, reader.currentReader.getBoolValue()); break;
                            case 39: desc.settings.set(17, reader.currentReader.getIntValue()); break;
                            case 40: desc.settings.set(18, reader.currentReader.getIntValue()); break;
                            case 41: desc.settings.set(19, parseScaledInt(reader.currentReader.getValue())); break;
                            case 42: desc.settings.set(20, parseScaledInt(reader.currentReader.getValue())); break;
                            case 43: desc.settings.set(21, reader.currentReader.getBoolValue()); break;
                            case 44: desc.settings.set(22, parseScaledInt(reader.currentReader.getValue())); break;
                            case 45: desc.settings.set(23, parseScaledInt(reader.currentReader.getValue())); break;
                            case 46: desc.settings.set(24, parseScaledInt(reader.currentReader.getValue())); break;
                            case 47: desc.settings.set(25, parseScaledInt(reader.currentReader.getValue())); break;
                            case 48: desc.settings.set(26, parseScaledInt(reader.currentReader.getValue())); break;
                            case 49: desc.settings.set(27, parseScaledInt(reader.currentReader.getValue())); break;
                            default:
                                // Unknown attributes are only passed to reportUnexpectedTag;
                                // unlike unknown elements, they are not passed to
                                // reportUnsupported.
                                XmlReaderBase.reportUnexpectedTag(reader.currentReader);
                                break;
                        }
                    }
                    while (reader.currentReader.readNextChild("prSet", 0)) {
                        switch (elementNames.indexOf(reader.currentReader.getLocalName())) {
                            // presLayoutVars goes to paragraphState and style to relationships;
                            // the finished WriterState becomes the point's frame.
                            case 50: desc.paragraphState = OrgChartParser.readLayoutSettings(reader.currentReader); break;
                            case 51: desc.relationships = StyleReader.readStyle(reader.currentReader, reader.parseState); break;
                            default:
                                AttributeReader dummy = reader.currentReader;
                                XmlReaderBase.reportUnexpectedTag(dummy);
                                dummy.reportUnsupported();
                                break;
                        }
                    }
                    pt.frame = desc;
                    break;
                }
                default:
                    AttributeReader dummy = reader.currentReader;
                    XmlReaderBase.reportUnexpectedTag(dummy);
                    dummy.reportUnsupported();
                    break;
            }
        }
    }
}
