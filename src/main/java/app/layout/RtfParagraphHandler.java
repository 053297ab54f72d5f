/*
 * Applies RTF paragraph control words to a paragraph property target, which is either a fixed
 * ImageDataSource or the context of the current group. handleSpecial looks a keyword up in
 * paragraphKeywords and dispatches on its id, while handleDefault tries a series of
 * RtfControlWords2 tables in turn. Tab stop keywords build up pendingState until a position
 * keyword commits it. Keyword ids 93 to 101 fill paragraphProps, with currentMode choosing which
 * byte stream the counters and buffers collect. resetDocument returns the target and this
 * per-paragraph state to defaults.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
import app.codec2.ByteList;
import app.codec2.ChartXmlWriter;
import app.codec2.TextCodec;
import app.codec2.IntHashMap;
import app.codec2.MathUtil2;
import app.codec2.NameTable;

public final class RtfParagraphHandler extends ParseRule {

    /**
     * handleSpecial's switch cases line up with the order listed here: \pard is 0, \intbl is 1 and
     * \pnrpnbr is 101. Inserting or reordering entries shifts the meaning of every case below.
     */
    public static final NameTable paragraphKeywords = new NameTable(
            "\\pard", "\\intbl", "\\itap", "\\hyphpar", "\\noline", "\\nowidctlpar", "\\nocwrap",
            "\\widctlpar", "\\pagebb", "\\sbys", "\\s", "\\fi", "\\sb", "\\sa",
            "\\lisb", "\\lisa", "\\culi", "\\curi", "\\cufi", "\\adjustright",
            "\\sbauto", "\\saauto", "\\nosnaplinegrid", "\\nooverflow", "\\nowwrap",
            "\\aspalpha", "\\aspnum", "\\toplinepunct", "\\pararsid", "\\keep", "\\keepn",
            "\\brdrl", "\\brdrr", "\\brdrt", "\\brdrb", "\\brdrbtw", "\\brdrbar",
            "\\ls", "\\ilvl", "\\dropcapt", "\\dropcapli", "\\contextualspace",
            "\\ltrpar", "\\rtlpar",
            "\\li", "\\ri", "\\lin", "\\rin", "\\sl", "\\slmult",
            "\\level", "\\outlinelevel", "\\tqr", "\\tqc", "\\tqdec", "\\tb", "\\jclisttab", "\\tx",
            "\\absw", "\\absh",
            "\\posnegx", "\\posx", "\\posnegy", "\\posy",
            "\\nowrap", "\\overlay", "\\wrapdefault", "\\wraparound", "\\wraptight", "\\wrapthrough",
            "\\abslock",
            "\\dfrmtxtx", "\\dfrmtxty", "\\shading", "\\cbpat", "\\cfpat",
            "\\prauth", "\\prdate",
            "\\absnoovrlp", "\\indmirror", "\\ipgp", "\\txbxtwno", "\\txbxtwalways", "\\txbxtwfirstlast", "\\txbxtwfirst", "\\txbxtwlast",
            "\\spv", "\\fafixed", "\\tleq",
            "\\brdrdashdot", "\\brdrdashdotdot",
            "\\qk", "\\qt",
            "\\pnrauth", "\\pnrdate", "\\pnrnot", "\\pnrstart", "\\pnrstop", "\\pnrxst", "\\pnrrgb", "\\pnrnfc", "\\pnrpnbr"
    );
    /**
     * Fixed property source set by the second constructor. When it is null, getTarget falls back
     * to the current group's context on each call.
     */
    public ImageDataSource destination;
    /**
     * The tab stop being assembled. Its kind and weight collect here until \tb or \tx commits it,
     * and a fresh instance then replaces it.
     */
    public DrawingOptions pendingState = new DrawingOptions();
    /**
     * Created on demand by ensureParagraphProps for ids 93 to 95 and set back to null by
     * resetDocument. Ids 97 to 101 write into it and expect it to exist already.
     */
    public TableCellProps paragraphProps;
    /**
     * The last value read for id 96. Only mode 0 lets id 97 decode text, and each of modes 0 to 3
     * resets its own buffer or counter.
     */
    public int currentMode;
    /**
     * Bytes collected by id 98. It is replaced with an empty list whenever mode 0 is selected, and
     * decoded by id 97.
     */
    public ByteList pictureBuffer;
    /**
     * Next slot in paragraphProps.borders for id 99. It stops advancing at 9 and is reset only by
     * mode 1.
     */
    public int pictureBytePos;
    /**
     * Bytes consumed so far by id 100, capped at 18, which gives at most 9 two-byte values in
     * paragraphProps.fontStyles.
     */
    public int shortCount;
    /**
     * Holds the low byte of the two-byte value being built until its high byte arrives.
     */
    public int shortAccumulator;
    /**
     * Bytes consumed so far by id 101, capped at 36, which gives 9 four-byte values in
     * paragraphProps.colors.
     */
    public int wordCount;

    public RtfParagraphHandler(RtfReaderState readerState) {
        super(readerState);
    }

    /**
     * Every later getTarget call uses this destination instead of the group context.
     */
    public RtfParagraphHandler(RtfReaderState readerState, ImageDataSource destination) {
        super(readerState);
        this.destination = destination;
    }

    /**
     * Tries the keyword against paragraph alignments, font alignments, tab leaders, horizontal and
     * vertical positions, frame and vertical anchors, background patterns and text directions, in
     * that order. The first table that knows the keyword decides the effect. The text is read
     * again from the cursor before each lookup. Returns false when no table matches, leaving the
     * keyword for another handler.
     */
    @Override
    public final boolean handleDefault(TextCursor2 cursor) throws Exception {
        String keyword = cursor.readText();
        // Every branch tests the result against Integer.MIN_VALUE as its not-found value.
        int id = RtfControlWords2.paragraphAlignments.lookupId(keyword);
        if (id != Integer.MIN_VALUE) {
            this.getTarget().setAttribute(1610, id);
            return true;
        } else {
            String nextKeyword = cursor.readText();
            id = RtfControlWords2.fontAlignments.lookupId(nextKeyword);
            if (id != Integer.MIN_VALUE) {
                this.getTarget().setAttribute(1510, id);
                return true;
            } else {
                nextKeyword = cursor.readText();
                id = RtfControlWords2.tabLeaders.lookupId(nextKeyword);
                if (id != Integer.MIN_VALUE) {
                    // A tab leader is not written to the target. It waits in pendingState until a
                    // tab position keyword commits it.
                    this.pendingState.weight = id;
                    return true;
                } else {
                    nextKeyword = cursor.readText();
                    id = RtfControlWords2.horizontalPositions.lookupId(nextKeyword);
                    if (id != Integer.MIN_VALUE) {
                        this.getTarget().setAttribute(1290, id);
                        return true;
                    } else {
                        nextKeyword = cursor.readText();
                        id = RtfControlWords2.verticalPositions.lookupId(nextKeyword);
                        if (id != Integer.MIN_VALUE) {
                            this.getTarget().setAttribute(1300, id);
                            return true;
                        } else {
                            nextKeyword = cursor.readText();
                            id = RtfControlWords2.frameAnchors.lookupId(nextKeyword);
                            if (id != Integer.MIN_VALUE) {
                                this.getTarget().setAttribute(1320, id);
                                return true;
                            } else {
                                nextKeyword = cursor.readText();
                                id = RtfControlWords2.verticalAnchors.lookupId(nextKeyword);
                                if (id != Integer.MIN_VALUE) {
                                    this.getTarget().setAttribute(1330, id);
                                    return true;
                                } else {
                                    nextKeyword = cursor.readText();
                                    id = RtfControlWords2.backgroundPatterns.lookupId(nextKeyword);
                                    if (id != Integer.MIN_VALUE) {
                                        // A background pattern is stored as the level of the
                                        // picture child style rather than on the target itself,
                                        // after resolveInherited has run on that style.
                                        InheritableStyle picture = this.getPicture();
                                        picture.resolveInherited();
                                        picture.level = id;
                                        return true;
                                    } else {
                                        nextKeyword = cursor.readText();
                                        id = RtfControlWords2.textDirections.lookupId(nextKeyword);
                                        if (id != Integer.MIN_VALUE) {
                                            this.getTarget().setAttribute(1480, id);
                                            return true;
                                        } else {
                                            return false;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles the keywords of paragraphKeywords, returning true for every id it recognises. The
     * parameter is read from the cursor as an integer, a flag or raw text depending on the
     * keyword. When useFallback is set nothing is handled here, so the keyword passes on.
     */
    @Override
    public final boolean handleSpecial(TextCursor2 cursor) throws Exception {
        if (this.useFallback) {
            return false;
        } else {
            // Ids 0 to 92 are handled directly below. Any other result, including an unknown
            // keyword, goes to the default branch.
            int keywordId = paragraphKeywords.lookupId(cursor.readText());
            switch (keywordId) {
                case 0:
                    // \pard (id 0) returns the target and all of this handler's per-paragraph
                    // state to defaults, as resetDocument does.
                    this.resetDocument();
                    return true;
                case 1:
                    // With no parameter text, or a non-zero value, table level 1 starts at the
                    // current group depth. An explicit zero resets the depth instead.
                    if (cursor.length <= 0 || cursor.parseInt() != 0) {
                        this.state.listTracker.startList(this.state.contextTracker.getDepth());
                    } else {
                        this.state.listTracker.depth = 0;
                    }

                    // An open Paragraph that is not a section paragraph is ended when the table
                    // keyword arrives. A section paragraph stays open.
                    if (this.state.parser.currentContainer().getNodeType() == 8 && !((Paragraph)this.state.parser.currentContainer()).isSectionParagraph()) {
                        this.state.parser.endBlock();
                    }

                    return true;
                case 2:
                    // \itap sets the table depth directly, but zero, negative values and values
                    // above 31681 leave the depth as it was. For example, \itap2 sets depth 2 and
                    // \itap0 changes nothing.
                    int itap = cursor.parseInt();
                    if (itap <= 31681) {
                        if (itap > 0) {
                            this.state.listTracker.depth = itap;
                        }
                    }

                    return true;
                case 3:
                    // The stored value is the inverse of the flag read, so a false flag stores
                    // true and a true flag stores false.
                    this.getTarget().setAttribute(1410, !cursor.readFlag());
                    return true;
                case 4:
                    this.getTarget().setAttribute(1130, Boolean.TRUE);
                    return true;
                case 5:
                    // \nowidctlpar and \widctlpar write opposite values to the same id 1470, so
                    // whichever comes later in the group wins.
                    this.getTarget().setAttribute(1470, false);
                    return true;
                case 6:
                    this.getTarget().setAttribute(1070, false);
                    return true;
                case 7:
                    this.getTarget().setAttribute(1470, true);
                    return true;
                case 8:
                    this.getTarget().setAttribute(1060, true);
                    return true;
                case 9:
                    this.getTarget().setAttribute(1030, true);
                    return true;
                case 10:
                    this.getTarget().setAttribute(1000, this.state.mapValue(cursor.parseInt(), 0));
                    return true;
                case 11:
                    // \fi goes through setIndent, so an out-of-range value is reported and
                    // dropped. The spacing keywords that follow store their parameter unchecked.
                    this.setIndent(1170, cursor.parseInt());
                    return true;
                case 12:
                    this.getTarget().setAttribute(1200, cursor.parseInt());
                    return true;
                case 13:
                    this.getTarget().setAttribute(1220, cursor.parseInt());
                    return true;
                case 14:
                    this.getTarget().setAttribute(1205, cursor.parseInt());
                    return true;
                case 15:
                    this.getTarget().setAttribute(1225, cursor.parseInt());
                    return true;
                case 16:
                    this.getTarget().setAttribute(1165, cursor.parseInt());
                    return true;
                case 17:
                    this.getTarget().setAttribute(1155, cursor.parseInt());
                    return true;
                case 18:
                    this.getTarget().setAttribute(1175, cursor.parseInt());
                    return true;
                case 19:
                    this.getTarget().setAttribute(1270, Boolean.TRUE);
                    return true;
                case 20:
                    // \sbauto and \saauto store the flag as read, so their parameter can set
                    // either true or false. Most neighbouring keywords only ever store a constant.
                    this.getTarget().setAttribute(1210, cursor.readFlag());
                    return true;
                case 21:
                    this.getTarget().setAttribute(1230, cursor.readFlag());
                    return true;
                case 22:
                    this.getTarget().setAttribute(1260, Boolean.FALSE);
                    return true;
                case 23:
                    this.getTarget().setAttribute(1090, false);
                    return true;
                case 24:
                    this.getTarget().setAttribute(1080, false);
                    return true;
                case 25:
                    this.getTarget().setAttribute(1240, true);
                    return true;
                case 26:
                    this.getTarget().setAttribute(1250, true);
                    return true;
                case 27:
                    this.getTarget().setAttribute(1100, true);
                    return true;
                case 28:
                    this.getTarget().setAttribute(1580, cursor.parseInt());
                    return true;
                case 29:
                    this.getTarget().setAttribute(1040, true);
                    return true;
                case 30:
                    this.getTarget().setAttribute(1050, true);
                    return true;
                case 31:
                    // Each of the six border-side keywords passes its own id to state.addElement
                    // together with the target. No parameter is read.
                    this.state.addElement(this.getTarget(), 1360);
                    return true;
                case 32:
                    this.state.addElement(this.getTarget(), 1380);
                    return true;
                case 33:
                    this.state.addElement(this.getTarget(), 1350);
                    return true;
                case 34:
                    this.state.addElement(this.getTarget(), 1370);
                    return true;
                case 35:
                    this.state.addElement(this.getTarget(), 1390);
                    return true;
                case 36:
                    this.state.addElement(this.getTarget(), 1400);
                    return true;
                case 37:
                    // The list id is translated through listIdMap. When there is no entry, the id
                    // read from the document is kept, so \ls3 with no mapping stores 3.
                    int listId = cursor.parseInt();
                    AttributeSet4 target = this.getTarget();
                    int mapped = this.state.listIdMap.get(listId);
                    target.setAttribute(1120, !IntHashMap.isMissing(mapped) ? mapped : listId);
                    return true;
                case 38:
                    // Negative levels wrap into the byte range by adding 256, so -1 becomes 255.
                    // Non-negative values are stored unchanged.
                    int levelValue = cursor.parseInt();
                    if (levelValue < 0) {
                        levelValue += 256;
                    }

                    this.getTarget().setAttribute(1110, levelValue);
                    return true;
                case 39:
                    this.getTarget().setAttribute(1440, cursor.parseInt());
                    return true;
                case 40:
                    this.getTarget().setAttribute(1450, cursor.parseInt());
                    return true;
                case 41:
                    this.getTarget().setAttribute(1022, true);
                    return true;
                case 42:
                    // \ltrpar and \rtlpar write false and true to id 1560, so the last one in the
                    // group decides.
                    this.getTarget().setAttribute(1560, Boolean.FALSE);
                    return true;
                case 43:
                    this.getTarget().setAttribute(1560, true);
                    return true;
                case 44:
                    // Inside a structured tag, \li and \ri write the same ids as \lin and \rin
                    // (1160 and 1150). Elsewhere they use 1620 and 1630.
                    this.setIndent(this.state.isInStructuredTag() ? 1160 : 1620, cursor.parseInt());
                    return true;
                case 45:
                    this.setIndent(!this.state.isInStructuredTag() ? 1630 : 1150, cursor.parseInt());
                    return true;
                case 46:
                    this.setIndent(1160, cursor.parseInt());
                    return true;
                case 47:
                    this.setIndent(1150, cursor.parseInt());
                    return true;
                case 48:
                    // For \sl, the magnitude becomes the border thickness and the sign picks
                    // border color 1 when negative and 0 otherwise. For example, -240 stores
                    // thickness 240 with color 1.
                    int lineValue = cursor.parseInt();
                    this.getTarget().setBorderThickness(Math.abs(lineValue));
                    this.getTarget().setBorderColor(lineValue < 0 ? 1 : 0);
                    return true;
                case 49:
                    // \slmult with a true flag sets the color to 2, and a false flag leaves it
                    // alone. \sl also writes the color, so \slmult has to come after \sl for its
                    // value to remain.
                    if (cursor.readFlag()) {
                        this.getTarget().setBorderColor(2);
                    }

                    return true;
                case 50:
                case 51:
                    this.getTarget().setAttribute(1280, cursor.parseInt());
                    return true;
                case 52:
                    // The tab kind keywords only change pendingState. Nothing is added to the
                    // target until a position keyword arrives.
                    this.pendingState.kind = 2;
                    return true;
                case 53:
                    this.pendingState.kind = 1;
                    return true;
                case 54:
                    this.pendingState.kind = 3;
                    return true;
                case 55:
                    // \tb sets kind 4 and commits at once, using its own parameter as the
                    // position.
                    this.pendingState.kind = 4;
                    this.commitPendingState(cursor);
                    return true;
                case 56:
                    this.pendingState.kind = 6;
                    return true;
                case 57:
                    // \tx commits the pending tab with whatever kind and leader were set before
                    // it.
                    this.commitPendingState(cursor);
                    return true;
                case 58:
                    this.getTarget().setAttribute(1310, cursor.parseInt());
                    return true;
                case 59:
                    // \absh is passed through TokenTables.toSpacing before it is stored, unlike
                    // \absw, which is stored as read.
                    this.getTarget().setAttribute(1430, TokenTables.toSpacing(cursor.parseInt()));
                    return true;
                case 60:
                case 61:
                    // The negative and positive forms of each position keyword share one id, so
                    // \posnegx and \posx both write 1292.
                    this.getTarget().setAttribute(1292, cursor.parseInt());
                    return true;
                case 62:
                case 63:
                    this.getTarget().setAttribute(1302, cursor.parseInt());
                    return true;
                case 64:
                case 65:
                case 66:
                case 67:
                case 68:
                case 69:
                    // All six wrap keywords share id 1340. The keyword text itself is parsed by
                    // wrapType, which gives Integer.MIN_VALUE for text that is not in that table.
                    AttributeSet4 wrapTarget = this.getTarget();
                    String wrapText = cursor.readText();
                    wrapTarget.setAttribute(1340, TokenTables.wrapType.parseWithDefault(wrapText, Integer.MIN_VALUE));
                    return true;
                case 70:
                    this.getTarget().setAttribute(1520, cursor.readFlag());
                    return true;
                case 71:
                    this.getTarget().setAttribute(1500, cursor.parseInt());
                    return true;
                case 72:
                    this.getTarget().setAttribute(1490, cursor.parseInt());
                    return true;
                case 73:
                    // Shading and pattern color keywords are applied to the picture child style
                    // through NodeUtil, not to the target.
                    NodeUtil.applyShapeProp(this.getPicture(), cursor);
                    return true;
                case 74:
                    NodeUtil.applyShapeState(this.state, this.getPicture(), cursor);
                    return true;
                case 75:
                    NodeUtil.applyShapeValue(this.state, this.getPicture(), cursor);
                    return true;
                case 76:
                    // The author number is resolved through the string table and kept on the
                    // shared reader state, not on the target. \prdate likewise stores its unpacked
                    // date on the state.
                    this.state.revisionAuthor = this.state.stringTable.lookupString(cursor.parseInt());
                    return true;
                case 77:
                    this.state.revisionDate = TokenTables.unpackDate(cursor.parseInt());
                    return true;
                case 78:
                    this.getTarget().setAttribute(1660, cursor.readFlag());
                    return true;
                case 79:
                    this.getTarget().setAttribute(1145, true);
                    return true;
                case 80:
                    this.getTarget().setAttribute(1585, cursor.parseInt());
                    return true;
                case 81:
                case 82:
                case 83:
                case 84:
                case 85:
                    // The five text-box keywords share id 1590. Their text is parsed with txbxTwNo
                    // and falls back to 0 if it is not found.
                    AttributeSet4 twTarget = this.getTarget();
                    String twText = cursor.readText();
                    twTarget.setAttribute(1590, TokenTables.txbxTwNo.parseWithDefault(twText, 0));
                    return true;
                case 86:
                case 87:
                case 88:
                case 89:
                case 90:
                    // These keywords are accepted and only produce a warning naming them, so they
                    // are not reported as unhandled.
                    this.state.warnUnsupportedElement(cursor.readText());
                    return true;
                case 91:
                    // \qk maps its parameter onto id 1610, the same attribute handleDefault sets
                    // from paragraphAlignments. A value of 10 gives 5, 20 gives 7, and anything
                    // else, including 0, gives 8.
                    int qkValue = cursor.parseInt();
                    if (qkValue == 10) {
                        this.getTarget().setAttribute(1610, 5);
                    } else if (qkValue == 20) {
                        this.getTarget().setAttribute(1610, 7);
                    } else {
                        this.getTarget().setAttribute(1610, 8);
                    }

                    return true;
                case 92:
                    this.getTarget().setAttribute(1610, 9);
                    return true;
                default:
                    // The keyword text is read and looked up again. Only ids 93 to 101 are handled
                    // here, and anything else returns false.
                    switch (paragraphKeywords.lookupId(cursor.readText())) {
                        case 93:
                            // ensureParagraphProps creates the props if needed and attaches them
                            // to the target with hasStyle set.
                            this.ensureParagraphProps();
                            this.paragraphProps.author = this.state.stringTable.lookupString(cursor.parseInt());
                            return true;
                        case 94:
                            this.ensureParagraphProps();
                            this.paragraphProps.date = TokenTables.unpackDate(cursor.parseInt());
                            return true;
                        case 95:
                            this.ensureParagraphProps();
                            // hasStyle is cleared right after ensureParagraphProps has set it, so
                            // these two steps must stay in this order.
                            this.paragraphProps.hasStyle = false;
                            this.paragraphProps.hasValue = true;
                            return true;
                        case 96:
                            // The mode is kept even for values outside 0 to 3, which reset
                            // nothing. Mode 3 falls through to the shared return after clearing
                            // wordCount.
                            this.currentMode = cursor.parseInt();
                            switch (this.currentMode) {
                                case 0:
                                    // Mode 0 starts a new byte buffer for id 98, discarding any
                                    // bytes collected earlier.
                                    this.pictureBuffer = new ByteList();
                                    return true;
                                case 1:
                                    this.pictureBytePos = 0;
                                    return true;
                                case 2:
                                    this.shortCount = 0;
                                    this.shortAccumulator = 0;
                                    return true;
                                case 3:
                                    this.wordCount = 0;
                                default:
                                    return true;
                            }
                        case 97:
                            if (this.currentMode == 0) {
                                // The first two collected bytes are skipped; the rest is decoded as text.
                                ByteList buffer = this.pictureBuffer;
                                // For example, 10 collected bytes give a count of 8, decoded from
                                // positions 2 to 9. With 2 or fewer bytes no label is set, and any
                                // earlier label stays.
                                int count = buffer.count - 2;
                                if (count > 0) {
                                    byte[] textBytes = new byte[count];
                                    ChartXmlWriter.requireNonNegative(2, "index");
                                    ChartXmlWriter.requireNonNegative(count, "count");
                                    if (count + 2 > buffer.count) {
                                        throw new IllegalArgumentException("The given index or/and count specify an invalid offset length.");
                                    }
                                    RuntimeHelpers.copyArray(buffer.data, 2, textBytes, 0, count);
                                    this.paragraphProps.label = TextCodec.getUnicode().decodeOrNull(textBytes);
                                }
                            }

                            return true;
                        case 98:
                            // The byte cast keeps only the low 8 bits of the parameter, so 300 is
                            // stored as 44. The buffer must already have been created by selecting
                            // mode 0.
                            this.pictureBuffer.add((byte)cursor.parseInt());
                            return true;
                        case 99:
                            // Bytes beyond the ninth are dropped without notice. pictureBytePos is
                            // reset only when mode 1 is selected.
                            if (this.pictureBytePos < 9) {
                                this.paragraphProps.borders[this.pictureBytePos++] = (byte)cursor.parseInt();
                            }

                            return true;
                        case 100:
                            // Two bytes form one little-endian value.
                            if (this.shortCount < 18) {
                                // Even counts shift the byte by 0 and odd counts by 8. For bytes
                                // 0x34 then 0x12, the first pass holds 0x34. The second builds
                                // 0x1234, stores it in fontStyles[0] and clears the accumulator.
                                this.shortAccumulator |= (cursor.parseInt() & 255) << (this.shortCount & 1) * 8;
                                if (MathUtil2.isOdd(this.shortCount)) {
                                    this.paragraphProps.fontStyles[this.shortCount / 2] = this.shortAccumulator;
                                    this.shortAccumulator = 0;
                                }

                                ++this.shortCount;
                            }

                            return true;
                        case 101:
                            // Four bytes form one little-endian value.
                            if (this.wordCount < 36) {
                                // Each value takes four consecutive bytes, lowest first, so bytes
                                // 1, 2, 3, 4 build 0x04030201 in colors[0]. The bytes are ORed
                                // into whatever the slot already holds, because mode 3 resets only
                                // wordCount and not the array.
                                int colorIndex = this.wordCount / 4;
                                int[] colors = this.paragraphProps.colors;
                                colors[colorIndex] |= (cursor.parseInt() & 255) << (this.wordCount & 3) * 8;
                                ++this.wordCount;
                            }

                            return true;
                        default:
                            return false;
                    }
            }
        }
    }

    /**
     * Shading and background patterns are written to this style, the child under id 1460 of the
     * current target, obtained through NodeUtil.ensureChild on every call.
     */
    public final InheritableStyle getPicture() throws Exception {
        return NodeUtil.ensureChild(this.getTarget(), 1460);
    }

    /**
     * The source is looked up anew on each call, so it follows whichever context is on top of the
     * tracker at that moment.
     */
    public final ParaProps getTarget() throws Exception {
        ImageDataSource source = this.destination;
        // With no destination, the target is the current group's paragraph properties.
        if (this.destination == null) {
            source = this.state.contextTracker.peekContext();
        }

        return source.getMetadata();
    }

    /**
     * Stores the value only when ParaProps.isWithinBounds accepts it with 30 as the second
     * argument. Otherwise a message is reported and the target is left untouched. \fi and the four
     * left and right indent keywords go through here.
     */
    public final void setIndent(int id, int value) throws Exception {
        if (ParaProps.isWithinBounds(value, 30)) {
            this.getTarget().setValue(id, value);
        } else {
            Object[] args = {value};
            ChartXmlWriter.reportMessage(this.state.getOutputTarget(), 16777216, 12, "Invalid indent value {0} read, ignore.", args);
        }
    }

    /**
     * Reuses one TableCellProps until resetDocument drops it. Each call marks it styled and
     * attaches it to the target again, so paragraphProps is non-null afterwards.
     */
    public final void ensureParagraphProps() throws Exception {
        if (this.paragraphProps == null) {
            this.paragraphProps = new TableCellProps();
        }

        this.paragraphProps.hasStyle = true;
        this.getTarget().setAttribute(1125, this.paragraphProps);
    }

    /**
     * clearAll has to run before applyDefaults, otherwise the defaults would be wiped. The pending
     * tab, table depth and paragraphProps are dropped too, so none of them reaches the next
     * paragraph.
     */
    public final void resetDocument() throws Exception {
        this.getTarget().clearAll();
        TokenTables.applyDefaults(this.getTarget());
        this.pendingState = new DrawingOptions();
        this.state.listTracker.depth = 0;
        this.paragraphProps = null;
    }

    /**
     * Creates the tab stop list on the target on first use, stamps the pending tab with the
     * parameter as its position and inserts it. A fresh DrawingOptions then starts the next tab.
     * For example, \tqc\tx720 inserts a tab of kind 1 at 720.
     */
    public final void commitPendingState(TextCursor2 cursor) throws Exception {
        if (this.getTarget().getTableStructure() == null) {
            this.getTarget().setAttribute(1140, new TabStopList2());
        }

        this.pendingState.twips = cursor.parseInt();
        this.getTarget().getTableStructure().insertTabStop(this.pendingState);
        this.pendingState = new DrawingOptions();
    }
}
