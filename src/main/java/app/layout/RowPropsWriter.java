/*
 * Writes a table row's properties as RTF row control words through fontContext.charsetTable.
 * writeRowProps first writes a direction keyword, then the words for each stored property key in
 * the order ParagraphProps holds them, then row height, position and indent words built from
 * dedicated getters. When first is true, several words are left out unless a matching property is
 * present. Most numeric words are followed by an fN3 word that marks their unit as twips.
 */
package app.layout;

public final class RowPropsWriter {

    public RowPropsWriter(FontContext fc) {
        fontContext = fc;
    }

    /**
     * Delegates unchanged to writeRowProps.
     */
    public void write(ParagraphProps rp, boolean first) throws Exception {
        writeRowProps(rp, first);
    }

    public void writeRowProps(ParagraphProps rp, boolean first) throws Exception {
        RtfWriter2 rw;

        // A font table is required; without one the method throws before writing anything.
        if (fontContext.getFontTable() == null)
            throw new NullPointerException();

        String keyword;
        // Direction is written when first is false or property 4380 is present: isItalic gives
        // \rtlrow, otherwise \ltrrow.
        if (!first || rp.hasProperty(4380))
        {
            rw = fontContext.charsetTable;

            if (rp.isItalic())
                keyword = "\\rtlrow";
            else
                keyword = "\\ltrrow";

            rw.writeIfNotEmpty(keyword);
        }

        // Keys without a case are passed over without output.
        for (int i = 0; i < rp.getCount(); ++i) {
            int key = rp.keyAt(i);
            Object value = rp.valueAt(i);

            switch (key) {
                case 4005:
                    fontContext.charsetTable.writeControlWord( "\\ts", (int) value);
                    break;
                case 4010:
                    int align = (int) value;

                    // For right-to-left rows the alignment goes through normalizeMode before the
                    // keyword lookup.
                    if (rp.isItalic())
                        align = ParagraphProps.normalizeMode(align);

                    keyword = FrameKeywordTables.rowAlignKeywords.getKeyword(align);
                    fontContext.charsetTable.writeIfNotEmpty(keyword);
                    break;

                case 4020:
                    // \trgaph is skipped when first is true, but the same value is always written
                    // as left padding.
                    if (!first) {
                        fontContext.charsetTable.writeControlWord( "\\trgaph", (int) value);
                    }
                    fontContext.charsetTable.writeControlWord( "\\trpaddl", (int) value);
                    fontContext.charsetTable.writeIfNotEmpty( "\\trpaddfl3");
                    break;
                case 4040:
                    // Only a true value writes \trhdr; false writes nothing.
                    boolean header = (boolean)value;
                    rw = fontContext.charsetTable;

                    if (header)
                        rw.writeIfNotEmpty("\\trhdr");

                    break;
                case 4050:
                    // Top
                    if (value != null) {
                        fontContext.charsetTable.writeIfNotEmpty("\\trbrdrt");
                        LineAttributes border = (LineAttributes)value;
                        if (border.isVisible())
                            NodeUtil.writeBorder(fontContext, border);
                    }
                    break;
                case 4060:
                    // Left
                    if (value != null) {
                        fontContext.charsetTable.writeIfNotEmpty("\\trbrdrl");
                        LineAttributes border = (LineAttributes)value;
                        if (border.isVisible())
                            NodeUtil.writeBorder(fontContext, border);
                    }
                    break;
                case 4070:
                    // Bottom
                    if (value != null) {
                        fontContext.charsetTable.writeIfNotEmpty("\\trbrdrb");
                        LineAttributes border = (LineAttributes)value;
                        if (border.isVisible())
                            NodeUtil.writeBorder(fontContext, border);
                    }
                    break;
                case 4080:
                    // Right
                    if (value != null) {
                        fontContext.charsetTable.writeIfNotEmpty("\\trbrdrr");
                        LineAttributes border = (LineAttributes)value;
                        if (border.isVisible())
                            NodeUtil.writeBorder(fontContext, border);
                    }
                    break;
                case 4090:
                    // Horizontal
                    if (value != null) {
                        fontContext.charsetTable.writeIfNotEmpty("\\trbrdrh");
                        LineAttributes border = (LineAttributes)value;
                        if (border.isVisible())
                            NodeUtil.writeBorder(fontContext, border);
                    }
                    break;
                case 4100:
                    // Vertical
                    if (value != null) {
                        fontContext.charsetTable.writeIfNotEmpty("\\trbrdrv");
                        LineAttributes border = (LineAttributes)value;
                        if (border.isVisible())
                            NodeUtil.writeBorder(fontContext, border);
                    }
                    break;
                case 4150:
                    // The horizontal and vertical frame keywords are written only when hasJustify
                    // or hasCenter holds.
                    if (rp.hasJustify())
                        fontContext.charsetTable.writeIfNotEmpty(FrameKeywordTables.horizontalFrameKeywords.format((int)value,"\\tphcol"));
                    break;
                case 4160:
                    if (rp.hasCenter())
                        fontContext.charsetTable.writeIfNotEmpty(FrameKeywordTables.verticalFrameKeywords.format((int)value,"\\tpvmrg"));
                    break;
                case 4210:
                    // Each of the four text-distance words is written only when needsRelayout
                    // holds.
                    if (rp.needsRelayout()) {
                        fontContext.charsetTable.writeControlWord("\\tdfrmtxtLeft", (int) value);
                    }
                    break;
                case 4220:
                    if (rp.needsRelayout()) {
                        fontContext.charsetTable.writeControlWord("\\tdfrmtxtTop", (int) value);
                    }
                    break;
                case 4230:
                    PreferredWidth preferredWidth = (PreferredWidth) value;
                    // writePreferredWidth always writes the width type and writes the value only
                    // for widths that are not auto.
                    writePreferredWidth(preferredWidth);
                    break;
                case 4240:

                    rw = fontContext.charsetTable;
                    // The boolean becomes the pair argument 1 or 0.
                    rw.writeControlPair("\\trautofit", (boolean) value ? "1" : "0");
                    break;
                case 4250:
                    fontContext.charsetTable.writeControlWord("\\trwWidthB", (int) value);
                    fontContext.charsetTable.writeIfNotEmpty("\\trftsWidthB3");
                    break;
                case 4260:
                    fontContext.charsetTable.writeControlWord("\\trwWidthA", (int) value);
                    fontContext.charsetTable.writeIfNotEmpty("\\trftsWidthA3");
                    break;
                case 4270:
                    if (rp.needsRelayout()) {
                        fontContext.charsetTable.writeControlWord("\\tdfrmtxtRight", (int) value);
                    }
                    break;
                case 4280:
                    if (rp.needsRelayout()) {
                        fontContext.charsetTable.writeControlWord("\\tdfrmtxtBottom", (int) value);
                    }
                    break;
                case 4290:
                    // One value is written as spacing on all four sides, each followed by its
                    // twips unit word.
                    Integer pl = (Integer) value;
                    fontContext.charsetTable.writeControlWord("\\trspdl", pl);
                    fontContext.charsetTable.writeIfNotEmpty("\\trspdfl3");

                    fontContext.charsetTable.writeControlWord("\\trspdr", pl);
                    fontContext.charsetTable.writeIfNotEmpty("\\trspdfr3");

                    fontContext.charsetTable.writeControlWord("\\trspdt", pl);
                    fontContext.charsetTable.writeIfNotEmpty("\\trspdft3");

                    fontContext.charsetTable.writeControlWord("\\trspdb", pl);
                    fontContext.charsetTable.writeIfNotEmpty("\\trspdfb3");
                    break;
                case 4300:
                    fontContext.charsetTable.writeControlWord("\\trpaddt", (int) value);
                    fontContext.charsetTable.writeIfNotEmpty("\\trpaddft3");
                    break;
                case 4310:
                    fontContext.charsetTable.writeControlWord("\\trpaddb", (int) value);
                    fontContext.charsetTable.writeIfNotEmpty("\\trpaddfb3");
                    break;
                case 4320:
                    fontContext.charsetTable.writeControlWord("\\trpaddr", (int) value);
                    fontContext.charsetTable.writeIfNotEmpty("\\trpaddfr3");
                    break;
                case 4350:
                    if (rp.needsRelayout()) {

                        rw = fontContext.charsetTable;
                        rw.writeControlPair("\\tabsnoovrlp", (boolean) value ? "0" : "1");
                    }
                    break;
                case 4360:
                    // \trkeep is written only when the stored value is false.
                    boolean split = !(boolean) value;

                    rw = fontContext.charsetTable;

                    if (split)
                        rw.writeIfNotEmpty("\\trkeep");
                    break;
                case 4500:
                    fontContext.charsetTable.writeControlWord("\\tscbandsh", (int) value);
                    break;
                case 4510:
                    fontContext.charsetTable.writeControlWord("\\tscbandsv", (int) value);
                    break;
            }

        }

        // Row height is written when first is false or property 4120 is set. getColumnGap picks
        // the sign: 0 writes the count as it is, 1 writes it negated, and any other value writes
        // 0. In RTF a negative \trrh is an exact height and a positive one a minimum.
        if (!first || rp.hasProperty(4120))
        {
            int condCount = rp.getColumnGap();

            switch (condCount) {
                case 0:
                    fontContext.charsetTable.writeControlWord("\\trrh", rp.getColumnCount());
                    break;
                case 1:
                    fontContext.charsetTable.writeControlWord("\\trrh", -rp.getColumnCount());
                    break;
                default:
                    fontContext.charsetTable.writeControlWord("\\trrh", 0);
            }
        }

        if (rp.hasProperty(4170))
            fontContext.charsetTable.writeControlWord( rp.getBottomPadding() < 0 ? "\\tposnegx" : "\\tposx", rp.getBottomPadding());

        if (rp.hasLeftIndent()) {
            int horizontalPos = rp.getShadowOffset();
            // A position of zero writes no keyword.
            if (horizontalPos != 0) {
                fontContext.charsetTable.writeIfNotEmpty(FrameKeywordTables.horizontalPosKeywords.getKeyword(horizontalPos));
            }
        }

        if (rp.hasProperty(4190))
            fontContext.charsetTable.writeControlWord( rp.getTopPadding() < 0 ? "\\tposnegy" : "\\tposy", rp.getTopPadding());

        if (rp.hasRightIndent()) {
            int verticalPos = rp.getSpacing();

            // 0 and -1 write no position keyword. -1 without property 4340 instead writes a zero
            // indent of type 3.
            if (verticalPos != 0 && verticalPos != -1) {
                fontContext.charsetTable.writeIfNotEmpty(FrameKeywordTables.verticalPosKeywords.getKeyword(verticalPos));
            }

            if (verticalPos == -1 && !rp.hasProperty(4340)) {
                fontContext.charsetTable.writeIfNotEmpty("\\tblind0\\tblindtype3");
            }
        }
    }

    private void writePreferredWidth(PreferredWidth width) throws Exception {

        RtfWriter2 rw = fontContext.charsetTable;

        // Auto widths skip the value word.
        if (!width.isAuto())
            rw.writeControlWord("\\trwWidth", width.value);
        rw.writeControlWord( "\\trftsWidth", width.effectiveKind);
    }

    public FontContext fontContext;
}
