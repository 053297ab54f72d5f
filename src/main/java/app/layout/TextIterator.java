/*
 * Gives text from a run list builder's segments. On the first nextText call it normalizes the runs
 * once, then applies shaping or character mapping when the source cache flags ask for it. Later
 * calls reuse that result through the parsed flag. mapDigits separately rewrites ASCII digits in a
 * single run using the run's digit mode, contextual flag and locale id.
 */
package app.layout;

import app.codec2.StreamUtil;
import app.codec2.StringUtil;
import java.util.ArrayList;

public final class TextIterator {

    public int index;
    public boolean parsed;
    public RunListBuilder source;

    public TextIterator(RunListBuilder source) {
        this.index = -1;
        this.source = source;
    }

    // Replaces ASCII digits with the digit set chosen by the run's mode and locale.
    public static void mapDigits(DigitText run) {
        StringUtil.isNotEmpty(run.text);
        // Runs marked for conversion are reversed before digits are examined.
        if (run.needsConversion) {
            run.text = StreamUtil.reverse(run.text);
        }
        boolean n = false;
        // Requires non-empty text, since charAt(0) throws otherwise. Only the first character
        // decides: "a1" is never mapped, while "1a" may be.
        char first = run.text.charAt(0);
        if (first >= '0' && first <= '9') {
            int r = run.digitMode;
            boolean s = run.contextual;
            int mapId = run.localeId;
            // Mapping needs a nonzero mode and a locale whose primary language is not 13. Modes 1
            // and 2 then always map. Mode 3 maps only when contextual and the locale is 1065, 1056
            // or has primary language 1.
            n = r != 0
                && !StreamUtil.hasPrimaryLanguage(mapId, 13)
                && !(r != 1
                    && r != 2
                    && (r != 3
                        || !s
                        || (mapId != 1065 && mapId != 1056 && !StreamUtil.hasPrimaryLanguage(mapId, 1))));
        }
        if (n) {
            String text = run.text;
            int r2 = run.digitMode;
            boolean s2 = run.contextual;
            int mapId2 = run.localeId;
            // Mode 1 uses arabicDigits and mode 2 persianDigits. Contextual mode 3 uses
            // persianDigits for 1065 or 1056, arabicDigits for primary language 1, and
            // defaultDigits otherwise. With mode 2, "42" becomes persianDigits[4] followed by
            // persianDigits[2].
            char[] deva = r2 != 1
                ? (r2 != 2
                    ? (r2 != 3 || !s2
                        ? DigitSets.defaultDigits
                        : mapId2 != 1065
                            && mapId2 != 1056
                            ? (StreamUtil.hasPrimaryLanguage(mapId2, 1) ? DigitSets.arabicDigits : DigitSets.defaultDigits)
                            : DigitSets.persianDigits)
                    : DigitSets.persianDigits)
                : DigitSets.arabicDigits;
            StringBuilder result = new StringBuilder();
            for(int i = 0; i < text.length(); ++i) {
                int ch = text.charAt(i);
                if (ch >= '0' && ch <= '9') {
                    // The char minus 48 gives the digit's position: '7' is 55, so position 7.
                    ch = deva[ch - 48];
                }
                result.append((char)ch);
            }
            run.text = result.toString();
            // Set only when a mapping was applied.
            run.digitsMapped = true;
        }
    }

    public final String nextText() {
        FlagPair flags;
        // The starting value -1 is treated as 0 on the first call.
        if (index == -1) {
            index = 0;
        }
        // Past the end, index is clamped to the segment count and null signals no more text.
        if (index >= this.source.runs.segmentCount()) {
            index = source.runs.segmentCount();
            return null;
        } else if (!parsed) {
            TextNormalizer handler = new TextNormalizer(source);
            handler.flush();

            flags = source.cache;
            // Bold shaping runs before the character mapper when both flags are set.
            if ((flags.boldFlag || flags.italicFlag)) {
                flags = source.cache;

                ArrayList<TextBufferWriter> writers = new ArrayList<>();
                if (flags.boldFlag) {
                    writers.add(new ArabicShaper(source));
                }
                if (flags.italicFlag) {
                    writers.add(new CharacterMapper2(source));
                }
                for (TextBufferWriter edit : writers) {
                    edit.flush();
                }
            }

            parsed = true;
        }
        String str = source.runs.segments.get(index);
        // A segment holding only "\0" is returned as an empty string.
        return "\0".equals(str) ? "" : str;
    }

}
