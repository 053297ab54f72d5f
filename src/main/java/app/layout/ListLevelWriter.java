/*
 * Writes one RTF list level group from the level settings held in a Font, through the writer held
 * by the shared FontContext. It writes in a fixed order: format, alignment, start value, optional
 * legacy words, the level text and level numbers groups, then flags and formatting.
 */
package app.layout;

import app.chart2.ByteUtil;

/**
 * Helper class to write the RTF list level information.
 */
public final class ListLevelWriter {

    //#region Members

    /**
     * Context for the RTF exporter.
     */
    public FontContext rtfContext;

    public int level;

    //#endregion

    //#region Methods

    /**
     * Write one list level group.
     */
    public final void writeListLevel(Font listStyle, int listId2,
                              boolean listColor) throws Exception {
        RtfWriter2 writer = rtfContext.charsetTable;
        writer.openGroup();
        writer.writeIfNotEmpty("\\listlevel");
        int listStyle0 = listStyle.getCharset();
        // The same value is written under both control words.
        writer.writeControlWord("\\levelnfc", listStyle0);
        writer.writeControlWord("\\levelnfcn", listStyle0);
        int listStyle1 = listStyle.getSpacing();
        writer.writeControlWord("\\leveljc", listStyle1);
        writer.writeControlWord("\\leveljcn", listStyle1);
        int index = listStyle.getDirection();
        writer.writeControlWord("\\levelstartat", index);
        // The legacy control words are written only when isUnderline is true.
        if (listStyle.isUnderline()) {
            writer.writeControlPair("\\levelold", "1");
            writer.writeControlPair("\\levelprev", listStyle.isHidden() ? "1" : "0");
            writer.writeControlPair("\\levelprevspace", (listStyle.getBaseFont().strike) ? "1" : "0");
            writer.writeControlWord("\\levelindent", listStyle.getHeight());
            writer.writeControlWord("\\levelspace", listStyle.getWidth());
        }
        writer.openGroup();
        writer.writeIfNotEmpty("\\leveltext");
        if (listColor)
            writer.writeControlWord("\\leveltemplateid", listId2);
        String levelText = listStyle.getName();
        StringBuilder valueRef = new StringBuilder();
        StringBuilder data = new StringBuilder();
        int length = levelText.length();
        // The level text starts with a character whose code is the text length.
        data.append((char) length);
        for (index = 0; index < length; index++) {
            char ch = levelText.charAt(index);
            data.append(ch);
            // Each character accepted by isValidLevel has its 1-based index stored, which is its
            // offset in data past the length character: accepted characters at indexes 0 and 2
            // store 1 and 3.
            if (Font.isValidLevel(ch))
                valueRef.append((char) (index + 1));
        }
        writer.writeText(data.toString(), 1);
        writer.writeSemicolon();
        writer.closeGroup();
        writer.openGroup();
        writer.writeIfNotEmpty("\\levelnumbers");
        // Each stored offset is written as one escaped byte.
        for (index = 0; index < valueRef.length(); index++)
            writer.writeEscapedByte(valueRef.charAt(index));
        writer.writeSemicolon();
        writer.closeGroup();
        writer.writeControlWord("\\levelfollow", listStyle.getPosition());
        if (listStyle.isItalic() == true)
            writer.writeIfNotEmpty("\\levellegal");
        if (listStyle.isLevelOverride() == true)
            writer.writeIfNotEmpty("\\levelnorestart");
        rtfContext.fontMapper.writeData(listStyle.getFormatRuns(), false);
        // The style index is written only when getLanguageId is not 4095.
        if (listStyle.getLanguageId() != 4095)
            writer.writeControlWord("\\s", listStyle.getLanguageId());
        rtfContext.fontLookup.writeParagraphProperties(listStyle.getGlyphData(), false, true);
        if (listStyle.hasSymbolFont()) {
            // level picture
            writer.writeControlWord("\\levelpicture", listStyle.getStyleId());
        }
        writer.closeGroup();
        writer.writeNewline(writer.trailingNewlines);
    }

    //#endregion
}
