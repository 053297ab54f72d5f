/*
 * Builds a TextRun2 tree from a diagram layoutDef element read through the context's shared
 * reader. parseLayoutDef reads the root attributes and children. It sends title and desc entries
 * to OrgChartParser and the style, data and layoutNode children to a parser instance. The instance
 * readers call one another recursively: layoutNode, forEach and the if and else branches of choose
 * can each hold the others, so the tree is as deep as the XML. Every reader maps child names
 * through layoutNodeTags and switches on the index, and it reports and skips unknown children so
 * parsing continues. Each reader takes its attributes before its loop moves the reader into the
 * children.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses the layoutDef element of a diagram layout part.
 */
public final class LayoutDefParser extends XmlReaderBase {

    /** Tag table. */
    public static final NameTable layoutNodeTags;

    static {
        // A name's position is the case number used by every switch here: title 0, desc 1, catLst
        // 2, sampData 3, styleData 4, clrData 5, layoutNode 6, extLst 7, dataModel 8, alg 9, shape
        // 10, presOf 11, constrLst 12, ruleLst 13, varLst 14, forEach 15, choose 16, param 17,
        // adjLst 18, adj 19, constr 20, rule 21, if 22, else 23. Reordering the list breaks every
        // reader.
        layoutNodeTags = new NameTable(
            "title",
            "desc",
            "catLst",
            "sampData",
            "styleData",
            "clrData",
            "layoutNode",
            "extLst",
            "dataModel",
            "alg",
            "shape",
            "presOf",
            "constrLst",
            "ruleLst",
            "varLst",
            "forEach", 
            "choose", 
            "param",
            "adjLst", 
            "adj", 
            "constr", 
            "rule", 
            "if",
            "else");
    }

    /**
     * Holds the shared reader that every instance method reads. Nested parsers get the same
     * context, so they all advance one reader position.
     */
    public DocxContext context;

    public LayoutDefParser(DocxContext context) {
        this.context = context;
    }

    /**
     * Parses a layout definition stream.
     */
    public static TextRun2 parseLayoutDef(DocxContext context, String extraData) throws Exception {
        // The static method works on this local reference, while the instance methods read
        // context.currentReader, so both see one reader as long as that field is not reassigned
        // during parsing.
        FontDescriptor2 reader = context.currentReader;
        String name = reader.getName();
        // Any other element returns null without being consumed, which leaves the reader where it
        // was for the caller.
        if (!"layoutDef".equals(name)) {
            return null;
        }

        LayoutDefParser parser = new LayoutDefParser(context);
        TextRun2 layoutDef = new TextRun2(extraData);
        // The uniqueId, minVer and defStyle attributes are stored in title, label and summary, and
        // a missing attribute becomes an empty string.
        layoutDef.title = reader.getAttr("uniqueId", "");
        layoutDef.label = reader.getAttr("minVer", "");
        layoutDef.summary = reader.getAttr("defStyle", "");

        // title and desc may repeat, so their entries are collected in document order and become
        // leftItems and rightItems after the loop.
        List<KeyValuePair2> leftList = new ArrayList<>();
        List<KeyValuePair2> rightList = new ArrayList<>();
        while (reader.atElement("layoutDef", 0)) {
            int match = layoutNodeTags.indexOf(reader.getName());
            switch (match) {
                case 0: {
                    KeyValuePair2 entry = OrgChartParser.readLanguageEntry(reader);
                    leftList.add(entry);
                    leftList.size();
                    break;
                }
                case 1: {
                    KeyValuePair2 entry = OrgChartParser.readLanguageEntry(reader);
                    rightList.add(entry);
                    rightList.size();
                    break;
                }
                case 2:
                    layoutDef.images = OrgChartParser.readCategoryList(reader);
                    break;
                // sampData, styleData and clrData share readStyleUse and land in headerRun,
                // bodyRun and footerRun, and a repeated element overwrites the earlier result.
                case 3:
                    layoutDef.headerRun = parser.readStyleUse();
                    break;
                case 4:
                    layoutDef.bodyRun = parser.readStyleUse();
                    break;
                case 5:
                    layoutDef.footerRun = parser.readStyleUse();
                    break;
                // Only one layoutNode is kept in meta, so a later sibling replaces an earlier one.
                case 6:
                    layoutDef.meta = parser.readLayoutNode();
                    break;
                case 7:
                    layoutDef.items = DrawingReader2.readDrawings(context);
                    break;
                default:
                    reportUnexpectedTag(reader);
                    reader.skipElement();
                    break;
            }
        }

        // The arrays are built only after the loop. When there are no entries, the result is a
        // zero-length array rather than null.
        layoutDef.leftItems = leftList.toArray(new KeyValuePair2[0]);
        layoutDef.rightItems = rightList.toArray(new KeyValuePair2[0]);
        return layoutDef;
    }

    /**
     * Reads a double attribute by name.
     */
    public final double readDouble(String name, double defaultValue) {
        // An absent attribute yields the default. The special tokens are matched
        // case-insensitively, so "INF", "-Inf" and "NaN" give positive infinity, negative infinity
        // and NaN. Any other text goes to NumberFormats.parseDouble.
        String value = context.currentReader.getAttr(name, null);
        if (null == value) {
            return defaultValue;
        }

        if ("inf".equals(value.toLowerCase())) {
            return Double.POSITIVE_INFINITY;
        }

        if ("-inf".equals(value.toLowerCase())) {
            return Double.NEGATIVE_INFINITY;
        }

        return "nan".equals(value.toLowerCase()) ? Double.NaN : NumberFormats.parseDouble(value);
    }

    /**
     * Reads a presentation-of reference.
     */
    public final void readPresentationRef(RunSettings target) {
        // The type, for, forName and ptType attributes fill the four fields of target. A missing
        // type parses from an empty string with fallback 0, and a missing for defaults to "self"
        // with fallback 2.
        String refType = context.currentReader.getAttr("type", "");
        target.width = ColorModeEnum.shapeParamNames.parse(refType, 0);
        String forType = context.currentReader.getAttr("for", "self");
        target.spacing = ColorModeEnum.childRelations.parse(forType, 2);
        target.label = context.currentReader.getAttr("forName", "");
        target.offset = ColorModeEnum.parseEnum(context.currentReader.getAttr("ptType", "all"));
    }

    /**
     * Reads shared axis attributes.
     */
    public final void readAxisAttrs(FontIndexTables target) {
        // axis goes straight to parseEnumArray, while ptType and hideLastTrans are split on spaces
        // and parsed one token at a time into parallel arrays. For example, ptType="node sibTrans"
        // gives a two-element offsets array. The st, cnt and step attributes default to 1, 0 and
        // 1.
        target.ids = ColorModeEnum.parseEnumArray(context.currentReader.getAttr("axis", "none"));
        String[] parts = StringUtils2.splitByChar(context.currentReader.getAttr("ptType", "all"), ' ');
        int[] pointTypes = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            pointTypes[i] = ColorModeEnum.parseEnum(parts[i]);
        }
        target.offsets = pointTypes;

        parts = StringUtils2.splitByChar(context.currentReader.getAttr("hideLastTrans", "true"), ' ');
        boolean[] hideLastTrans = new boolean[parts.length];
        for (int i = 0; i < parts.length; i++) {
            hideLastTrans[i] = app.codec2.AttributeReader.parseBoolean(parts[i]);
        }
        target.flags = hideLastTrans;
        target.advances = app.codec2.NumberFormats.parseIntValue(context.currentReader.getAttr("st", "1"));
        target.indices = app.codec2.NumberFormats.parseIntValue(context.currentReader.getAttr("cnt", "0"));
        target.lengths = app.codec2.NumberFormats.parseIntValue(context.currentReader.getAttr("step", "1"));
    }

    /**
     * Reads a "choose" block.
     */
    public final TextRun3 readChoose() throws Exception {
        // Each if branch is added to children in document order, while the else branch goes to
        // props, so a later else replaces an earlier one.
        TextRun3 listNode = new TextRun3();
        listNode.name = context.currentReader.getAttr("name", "");
        ArrayList children = new ArrayList<>();
        listNode.children = children;

        while (context.currentReader.atElement("choose", 0)) {
            int match = layoutNodeTags.indexOf(context.currentReader.getName());
            switch (match) {
                case 22: {
                    // The condition is read from the attributes before the loop moves into the
                    // branch's children. func, arg and op are mapped through their tables with
                    // fallback 0, and val is kept as raw text.
                    ConditionNode ifNode = new ConditionNode();
                    ifNode.name = context.currentReader.getAttr("name", "");
                    readAxisAttrs(ifNode.axis);
                    String function = context.currentReader.getAttr("func", "");
                    ifNode.function = ColorModeEnum.countVariables.parse(function, 0);
                    String argument = context.currentReader.getAttr("arg", "none");
                    ifNode.argument = ColorModeEnum.presetOptions.parse(argument, 0);
                    String operator = context.currentReader.getAttr("op", "");
                    ifNode.operator = ColorModeEnum.comparators.parse(operator, 0);
                    ifNode.value = context.currentReader.getAttr("val", "");
                    ArrayList ifChildren = new ArrayList<>();
                    ifNode.children = ifChildren;
                    // An if body accepts the same children as forEach: layoutNode, extLst, alg,
                    // shape, presOf, constrLst, ruleLst, forEach and choose. A varLst is reported
                    // here, since only readLayoutNode accepts it.
                    while (context.currentReader.atElement("if", 0)) {
                        switch (layoutNodeTags.indexOf(context.currentReader.getName())) {
                            case 6:
                                ByteUtil.addTo(ifChildren, readLayoutNode());
                                break;
                            case 7:
                                ifNode.items = DrawingReader2.readDrawings(context);
                                break;
                            case 9:
                                ByteUtil.addTo(ifChildren, readAlgorithm());
                                break;
                            case 10:
                                ByteUtil.addTo(ifChildren, readShape());
                                break;
                            case 11:
                                ByteUtil.addTo(ifChildren, readPresentation());
                                break;
                            case 12:
                                ByteUtil.addTo(ifChildren, readConstraints());
                                break;
                            case 13:
                                ByteUtil.addTo(ifChildren, readRules());
                                break;
                            case 15:
                                ByteUtil.addTo(ifChildren, readForEach());
                                break;
                            case 16:
                                ByteUtil.addTo(ifChildren, readChoose());
                                break;
                            default:
                                reportUnexpectedTag(context.currentReader);
                                context.currentReader.skipElement();
                                break;
                        }
                    }
                    ByteUtil.addTo(children, ifNode);
                    break;
                }
                case 23: {
                    // The else name is stored in text and its children in runs, and the branch
                    // takes the same child set as an if.
                    TextRun5 elseNode = new TextRun5();
                    elseNode.text = context.currentReader.getAttr("name", "");
                    ArrayList elseChildren = new ArrayList<>();
                    elseNode.runs = elseChildren;
                    for (; context.currentReader.atElement("else", 0); ) {
                        switch (layoutNodeTags.indexOf(context.currentReader.getName())) {
                            case 6:
                                ByteUtil.addTo(elseChildren, readLayoutNode());
                                break;
                            case 7:
                                elseNode.items = DrawingReader2.readDrawings(context);
                                break;
                            case 9:
                                ByteUtil.addTo(elseChildren, readAlgorithm());
                                break;
                            case 10:
                                ByteUtil.addTo(elseChildren, readShape());
                                break;
                            case 11:
                                ByteUtil.addTo(elseChildren, readPresentation());
                                break;
                            case 12:
                                ByteUtil.addTo(elseChildren, readConstraints());
                                break;
                            case 13:
                                ByteUtil.addTo(elseChildren, readRules());
                                break;
                            case 15:
                                ByteUtil.addTo(elseChildren, readForEach());
                                break;
                            case 16:
                                ByteUtil.addTo(elseChildren, readChoose());
                                break;
                            default:
                                reportUnexpectedTag(context.currentReader);
                                context.currentReader.skipElement();
                                break;
                        }
                    }
                    listNode.props = elseNode;
                    break;
                }
                default:
                    reportUnexpectedTag(context.currentReader);
                    context.currentReader.skipElement();
                    break;
            }
        }

        return listNode;
    }

    /**
     * Reads a "forEach" block.
     */
    public final XmlElement2 readForEach() throws Exception {
        // The name, ref and axis attributes are taken before the loop, because the loop moves the
        // reader into the children.
        XmlElement2 listNode = new XmlElement2();
        listNode.name = context.currentReader.getAttr("name", "");
        listNode.value = context.currentReader.getAttr("ref", "");
        readAxisAttrs(listNode.axis);

        ArrayList children = new ArrayList<>();
        listNode.children = children;
        for (; context.currentReader.atElement("forEach", 0); ) {
            int match = layoutNodeTags.indexOf(context.currentReader.getName());
            switch (match) {
                case 6:
                    ByteUtil.addTo(children, readLayoutNode());
                    break;
                case 7:
                    listNode.items = DrawingReader2.readDrawings(context);
                    break;
                case 9:
                    ByteUtil.addTo(children, readAlgorithm());
                    break;
                case 10:
                    ByteUtil.addTo(children, readShape());
                    break;
                case 11:
                    ByteUtil.addTo(children, readPresentation());
                    break;
                case 12:
                    ByteUtil.addTo(children, readConstraints());
                    break;
                case 13:
                    ByteUtil.addTo(children, readRules());
                    break;
                case 15:
                    ByteUtil.addTo(children, readForEach());
                    break;
                case 16:
                    ByteUtil.addTo(children, readChoose());
                    break;
                default:
                    reportUnexpectedTag(context.currentReader);
                    context.currentReader.skipElement();
                    break;
            }
        }

        return listNode;
    }

    /**
     * Reads a rule list.
     */
    public final BlockGroup readRules() {
        BlockGroup listNode = new BlockGroup();
        ArrayList children = new ArrayList<>();
        listNode.children = children;
        // Only rule children are built, and anything else is reported and skipped.
        while (context.currentReader.atElement("ruleLst", 0)) {
            int match = layoutNodeTags.indexOf(context.currentReader.getName());
            if (21 == match) {
                SizeConstraint rule = new SizeConstraint();
                // val, fact and max default to NaN, so a missing value stays distinct from zero.
                // The same element's type, for, forName and ptType also fill rule.extent.
                rule.minWidth = readDouble("val", Double.NaN);
                rule.minHeight = readDouble("fact", Double.NaN);
                rule.maxWidth = readDouble("max", Double.NaN);
                readPresentationRef(rule.extent);
                ByteUtil.addTo(children, rule);
            }
            else {
                reportUnexpectedTag(context.currentReader);
                context.currentReader.skipElement();
            }
        }

        return listNode;
    }

    /**
     * Reads a constraint list.
     */
    public final NodeList2 readConstraints() {
        NodeList2 listNode = new NodeList2();
        ArrayList children = new ArrayList<>();
        listNode.nodes = children;
        while (context.currentReader.atElement("constrLst", 0)) {
            int match = layoutNodeTags.indexOf(context.currentReader.getName());
            if (20 == match) {
                // For each constr, op defaults to "none", val to 0.0 and fact to 1.0, and type,
                // for, forName and ptType fill startColor.
                GradientSettings entry = new GradientSettings();
                String op = context.currentReader.getAttr("op", "none");
                entry.mode = ColorModeEnum.compareOps.parse(op, 0);
                entry.offset = readDouble("val", 0.0);
                entry.scale = readDouble("fact", 1.0);
                readPresentationRef(entry.startColor);

                // endColor is filled like readPresentationRef, but from the ref-prefixed
                // attributes. A missing refType defaults to "none", whereas a missing type in
                // readPresentationRef parses from an empty string.
                RunSettings target = entry.endColor;
                String type = context.currentReader.getAttr("refType", "none");
                target.width = ColorModeEnum.shapeParamNames.parse(type, 0);
                String forType = context.currentReader.getAttr("refFor", "self");
                target.spacing = ColorModeEnum.childRelations.parse(forType, 2);
                target.label = context.currentReader.getAttr("refForName", "");
                target.offset = ColorModeEnum.parseEnum(context.currentReader.getAttr("refPtType", "all"));
                ByteUtil.addTo(children, entry);
            }
            else {
                reportUnexpectedTag(context.currentReader);
                context.currentReader.skipElement();
            }
        }

        return listNode;
    }

    /**
     * Reads a presentation node.
     */
    public final PresentationOfNode readPresentation() {
        // Only the axis attributes are read into styles, and no child loop runs here.
        PresentationOfNode elementNode = new PresentationOfNode();
        readAxisAttrs(elementNode.styles);
        return elementNode;
    }

    /**
     * Reads a shape node.
     */
    public final SourceRecord readShape() throws Exception {
        SourceRecord shapeNode = new SourceRecord();
        shapeNode.name = context.currentReader.getAttr("type", "none");
        // rot is read as a double that defaults to 0.0 and converted through
        // CircularTime.fromMinutes, and zOrderOff is an int that defaults to 0.
        shapeNode.owner = CircularTime.fromMinutes(context.currentReader.getDoubleAttr("rot", 0.0));
        shapeNode.size = context.currentReader.getIntAttr("zOrderOff", 0);
        shapeNode.compressed = context.currentReader.getBoolAttr("hideGeom", false);
        shapeNode.hidden = context.currentReader.getBoolAttr("lkTxEntry", false);
        shapeNode.locked = context.currentReader.getBoolAttr("blipPhldr", false);
        shapeNode.mimeType = context.currentReader.getAttr("blip", "");
        // The blip value is used as the key for context.readBytes only when it is non-empty, so
        // payload stays unset for shapes without one.
        if (StringUtil.isNotEmpty(shapeNode.mimeType)) {
            shapeNode.payload = context.readBytes(shapeNode.mimeType);
        }

        while (context.currentReader.atElement("shape", 0)) {
            int match = layoutNodeTags.indexOf(context.currentReader.getName());
            switch (match) {
                case 7:
                    shapeNode.items = DrawingReader2.readDrawings(context);
                    break;
                // adj entries are collected in order with idx defaulting to 0 and val to 0.0. A
                // second adjLst replaces entries rather than adding to them.
                case 18: {
                    List<ScaledValue> adjust = new ArrayList<>();
                    while (context.currentReader.atElement("adjLst", 0)) {
                        if (19 == layoutNodeTags.indexOf(context.currentReader.getName())) {
                            ScaledValue entry = new ScaledValue();
                            entry.count = context.currentReader.getIntAttr("idx", 0);
                            entry.weight = context.currentReader.getDoubleAttr("val", 0.0);
                            adjust.add(entry);
                            adjust.size();
                        }
                        else {
                            reportUnexpectedTag(context.currentReader);
                            context.currentReader.skipElement();
                        }
                    }

                    shapeNode.entries = adjust.toArray(new ScaledValue[0]);
                    break;
                }
                default:
                    reportUnexpectedTag(context.currentReader);
                    context.currentReader.skipElement();
                    break;
            }
        }

        return shapeNode;
    }

    /**
     * Reads an algorithm node.
     */
    public final RtfPropertyBag readAlgorithm() throws Exception {
        RtfPropertyBag output = new RtfPropertyBag();
        String type = context.currentReader.getAttr("type", "");
        // type maps through nodeOrders with fallback 0, and rev is an int that defaults to 0.
        output.position = ColorModeEnum.nodeOrders.parse(type, 0);
        output.length = context.currentReader.getIntAttr("rev", 0);
        for (; context.currentReader.atElement("alg", 0); ) {
            int match = layoutNodeTags.indexOf(context.currentReader.getName());
            switch (match) {
                case 7:
                    output.items = DrawingReader2.readDrawings(context);
                    break;
                case 17:
                    String key = context.currentReader.getAttr("type", "");
                    String val = context.currentReader.getAttr("val", "");
                    // The first param for a key wins. For example, two params with type "dir" and
                    // vals "fromL" then "fromR" leave "fromL" stored. A param without a type is
                    // stored under the empty key.
                    if (!output.values.containsKey(key)) {
                        output.values.put(key, val);
                    }
                    break;
                default:
                    reportUnexpectedTag(context.currentReader);
                    context.currentReader.skipElement();
                    break;
            }
        }

        return output;
    }

    /**
     * Reads a layout node.
     */
    public final StyleTag readLayoutNode() throws Exception {
        StyleTag listNode = new StyleTag();
        listNode.label = context.currentReader.getAttr("name", "");
        listNode.value = context.currentReader.getAttr("styleLbl", "");
        // chOrder defaults to "b" before it is mapped through textTypes with fallback 0.
        String chOrder = context.currentReader.getAttr("chOrder", "b");
        listNode.depth = ColorModeEnum.textTypes.parse(chOrder, 0);
        listNode.tag = context.currentReader.getAttr("moveWith", "");

        ArrayList children = new ArrayList<>();
        listNode.children = children;
        while (context.currentReader.atElement("layoutNode", 0)) {
            int match = layoutNodeTags.indexOf(context.currentReader.getName());
            switch (match) {
                case 6:
                    ByteUtil.addTo(children, readLayoutNode());
                    break;
                case 7:
                    listNode.items = DrawingReader2.readDrawings(context);
                    break;
                case 9:
                    ByteUtil.addTo(children, readAlgorithm());
                    break;
                case 10:
                    ByteUtil.addTo(children, readShape());
                    break;
                case 11:
                    ByteUtil.addTo(children, readPresentation());
                    break;
                case 12:
                    ByteUtil.addTo(children, readConstraints());
                    break;
                case 13:
                    ByteUtil.addTo(children, readRules());
                    break;
                // varLst is accepted only in layout nodes and is read by
                // OrgChartParser.readLayoutSettings.
                case 14:
                    ByteUtil.addTo(children, OrgChartParser.readLayoutSettings(context.currentReader));
                    break;
                case 15:
                    ByteUtil.addTo(children, readForEach());
                    break;
                case 16:
                    ByteUtil.addTo(children, readChoose());
                    break;
                default:
                    reportUnexpectedTag(context.currentReader);
                    context.currentReader.skipElement();
                    break;
            }
        }

        return listNode;
    }

    /**
     * Reads a style-use block and returns its data model.
     */
    public final RenderContext3 readStyleUse() throws Exception {
        // The element name and useDef are taken before advance, because they belong to the opening
        // element. The name then lets atSibling stop at the end of this element's children.
        String name = context.currentReader.getName();
        boolean hasOverride = app.codec2.AttributeReader.parseBoolean(context.currentReader.getAttr("useDef", ""));
        context.currentReader.advance();
        RenderContext3 result = null;
        while (context.currentReader.atSibling(name)) {
            int match = layoutNodeTags.indexOf(context.currentReader.getName());
            // Only dataModel children are parsed, so a later one replaces an earlier result.
            if (8 == match) {
                result = DataModelParser.parseDataModel(context);
            }
            else {
                reportUnexpectedTag(context.currentReader);
                context.currentReader.skipElement();
            }
        }

        // The useDef flag is applied only when a dataModel was found. Without one, null is
        // returned and the flag is dropped.
        if (null != result) {
            result.hasOverride = hasOverride;
        }

        return result;
    }
}
