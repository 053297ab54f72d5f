/*
 * Applies section-level control words to a LayoutSettings2 property set. handleDefault tries a
 * chain of RtfControlWords tables and stores the first match under a numeric property id.
 * handleSpecial matches SECTION_KEYWORDS by position and then sets a flag, reads the parameter
 * through WordCalculations.writeFvValue, adds a border element or edits the column list. getState
 * picks the target set: the one given to the constructor, or else the section properties of the
 * top context.
 */
package app.layout;

import app.codec2.NumberFormats;

import app.chart2.ByteUtil;
import app.helpers.Calculations;

public final class SectionHandler extends ParseRule {
    /**
     * handleSpecial's switch uses positions in this list, so its order must match the case
     * numbers.
     */
    public static final app.codec2.NameTable SECTION_KEYWORDS = new app.codec2.NameTable(
            "\\sectd", "\\ltrsect", "\\rtlsect", "\\binfsxn", "\\binsxn", "\\sectunlocked",
            "\\cols", "\\colsx", "\\linebetcol", "\\linemod", "\\linex", "\\linestarts",
            "\\pgwsxn", "\\pghsxn", "\\marglsxn", "\\margrsxn", "\\margtsxn", "\\margbsxn",
            "\\guttersxn", "\\headery", "\\footery", "\\pgnstarts", "\\pgnrestart", "\\titlepg",
            "\\pgnhn", "\\stextflow", "\\rtlgutter", "\\pgbrdrl", "\\pgbrdrr", "\\pgbrdrt",
            "\\pgbrdrb", "\\psz", "\\endnhere", "\\colno", "\\colw", "\\colsr", "\\lndscpsxn",
            "\\pgbrdropt", "\\sftnstart", "\\saftnstart", "\\sectlinegrid", "\\sectexpand",
            "\\srauth", "\\srdate", "\\pgncont", "\\sectrsid"
    );

    /**
     * The column that width and spacing keywords apply to; case 0 clears it, after which they fall
     * back to column 0.
     */
    public Dimension columns;
    /**
     * Optional fixed target; when it is null, getState uses the current context's section
     * properties.
     */
    public LayoutSettings2 state3;

    public SectionHandler(RtfReaderState state) {
        super(state);
    }

    public SectionHandler(RtfReaderState state, LayoutSettings2 state3) {
        super(state);
        this.state3 = state3;
    }

    @Override
    public final boolean handleDefault(TextCursor2 reader) throws Exception {
        String text = reader.readText();
        int breakType = RtfControlWords.sectionBreaks.lookup(text);
        if (breakType != Integer.MIN_VALUE) {
            getState().setProperty(2030, breakType);
            return true;
        }

        String lineBreakText = reader.readText();
        int lineBreakType = RtfControlWords.lineBreaks.lookup(lineBreakText);
        if (lineBreakType != Integer.MIN_VALUE) {
            getState().setProperty(2110, lineBreakType);
            return true;
        }

        String pageNumText = reader.readText();
        int pageNumFormat = RtfControlWords.pageNumberFormats.lookup(pageNumText);
        if (pageNumFormat != Integer.MIN_VALUE) {
            getState().setProperty(2010, pageNumFormat);
            return true;
        }

        String vertAlignText = reader.readText();
        // Vertical alignment is matched by list position and remapped: positions 1 and 2 both
        // become 3, position 3 becomes 1 and position 4 becomes 2. So a keyword at position 3
        // stores 1 under 2340.
        int vertAlign = RtfControlWords.verticalAlignments.indexOf(vertAlignText);
        int alignType;
        switch (vertAlign) {
            case 0: alignType = 0; break;
            case 1: alignType = 3; break;
            case 2: alignType = 3; break;
            case 3: alignType = 1; break;
            case 4: alignType = 2; break;
            default: alignType = Integer.MIN_VALUE; break;
        }
        if (alignType != Integer.MIN_VALUE) {
            getState().setProperty(2340, alignType);
            return true;
        }

        String hyphenText = reader.readText();
        int hyphenType = RtfControlWords.pageNumberHyphenation.lookup(hyphenText);
        if (hyphenType != Integer.MIN_VALUE) {
            getState().setProperty(2020, hyphenType);
            return true;
        }

        String fnPosText = reader.readText();
        int fnPosType = RtfControlWords.footnotePositions.lookup(fnPosText);
        if (fnPosType != Integer.MIN_VALUE) {
            getState().setProperty(2500, fnPosType);
            return true;
        }

        String fnRestartText = reader.readText();
        int fnRestartType = RtfControlWords.footnoteRestarts.lookup(fnRestartText);
        if (fnRestartType != Integer.MIN_VALUE) {
            getState().setProperty(2510, fnRestartType);
            return true;
        }

        String enRestartText = reader.readText();
        int enRestartType = RtfControlWords.endnoteRestarts.lookup(enRestartText);
        if (enRestartType != Integer.MIN_VALUE) {
            getState().setProperty(2610, enRestartType);
            return true;
        }

        String fnNumText = reader.readText();
        int fnNumType = RtfControlWords.footnoteNumberFormats.lookup(fnNumText);
        if (fnNumType != Integer.MIN_VALUE) {
            getState().setProperty(2530, fnNumType);
            return true;
        }

        String enNumText = reader.readText();
        int enNumType = RtfControlWords.endnoteNumberFormats.lookup(enNumText);
        if (enNumType != Integer.MIN_VALUE) {
            getState().setProperty(2630, enNumType);
            return true;
        }

        String colLayoutText = reader.readText();
        int colLayoutType = RtfControlWords.sectionColumnLayouts.lookup(colLayoutText);
        if (colLayoutType != Integer.MIN_VALUE) {
            getState().setProperty(2430, colLayoutType);
            return true;
        }

        return false;
    }

    @Override
    public final boolean handleSpecial(TextCursor2 reader) throws Exception {
        // In fallback mode every keyword is reported as unhandled.
        if (this.useFallback) {
            return false;
        }
        int index = SECTION_KEYWORDS.indexOf(reader.readText());
        switch (index) {
            case 0:
                // Section defaults: clears the set, re-bases it on the reader state's
                // layoutSettings, and forgets the selected column.
                getState().clear();
                RtfReaderState state = this.state;
                LayoutSettings2 state2 = getState();
                state2.setBase(state.layoutSettings, -1);
                this.columns = null;
                break;
            case 1:
                getState().setProperty(2450, Boolean.FALSE);
                break;
            case 2:
                getState().setProperty(2450, Boolean.TRUE);
                break;
            case 3:
                // Parameterised keywords hand the parameter to WordCalculations.writeFvValue
                // together with the property id to fill.
                WordCalculations.writeFvValue(reader, getState(), 2070);
                break;
            case 4:
                WordCalculations.writeFvValue(reader, getState(), 2080);
                break;
            case 5:
                getState().setProperty(2390, Boolean.TRUE);
                break;
            case 6:
                WordCalculations.writeFvValue(reader, getState(), 2350);
                break;
            case 7:
                WordCalculations.writeFvValue(reader, getState(), 2370);
                break;
            case 8:
                getState().setProperty(2060, Boolean.TRUE);
                break;
            case 9:
                WordCalculations.writeFvValue(reader, getState(), 2120);
                break;
            case 10:
                WordCalculations.writeFvValue(reader, getState(), 2400);
                break;
            case 11:
                WordCalculations.writeFvValue(reader, getState(), 2180);
                break;
            case 12:
                WordCalculations.writeFvValue(reader, getState(), 2260);
                break;
            case 13:
                WordCalculations.writeFvValue(reader, getState(), 2270);
                break;
            case 14:
                WordCalculations.writeFvValue(reader, getState(), 2280);
                break;
            case 15:
                WordCalculations.writeFvValue(reader, getState(), 2290);
                break;
            case 16:
                WordCalculations.writeFvValue(reader, getState(), 2300);
                break;
            case 17:
                WordCalculations.writeFvValue(reader, getState(), 2310);
                break;
            case 18:
                WordCalculations.writeFvValue(reader, getState(), 2312);
                break;
            case 19:
                WordCalculations.writeFvValue(reader, getState(), 2320);
                break;
            case 20:
                WordCalculations.writeFvValue(reader, getState(), 2330);
                break;
            case 21:
                WordCalculations.writeFvValue(reader, getState(), 2200);
                break;
            case 22:
                getState().setProperty(2050, Boolean.TRUE);
                break;
            case 23:
                getState().setProperty(2040, Boolean.TRUE);
                break;
            case 24:
                WordCalculations.writeFvValue(reader, getState(), 2190);
                break;
            case 25:
                WordCalculations.writeFvValue(reader, getState(), 2440);
                break;
            case 26:
                getState().setProperty(2410, Boolean.TRUE);
                break;
            case 27:
                // Page border sides go through the reader state's addElement with one id per side,
                // not through a plain property.
                this.state.addElement(getState(), 2140);
                break;
            case 28:
                this.state.addElement(getState(), 2160);
                break;
            case 29:
                this.state.addElement(getState(), 2130);
                break;
            case 30:
                this.state.addElement(getState(), 2150);
                break;
            case 31:
                WordCalculations.writeFvValue(reader, getState(), 2090);
                break;
            case 32:
                getState().setProperty(2100, Boolean.FALSE);
                break;
            case 33:
                // Column numbers are 1-based. A parameter of 2 selects list index 1 and grows the
                // column list to two entries if needed.
                getState().setProperty(2360, Boolean.FALSE);
                this.columns = getColumn(reader.parseInt() - 1);
                break;
            case 34:
                // Without an earlier column number, width applies to the first column; spacing
                // below does the same.
                if (this.columns == null) {
                    this.columns = getColumn(0);
                }
                this.columns.twips = reader.parseInt();
                break;
            case 35:
                if (this.columns == null) {
                    this.columns = getColumn(0);
                }
                this.columns.spacing = reader.parseInt();
                break;
            case 36:
                getState().setProperty(2210, 2);
                break;
            case 37:
                // Reads the parameter as bit flags. Bit 1 sets 2220 to 1, bit 2 sets it to 2 (and
                // wins when both are set), bit 8 sets 2230 to false and bit 32 sets 2240 to 1;
                // other bits are ignored. For example, 11 = 1 + 2 + 8 gives 2220 = 2 and 2230 =
                // false.
                int b = reader.parseInt();
                if ((b & 1) != 0) {
                    getState().setProperty(2220, 1);
                }
                if ((b & 2) != 0) {
                    getState().setProperty(2220, 2);
                }
                if ((b & 8) != 0) {
                    getState().setProperty(2230, Boolean.FALSE);
                }
                if ((b & 32) != 0) {
                    getState().setProperty(2240, 1);
                }
                break;
            case 38:
                WordCalculations.writeFvValue(reader, getState(), 2520);
                break;
            case 39:
                WordCalculations.writeFvValue(reader, getState(), 2620);
                break;
            case 40:
                WordCalculations.writeFvValue(reader, getState(), 2170);
                break;
            case 41:
                WordCalculations.writeFvValue(reader, getState(), 2420);
                break;
            case 42:
                // The author comes from the reader state's string table by the numeric parameter,
                // and the date below is unpacked from the integer parameter. Both go on the reader
                // state, not the section set.
                this.state.revisionAuthor = this.state.stringTable.lookupString(reader.parseInt());
                break;
            case 43:
                this.state.revisionDate = TokenTables.unpackDate(reader.parseInt());
                break;
            case 44:
                // Removes the property that case 22 sets to true.
                getState().removeProperty(2050);
                break;
            case 45:
                WordCalculations.writeFvValue(reader, getState(), 2250);
                break;
            default:
                // Keywords outside the table return false without touching state.
                return false;
        }
        return true;
    }

    /**
     * Prefers the set given to the constructor; otherwise it asks contextTracker for its top
     * context on every call, so the target follows context changes.
     */
    public final LayoutSettings2 getState() {
        LayoutSettings2 layoutSettings2 = this.state3;
        if (layoutSettings2 != null) {
            return layoutSettings2;
        }
        return this.state.contextTracker.peekContext().getSectionProps();
    }

    /**
     * Returns the column at a zero-based index from the list stored under 2380. The list is
     * created on first use and padded with new Dimension entries; for example, index 2 on an empty
     * list adds three entries and returns the last.
     */
    public final Dimension getColumn(int index) {
        Object columnObj = getState().getProperty(2380);
        if (columnObj == null) {
            columnObj = new GlyphRunList();
            getState().setProperty(2380, columnObj);
        }

        GlyphRunList columnList = (GlyphRunList) (!GlyphRunList.class.isInstance(columnObj) ? null : columnObj);
        while (columnList.size() <= index) {
            Dimension column = new Dimension();
            ByteUtil.addItem(columnList.items, column);
        }

        return columnList.items.get(index);
    }
}
