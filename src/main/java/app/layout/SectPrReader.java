/*
 * Reads a sectPr element into a LayoutSettings2 by finding each attribute and child name's
 * position in SECT_PR_NAMES and storing a converted value under a numeric property key with
 * setProperty. parseSectionProperties first records two flags from the section and its Section
 * ancestor, reads the rsidSect attribute only when ctx.isInTable() is true, then loops over child
 * elements until sectPr ends. Unrecognised attributes of a child mostly raise a reader warning,
 * while unrecognised children go to the abstract parseUnknownSectPrElement together with the two
 * flags.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.NameTable;
import app.helpers.Calculations;

/**
 * Reads the children and attributes of a {@code sectPr} element into section settings.
 * Elements that the main switch does not handle are passed to
 * {@link #parseUnknownSectPrElement}.
 */
public abstract class SectPrReader {

    /**
     * Case labels are positions in this list, so inserting or reordering a name shifts every label
     * below it; elements and attributes share the list, e.g. 26 is the w attribute and 30 serves
     * both the top margin attribute and the top border element.
     */
    public static final NameTable SECT_PR_NAMES = new NameTable("rsidSect", "type", "pgSz", "pgMar",
        "paperSrc", "pgBorders", "lnNumType", "pgNumType", "cols", "formProt", "vAlign",
        "noEndnote", "titlePg", "textDirection", "textFlow", "bidi", "rtlGutter", "docGrid",
        "br", "footnoteColumns", "p", "tbl", "bookFoldPrinting", "bookFoldRevPrinting",
        "mirrorMargins", "printTwoOnOne", "w", "h", "orient", "code", "top", "right", "bottom",
        "left", "header", "footer", "gutter", "first", "other", "zOrder", "z-order", "display",
        "offsetFrom", "offset-from", "front", "back", "countBy", "count-by", "start", "distance",
        "restart", "fmt", "chapStyle", "chap-style", "chapSep", "chap-sep", "num", "sep", "space",
        "equalWidth", "col", "linePitch", "line-pitch", "charSpace", "char-space");

    public final void parseSectionProperties(AbstractDocumentBuilder ctx,
        LayoutSettings2 section) throws Exception {

        // Every case advances this same reader; the pgBorders and cols cases read a child's
        // attributes before its nested elements.
        AttributeReader reader = ctx.getReader();
        ParseState numbering = ctx.parseState;
        // Both flags are taken before any child is read, so the hook sees the counts as they were
        // on entry, not after this element's children were stored.
        boolean hasPos = section.getCount() > 0;
        // The ancestor two levels up must be a Section; any other type fails the cast.
        boolean hasHelperPos = ((Section) ctx.currentNode.findAncestor(2))
            .getHelper().getCount() > 0;

		if (ctx.isInTable()) {
            // Only the rsidSect attribute is read here
            while (reader.nextAttribute()) {
                int attrName = SECT_PR_NAMES.indexOf(reader.getName());
                // Attributes other than rsidSect, which is position 0, are passed over without a
                // warning.
                if (attrName != 0) {
                    continue;
                }
                // parseHexLong signals an unparsable value with Integer.MIN_VALUE, so a bad
                // rsidSect stores nothing.
                int sectionId = StyleValues.parseHexLong(reader.getValue());
                if (sectionId != Integer.MIN_VALUE) {
                    section.setProperty(2250, sectionId);
                }
            }
        }

		// Any child whose position has no case, including rsidSect and the attribute names from 26
		// up, goes to parseUnknownSectPrElement.
		while (reader.nextElement("sectPr", 0)) {
            int elemType = SECT_PR_NAMES.indexOf(reader.getName());
            switch (elemType) {
                case 1: // type
                {
                    // A type element without a val attribute reaches the lookup as null.
                    String typeVal = reader.getAttribute("val", (String) null);
                    // layoutType starts at 2, which survives for any non-zero code other than
                    // 45–48, 51 and 52; e.g. code 46 gives 3, code 51 gives 4 and code 0 gives 0,
                    // all stored under 2030.
                    int layoutType = 2;
                    int typeCode = LayoutValues.nameTable.indexOf(typeVal);
                    if (typeCode != 0) {
                        if (typeCode != 51 && typeCode != 52) {
                            switch (typeCode) {
								case 45:
                                case 46:
                                    layoutType = 3;
                                    break;
                                case 47:
                                case 48:
                                    layoutType = 1;
                                    break;
							}
                        } else {
                            layoutType = 4;
                        }
                    } else {
                        layoutType = 0;
                    }
                    section.setProperty(2030, layoutType);
                    break;
                }

                case 2: // pgSz
					while (reader.nextAttribute()) {
                        switch (SECT_PR_NAMES.indexOf(reader.getName())) {
                            case 26:
                                // Measurement attributes go through WordCalculations.storeMeasure
                                // with the parse state, unlike code, which is stored as a plain
                                // integer under 2090.
                                WordCalculations.storeMeasure(reader, numbering, section, 2260);
                                break;
                            case 27:
                                WordCalculations.storeMeasure(reader, numbering, section, 2270);
                                break;
                            case 28: {
                                String orientVal = reader.getValue();
                                // Only the name at position 43 in LayoutValues.nameTable gives 2;
                                // any other orient value gives 1.
                                section.setProperty(2210,
                                    LayoutValues.nameTable.indexOf(orientVal) != 43 ? 1 : 2);
                                break;
                            }
                            case 29:
                                section.setProperty(2090, reader.getIntValue());
                                break;
                            default:
                                reader.emitWarning(65536, 0, reader.getName());
                                break;
                        }
                    }
                    break;

                case 3: // pgMar
					while (reader.nextAttribute()) {
                        int marginAttr = SECT_PR_NAMES.indexOf(reader.getName());
                        switch (marginAttr) {
                            // Each margin side and the header, footer and gutter distances go to
                            // their own key; an unknown attribute warns and the loop continues.
                            case 30:
                                WordCalculations.storeMeasure(reader, numbering, section, 2300);
                                break;
                            case 31:
                                WordCalculations.storeMeasure(reader, numbering, section, 2290);
                                break;
                            case 32:
                                WordCalculations.storeMeasure(reader, numbering, section, 2310);
                                break;
                            case 33:
                                WordCalculations.storeMeasure(reader, numbering, section, 2280);
                                break;
                            case 34:
                                WordCalculations.storeMeasure(reader, numbering, section, 2320);
                                break;
                            case 35:
                                WordCalculations.storeMeasure(reader, numbering, section, 2330);
                                break;
                            case 36:
                                WordCalculations.storeMeasure(reader, numbering, section, 2312);
                                break;
                            default:
                                reader.emitWarning(65536, 0, reader.getName());
                                break;
                        }
					}
                    break;

                case 4: // paperSrc
					while (reader.nextAttribute()) {
						int trayAttr = SECT_PR_NAMES.indexOf(reader.getName());
						switch (trayAttr) {
							case 37:
                                section.setProperty(2070, reader.getIntValue());
								break;
							case 38:
								section.setProperty(2080, reader.getIntValue());
								break;
							default:
								reader.emitWarning(65536, 0, reader.getName());
								break;
						}
					}
                    break;

                case 5: // pgBorders
                    while (reader.nextAttribute()) {
                        int pgAttr = SECT_PR_NAMES.indexOf(reader.getName());
                        switch (pgAttr) {
                            case 39:
                            case 40:
                                // front (44) keeps 1 and stores true, back (45) stores false, and
                                // any other value warns and leaves 2230 unset because the break
                                // leaves the switch before setProperty.
                                int orientVal = 1;
                                int orientCode = SECT_PR_NAMES.indexOf(reader.getValue());
                                if (orientCode != 44) {
                                    if (orientCode != 45) {
                                        reader.emitWarning(65536, 0, reader.getValue());
                                        break;
                                    }
                                    orientVal = 0;
                                }
                                section.setProperty(2230, Boolean.valueOf(orientVal != 0));
                                break;
                            case 41:
                                String paperVal = reader.getValue();
                                int paperType = 0;
                                // Positions 39–40 give 1 and 41–42 give 2; any other display value
                                // stores 0 under 2220.
                                switch (LayoutValues.nameTable.indexOf(paperVal)) {
									case 39 :
                                    case 40:
                                        paperType = 1;
										break;
                                    case 41:
                                    case 42:
                                        paperType = 2;
                                        break;
								}
								section.setProperty(2220, paperType);
								break;
                            case 42:
                            case 43:
                                String sizeVal = reader.getValue();
                                // Only position 36 stores 0; every other offsetFrom value stores
                                // 1.
                                section.setProperty(2240, Integer.valueOf(
                                    LayoutValues.nameTable.indexOf(sizeVal) == 36 ? 0 : 1));
                                break;
                            default:
									reader.emitWarning(65536, 0, reader.getName());
                                break;
                        }
                    }
                    // Border edges are child elements of pgBorders
                    while (reader.nextElement("pgBorders", 0)) {
                        // Runs only after all pgBorders attributes are read; top, right, bottom
                        // and left reuse positions 30–33 from pgMar, but here they are elements,
                        // each read with readParagraphStyle into its own key.
                        switch (SECT_PR_NAMES.indexOf(reader.getName())) {
                            case 30:
                                section.setProperty(2130, reader.readParagraphStyle());
                                break;
                            case 31:
                                section.setProperty(2160, reader.readParagraphStyle());
                                break;
                            case 32:
                                section.setProperty(2150, reader.readParagraphStyle());
                                break;
                            case 33:
                                section.setProperty(2140, reader.readParagraphStyle());
                                break;
                            default:
                                reader.emitWarning(65536, 0, reader.getName());
                                break;
                        }
                    }
                    break;

                case 6: // lnNumType
                    while (reader.nextAttribute()) {
                        int numAttr = SECT_PR_NAMES.indexOf(reader.getName());
                        switch (numAttr) {
                            case 46:
                            case 47:
                                // countBy and count-by are both written to 2120.
                                section.setProperty(2120, reader.getIntValue());
                                break;
                            case 48:
                                // The start value is stored one higher, e.g. 0 becomes 1.
                                section.setProperty(2180, Integer.valueOf(reader.getIntValue() + 1));
                                break;
                            case 49:
                                WordCalculations.storeMeasure(reader, numbering, section, 2400);
                                break;
                            case 50:
                                int fmtCode = 0;
                                String fmtVal = reader.getValue();
                                // Position 0 gives 2, positions 33 and 34 give 1, and every other
                                // position gives 0, all stored under 2110.
                                int fmtName = app.layout.LayoutValues.nameTable.indexOf(fmtVal);
                                if (fmtName != 0) {
                                    if (fmtName != 33 && fmtName != 34) {
                                        fmtCode = 0;
                                    } else {
                                        fmtCode = 1;
                                    }
                                } else {
                                    fmtCode = 2;
                                }
                                section.setProperty(2110, fmtCode);
                                break;
                            default:
                                reader.emitWarning(65536, 0, reader.getName());
                                break;
                        }
                    }
                    break;

                case 7: // pgNumType
                {
                    AttributeReader fnAttrs = ctx.getReader();
                    while (fnAttrs.nextAttribute()) {
                        int fnType = SECT_PR_NAMES.indexOf(fnAttrs.getName());
                        // start (48) is handled outside the switch: it sets the page number start
                        // on the section and stores true under 2050.
                        if (fnType != 48) {
                            switch (fnType) {
								case 51:
                                    int posCode;
                                    // When ctx.isInTable() is true the format is read as a number;
                                    // otherwise its name is looked up in
                                    // FormatTables.numberingFormats, which gives 0 for an unlisted
                                    // name.
                                    if (ctx.isInTable()) {
                                        posCode = NumberUtils.toInt(fnAttrs.getValue());
                                    } else {
                                        String posVal = fnAttrs.getValue();
                                        posCode = FormatTables.numberingFormats
                                            .lookup(posVal, 0);
                                    }
                                    section.setProperty(2010, Integer.valueOf(posCode));
                                    break;
								case 52:
                                case 53:
                                    section.setProperty(2190, fnAttrs.getIntValue());
									break;
								case 54:
                                case 55:
                                    int restartCode = 0;
                                    String restartVal = fnAttrs.getValue();
                                    int restart = app.layout.LayoutValues.nameTable.indexOf(restartVal);
                                    // Example: position 27 or 28 gives 3; any position not listed
                                    // gives 0.
                                    switch (restart) {
                                        case 25:
                                            restartCode = 1;
                                            break;
                                        case 26:
                                            restartCode = 2;
                                            break;
                                        case 27:
                                        case 28:
                                            restartCode = 3;
                                            break;
                                        case 29:
                                        case 30:
                                            restartCode = 4;
                                            break;
                                        default:
                                            restartCode = 0;
                                            break;
                                    }
                                    section.setProperty(2020, Integer.valueOf(restartCode));
                                    break;
                                default:
                                    // The warning code depends on ctx.isInTable(): 9 when it is
                                    // true, 13 otherwise.
                                    int warnCode = ctx.isInTable() ? 9 : 13;
                                    fnAttrs.emitWarning(65536, warnCode, fnAttrs.getName());
                                    break;
							}
                        } else {
                            section.setPageNumberStart(fnAttrs.getIntValue());
                            section.setProperty(2050, Boolean.TRUE);
                        }
					}
				}
                    break;

                case 8: // cols
                {
                    // Column attributes come first: num, sep, space and equalWidth; sep and
                    // equalWidth are read as on/off flags.
                    while (reader.nextAttribute()) {
                        int enType = SECT_PR_NAMES.indexOf(reader.getName());
                        switch (enType) {
                            case 56:
                                section.setProperty(2350, reader.getIntValue());
                                break;
                            case 57:
                                section.setProperty(2060, Boolean.valueOf(reader.readOnOffFlag()));
                                break;
                            case 58:
                                WordCalculations.storeMeasure(reader, numbering, section, 2370);
                                break;
                            case 59:
                                section.setProperty(2360, Boolean.valueOf(reader.readOnOffFlag()));
                                break;
                            default:
                                reader.emitWarning(65536, 0, reader.getName());
                                break;
                        }
                    }
                    // Individual col children
                    GlyphRunList columns = new GlyphRunList();
                    // Each col child becomes a Dimension with its w as twips and its space as
                    // spacing; a child that is not col warns and is passed over.
                    while (reader.nextElement("cols", 0)) {
                        if (SECT_PR_NAMES.indexOf(reader.getName()) != 60) {
                            reader.emitWarning(65536, 0, reader.getName());
                            continue;
                        }
                        Dimension column = new Dimension();
                        while (reader.nextAttribute()) {
                            int colAttr = SECT_PR_NAMES.indexOf(reader.getName());
                            switch (colAttr) {
                                case 26:
                                    // readMeasure takes the same parse state used for the section
                                    // measurements.
                                    column.twips = reader.readMeasure(numbering);
                                    break;
                                case 58:
                                    column.spacing = reader.readMeasure(numbering);
                                    break;
                                default:
                                    reader.emitWarning(65536, 0, reader.getName());
                                    break;
                            }
                        }
                        ByteUtil.addTo(columns.items, column);
                    }
                    // 2380 is set only when at least one col was read, so a cols element without
                    // col children writes no column list.
                    if (columns.size() > 0) {
                        section.setProperty(2380, columns);
                    }
                    break;
                }

                case 9: // formProt
                    // The on/off value is negated before storing, so an on formProt stores false.
                    section.setProperty(2390, Boolean.valueOf(!reader.readOnOffDefault()));
                    break;

                case 10: // vAlign
                    String breakVal = reader.getAttribute("val", (String) null);
                    int breakType = 0;
                    // Positions 21, 22 and 23 give 1, 2 and 3; any other value stores 0 under
                    // 2340.
                    switch (LayoutValues.nameTable.indexOf(breakVal)) {
                        case 21:
						breakType = 1;
						break;
                        case 22:
                        breakType = 2;
                        break;
                    case 23:
                        breakType = 3;
						break;
					}
                    section.setProperty(2340, breakType);
					break;

				case 11: // noEndnote
                    section.setProperty(2100, Boolean.valueOf(reader.readOnOffDefault()));
                    break;

                case 12: // titlePg
                    section.setProperty(2040, Boolean.valueOf(reader.readOnOffDefault()));
                    break;

                case 13: // textDirection
                case 14: // textFlow
                    // textDirection and textFlow share key 2440; the value is parsed with the
                    // parse state and then turned into a code with NodeUtil.toCode.
                    section.setProperty(2440,
                        NodeUtil.toCode(
							AlignmentEnum2.parse(
                            reader.getAttribute("val", (String) null), numbering)));
                    break;

                case 15: // bidi
                    section.setProperty(2450, Boolean.valueOf(reader.readOnOffDefault()));
				break;

                case 16: // rtlGutter
                    section.setProperty(2410, Boolean.valueOf(reader.readOnOffDefault()));
                    break;

                case 17: // docGrid
					while (reader.nextAttribute()) {
                        int bdrAttr = SECT_PR_NAMES.indexOf(reader.getName());
                        switch (bdrAttr) {
                            // Position 1 here is the type attribute of docGrid, not the type
                            // element; its value maps 5–6 to 1, 7 to 2, 8–9 to 3 and everything
                            // else to 0.
                            case 1:
                                int zOrderCode = 0;
                                String zOrderVal = reader.getValue();
                                switch (LayoutValues.nameTable.indexOf(zOrderVal)) {
                                    case 5:
                                    case 6:
                                        zOrderCode = 1;
                                        break;
                                    case 7:
                                        zOrderCode = 2;
                                        break;
                                    case 8:
                                    case 9:
                                        zOrderCode = 3;
                                        break;
                                    default:
                                        zOrderCode = 0;
                                        break;
                                }
                                section.setProperty(2430, Integer.valueOf(zOrderCode));
									break;
                            // The hyphenated and camel-case spellings of linePitch and of
                            // charSpace are read alike.
                            case 61:
                            case 62:
                                section.setProperty(2170, reader.getIntValue());
								break;
                            case 63:
                            case 64:
                                section.setProperty(2420, reader.getIntValue());
                                break;
                            default:
                                reader.emitWarning(65536, 0, reader.getName());
                                break;
                        }
                    }
                    break;

                case 18: // br
                {
                    // The symbol read from br is appended to the reader's text buffer rather than
                    // stored in the section.
                    reader.textBuffer.append(AbstractWordParser
                        .readSymbolChar(reader, new ChartDefaults2()));
                    break;
                }

                case 19: // footnoteColumns
                {
                    int rsidVal = reader.readIntDefault();
                    // Zero or negative values are ignored; a positive value is stored under 2540
                    // and marks the parse state with markKeepWithNext.
                    if (rsidVal > 0) {
                        section.setProperty(2540, rsidVal);
                        numbering.markKeepWithNext();
                    }
                    break;
                }

                case 20: // p
                {
                    // Builds a new handler chain for a paragraph nested in sectPr and reads it
                    // with ctx; nothing from it is written to section here.
                    HyperlinkHandler hyperlinkHandler = new HyperlinkHandler();
                    SmartTagNames smartTags = new SmartTagNames();
                    hyperlinkHandler.attrWriter = new ElementDispatcher(
                        hyperlinkHandler, smartTags);
                    ParagraphReader paraReader = new ParagraphReader(
                        ServiceLocator.paragraphChangeHandler,
                        hyperlinkHandler.attrWriter);
                    paraReader.read(ctx);
                    break;
                }

                case 21: // tbl
                        // A table nested in sectPr is read by BodyElementReader.readBlockContainer
                        // with the whole builder.
                        BodyElementReader.readBlockContainer(ctx);
							break;

                case 22: // bookFoldPrinting
                case 23: // bookFoldRevPrinting
				case 24: // mirrorMargins
                case 25: // printTwoOnOne
                {
					// All four print-layout flags share one call, which reads from ctx and its
					// canvas environment rather than from the section argument.
					DocumentPropertyReader.readSectionType(ctx, ctx.canvas.environment);
					break;
				}

                default:
                    parseUnknownSectPrElement(reader.getName(), ctx, section, hasPos, hasHelperPos);
                    break;
            }
        }
    }

    /** Called for elements that don't match any known {@code case} in the main switch. */
    public abstract void parseUnknownSectPrElement(String name, AbstractDocumentBuilder ctx,
        LayoutSettings2 section, boolean hasRevisionId, boolean hasParagraphId) throws Exception;
}
