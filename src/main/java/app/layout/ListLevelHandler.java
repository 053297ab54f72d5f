/*
 * Handles the RTF tokens of one list level and stores what it reads on a Font held in levelTable.
 * Control words are matched against levelKeywords in readValue, and words it does not know go to
 * the paragraph handler, then the font handler, then its own handleUnknown. Text under nodes 66
 * and 67 arrives in writeValue, and finish trims the level's property maps when node 65 closes.
 * When built from a LevelList, the handler creates and appends its level in reset, so levelTable
 * stays null until then.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.NameTable;
import app.codec2.StringUtil;

public final class ListLevelHandler extends TokenHandler2 implements ImageDataSource
{
    public LevelList levelTableRef;
    public Font levelTable;
    public RtfParagraphHandler paragraphHandler;
    public ControlWordHandler2 fontHandler;
    public static final NameTable levelKeywords;
    
    /**
     * Dereferences levelTable, so with the LevelList constructor this must not run before reset
     * has created the level.
     */
    @Override
    public final ChartDefaults2 openStream() {
        return this.levelTable.getFormatRuns();
    }
    
    @Override
    public final ParaProps getMetadata() {
        return this.levelTable.getGlyphData();
    }
    
    @Override
    public final void readValue(final TextCursor2 fv) throws Exception {
        switch (ListLevelHandler.levelKeywords.lookupId(fv.readText())) {
            // Paired keywords share one setter: \levelnfc and \levelnfcn both call setCharset, and
            // \leveljc and \leveljcn both call setSpacingValue.
            case 0:
            case 1: {
                this.levelTable.setCharset(fv.parseInt());
                return;
            }
            case 10: {
                this.levelTable.setTrailingCharacter(fv.parseInt());
                return;
            }
            case 3:
            case 2: {
                this.levelTable.setSpacingValue(fv.parseInt());
                return;
            }
            case 4: {
                this.levelTable.setDirection(fv.parseInt());
                return;
            }
            case 5: {
                this.levelTable.setUnderline(fv.readFlag());
                return;
            }
            case 6: {
                this.levelTable.setHidden(fv.readFlag());
                return;
            }
            case 8: {
                this.levelTable.setHeight(fv.parseInt());
                return;
            }
            // Only a true flag calls setLevelChecked with -1; a false flag breaks out of the
            // switch and changes nothing.
            case 12: {
                if (fv.readFlag()) {
                    this.levelTable.setLevelChecked(-1);
                    return;
                }
                break;
            }
            case 7: {
                this.levelTable.setStrike(fv.readFlag());
                return;
            }
            case 11: {
                this.levelTable.setItalic(fv.readFlag());
                return;
            }
            case 13: {
                this.levelTable.setStyleId(fv.parseInt());
                return;
            }
            case 9: {
                this.levelTable.setWidth(fv.parseInt());
                return;
            }
            default: {
                // The || short-circuits, so the font handler sees the token only when the
                // paragraph handler declines it.
                final boolean handled = this.paragraphHandler.handleUnknown(fv) || this.fontHandler.handleUnknown(fv);
                if (!handled) {
                    this.handleUnknown(fv);
                }
            }
        }
    }
    
    @Override
    public final void writeValue(final TextCursor2 fv) {
        switch (this.currentNode().index) {
            // The first character is a length prefix, clamped to the text actually present: prefix
            // 3 on a 5-character string keeps characters 1 to 3, while prefix 10 keeps all 4 after
            // it. Output failing isValidName leaves the name unchanged.
            case 66: {
                final String output = fv.getOutput();
                if (StringUtil.isValidName(output)) {
                    final int length = fv.getOutput().charAt(0);
                    this.levelTable.setName(fv.getOutput().substring(1, 1 + Math.min(length, fv.getOutput().length() - 1)));
                    return;
                }
                break;
            }
            case 67: {
                // Each character minus 1 must index into the name set under node 66 and land on a
                // control character, e.g. codes 1 and 4 check positions 0 and 3. Any bad position
                // clears the name to an empty string, while empty output passes.
                final String output2 = fv.getOutput();
                boolean valid = true;
                for (int i = 0; i < output2.length(); ++i) {
                    final int levelIndex = output2.charAt(i) - 1;
                    if (levelIndex < 0 || levelIndex > this.levelTable.getName().length() - 1 || !Font.isControlChar(this.levelTable.getName().charAt(levelIndex))) {
                        valid = false;
                        break;
                    }
                }
                if (!valid) {
                    this.levelTable.setNameChecked("");
                }
                break;
            }
        }
    }
    
    @Override
    public final void finish() throws Exception {
        // When node 65 closes, the value at glyph-data key 1000 moves to the language id and is
        // removed, and keys 370 and 360 are dropped from the format runs.
        if (this.currentNode().index == 65) {
            if (this.levelTable.getGlyphData().containsKey(1000)) {
                this.levelTable.setLanguageId((Integer) this.levelTable.getGlyphData().getValue(1000));
                this.levelTable.getGlyphData().remove(1000);
            }
            this.levelTable.getFormatRuns().remove(370);
            this.levelTable.getFormatRuns().remove(360);
        }
    }
    
    @Override
    public final TokenHandler2 matchChild(final NameIndexPair rtfControl) {
        switch (rtfControl.index) {
            // Nodes 66 and 67 stay with this same handler, which is why writeValue switches on
            // them; any other child yields null.
            case 66:
            case 67: {
                return this;
            }
            default: {
                return null;
            }
        }
    }
    
    @Override
    public final void reset(final TextCursor2 fv) {
        // Creates the level only on node 65 and only if none was passed to the constructor; the
        // new Font takes the list's current count and is appended to levelTableRef.levels.
        if (this.currentNode().index == 65 && this.levelTable == null) {
            final Font levelTable = new Font(super.host.document, this.levelTableRef.getCount());
            this.levelTable = levelTable;
            ByteUtil.appendItem(this.levelTableRef.levels, levelTable);
        }
    }
    
    public ListLevelHandler(final RtfReaderState cs, final Font list) {
        super(cs);
        this.fontHandler = new ControlWordHandler2(cs, this);
        this.paragraphHandler = new RtfParagraphHandler(cs, this);
        this.levelTable = list;
    }
    
    public ListLevelHandler(final RtfReaderState cs, final LevelList list) {
        super(cs);
        this.fontHandler = new ControlWordHandler2(cs, this);
        this.paragraphHandler = new RtfParagraphHandler(cs, this);
        this.levelTableRef = list;
    }
    
    static {
        levelKeywords = new NameTable("\\levelnfc", "\\levelnfcn", "\\leveljc", "\\leveljcn", "\\levelstartat", "\\levelold", "\\levelprev", "\\levelprevspace", "\\levelindent", "\\levelspace", "\\levelfollow", "\\levellegal", "\\levelnorestart", "\\levelpicture");
    }
}
