/*
 * Turns a paragraph property set into RTF control words, written through the context's
 * charsetTable. writeParagraphProperties walks every key of a ParaProps and writes most of them at
 * once. Alignment, font alignment, indents, line spacing and direction are only collected during
 * that walk and written after it, followed by frame position and size. The fields bidi, rtl,
 * leftIndent, rightIndent and lineSpacing are reset at the start of each call and carry values
 * from the loop to that final block. writeParagraphWithOldProps wraps the same writer to emit a
 * revision's older properties together with the current ones.
 */
package app.layout;


import app.chart2.ByteUtil;
import app.codec2.TextCodec;
import app.codec2.TextEncoding;

/**
 * Not reentrant: the indent, direction and spacing state lives in fields, so one instance must
 * finish a write before starting another.
 */
public final class AreaRenderer {

    public AreaRenderer(FontContext context) {
        this.context = context;
    }

    /**
     * The stylesheet flag also sets bidi, which acts as a restricted mode. Only tabs (1140), left
     * indent (1160) and first-line indent (1170) pass the loop. The rtl and ltr paragraph words,
     * right indents, alignment, line spacing and frame words are then skipped. In that mode rtl
     * stays false, because key 1560 is never read, so \li always carries the left indent.
     */
    public final void writeParagraphProperties(ParaProps props, boolean appendPar, boolean stylesheet) throws Exception {
        this.bidi = stylesheet;
        this.rtl = false;
        this.leftIndent = 0;
        this.rightIndent = 0;
        // Width 0 means no line spacing has been set, and the \sl block after the loop writes
        // nothing unless key 1650 replaces this value.
        this.lineSpacing = new IntSize(0, 2);
        // Defaults used for the table lookups after the loop when keys 1020 or 1510 are absent.
        // The font alignment default is 4.
        int alignment = 0;
        int fontAlignment = 4;
        // Every key in the returned array is removed from props at the end of this method, so
        // those attributes are gone from props once the call returns.
        int[] flags = TokenTables.setDefaultFlags(props, true);
        for (int i = 0; i < props.getCount(); i++) {
            int property = props.keyAt(i);
            // In this mode only tabs, left indent and first-line indent are written
            if (this.bidi && property != 1140 && property != 1160 && property != 1170) {
                continue;
            }
            Object value = props.getValue(i);
            switch (property) {
                case 1000:
                    // The style index \s is written only when the caller asks for it through
                    // appendPar. writeParagraphWithOldProps always asks for it for the current
                    // properties.
                    if (appendPar) {
                        this.context.charsetTable.writeControlWord("\\s", (Integer) value);
                        break;
                    } else {
                        break;
                    }
                case 1020:
                    // Only recorded here; it is mapped through paragraphAlignments after the loop,
                    // and mirrored first for right-to-left paragraphs.
                    alignment = (Integer) value;
                    break;
                case 1022:
                    if ((Boolean) value) {
                        this.context.charsetTable.writeIfNotEmpty("\\contextualspace");
                        break;
                    } else {
                        break;
                    }
                case 1030:
                    if ((Boolean) value) {
                        this.context.charsetTable.writeIfNotEmpty("\\sbys");
                    }
                    break;
                case 1040:
                    if ((Boolean) value) {
                        this.context.charsetTable.writeIfNotEmpty("\\keep");
                    }
                    break;
                case 1050:
                    if ((Boolean) value) {
                        this.context.charsetTable.writeIfNotEmpty("\\keepn");
                    }
                    break;
                case 1060:
                    if ((Boolean) value) {
                        this.context.charsetTable.writeIfNotEmpty("\\pagebb");
                    }
                    break;
                case 1070:
                    // Keys 1070, 1080, 1090 and 1260 are inverted: their control word is written
                    // when the value is false.
                    if (!(Boolean) value) {
                        this.context.charsetTable.writeIfNotEmpty("\\nocwrap");
                    }
                    break;
                case 1080:
                    if (!(Boolean) value) {
                        this.context.charsetTable.writeIfNotEmpty("\\nowwrap");
                    }
                    break;
                case 1090:
                    if (!(Boolean) value) {
                        this.context.charsetTable.writeIfNotEmpty("\\nooverflow");
                    }
                    break;
                case 1100:
                    if ((Boolean) value) {
                        this.context.charsetTable.writeIfNotEmpty("\\toplinepunct");
                    }
                    break;
                case 1110:
                    this.context.charsetTable.writeControlWord("\\ilvl", (Integer) value);
                    break;
                case 1120:
                    this.context.charsetTable.writeControlIfChanged("\\ls", ((Integer) value).intValue(), 0, false);
                    break;
                // A null revision writes nothing. When hasValue (not numbered before) is set, only
                // author, date and \pnrnot1 are written, with no number data.
                case 1125: {
                    TableCellProps revision = (TableCellProps) value;
                    if (revision == null) {
                        break;
                    }
                    this.context.charsetTable.writeControlWord("\\pnrauth", this.context.glyphTable.addAuthor(revision.author));
                    this.context.charsetTable.writeControlWord("\\pnrdate", TokenTables.packDate(revision.date));
                    if (revision.hasValue) {
                        this.context.charsetTable.writeIfNotEmpty("\\pnrnot1");
                        break;
                    }
                    if (revision.hasStyle) {
                        // Number text: two length bytes followed by the encoded text
                        this.context.charsetTable.writeIfNotEmpty("\\pnrstart0");
                        // The label length goes out as two bytes, low byte first. For example, a
                        // length of 300 gives \pnrxst44 followed by \pnrxst1.
                        this.context.charsetTable.writeControlWord("\\pnrxst", revision.label.length() & 0xff);
                        this.context.charsetTable.writeControlWord("\\pnrxst", revision.label.length() >> 8 & 0xff);
                        byte[] textBytes = TextCodec.getUnicode().getBytes(revision.label);
                        for (int j = 0; j < textBytes.length; j++) {
                            this.context.charsetTable.writeControlWord("\\pnrxst", textBytes[j] & 0xff);
                        }
                        // The stop count covers the two length bytes plus the encoded text bytes.
                        // For example, 6 text bytes give \pnrstop8.
                        this.context.charsetTable.writeControlWord("\\pnrstop", textBytes.length + 2);
                        this.context.charsetTable.writeIfNotEmpty("\\pnrstart1");
                        // borders, fontStyles and colors (level positions, number formats and
                        // numbers) must each hold at least 9 entries. The stop counts 9, 18 and 36
                        // are 9 entries times 1, 2 and 4 bytes.
                        for (int j = 0; j < 9; j++) {
                            // Only the low byte of each of the first nine borders entries is
                            // written, one byte per level.
                            this.context.charsetTable.writeControlWord("\\pnrrgb", revision.borders[j] & 0xff);
                        }
                        this.context.charsetTable.writeControlWord("\\pnrstop", 9);
                        this.context.charsetTable.writeIfNotEmpty("\\pnrstart2");
                        for (int j = 0; j < 9; j++) {
                            int format = revision.fontStyles[j];
                            // Each format is written as two bytes, low byte first, which is why
                            // the stop count below is 18.
                            this.context.charsetTable.writeControlWord("\\pnrnfc", format & 0xff);
                            this.context.charsetTable.writeControlWord("\\pnrnfc", format >> 8 & 0xff);
                        }
                        this.context.charsetTable.writeControlWord("\\pnrstop", 18);
                        this.context.charsetTable.writeIfNotEmpty("\\pnrstart3");
                        for (int j = 0; j < 9; j++) {
                            int number = revision.colors[j];
                            // Each number is written as four bytes, low byte first. For example,
                            // 0x01020304 gives 4, 3, 2, 1.
                            this.context.charsetTable.writeControlWord("\\pnrpnbr", number & 0xff);
                            this.context.charsetTable.writeControlWord("\\pnrpnbr", number >> 8 & 0xff);
                            this.context.charsetTable.writeControlWord("\\pnrpnbr", number >> 16 & 0xff);
                            this.context.charsetTable.writeControlWord("\\pnrpnbr", number >> 24 & 0xff);
                        }
                        this.context.charsetTable.writeControlWord("\\pnrstop", 36);
                    }
                    break;
                }
                case 1130:
                    if ((Boolean) value) {
                        this.context.charsetTable.writeIfNotEmpty("\\noline");
                    }
                    break;
                case 1140: {
                    TabStopList2 tabs = (TabStopList2) value;
                    // For each tab stop, the alignment word comes first, then \jclisttab in
                    // restricted mode, then the leader word looked up by weight, then the
                    // position. Kind 1 is center, 2 is right and 3 is decimal. Any other kind
                    // writes no alignment word.
                    for (int j = 0; j < tabs.entries.count; j++) {
                        DrawingOptions tab = tabs.getTabStop(j);
                        int tabAlignment = tab.kind;
                        if (tabAlignment == 1) {
                            this.context.charsetTable.writeIfNotEmpty("\\tqc");
                        } else if (tabAlignment == 2) {
                            this.context.charsetTable.writeIfNotEmpty("\\tqr");
                        } else if (tabAlignment == 3) {
                            this.context.charsetTable.writeIfNotEmpty("\\tqdec");
                        }
                        if (this.bidi) {
                            this.context.charsetTable.writeIfNotEmpty("\\jclisttab");
                        }
                        this.context.charsetTable.writeIfNotEmpty(RtfControlWords2.tabLeaders.get(tab.weight));
                        // Kind 4 writes the position with \tb instead of \tx; the value is the
                        // stop's twips.
                        this.context.charsetTable.writeControlWord(tab.kind == 4 ? "\\tb" : "\\tx", tab.twips);
                    }
                    break;
                }
                case 1145:
                    if ((Boolean) value) {
                        this.context.charsetTable.writeIfNotEmpty("\\indmirror");
                    }
                    break;
                case 1150:
                    // Left and right indents are held back because rtl, which may come later in
                    // the key order, decides which one \li and \ri receive.
                    this.rightIndent = (Integer) value;
                    break;
                case 1155:
                    this.context.charsetTable.writeControlWord("\\curi", (Integer) value);
                    break;
                case 1160:
                    this.leftIndent = (Integer) value;
                    break;
                case 1165:
                    this.context.charsetTable.writeControlWord("\\culi", (Integer) value);
                    break;
                case 1170:
                    this.context.charsetTable.writeControlWord("\\fi", (Integer) value);
                    break;
                case 1175:
                    this.context.charsetTable.writeControlWord("\\cufi", (Integer) value);
                    break;
                case 1200:
                    this.context.charsetTable.writeControlWord("\\sb", (Integer) value);
                    break;
                case 1205:
                    this.context.charsetTable.writeControlWord("\\lisb", (Integer) value);
                    break;
                case 1210:
                    this.context.charsetTable.writeControlPair("\\sbauto", (Boolean) value ? "1" : "0");
                    break;
                case 1220:
                    this.context.charsetTable.writeControlWord("\\sa", (Integer) value);
                    break;
                case 1225:
                    this.context.charsetTable.writeControlWord("\\lisa", (Integer) value);
                    break;
                case 1230:
                    this.context.charsetTable.writeControlPair("\\saauto", (Boolean) value ? "1" : "0");
                    break;
                case 1240:
                    if ((Boolean) value) {
                        this.context.charsetTable.writeIfNotEmpty("\\aspalpha");
                    }
                    break;
                case 1250:
                    if ((Boolean) value) {
                        this.context.charsetTable.writeIfNotEmpty("\\aspnum");
                    }
                    break;
                case 1260:
                    if (!(Boolean) value) {
                        this.context.charsetTable.writeIfNotEmpty("\\nosnaplinegrid");
                    }
                    break;
                case 1270:
                    if ((Boolean) value) {
                        this.context.charsetTable.writeIfNotEmpty("\\adjustright");
                    }
                    break;
                case 1280:
                    // The value goes through ByteUtil.toInt rather than a cast, so this key is not
                    // read as an Integer like its neighbours.
                    this.context.charsetTable.writeControlWord("\\outlinelevel", ByteUtil.toInt(value));
                    break;
                case 1320: {
                    // The anchor comes from props.getAlignment(), not from the stored value.
                    // Anchor 2 writes nothing, and any anchor missing from frameAnchors falls back
                    // to \tphcol.
                    int frameAnchor = props.getAlignment();
                    if (frameAnchor != 2) {
                        this.context.charsetTable.writeIfNotEmpty(RtfControlWords2.frameAnchors.getOrDefault(frameAnchor, "\\tphcol"));
                    }
                    break;
                }
                case 1330: {
                    // The value comes from props.getHangingIndent(), and anything missing from
                    // verticalAnchors falls back to \tpvmrg.
                    int verticalMerge = props.getHangingIndent();
                    this.context.charsetTable.writeIfNotEmpty(RtfControlWords2.verticalAnchors.getOrDefault(verticalMerge, "\\tpvmrg"));
                    break;
                }
                case 1340:
                    // Keys 1340, 1480, 1490, 1500 and 1520 are written only when
                    // props.hasBorders() is true. The same test gates \absw and \absh after the
                    // loop.
                    if (props.hasBorders()) {
                        this.context.charsetTable.writeIfNotEmpty(TokenTables.wrapType.getOrDefault((Integer) value, null));
                    }
                    break;
                case 1350:
                    // Each border side writes its own keyword first; NodeUtil.writeBorder then
                    // adds the line attributes after it, so the order of these two calls matters.
                    this.context.charsetTable.writeIfNotEmpty("\\brdrt");
                    NodeUtil.writeBorder(this.context, (LineAttributes) value);
                    break;
                case 1360:
                    this.context.charsetTable.writeIfNotEmpty("\\brdrl");
                    NodeUtil.writeBorder(this.context, (LineAttributes) value);
                    break;
                case 1370:
                    this.context.charsetTable.writeIfNotEmpty("\\brdrb");
                    NodeUtil.writeBorder(this.context, (LineAttributes) value);
                    break;
                case 1380:
                    this.context.charsetTable.writeIfNotEmpty("\\brdrr");
                    NodeUtil.writeBorder(this.context, (LineAttributes) value);
                    break;
                case 1390:
                    this.context.charsetTable.writeIfNotEmpty("\\brdrbtw");
                    NodeUtil.writeBorder(this.context, (LineAttributes) value);
                    break;
                case 1400:
                    this.context.charsetTable.writeIfNotEmpty("\\brdrbar");
                    NodeUtil.writeBorder(this.context, (LineAttributes) value);
                    break;
                case 1410:
                    // The value is negated before it goes to writeToggleWord for \hyphpar.
                    this.context.charsetTable.writeToggleWord("\\hyphpar", !(Boolean) value);
                    break;
                case 1440:
                    this.context.charsetTable.writeControlIfChanged("\\dropcapt", ByteUtil.toInt(value), 0, false);
                    break;
                case 1450:
                    this.context.charsetTable.writeControlWord("\\dropcapli", (Integer) value);
                    break;
                case 1460:
                    // The background pattern word is chosen from backgroundPatterns by the
                    // shading's level.
                    NodeUtil.writeShading(this.context, (InheritableStyle) value, "\\shading", "\\cbpat", "\\cfpat", RtfControlWords2.backgroundPatterns.get(((InheritableStyle) value).getLevel()));
                    break;
                case 1470:
                    if ((Boolean) value) {
                        this.context.charsetTable.writeIfNotEmpty("\\widctlpar");
                    } else {
                        this.context.charsetTable.writeIfNotEmpty("\\nowidctlpar");
                    }
                    break;
                case 1480:
                    if (props.hasBorders()) {
                        this.context.charsetTable.writeIfNotEmpty(RtfControlWords2.textDirections.get((Integer) value));
                    }
                    break;
                case 1490:
                    if (props.hasBorders()) {
                        this.context.charsetTable.writeControlWord("\\dfrmtxty", (Integer) value);
                    }
                    break;
                case 1500:
                    if (props.hasBorders()) {
                        this.context.charsetTable.writeControlWord("\\dfrmtxtx", (Integer) value);
                    }
                    break;
                case 1510:
                    fontAlignment = ((Integer) value).intValue();
                    break;
                case 1520:
                    if (props.hasBorders()) {
                        this.context.charsetTable.writeControlPair("\\abslock", (Boolean) value ? "1" : "0");
                    }
                    break;
                case 1560:
                    // Only recorded here. After the loop it selects \rtlpar or \ltrpar and swaps
                    // which indent \li and \ri receive.
                    this.rtl = (Boolean) value;
                    break;
                case 1580:
                    this.context.charsetTable.writeControlWord("\\pararsid", (Integer) value);
                    break;
                case 1585:
                    // The paragraph group index is written one higher than the reference count of
                    // the stored id in the document's child list. For example, a count of 0 gives
                    // \ipgp1.
                    this.context.charsetTable.writeControlWord("\\ipgp", this.context.document.document.childList.getRefCount((Integer) value) + 1);
                    break;
                case 1590:
                    this.context.charsetTable.writeIfNotEmpty(TokenTables.txbxTwNo.getOrDefault((Integer) value, null));
                    break;
                case 1650:
                    // The IntSize holds the spacing amount in width and the mode in height, and is
                    // read by the switch after the loop.
                    this.lineSpacing = (IntSize) value;
                    break;
                case 1660:
                    this.context.charsetTable.writeControlPair("\\absnoovrlp", (Boolean) value ? "1" : "0");
                    break;
                default:
            }
        }
        if (!stylesheet) {
            // A missing font table stops the write with a NullPointerException before any
            // direction word is written.
            if (this.context.getFontTable() == null) {
                throw new NullPointerException();
            }
            this.context.charsetTable.writeIfNotEmpty(this.rtl ? "\\rtlpar" : "\\ltrpar");
        }
        // In right-to-left paragraphs \li and \ri take the opposite indents, while \lin and \rin
        // always keep the logical ones. For example, with rtl set, left 100 and right 200 give
        // \li200 \lin100 \ri100 \rin200.
        this.context.charsetTable.writeControlWord("\\li", this.rtl ? this.rightIndent : this.leftIndent);
        this.context.charsetTable.writeControlWord("\\lin", this.leftIndent);
        if (!this.bidi) {
            this.context.charsetTable.writeControlWord("\\ri", this.rtl ? this.leftIndent : this.rightIndent);
            this.context.charsetTable.writeControlWord("\\rin", this.rightIndent);
        }
        if (!stylesheet) {
            // Mirroring depends on props.isRightToLeft(), not on the rtl field set by key 1560.
            alignment = props.isRightToLeft() ? ParaProps.swapDirection(alignment) : alignment;
            this.context.charsetTable.writeIfNotEmpty(RtfControlWords2.paragraphAlignments.get(alignment));
            this.context.charsetTable.writeIfNotEmpty(RtfControlWords2.fontAlignments.get(fontAlignment));
            if (this.lineSpacing.width != 0) {
                int mode = this.lineSpacing.height;
                // Mode 1 writes the amount negated, mode 2 writes it with \slmult1, and any other
                // mode, including 0, writes it unchanged with \slmult0. For example, width 240
                // with mode 1 gives \sl-240\slmult0.
                switch (mode) {
                    default:
                        this.context.charsetTable.writeControlWord("\\sl", this.lineSpacing.width);
                        this.context.charsetTable.writeIfNotEmpty("\\slmult0");
                        break;
                    case 1:
                        this.context.charsetTable.writeControlWord("\\sl", -this.lineSpacing.width);
                        this.context.charsetTable.writeIfNotEmpty("\\slmult0");
                        break;
                    case 2:
                        this.context.charsetTable.writeControlWord("\\sl", this.lineSpacing.width);
                        this.context.charsetTable.writeIfNotEmpty("\\slmult1");
                        break;
                }
            }
            if (props.hasKey(1292)) {
                // A negative offset uses \posnegx (and \posnegy below) but still writes the
                // negative number.
                this.context.charsetTable.writeControlWord(props.getPositionX() < 0 ? "\\posnegx" : "\\posx", props.getPositionX());
            }
            // Horizontal and vertical alignment 0 write nothing even when the key is present.
            if (props.hasKey(1290) && props.getHorizontalAlignment() != 0) {
                this.context.charsetTable.writeIfNotEmpty(RtfControlWords2.horizontalPositions.get(props.getHorizontalAlignment()));
            }
            if (props.hasKey(1302)) {
                this.context.charsetTable.writeControlWord(props.getPositionY() < 0 ? "\\posnegy" : "\\posy", props.getPositionY());
            }
            if (props.hasKey(1300) && props.getVerticalAlignment() != 0) {
                this.context.charsetTable.writeIfNotEmpty(RtfControlWords2.verticalPositions.get(props.getVerticalAlignment()));
            }
            if (props.hasBorders()) {
                if (props.hasKey(1310)) {
                    this.context.charsetTable.writeControlWord("\\absw", props.getFrameWidth());
                }
                if (props.hasKey(1430)) {
                    // The height type is 0 for a positive height, 1 for a negated height, and
                    // anything else writes \absh0. For example, height 500 with type 1 gives
                    // \absh-500.
                    int heightType = props.getTabPosition();
                    if (heightType == 0) {
                        this.context.charsetTable.writeControlWord("\\absh", props.getFrameHeight());
                    } else if (heightType == 1) {
                        this.context.charsetTable.writeControlWord("\\absh", -props.getFrameHeight());
                    } else {
                        this.context.charsetTable.writeControlWord("\\absh", 0);
                    }
                }
            }
        }
        // Clears the keys returned by setDefaultFlags at the start of the call.
        for (int flag : flags) {
            props.removeAttribute(flag);
        }
    }

    /**
     * With a revision, the older properties are written first using the caller's flags, then the
     * revision author index and packed date. After that, a \*\oldpprops group holds \pard and the
     * current properties. Without a revision it is a single plain write.
     */
    public final void writeParagraphWithOldProps(ParaProps props, boolean appendPar, boolean stylesheet) throws Exception {
        if (props.hasRevision()) {
            ParaProps oldProps = (ParaProps) props.getRevision().revisionProps;
            // The old properties are written from a copy without their own revision link.
            oldProps = (ParaProps) oldProps.resolveCopy();
            writeParagraphProperties(oldProps, appendPar, stylesheet);
            PropertyValue value = props.getRevision();
            this.context.charsetTable.writeControlWord("\\prauth", this.context.glyphTable.addAuthor(value.author));
            this.context.charsetTable.writeControlWord("\\prdate", TokenTables.packDate(value.date));
            this.context.charsetTable.writeNewline(this.context.charsetTable.trailingNewlines);
            this.context.charsetTable.openGroup();
            this.context.charsetTable.writeIfNotEmpty("\\*\\oldpprops");
            this.context.charsetTable.writeIfNotEmpty("\\pard");
            // The current properties are always written with appendPar true and stylesheet false,
            // whatever the caller passed.
            writeParagraphProperties(props, true, false);
            this.context.charsetTable.closeGroup();
        } else {
            writeParagraphProperties(props, appendPar, stylesheet);
        }
    }

    public FontContext context;

    /**
     * True in stylesheet mode. It narrows which keys are written and adds \jclisttab before each
     * tab.
     */
    public boolean bidi;

    public boolean rtl;

    public int leftIndent;

    public int rightIndent;

    /**
     * Width is the spacing amount and height is the mode (0, 1, 2); it is reset to width 0 and
     * mode 2 on each call.
     */
    public IntSize lineSpacing;
}
