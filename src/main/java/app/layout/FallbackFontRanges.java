package app.layout;

import app.codec2.FontConfig;
import app.codec2.StreamUtil;
import app.codec2.StringUtils;
import app.codec2.UnicodeRangeSet;
import java.util.ArrayList;
import java.util.Iterator;

public final class FallbackFontRanges {
    public static ArrayList<FontRange> scriptFonts;
    public static ArrayList<FontRange> emojiFonts;

    /**
     * Splits the run wherever the matching fallback range changes and applies each range's font to
     * its piece; characters that match no range get none.
     */
    public static void applyFallbackFonts(TextSpan2 znode) {
        FontRange lastUsed = null;
        for (int i = 0; i < znode.getTextLength(); i++) {
            int secondCharIndex = i + 1;
            FontRange current = null;
            // Only a full surrogate pair is tested against the emoji ranges; a pair outside them
            // falls through and is tested one char at a time.
            if (secondCharIndex < znode.getTextLength()
                    && Character.isHighSurrogate(znode.text.charAt(i))
                    && Character.isLowSurrogate(znode.text.charAt(secondCharIndex))) {
                int currentCharacter = StreamUtil.toCodePoint(
                    znode.text.charAt(i),
                    znode.text.charAt(secondCharIndex));
                Iterator<FontRange> it = emojiFonts.iterator();
                while (it.hasNext()) {
                    FontRange item = it.next();
                    // The first range containing the code point wins, so list order decides
                    // overlaps.
                    if (item.startCode <= currentCharacter
                            && currentCharacter <= item.endCode) {
                        current = item;
                        break;
                    }
                }
            }

            boolean twoCharUsed = current != null;
            if (!twoCharUsed) {
                char currentChar = znode.text.charAt(i);
                Iterator<FontRange> it = scriptFonts.iterator();
                while (it.hasNext()) {
                    FontRange item = it.next();
                    if (item.startCode <= currentChar
                            && currentChar <= item.endCode) {
                        current = item;
                        break;
                    }
                }

            }

            // The split-off head keeps the previous range; scanning restarts at 0 on the remaining
            // node, whose first char is already classified.
            if (lastUsed != current) {
                TextSpan2 head = znode.splitTail(i);
                if (lastUsed != null) {
                    applyFont(head, lastUsed);
                }
                i = 0;
            }

            // Skips the low surrogate of a matched pair, together with the loop's own increment.
            if (twoCharUsed) {
                i++;
            }

            lastUsed = current;
        }

        // The trailing piece left in znode gets its font here.
        if (lastUsed != null) {
            applyFont(znode, lastUsed);
        }
    }

    public static void applyFont(TextSpan2 znode, FontRange range) {
        boolean bidiEnabled = ListUtil.getBooleanProperty(
            znode, 268);
        // For complex ranges without bidi, the regular font, bold and italic values are copied
        // into their complex counterparts when they differ; bidi is then switched on in either
        // case.
        if (range.isComplex) {
            if (!bidiEnabled) {
                int fontValue = (Integer)ListUtil.resolveProperty(
                    znode, 190);
                int complexFontValue = (Integer)ListUtil.resolveProperty(
                    znode, 350);
                if (fontValue != complexFontValue) {
                    znode.properties.put(350, fontValue);
                }

                boolean boldUsed = ListUtil.getBooleanProperty(
                    znode, 60);
                boolean complexBoldUsed = ListUtil
                    .getBooleanProperty(znode, 250);
                if (boldUsed != complexBoldUsed) {
                    znode.properties.put(250,
                        BoolExpression.of(boldUsed));
                }

                boolean italicUsed = ListUtil
                    .getBooleanProperty(znode, 70);
                boolean complexItalicUsed = ListUtil
                    .getBooleanProperty(znode, 260);
                if (italicUsed != complexItalicUsed) {
                    znode.properties.put(260,
                        BoolExpression.of(italicUsed));
                }
            }

            znode.properties.set(268, BoolExpression.TRUE_VALUE);
        }

        // Zero means the range carries no id.
        if (range.fontId != 0) {
            znode.properties.set(340, range.fontId);
        }

        // The name changes only when the run's current font cannot show its first char; an empty
        // run is left alone.
        if (!StringUtils.equalsNullSafe(range.fontName, znode
            .getFontDescriptor().getPreferredText())
                && znode.getTextLength() != 0) {
            char c = znode.text.charAt(0);
            // With bidi on, the alternative name is the one tested.
            String name = !bidiEnabled
                    ? znode.getFontDescriptor().getPreferredText()
                    : znode.getFontDescriptor().getAltText();
            boolean shouldChangeFont = false;
            Document doc = (Document) znode.getDocument();
            FileRecord foundFont = doc.attributes
                .findFont(name);
            if (foundFont != null) {
                byte[] rangeData = foundFont.unicodeRangeData;
                // Fonts without stored range data are judged by the face found in the settings; an
                // unknown face always triggers the change.
                UnicodeRangeSet fontUnicodeRanges = rangeData == null
                        ? UnicodeRangeSet.EMPTY
                        : new UnicodeRangeSet(rangeData);
                if (!fontUnicodeRanges
                    .equals(UnicodeRangeSet.EMPTY)) {
                    shouldChangeFont = !foundFont.toConfig().supportedChars
                        .containsCodePoint(c);
                } else {
                    FontConfig staticFont = znode.getDocument()
                        .getSettings().findFace(name, 0);
                    shouldChangeFont = staticFont == null
                            ? true
                            : !staticFont.glyphMap.contains(c,
                                true);
                }
            } else {
                FontConfig staticFont = znode.getDocument()
                    .getSettings().findFace(name, 0);
                shouldChangeFont = staticFont == null
                        ? true
                        : !staticFont.glyphMap.contains(c,
                            true);
            }
            if (shouldChangeFont) {
                znode.getFontDescriptor()
                    .setFontName(range.fontName);
            }
        }

    }

    static {
        // Entries are tested in list order, so an earlier range wins where two overlap.
        ArrayList<FontRange> scriptFonts = new ArrayList();
        scriptFonts.add(new FontRange(3456, 3583, 1115,
            "Iskoola Pota", true));
        scriptFonts.add(new FontRange(3584, 3711, 1054,
            "Angsana New", true));
        scriptFonts.add(new FontRange(4608, 4991, 1118, "Nyala",
            true));
        scriptFonts.add(new FontRange(6144, 6399, 2128,
            "Mongolian Baiti", true));
        scriptFonts
            .add(new FontRange(4608, 4991, 0, "Nyala", false));
        scriptFonts.add(new FontRange(5792, 5887, 0,
            "Segoe UI Historic", false));
        scriptFonts.add(new FontRange(6016, 6143, 0,
            "DaunPenh", false));
        scriptFonts
            .add(new FontRange(8288, 8288, 0, "Segoe UI Symbol",
                false));
        FallbackFontRanges.scriptFonts = scriptFonts;
        ArrayList<FontRange> emojiFonts = new ArrayList();
        emojiFonts.add(new FontRange(128512, 128591, 0,
            "Segoe UI Emoji", false));
        FallbackFontRanges.emojiFonts = emojiFonts;
    }

    public static final class FontRange {
        public int startCode;
        public int endCode;
        public int fontId;
        public String fontName;
        public boolean isComplex;

        public FontRange(int startCode, int endCode, int fontId,
                String fontName, boolean isComplex) {

            this.startCode = startCode;
            this.endCode = endCode;
            this.fontId = fontId;
            this.fontName = fontName;
            this.isComplex = isComplex;
        }
    }
}
