package app.layout;

/**
 * Writes paragraph properties as w:pPr for both Word XML writers (DOCX and WordML), from the keys
 * ParaPropsReader stores; Exportable.isReady() picks the OOXML value names over the hyphenated
 * WordML ones.
 */
public final class ParaPropsWriter {
    private ParaPropsWriter() {
    }

    /** Alignment values 0 to 9 (key 1020). */
    private static final String[] JUSTIFICATION = {"left", "center", "right", "both", "distribute", "mediumKashida", null, "highKashida", "lowKashida", "thaiDistribute"};
    private static final String[] JUSTIFICATION_ML = {"left", "center", "right", "both", "distribute", "medium-kashida", null, "high-kashida", "low-kashida", "thai-distribute"};
    /** Key 1510. */
    private static final String[] TEXT_ALIGNMENT = {"top", "center", "baseline", "bottom", "auto"};
    /** Line rules 0 to 2 of key 1650's height. */
    private static final String[] LINE_RULES = {"atLeast", "exact", "auto"};
    private static final String[] LINE_RULES_ML = {"at-least", "exact", "auto"};
    private static final String[] TAB_ALIGNMENT = {"left", "center", "right", "decimal", "bar", null, "num", "clear"};
    private static final String[] TAB_LEADERS = {"none", "dot", "hyphen", "underscore", "heavy", "middleDot"};
    private static final String[] TAB_LEADERS_ML = {"none", "dot", "hyphen", "underscore", "heavy", "middle-dot"};

    /** A complete w:pPr (with its w:pPrChange), closed here. */
    public static void writeParagraphProps(ParaProps props, Exportable context) throws Exception {
        if (writeParagraphStart(props, context)) {
            context.getStyle().endElement(false);
        }
    }

    /**
     * Opens w:pPr and writes its children when there is any property or tracked change; returns
     * whether it opened the element, which the caller then closes (after any run or section
     * properties of its own).
     */
    public static boolean writeParagraphStart(ParaProps props, Exportable context) throws Exception {
        if (props == null) {
            return false;
        }
        Revision revision = props.isPending() ? props.getPendingRevision() : null;
        if (props.getCount() == 0 && revision == null) {
            return false;
        }
        XmlAttributeWriter writer = context.getStyle();
        writer.startElement("w:pPr");
        writeContent(props, context);
        if (revision != null) {
            writer.writeImage(revision, "w:pPrChange", 0);
            writer.startElement("w:pPr");
            if (revision.revisionProps instanceof ParaProps) {
                writeContent((ParaProps) revision.revisionProps, context);
            }
            writer.endElement(false);
            writer.endElement(false);
        }
        return true;
    }

    private static Object own(ParaProps props, int key) {
        return props.getOwnValue(key);
    }

    private static String name(String[] names, Object value) {
        if (!(value instanceof Integer)) {
            return null;
        }
        int index = (Integer) value;
        return index >= 0 && index < names.length ? names[index] : null;
    }

    /** The children of w:pPr in schema order. */
    private static void writeContent(ParaProps props, Exportable context) throws Exception {
        XmlAttributeWriter writer = context.getStyle();
        boolean ooxml = context.isReady();
        Object style = own(props, 1000);
        if (style instanceof Integer) {
            writer.writeValue("w:pStyle", context.getEntry((Integer) style));
        }
        writer.writeVal("w:keepNext", own(props, 1050));
        writer.writeVal("w:keepLines", own(props, 1040));
        writer.writeVal("w:pageBreakBefore", own(props, 1060));
        writeFrame(props, writer, ooxml);
        writer.writeVal("w:widowControl", own(props, 1470));
        Object level = own(props, 1110);
        Object list = own(props, 1120);
        if (level != null || list != null) {
            writer.startElement(ooxml ? "w:numPr" : "w:listPr");
            writer.writeVal("w:ilvl", level);
            writer.writeVal(ooxml ? "w:numId" : "w:ilfo", list);
            writer.endElement(false);
        }
        writer.writeVal(ooxml ? "w:suppressLineNumbers" : "w:supressLineNumbers", own(props, 1130));
        writer.writeChildren("w:pBdr", "w:top", own(props, 1350), "w:left", own(props, 1360), "w:bottom", own(props, 1370),
                "w:right", own(props, 1380), "w:between", own(props, 1390), "w:bar", own(props, 1400));
        Object shading = own(props, 1460);
        if (shading instanceof InheritableStyle) {
            writer.writeExtra((InheritableStyle) shading);
        }
        writeTabs(own(props, 1140), writer, ooxml);
        writer.writeVal("w:suppressAutoHyphens", own(props, 1410));
        writer.writeVal("w:kinsoku", own(props, 1070));
        writer.writeVal("w:wordWrap", own(props, 1080));
        writer.writeVal("w:overflowPunct", own(props, 1090));
        writer.writeVal("w:topLinePunct", own(props, 1100));
        writer.writeVal("w:autoSpaceDE", own(props, 1240));
        writer.writeVal("w:autoSpaceDN", own(props, 1250));
        writer.writeVal("w:bidi", own(props, 1560));
        writer.writeVal("w:adjustRightInd", own(props, 1270));
        writer.writeVal("w:snapToGrid", own(props, 1260));
        Object line = own(props, 1650);
        String lineValue = null;
        String lineRule = null;
        if (line instanceof IntSize) {
            lineValue = String.valueOf(((IntSize) line).width);
            lineRule = name(ooxml ? LINE_RULES : LINE_RULES_ML, ((IntSize) line).height);
        }
        if (writer.writeAttributes("w:spacing", "w:before", own(props, 1200), ooxml ? "w:beforeLines" : "w:before-lines", own(props, 1205),
                ooxml ? "w:beforeAutospacing" : "w:before-autospacing", own(props, 1210), "w:after", own(props, 1220),
                ooxml ? "w:afterLines" : "w:after-lines", own(props, 1225), ooxml ? "w:afterAutospacing" : "w:after-autospacing", own(props, 1230),
                "w:line", lineValue, ooxml ? "w:lineRule" : "w:line-rule", lineRule)) {
            writer.endElement(false);
        }
        // A negative first-line indent is the hanging indent (as the reader stores it).
        Object first = own(props, 1170);
        Object hanging = null;
        if (first instanceof Integer && (Integer) first < 0) {
            hanging = -(Integer) first;
            first = null;
        }
        Object firstChars = own(props, 1175);
        Object hangingChars = null;
        if (firstChars instanceof Integer && (Integer) firstChars < 0) {
            hangingChars = -(Integer) firstChars;
            firstChars = null;
        }
        if (writer.writeAttributes("w:ind", "w:left", own(props, 1160), ooxml ? "w:leftChars" : "w:left-chars", own(props, 1165),
                "w:right", own(props, 1150), ooxml ? "w:rightChars" : "w:right-chars", own(props, 1155),
                "w:hanging", hanging, ooxml ? "w:hangingChars" : "w:hanging-chars", hangingChars,
                ooxml ? "w:firstLine" : "w:first-line", first, ooxml ? "w:firstLineChars" : "w:first-line-chars", firstChars)) {
            writer.endElement(false);
        }
        writer.writeVal("w:contextualSpacing", own(props, 1022));
        writer.writeVal("w:mirrorIndents", own(props, 1145));
        writer.writeVal("w:suppressOverlap", own(props, 1660));
        writer.writeValue("w:jc", name(ooxml ? JUSTIFICATION : JUSTIFICATION_ML, own(props, 1020)));
        writer.writeValue("w:textAlignment", name(TEXT_ALIGNMENT, own(props, 1510)));
        writer.writeVal("w:outlineLvl", own(props, 1280));
        writer.writeVal("w:divId", own(props, 1585));
        writer.writeVal("w:collapsed", own(props, 1670));
    }

    private static void writeFrame(ParaProps props, XmlAttributeWriter writer, boolean ooxml) throws Exception {
        Object dropCap = own(props, 1440);
        String dropCapName = dropCap instanceof Integer ? ((Integer) dropCap == 1 ? "drop" : (Integer) dropCap == 2 ? "margin" : null) : null;
        Object height = own(props, 1430);
        Object frameHeight = null;
        String heightRule = null;
        // The frame height and its rule are one ToggleProperty: kind is the rule, value the height.
        if (height instanceof ToggleProperty) {
            ToggleProperty frame = (ToggleProperty) height;
            frameHeight = frame.value;
            heightRule = name(ooxml ? LINE_RULES : LINE_RULES_ML, frame.kind);
        }
        if (writer.writeAttributes("w:framePr", ooxml ? "w:dropCap" : "w:drop-cap", dropCapName, "w:lines", own(props, 1450),
                "w:w", own(props, 1310), "w:h", frameHeight, ooxml ? "w:vSpace" : "w:vspace", own(props, 1490),
                ooxml ? "w:hSpace" : "w:hspace", own(props, 1500), "w:wrap", name(new String[]{"auto", ooxml ? "notBeside" : "not-beside", "around", "none", "tight", "through"}, own(props, 1340)),
                ooxml ? "w:hAnchor" : "w:hanchor", name(new String[]{"text", "margin", "page"}, own(props, 1320)),
                ooxml ? "w:vAnchor" : "w:vanchor", name(new String[]{"text", "margin", "page"}, own(props, 1330)),
                "w:x", own(props, 1292), "w:y", own(props, 1302),
                ooxml ? "w:xAlign" : "w:x-align", name(new String[]{null, "left", "center", "right", "inside", "outside"}, own(props, 1290)),
                ooxml ? "w:yAlign" : "w:y-align", name(new String[]{null, "top", "center", "bottom", "inside", "outside"}, own(props, 1300)),
                ooxml ? "w:hRule" : "w:h-rule", heightRule, ooxml ? "w:anchorLock" : "w:anchor-lock", own(props, 1520))) {
            writer.endElement(false);
        }
    }

    private static void writeTabs(Object value, XmlAttributeWriter writer, boolean ooxml) {
        if (!(value instanceof TabStopList2) || ((TabStopList2) value).tabStops.count == 0) {
            return;
        }
        TabStopList2 tabs = (TabStopList2) value;
        writer.startElement("w:tabs");
        for (int i = 0; i < tabs.tabStops.count; i++) {
            DrawingOptions tab = tabs.getTabStop(i);
            String leader = tab.weight == 0 ? null : name(ooxml ? TAB_LEADERS : TAB_LEADERS_ML, tab.weight);
            if (writer.writeAttributes("w:tab", "w:val", name(TAB_ALIGNMENT, tab.kind), "w:leader", leader, "w:pos", tab.twips)) {
                writer.endElement(false);
            }
        }
        writer.endElement(false);
    }
}
