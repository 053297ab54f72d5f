/*
 * Reads an RTF font table. readValue handles the control words that start a font or set its
 * charset, family kind and \fprq value; writeValue handles the name text, a ten-byte header and
 * hex-encoded embedded font blocks. The font being built lives in depth together with fontId and
 * fontStyle. When that record already has a name, startFont hands it to the host's run table and
 * resets it, so each \f or end() closes the previous entry. On the table node, finish flushes the
 * last font, then sets default font attributes on the sink and on the dispatcher's sprm buffer
 * from the host defaults.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.CodePages;
import app.codec2.FontHelper;
import app.codec2.NameTable;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.TextEncoding;
import java.util.Map;

// Parses the RTF font table (\fonttbl) entries and passes each font to the font sink.
public final class FontTableHandler extends TokenHandler2 {
    /**
     * The lookup index is the case number in readValue: \f is 0, \fcharset 1, the family words 2
     * to 7 in order, \fprq 8.
     */
    public static final NameTable CONTROL_WORDS = new NameTable(
            "\\f", "\\fcharset", "\\fnil", "\\froman", "\\fswiss", "\\fmodern",
            "\\fscript", "\\fdecor", "\\fprq");
    /**
     * Charset guessed from the font name; flushFont uses it when no \fcharset gave an index, and
     * -1 falls back to 1.
     */
    public int distinctScaling1;
    public int codePage;
    public FileRecord depth = new FileRecord();
    /**
     * Starts at -1, but the constructor sets 0; flushFont hands a font over only when this is at
     * least 0.
     */
    public int fontId = -1;
    public int fontStyle;

    @Override
    public final void writeValue(TextCursor2 cursor) {
        // Node 3 is a plain text value, 4 the header bytes, 5 embedded font data and 2 the font
        // name.
        switch (currentNode().index) {
            case 3: depth.setValue(cursor.getText()); break;
            case 4: {
                byte[] payload = cursor.toBytes();
                // Payloads of any length other than 10 are ignored.
                if (payload.length == 10) depth.setHeader(payload);
                break;
            }
            case 5: {
                // Cleared first and set again only if some block has bit 0 set in its flags.
                host.document.environment.embeddedFontFlag = false;
                int limit = cursor.getLength();
                // each embedded font is hex-encoded; its first four bytes hold its byte length
                for (int i = 0; i + 8 <= limit;) {
                    int size = ByteUtil.readInt(StringUtil.hexToBytes(cursor.outBuffer.substring(i, i + 8)),
                            0) * 2;
                    if (size < 8 || size > limit - i) break;
                    // i advances by size inside the substring call, so the next pass starts at the
                    // following block.
                    byte[] bytes = StringUtil.hexToBytes(cursor.outBuffer.substring(i, i += size));
                    if (bytes.length < 84) break;
                    // The unsigned 16-bit value at byte 82 plus 86 locates the name length: 10
                    // there gives offset 96. The name bytes follow that length, and each bounds
                    // check ends the loop if it fails.
                    int nameOffset = (ByteUtil.readShort(bytes, 82) & 0xffff) + 84 + 2;
                    if (nameOffset + 2 > bytes.length) break;
                    short nameLength = ByteUtil.readShort(bytes, nameOffset);
                    if (nameOffset + 2 + (0xffff & nameLength) > bytes.length) break;
                    // The name is decoded as Unicode, stripped of '\0' and lowercased before the
                    // styleCodes lookup.
                    String style = StringUtils2.trimChar(app.codec2.TextCodec.getUnicode().decode(bytes,
                            nameOffset + 2, 0xffff & nameLength), '\0').toLowerCase();
                    Map styleCodes = FontStyleNames.styleCodes;
                    int font;
                    boolean known;
                    if (style != null && styleCodes.containsKey(style)) {
                        font = (Integer) styleCodes.get(style);
                        known = true;
                    } else {
                        font = 0;
                        known = false;
                    }
                    // An unknown name is reported with code 0x10000, and the block is still added
                    // with style 0.
                    if (!known) {
                        host.reportError(0x10000, StringUtils2.format(
                                "Invalid embedded font style name: {0}.", style));
                        font = 0;
                    }
                    // The flags are read as an unsigned 32-bit value at byte 12; bit 0 drives both
                    // the bolds argument and the environment flag.
                    long flags = ByteUtil.readInt(bytes, 12) & 0xFFFFFFFFL;
                    boolean bolds = (flags & 0x01) != 0;
                    if (bolds) host.document.environment.embeddedFontFlag = true;
                    depth.addBlock(bytes, 0, font, bolds);
                }
                break;
            }
            case 2: {
                // Blank text and a lone ";" do not set a name.
                if (depth != null && !StringUtil.isBlank(cursor.getText())
                        && !";".equals(cursor.outBuffer.toString())) {
                    String text = cursor.getOutput();
                    // The charset is guessed from the full text before the trailing word is
                    // removed.
                    distinctScaling1 = FontHelper.findCharsetForName(text);
                    FileRecord info = depth;
                    // drop a trailing word that is listed in the family table
                    String lastWord = text.substring(text.lastIndexOf(" ") + 1);
                    if (StringUtil.hasText(lastWord) && FontHelper.familyTable.containsKey(lastWord)) {
                        int length = lastWord.length();
                        int fullLength = text.length();
                        if (fullLength - 1 > length) {
                            text = text.substring(0, fullLength - length - 1);
                        }
                    }
                    info.setName(text);
                }
                break;
            }
        }
    }

    public FontTableHandler(RtfReaderState host) {
        super(host);
        this.depth = new FileRecord();
        // With fontId 0, a font named before any \f is still flushed; index -1 matches the reset
        // in startFont.
        this.fontId = 0;
        this.depth.setIndex(-1);
        this.fontStyle = 0;
    }

    @Override
    public final void readValue(TextCursor2 cursor) throws Exception {
        switch (CONTROL_WORDS.lookup(cursor.readText())) {
            case 0: {
                startFont();
                // startFont closes the previous font first, so the parsed id belongs to the new
                // record.
                fontId = cursor.parseInt();
                break;
            }
            case 1: {
                depth.setIndex(cursor.parseInt());
                // Maps the charset index to a code page, or the host default, and makes it current
                // on the host right away.
                codePage = CodePages.codePageOrDefault(
                        depth.findIndex(), host.defaults.codePage);
                host.currentCodePage = codePage;
                break;
            }
            case 8: {
                depth.width = cursor.parseInt();
                break;
            }
            case 2: {
                depth.kind = 0;
                break;
            }
            case 3: {
                depth.kind = 1;
                break;
            }
            case 5: {
                depth.kind = 3;
                break;
            }
            case 4: {
                depth.kind = 2;
                break;
            }
            case 6: {
                depth.kind = 4;
                break;
            }
            case 7: {
                depth.kind = 5;
                break;
            }
            default: {
                // Any other word is looked up in RtfColorTable.fontTable; a hit sets fontStyle, a
                // miss goes to handleUnknown.
                String word = cursor.readText();
                int style = RtfColorTable.fontTable.lookupId(word);
                if (style != Integer.MIN_VALUE) {
                    fontStyle = style;
                } else {
                    handleUnknown(cursor);
                }
                break;
            }
        }
    }

    @Override
    public final void begin() {
        flushFont();
    }

    @Override
    public final void end() {
        startFont();
    }

    @Override
    public final void finish() throws Exception {
        // Other nodes only put back the code page from the last \fcharset.
        if (currentNode().index != 2) {
            host.currentCodePage = codePage;
            return;
        }
        flushFont();
        RtfReaderState h = host;
        h.sink.clearAll();
        // The default font fills attributes 230, 240 and 270; 235 is set only for a non-theme font
        // whose settings entry reads true.
        FontReference baseline = h.getStyleValue(h.defaults.defaultFont);
        h.sink.setAttribute(230, baseline);
        h.sink.setAttribute(240, baseline);
        if (!baseline.isThemeFont() && FontHelper.readBooleanEntry(
                h.document.getSettings(), baseline.getName()))
            h.sink.setAttribute(235, baseline);
        h.sink.setAttribute(270, baseline);
        StyleCollection3 ds = h.document.eventDispatcher;
        int regular = h.defaults.asciiFont;
        // Each of the four defaults uses -1 for none, and then a fixed FontReference code is used
        // instead.
        ds.sprmBuffer.setAttribute(230,
                regular != -1 ? h.getStyleValue(regular)
                        : new FontReference(131073));
        int bold = h.defaults.highAnsiFont;
        ds.sprmBuffer.setAttribute(240,
                bold != -1 ? h.getStyleValue(bold)
                        : new FontReference(131076));
        int italic = h.defaults.complexScriptFont;
        ds.sprmBuffer.setAttribute(270,
                italic != -1 ? h.getStyleValue(italic)
                        : new FontReference(131074));
        int fallback = h.defaults.eastAsianFont;
        ds.sprmBuffer.setAttribute(235,
                fallback != -1 ? h.getStyleValue(fallback)
                        : new FontReference(131075));

        RtfReaderState host = this.host;
        int fallbackId = host.defaults.eastAsianFont;
        // The east Asian default's name goes to checkImport only when that default is set.
        if (fallbackId != -1) {
            String fallbackName = host.getStyleString(fallbackId);
            host.checkImport(fallbackName);
        }
        // After the table, no code page stays current.
        host.currentCodePage = -1;
    }

    @Override
    public final TokenHandler2 matchChild(NameIndexPair cw) {
        // Child 5 marks embedded fonts and 3 and 4 reset the code page to the host default, all
        // three keeping this handler; any other child gets null.
        switch (cw.index) {
            case 5: host.document.environment.hasEmbeddedFonts = true; return this;
            case 3: case 4: {
                host.currentCodePage = host.defaults.codePage;
                return this;
            }
            default: return null;
        }
    }

    public final void flushFont() {
        // Does not reset the record; startFont does that after calling this.
        if (fontId >= 0 && StringUtil.hasText(depth.name)) {
            if (!depth.hasIndex())
                depth.setIndex(distinctScaling1 == -1 ? 1 : distinctScaling1);
            host.runTable.addFont(fontId, depth, fontStyle);
        }
    }

    public final void startFont() {
        // A nameless record is kept, so control words seen before the name build up in the same
        // record.
        if (StringUtil.hasText(depth.name)) {
            flushFont();
            depth = new FileRecord();
            fontId = 0;
            depth.setIndex(-1);
            fontStyle = 0;
        }
    }
}
