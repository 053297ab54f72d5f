package app.layout;

/**
 * Writes table cell properties as w:tcPr for both Word XML writers (DOCX and WordML), from the
 * keys TableCellPropsReader stores.
 */
public final class CellPropsWriter {
    private CellPropsWriter() {
    }

    public static void writeCellProperties(StyleProperties3 props, Exportable context) throws Exception {
        if (props == null || props.getCount() == 0) {
            return;
        }
        XmlAttributeWriter writer = context.getStyle();
        boolean ooxml = context.isReady();
        // As for the table properties: widths are written in the strict form only for count 2.
        boolean strict = context.getCount() == 2;
        writer.startElement("w:tcPr");
        Object width = props.getOwnValue(3020);
        if (width instanceof PreferredWidth) {
            writer.writeMargin("w:tcW", (PreferredWidth) width, strict);
        }
        writer.writeVal("w:gridSpan", props.getOwnValue(3900));
        writeMerge(writer, ooxml ? "w:hMerge" : "w:hmerge", props.getOwnValue(3040));
        writeMerge(writer, ooxml ? "w:vMerge" : "w:vmerge", props.getOwnValue(3030));
        writer.writeChildren("w:tcBorders", "w:top", props.getOwnValue(3110), "w:left", props.getOwnValue(3120),
                "w:bottom", props.getOwnValue(3130), "w:right", props.getOwnValue(3140), "w:insideH", props.getOwnValue(3200),
                "w:insideV", props.getOwnValue(3210), "w:tl2br", props.getOwnValue(3150), "w:tr2bl", props.getOwnValue(3160));
        Object shading = props.getOwnValue(3170);
        if (shading instanceof InheritableStyle) {
            writer.writeExtra((InheritableStyle) shading);
        }
        // The store keeps the negation of noWrap.
        Object wrap = props.getOwnValue(3180);
        if (wrap instanceof Boolean) {
            writer.writeVal("w:noWrap", !(Boolean) wrap);
        }
        Object top = props.getOwnValue(3070);
        Object bottom = props.getOwnValue(3080);
        Object left = props.getOwnValue(3090);
        Object right = props.getOwnValue(3100);
        if (top != null || bottom != null || left != null || right != null) {
            writer.startElement("w:tcMar");
            writeMargin(writer, "w:top", top, strict);
            writeMargin(writer, "w:left", left, strict);
            writeMargin(writer, "w:bottom", bottom, strict);
            writeMargin(writer, "w:right", right, strict);
            writer.endElement(false);
        }
        writer.writeVal("w:tcFitText", props.getOwnValue(3190));
        Object alignment = props.getOwnValue(3060);
        if (alignment instanceof Integer) {
            writer.writeValue("w:vAlign", TextAlignmentMapper.formatVerticalAlign((Integer) alignment));
        }
        writer.writeVal("w:hideMark", props.getOwnValue(3220));
        writer.endElement(false);
    }

    /** 1 restarts the merge; 2 continues it (an element without val). */
    private static void writeMerge(XmlAttributeWriter writer, String name, Object merge) {
        if (!(merge instanceof Integer) || (Integer) merge == 0) {
            return;
        }
        writer.startElement(name);
        if ((Integer) merge == 1) {
            writer.writeAttribute("w:val", "restart");
        }
        writer.endElement(false);
    }

    /** Cell margins are kept as twips (type dxa, 3). */
    private static void writeMargin(XmlAttributeWriter writer, String name, Object value, boolean strict) {
        if (value instanceof Integer) {
            writer.writeSpacing(name, (Integer) value, 3, strict);
        }
    }
}
