/*
 * Reads table-property elements into a ParagraphProps, storing each under a numeric property id.
 * writeTablePropertyChildren walks the children of a table-properties element, handles the ones
 * only it knows, and passes the rest to writeTablePropertyElement, which also serves
 * writeTablePropertyExceptions for tblPrEx. Nested border and margin lists are read in place,
 * looping while the reader is still inside the parent element. In skipping mode only tblLayout is
 * applied, and every other child is consumed unread.
 */
package app.layout;

import app.codec2.NameTable;

public final class TablePropertyWriter {
    public static final NameTable tblPrAttributes;

    static {
        // Case labels in the switches below are positions in this list, such as 16 for tblW, 29 to
        // 36 for the border and margin sides and 37 for type. Reordering or inserting names
        // therefore changes which branch handles an element.
        tblPrAttributes = new NameTable("tblStyle", "tblpPr", "tblOverlap", "bidiVisual", "tblStyleRowBandSize", "tblStyleColBandSize", "leftFromText", "rightFromText", "topFromText", "bottomFromText", "vertAnchor", "horzAnchor", "tblpXSpec", "tblpX", "tblpYSpec", "tblpY", "tblW", "jc", "tblCellSpacing", "tblInd", "tblBorders", "shd", "tblLayout", "tblCellMar", "tblLook", "tblPrChange", "tblPrExChange", "tblDescription", "tblCaption", "top", "left", "start", "bottom", "right", "end", "insideH", "insideV", "type");
    }

    public static void writeTablePropertyElement(AbstractDocumentBuilder builder, ParagraphProps props) {
        AttributeReader reader = builder.getReader();
        // Names outside the list, or listed but not handled here, go to reportUnsupported.
        switch (tblPrAttributes.indexOf(reader.peekName())) {
            case 16:
                // tblW stores the whole border result in 4230, whereas tblCellSpacing and
                // tblCellMar keep only its value field.
                props.setProperty(4230, reader.readBorder(builder.parseState));
                return;
            case 17:
                props.setWidowControl(TextAlignmentMapper.parseHorizontalAlign(reader.getAttribute("val", null), builder.parseState));
                return;
            case 18:
                PreferredWidth value = reader.readNillableBorder(builder.parseState);
                // When readNillableBorder returns null, property 4290 is left unset.
                if (value != null) {
                    props.setProperty(4290, value.value);
                    return;
                }
                return;
            case 19:
                props.setProperty(4340, reader.readBorderWidth(builder.parseState));
                return;
            case 20:
                ParseState context = builder.parseState;
                // Reads side elements until the reader leaves tblBorders. Left and start share
                // 4060, and right and end share 4080; start and end first call ensureMinimumLevel.
                while (reader.atElement("tblBorders", 0)) {
                    switch (tblPrAttributes.indexOf(reader.peekName())) {
                        case 29:
                            props.setProperty(4050, reader.readParagraphStyle());
                            break;
                        case 30:
                            props.setProperty(4060, reader.readParagraphStyle());
                            break;
                        case 31:
                            context.ensureMinimumLevel();
                            props.setProperty(4060, reader.readParagraphStyle());
                            break;
                        case 32:
                            props.setProperty(4070, reader.readParagraphStyle());
                            break;
                        case 33:
                            props.setProperty(4080, reader.readParagraphStyle());
                            break;
                        case 34:
                            context.ensureMinimumLevel();
                            props.setProperty(4080, reader.readParagraphStyle());
                            break;
                        case 35:
                            props.setProperty(4090, reader.readParagraphStyle());
                            break;
                        case 36:
                            props.setProperty(4100, reader.readParagraphStyle());
                            break;
                        default:
                            reader.reportUnsupported();
                            break;
                    }
                }
                return;
            case 21:
                props.setProperty(4330, reader.readFontSet());
                return;
            case 22:
                writeTblLayout(reader, props);
                return;
            case 23:
                ParseState context2 = builder.parseState;
                // Follows the same pattern for cell margins, but has no inside sides: top, left or
                // start, bottom, and right or end map to four setters, and insideH or insideV
                // count as unsupported.
                while (reader.atElement("tblCellMar", 0)) {
                    switch (tblPrAttributes.indexOf(reader.peekName())) {
                        case 29:
                            props.setKeepLines(reader.readBorder(context2).value);
                            break;
                        case 30:
                            props.setListIndent(reader.readBorder(context2).value);
                            break;
                        case 31:
                            context2.ensureMinimumLevel();
                            props.setListIndent(reader.readBorder(context2).value);
                            break;
                        case 32:
                            props.setRightMargin(reader.readBorder(context2).value);
                            break;
                        case 33:
                            props.setTabStop(reader.readBorder(context2).value);
                            break;
                        case 34:
                            context2.ensureMinimumLevel();
                            props.setTabStop(reader.readBorder(context2).value);
                            break;
                        default:
                            reader.reportUnsupported();
                            break;
                    }
                }
                return;
            case 24:
                props.setProperty(4140, TableLookParser.parse(reader, builder.parseState));
                return;
            case 25:
            // tblPrChange and tblPrExChange are handled identically, by RevisionRunWriter.
            case 26:
                RevisionRunWriter.writeTrackedRowsDefault(builder, props);
                return;
            case 27:
                // tblDescription and tblCaption store the val attribute string as read, with null
                // as its default.
                props.setProperty(5010, reader.getAttribute("val", null));
                return;
            case 28:
                props.setProperty(5000, reader.getAttribute("val", null));
                return;
            default:
                reader.reportUnsupported();
                return;
        }
    }

    public static void writeTablePropertyExceptions(AbstractDocumentBuilder builder, ParagraphProps props) {
        AttributeReader reader = builder.getReader();
        // In skipping mode the whole element is finished without reading any property.
        if (builder.context.isSkipping()) {
            reader.finishElement();
            return;
        }
        // Each pass handles one child through the shared switch, so tblPrEx accepts exactly the
        // elements that switch knows.
        while (reader.atElement("tblPrEx", 0)) {
            writeTablePropertyElement(builder, props);
        }
    }

    /**
     * Only the type attribute is used: "fixed" stores false in 4240, and any other value, such as
     * "autofit", stores true.
     */
    public static void writeTblLayout(AttributeReader reader, ParagraphProps builder) {
        while (reader.hasNext()) {
            if (tblPrAttributes.indexOf(reader.peekName()) == 37) {
                builder.setProperty(4240, true ^ "fixed".equals(reader.readValue()));
            }
        }
    }

    public static void writeTablePropertyChildren(AbstractDocumentBuilder builder, ParagraphProps props, boolean isNewFormat) {
        AttributeReader reader = builder.getReader();
        ParseState context = builder.parseState;
        reader.prepare();
        // Skipping mode still applies tblLayout, and finishes every other child unread.
        if (builder.context.isSkipping()) {
            AttributeReader reader2 = builder.getReader();
            String name = reader2.peekName();
            while (reader2.atName(name)) {
                if ("tblLayout".equals(reader2.peekName())) {
                    writeTblLayout(reader2, props);
                } else {
                    reader2.finishElement();
                }
            }
            return;
        }
        String name2 = reader.peekName();
        while (reader.atName(name2)) {
            switch (tblPrAttributes.indexOf(reader.peekName())) {
                case 0:
                    props.setLevel(builder.resolveStyle(reader.getAttribute("val", null), 11));
                    break;
                case 1:
                    // tblpPr attributes are read only when isNewFormat is false; otherwise the
                    // element gets no handling here.
                    if (!isNewFormat) {
                        while (reader.hasNext()) {
                            switch (tblPrAttributes.indexOf(reader.peekName())) {
                                // Inner cases 6 to 15 cover leftFromText through tblpY; any other
                                // attribute matches no case and sets nothing.
                                case 6:
                                    props.setProperty(4210, reader.readIntPoints(context));
                                    break;
                                case 7:
                                    props.setProperty(4270, reader.readIntPoints(context));
                                    break;
                                case 8:
                                    props.setProperty(4220, reader.readIntPoints(context));
                                    break;
                                case 9:
                                    props.setProperty(4280, reader.readIntPoints(context));
                                    break;
                                case 10:
                                    props.setProperty(4160, AlignmentEnum2.VERTICAL.parseWithDefault(reader.readValue(), 0));
                                    break;
                                case 11:
                                    props.setProperty(4150, AlignmentEnum2.parseLineRule(reader.readValue()));
                                    break;
                                case 12:
                                    props.setProperty(4180, AlignmentEnum2.parseAlignment(reader.readValue()));
                                    break;
                                case 13:
                                    NodeUtil.setPositionProperty(props, 4170, reader.readIntPoints(context));
                                    break;
                                case 14:
                                    props.setProperty(4200, AlignmentEnum2.parseVerticalAlign(reader.readValue()));
                                    break;
                                case 15:
                                    NodeUtil.setPositionProperty(props, 4190, reader.readIntPoints(context));
                                    break;
                            }
                        }
                        break;
                    }
                    break;
                case 2:
                    // Only the value never is stored, as false in 4350; any other value leaves the
                    // property unset.
                    if ("never".equals(reader.getAttribute("val", null))) {
                        props.setProperty(4350, Boolean.FALSE);
                        break;
                    }
                    break;
                case 3:
                    props.setProperty(4380, reader.readOnOffDefault());
                    break;
                case 4:
                    props.setProperty(4500, reader.readIntDefault());
                    break;
                case 5:
                    props.setProperty(4510, reader.readIntDefault());
                    break;
                default:
                    // Names not specific to tblPr, such as tblW, tblBorders or tblLook, are
                    // handled by the shared element reader.
                    writeTablePropertyElement(builder, props);
                    break;
            }
        }
    }
}
