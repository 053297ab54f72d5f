/*
 * Decides whether a line may break at a cursor position by testing the characters beside it
 * against per-language sets of characters that may not open or close a line. The three check
 * methods return false unless the current span's style is italic. They then walk copies of the
 * cursor to the nearest breakable spans, leaving the caller's cursor where it was. checkSide and
 * checkPair cache one set per side and rebuild it through buildForbiddenChars only when the
 * language id changes. lastLocale tracks the id for forbiddenBefore, and highWater tracks it for
 * forbiddenAfter.
 */
package app.layout;

import app.codec2.StringUtil;

public final class LineBreakChecker {

    public String forbiddenBefore;
    public String forbiddenAfter;
    public boolean strict;
    public int lastLocale;
    public int maxLength;
    public boolean fullWord;
    public int highWater;
    public String leftLabel;
    public String rightLabel;

    public LineBreakChecker(RenderSettings3 ctx) {
        // Empty sources count as absent. If only one side is given, the other becomes "" rather
        // than null, so buildForbiddenChars returns "" for that side instead of a built-in table.
        this.leftLabel = StringUtil.isNonEmpty(ctx.leftSource) ? ctx.leftSource : null;
        this.rightLabel = StringUtil.isNonEmpty(ctx.rightSource) ? ctx.rightSource : null;
        if (this.rightLabel == null && this.leftLabel != null) this.rightLabel = "";
        if (this.leftLabel == null && this.rightLabel != null) this.leftLabel = "";
        this.maxLength = ctx.maxLength;
        this.strict = ctx.strictMode;
        this.fullWord = ctx.keepTogether;
    }

    /**
     * Moves at least once with moveNext and stops on the first breakable span. It returns false if
     * the cursor runs out first.
     */
    public static boolean skipBackward(SpanCursor cursor) throws Exception {
        boolean ok = cursor.moveNext();
        while (ok && !isBreakable(cursor.current())) ok = cursor.moveNext();
        return ok;
    }

    /**
     * With include set, an already breakable current span is accepted without moving; otherwise it
     * steps with movePrevious until a breakable span is found or the cursor runs out.
     */
    public static boolean skipForward(SpanCursor cursor, boolean include) throws Exception {
        if (include && isBreakable(cursor.current())) return true;
        boolean ok = cursor.movePrevious();
        while (ok && !isBreakable(cursor.current())) ok = cursor.movePrevious();
        return ok;
    }

    public static int detectLocale(Span chunk) throws Exception {
        int lang = chunk.style.languageId;
        // A non-zero language id on the style wins. Otherwise the text is scanned for any
        // character from U+3040 to U+30FF, so the result is never 0.
        if (lang != 0) return lang;
        String text = chunk.getText();
        boolean jp = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '\u3040' && c <= '\u30FF') { jp = true; break; }
        }
        // Kana present: Japanese, otherwise Simplified Chinese.
        return jp ? 1041 : 2052;
    }

    public static boolean isBoundary(Span chunk) throws Exception {
        int t = chunk.getTypeCode();
        // Only these three type codes count as boundaries; all other spans are ignored by
        // checkSide and checkPair.
        return t == 9217 || t == 11284 || t == 11285;
    }

    public static boolean isBreakable(Span chunk) throws Exception {
        boolean allowsBreak = chunk.getParams().allowsBreak;
        // A span is breakable when its type code is non-zero and it is either not transparent or
        // its params allow a break.
        return chunk.getTypeCode() != 0 && (!chunk.isTransparent() || allowsBreak);
    }

    /**
     * Walks a copy with skipBackward and tests the span found there with checkSide side 0.
     */
    public final boolean checkLeadingOpen(SpanCursor cursor) throws Exception {
        AbstractParamBlock style = (AbstractParamBlock) cursor.current().getStyleRef().value;
        if (!style.isItalic()) return false;
        SpanCursor copy = new SpanCursor(cursor);
        return skipBackward(copy) && checkSide(copy.auxStack, 0);
    }

    /**
     * Walks a copy with skipForward without accepting the current span, then tests with checkSide
     * side 1.
     */
    public final boolean checkTrailingClose(SpanCursor cursor) throws Exception {
        AbstractParamBlock style = (AbstractParamBlock) cursor.current().getStyleRef().value;
        if (!style.isItalic()) return false;
        SpanCursor copy = new SpanCursor(cursor);
        return skipForward(copy, false) && checkSide(copy.auxStack, 1);
    }

    /**
     * Searches both directions from separate copies; the forward search may accept the current
     * span itself. A side with no breakable span is passed to checkPair as null.
     */
    public final boolean checkBetween(SpanCursor cursor) throws Exception {
        AbstractParamBlock style = (AbstractParamBlock) cursor.current().getStyleRef().value;
        if (!style.isItalic()) return false;
        SpanCursor fwd = new SpanCursor(cursor);
        boolean hasFwd = skipForward(fwd, true);
        SpanCursor bwd = new SpanCursor(cursor);
        boolean hasBwd = skipBackward(bwd);
        ChunkCursor after = hasFwd ? fwd.auxStack : null;
        ChunkCursor before = hasBwd ? bwd.auxStack : null;
        return checkPair(after, before);
    }

    /**
     * @param side 1 tests the opening set, 0 the closing set.
     */
    public final boolean checkSide(ChunkCursor chunk, int side) throws Exception {
        // Returns early without touching either cache when the span is not a boundary.
        if (!isBoundary(chunk.getElement())) return false;
        Span span = chunk.getElement();
        char ch = chunk.currentChar();
        int locale = detectLocale(span);
        // Both cached ids start at 0 and detectLocale never returns 0, so the first call for each
        // side always builds its set before indexOf reads it.
        if ((side == 1) ? (locale != lastLocale) : (locale != highWater)) {
            if (side == 1) {
                lastLocale = locale;
                forbiddenBefore = buildForbiddenChars(locale, rightLabel, true);
            } else {
                highWater = locale;
                forbiddenAfter = buildForbiddenChars(locale, leftLabel, false);
            }
        }
        if (side == 1) return forbiddenBefore.indexOf(ch) != -1;
        return forbiddenAfter.indexOf(ch) != -1;
    }

    public final boolean checkPair(ChunkCursor cursor, ChunkCursor cursor2) throws Exception {
        // A null cursor, or one not on a boundary span, keeps that side's cached id and is never
        // tested against its set. This also means a set that was never built is never read.
        boolean hasAfter = cursor != null && isBoundary(cursor.getElement());
        boolean hasBefore = cursor2 != null && isBoundary(cursor2.getElement());
        Span afterSpan = hasAfter ? cursor.getElement() : null;
        Span beforeSpan = hasBefore ? cursor2.getElement() : null;
        int locale1 = (afterSpan == null) ? lastLocale : detectLocale(afterSpan);
        int locale2 = (beforeSpan == null) ? highWater : detectLocale(beforeSpan);
        // A change on either side rebuilds both sets. By then highWater already holds locale2.
        if (locale1 != lastLocale || locale2 != highWater) {
            lastLocale = locale1;
            highWater = locale2;
            forbiddenBefore = buildForbiddenChars(locale1, rightLabel, true);
            forbiddenAfter = buildForbiddenChars(highWater, leftLabel, false);
        }
        boolean matchAfter = hasAfter && forbiddenBefore.indexOf(cursor.currentChar()) != -1;
        boolean matchBefore = hasBefore && forbiddenAfter.indexOf(cursor2.currentChar()) != -1;
        return matchAfter || matchBefore;
    }

    /**
     * Characters that may not stand at a line break for the given language id;
     * {@code hasPrefix} selects the opening set instead of the closing one.
     */
    public final String buildForbiddenChars(int lineBreakClass, String customChars, boolean hasPrefix) {
        // Returns the custom set only when the language id equals maxLength, strict is off and a
        // custom set exists. With a custom set of "", no character is forbidden.
        if (lineBreakClass == maxLength && !strict && customChars != null) return customChars;
        // Ids that are neither CJK nor tab codes get an empty set, so nothing is ever forbidden
        // for them.
        if (!ListUtil.isCjkLanguageId(lineBreakClass) && !DocumentSupport.isTabCode(lineBreakClass)) return "";
        switch (lineBreakClass) {
            // Ids 17 and 1041 share one table; only the closing set depends on strict, choosing
            // between two strings.
            case 17:
            case 1041: return hasPrefix ? "$([\\{\u00a3\u00a5\u2018\u201c\u3008\u300a\u300c\u300e\u3010\u3014\uff04\uff08\uff3b\uff5b\uff62\uffe1\uffe5"
                    : (strict ? "!%),.:;?]}\u00a2\u00b0\u2019\u201d\u2030\u2032\u2033\u2103\u3001\u3002\u3005\u3009\u300b\u300d\u300f\u3011\u3015\u3041\u3043\u3045\u3047\u3049\u3063\u3083\u3085\u3087\u308e\u309b\u309c\u309d\u309e\u30a1\u30a3\u30a5\u30a7\u30a9\u30c3\u30e3\u30e5\u30e7\u30ee\u30f5\u30f6\u30fb\u30fc\u30fd\u30fe\uff01\uff05\uff09\uff0c\uff0e\uff1a\uff1b\uff1f\uff3d\uff5d\uff61\uff63\uff64\uff65\uff67\uff68\uff69\uff6a\uff6b\uff6c\uff6d\uff6e\uff6f\uff70\uff9e\uff9f\uffe0"
                    : "!%),.:;?]}\u00a2\u00b0\u2019\u201d\u2030\u2032\u2033\u2103\u3001\u3002\u3005\u3009\u300b\u300d\u300f\u3011\u3015\u309b\u309c\u309d\u309e\u30fb\u30fd\u30fe\uff01\uff05\uff09\uff0c\uff0e\uff1a\uff1b\uff1f\uff3d\uff5d\uff61\uff63\uff64\uff65\uff9e\uff9f\uffe0");
            case 18:
            // For ids 18 and 1042, fullWord selects between two opening sets; the closing set is
            // fixed.
            case 1042: return hasPrefix ? (fullWord ? "([\\{\u00a3\u00a5\u2018\u201c\u3008\u300a\u300c\u300e\u3010\u3014\uff04\uff08\uff3b\uff5b\uffe6"
                    : "$([\\{\u00a3\u00a5\u2018\u201c\u3008\u300a\u300c\u300e\u3010\u3014\uff04\uff08\uff3b\uff5b\uff62\uffe1\uffe5\uffe6")
                    : "!%),.:;?]}\u00a2\u00b0\u2019\u201d\u2032\u2033\u2103\u3009\u300b\u300d\u300f\u3011\u3015\uff01\uff05\uff09\uff0c\uff0e\uff1a\uff1b\uff1f\uff3d\uff5d\uffe0";
            case 1028:
            case 3076:
            // For these three ids the opening set is fixed and fullWord selects the closing set.
            case 5124: return hasPrefix ? "([{\u00a3\u00a5\u2018\u201c\u2035\u3008\u300a\u300c\u300e\u3010\u3014\u301d\ufe35\ufe37\ufe39\ufe3b\ufe3d\ufe3f\ufe41\ufe43\ufe59\ufe5b\ufe5d\uff08\uff5b"
                    : (fullWord ? "!),.:;?]}\u00a2\u00b7\u2013\u2014\u2019\u201d\u2022\u2025\u2026\u2027\u2032\u2574\u3001\u3002\u3009\u300b\u300d\u300f\u3011\u3015\u301e\ufe30\ufe31\ufe33\ufe34\ufe36\ufe38\ufe3a\ufe3c\ufe3e\ufe40\ufe42\ufe44\ufe4f\ufe50\ufe51\ufe52\ufe54\ufe55\ufe56\ufe5a\ufe5c\ufe5e\uff01\uff09\uff0c\uff0e\uff1a\uff1b\uff1f\uff5c\uff5d\uff64"
                    : "!),.:;?]}\u00a2\u00b7\u2013\u2014\u2019\u201d\u2022\u2025\u2026\u2027\u2032\u2574\u3001\u3002\u3009\u300b\u300d\u300f\u3011\u3015\u301e\ufe30\ufe31\ufe33\ufe34\ufe36\ufe38\ufe3a\ufe3c\ufe3e\ufe40\ufe42\ufe44\ufe4f\ufe50\ufe51\ufe52\ufe54\ufe55\ufe56\ufe57\ufe5a\ufe5c\ufe5e\uff01\uff09\uff0c\uff0e\uff1a\uff1b\uff1f\uff3d\uff5c\uff5d\uff64");
            case 2052:
            // For ids 2052 and 4100, fullWord selects both sets.
            case 4100: return hasPrefix ? (fullWord ? "([{\u00b7\u2018\u201c\u3008\u300a\u300c\u300e\u3010\u3014\u3016\uff08\uff0e\uff3b\uff5b\uffe1\uffe5"
                    : "$([{\u00a3\u00a5\u00b7\u2018\u201c\u3008\u300a\u300c\u300e\u3010\u3014\u3016\u301d\ufe59\ufe5b\ufe5d\uff04\uff08\uff0e\uff3b\uff5b\uffe1\uffe5")
                    : (fullWord ? "!),.:;?]}\u00a8\u00b7\u02c7\u02c9\u2015\u2016\u2019\u201d\u2026\u2236\u3001\u3002\u3003\u3009\u300b\u300d\u300f\u3011\u3015\u3017\uff01\uff02\uff07\uff09\uff0c\uff0e\uff1a\uff1b\uff1f\uff3d\uff40\uff5c\uff5d\uff5e\uffe0"
                    : "!%),.:;>?]}\u00a2\u00a8\u00b0\u00b7\u02c7\u02c9\u2015\u2016\u2019\u201d\u2026\u2030\u2032\u2033\u203a\u2103\u2236\u3001\u3002\u3003\u3009\u300b\u300d\u300f\u3011\u3015\u3017\u301e\ufe36\ufe3a\ufe3e\ufe40\ufe44\ufe5a\ufe5c\ufe5e\uff01\uff02\uff05\uff07\uff09\uff0c\uff0e\uff1a\uff1b\uff1f\uff3d\uff40\uff5c\uff5d\uff5e\uffe0");
            // Ids that pass the check above but are not listed here still get an empty set.
            default: return "";
        }
    }
}
