/*
 * Reads a table cell's property element into a StyleProperties3 one child at a time, finding each
 * child's position in CELL_PROPERTY_NAMES and storing a converted value under a numeric key. When
 * ctx.context.isReadOnly() is true, only horizontal merge children are read and everything else is
 * skipped; otherwise every known child is handled, p children go to the cellHandler given to the
 * constructor, and unknown ones go to the abstract parseUnknownCellProperty before being skipped.
 * parseMergeValue and parseCellMargin are static helpers that these paths share.
 */
package app.layout;

import app.codec2.NameTable;

public abstract class TableCellPropsReader {

    /**
     * Case labels are positions in this list; 18–27 name border sides and margin edges that are
     * matched only inside tcBorders and tcMar.
     */
    public static final NameTable CELL_PROPERTY_NAMES = new NameTable("cnfStyle", "tcW",
        "gridSpan", "hmerge", "hMerge", "vmerge", "vMerge", "tcBorders", "shd", "noWrap",
        "hideMark", "tcMar", "textFlow", "textDirection", "tcFitText", "vAlign", "p",
        "tblHeader", "top", "bottom", "left", "right", "tl2br", "tr2bl", "insideH", "insideV",
        "start", "end");

    /**
     * Receives each p child of the cell properties; it is set once by the constructor.
     */
    public ElementFilter cellHandler;

    public TableCellPropsReader(ElementFilter cellHandler) {
        this.cellHandler = cellHandler;
    }

    public final void parseCellProperties(AbstractDocumentBuilder ctx,
        StyleProperties3 cellProps) throws Exception {

        AttributeReader reader = ctx.getReader();
        // beginElement comes before getName, and the name read then bounds the nextChildOf loop.
        reader.beginElement();

        if (ctx.context.isReadOnly()) {
            // Simple path (only expects hmerge)
            String elemName = reader.getName();
            while (reader.nextChildOf(elemName)) {
                if ("hmerge".equals(reader.getName()) || "hMerge".equals(reader.getName())) {
                    parseMergeValue(reader, cellProps);
                } else {
                    reader.skipElement();
                }
            }
            // Returning here also skips the row-span check at the end, so 3020 is kept on this
            // path.
            return;
        }

        // Full Open XML path
        String elemName = reader.getName();
        while (reader.nextChildOf(elemName)) {
            int attrKey = CELL_PROPERTY_NAMES.indexOf(reader.getName());
            switch (attrKey) {
                case 0:
                    // cnfStyle is read past without storing anything.
                    reader.skipElement();
                    break;

                case 1:
                    PreferredWidth border = reader.readBorder(ctx.parseState);
					// tcW is read with readBorder into a PreferredWidth and stored whole through
					// setPreferredWidth.
					cellProps.setPreferredWidth(border);
					break;

                case 2:
                	cellProps.setProperty(3900, reader.readIntDefault());
                	break;

                case 3:
                case 4:
                    parseMergeValue(reader, cellProps);
                    break;

                case 5:
                case 6: {
                    String vMerge = reader.getAttribute("val", (String) null);
                    if (vMerge == null) {
                        // As with hmerge, a vMerge without val counts as continue, but the result
                        // goes to 3030 instead of 3040.
                        vMerge = "continue";
                    }
                    cellProps.setProperty(3030, TextAlignmentMapper
                        .parseBreakType(vMerge));
					break;
				}

                case 7: {
					ParseState nodeFactory = ctx.parseState;
                    AttributeReader tcReader = ctx.getReader();
                    // Loops over the tcBorders children; names outside positions 18–27 are skipped
                    // with skipUnknown.
                    while (tcReader.nextElement("tcBorders", 0)) {
                        String elem = tcReader.getName();
                        switch (CELL_PROPERTY_NAMES.indexOf(elem)) {
                            case 18:
                            case 19:
                            case 20:
                            case 21:
                            case 22:
                            case 23:
                            case 24:
                            case 25:
                                // Each side's key comes from its own name through
                                // StyleValues.borderToCode, so one lookup serves all eight names.
                                cellProps.setProperty(
									StyleValues.borderToCode(elem),
									tcReader.readParagraphStyle());
                                break;
                            case 26:
                            case 27:
                                // start and end also call ensureMinimumLevel on the parse state
                                // before being stored like the other sides.
                                nodeFactory.ensureMinimumLevel();
                                cellProps.setProperty(
									StyleValues.borderToCode(elem),
									tcReader.readParagraphStyle());
                                break;
                            default:
								tcReader.skipUnknown();
                                break;
                        }
                    }
                    break;
                }

                case 8:
                    cellProps.setProperty(3170, reader.readShading());
                    break;

                case 9:
                    // noWrap is stored negated, so an on value writes false.
                    cellProps.setProperty(3180, Boolean.valueOf(
                        !reader.readOnOffDefault()));
                    break;

                case 10:
                    cellProps.setProperty(3220, Boolean
                        .valueOf(reader.readOnOffDefault()));
					break;

                case 11: {
                    ParseState nf = ctx.parseState;
                    while (reader.nextElement("tcMar", 0)) {
                        int marginSide = CELL_PROPERTY_NAMES.indexOf(reader.getName());
                        switch (marginSide) {
                            case 18:
                                parseCellMargin(reader, cellProps, 3070, nf);
                                break;
                            case 19:
								parseCellMargin(reader, cellProps, 3080, nf);
                                break;
                            case 20:
						parseCellMargin(reader, cellProps, 3090, nf);
                                break;
                            case 21:
						parseCellMargin(reader, cellProps, 3100, nf);
                                break;
                            // start and end write the same keys as left and right, 3090 and 3100,
                            // after ensureMinimumLevel, so whichever comes later in the XML wins.
                            case 26:
                                nf.ensureMinimumLevel();
								parseCellMargin(reader, cellProps, 3090, nf);
                                break;
                            case 27:
                                nf.ensureMinimumLevel();
								parseCellMargin(reader, cellProps, 3100, nf);
                                break;
                            default:
                                reader.skipUnknown();
                                break;
                        }
                    }
                    break;
                }

                case 12:
                case 13:
                    // textFlow and textDirection are read alike; the parsed value is stored as
                    // returned, whereas sectPr turns it into a code first.
                    cellProps.setProperty(3050, AlignmentEnum2.parse(
                        reader.getAttribute("val", (String) null),
                        ctx.parseState));
                    break;

                case 14:
                    cellProps.setProperty(3190, Boolean
                        .valueOf(reader.readOnOffDefault()));
                    break;

                case 15: {
                    String val = reader.getAttribute("val", (String) null);
                    int direction = 0;
					// Position 2 in TextAlignmentMapper.alignmentNames gives 1, position 12 gives
					// 2, and any other value leaves 0 under 3060.
					switch (TextAlignmentMapper.alignmentNames.indexOf(val)) {
                        case 2:
                            direction = 1;
							break;
                        case 12:
                            direction = 2;
                            break;
                    }
                    cellProps.setProperty(3060, direction);
					break;
				}

                case 16:
                    // The cell's paragraph content is handed to cellHandler, and its return value
                    // is ignored.
                    cellHandler.matches(ctx);
                    break;

                case 17:
                    // tblHeader is written to the builder's row properties, not to the cell properties.
                    ctx.paragraphProps.setProperty(4040,
                        Boolean.valueOf(reader.readOnOffDefault()));
                    break;

                default:
                    if (!parseUnknownCellProperty(reader.getName(),
                        ctx, cellProps)) {
                        reader.skipUnknown();
                    }
                    break;
            }
        }

        // A row span of 2 drops property 3020
        if (cellProps.getRowSpan() == 2) {
            cellProps.removeProperty(3020);
        }
    }

    /**
     * Parses the value of a horizontal merge element ({@code hmerge}/{@code hMerge}).
     * A missing {@code val} attribute is treated as {@code "continue"}.
     */
    public static void parseMergeValue(AttributeReader reader,
        StyleProperties3 cellProps) {
        String val = reader.getAttribute("val", (String) null);
        if (val == null) {
            val = "continue";
        }
        // Stored under 3040; vertical merges use 3030 with the same parser.
        cellProps.setProperty(3040,
            TextAlignmentMapper.parseBreakType(val));
    }

    /**
     * Reads a cell margin width and stores its value under the given key.
     * Skipped when the width kind is 0.
     */
	public static void parseCellMargin(AttributeReader reader,
        StyleProperties3 cellProps, int key,
        ParseState nodeFactory) {
        PreferredWidth width = reader.readBorder(nodeFactory);
        if (width.kind != 0) {
            // Only the value is kept and the kind is dropped, so every non-zero kind is stored the
            // same way.
            cellProps.setProperty(key, width.value);
        }
    }

    /**
     * Extension point: called when {@link #parseCellProperties} encounters a
     * child element that is not handled by any of the standard cell property
     * cases.
     *
     * @return {@code true} if the element was consumed, {@code false} if the
     *         caller should skip it with {@link AttributeReader#skipUnknown()}.
     */
    public abstract boolean parseUnknownCellProperty(String elementName,
        AbstractDocumentBuilder ctx, StyleProperties3 cellProps)
        throws Exception;
}
