/*
 * A position in a run-split paragraph of a bidi resolver, held as a run index plus a character
 * offset within that run. normalize() keeps positions canonical: negative offsets roll back into
 * earlier runs, offsets at or past a run's length roll into later runs, and the last run clamps at
 * its length. Comparisons can therefore use the two fields directly. Per-character class bytes
 * come from the resolver's classes array. readSegment advances a shared in/out cursor to cut text
 * into uniform segments. distance and readText measure and copy spans between two cursors over the
 * same resolver.
 */
package app.chart2;

import app.media.chunks.CharacterClasses;
import app.registry.BaseValue;
import app.registry.ObjectConverter;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;
import app.text.ValueConverter;
import com.aspose.slides.exceptions.OverflowException;

public class TextCursor extends BaseValue implements Comparable {

    public BidiResolver source;
    public int runIndex, charOffset;

    public TextCursor(BidiResolver src, int run, int offset) {
        source = src;
        runIndex = run;
        charOffset = offset;

        // Skips forward over empty runs but stops at the last one, so a new cursor rests on an
        // empty run only if that run is last.
        while (runIndex < this.getLines().entries.size - 1 && currentRun().name.length() == 0) {
            runIndex++;
        }

        normalize();
    }

    public final SlideState getLines() {
        return source.paragraph;
    }

    /**
     * Returns the signed character count from from to to. If to precedes from, the two cursors'
     * fields are swapped in place and the result is negated, so callers see their arguments
     * exchanged. Example: with runs ab and cde, from at (0,1) and to at (1,2) give 2 - 1 + length
     * of ab = 3.
     */
    public static int distance(TextCursor to, TextCursor from) {
        int order = to.compareCursor(from.copyCursor());

        if (order < 0) {
            TextCursor saved = to.copyCursor();
            {
                to.source = from.source;
                to.runIndex = from.runIndex;
                to.charOffset = from.charOffset;
            }
            {
                from.source = saved.source;
                from.runIndex = saved.runIndex;
                from.charOffset = saved.charOffset;
            }
        }

        int result = to.charOffset - from.charOffset;

        for (int run = from.runIndex; run < to.runIndex; run++) {
            result += from.source.paragraph.entries.getAt(run).name.length();
        }

        return order < 0 ? -result : result;
    }

    /**
     * cursor[0] is an in/out position that ends at the segment end, so the next call resumes
     * there. The segment grows while the next position keeps the run's format value and the
     * metrics' character class, script test and level, and has not reached end.
     */
    public static RecordState readSegment(TextCursor[] cursor, TextCursor end, FontMetrics metrics) {
        if (cursor[0].isSamePosition(end.copyCursor())) {
            return new RecordState("", metrics);
        }

        TextCursor start = cursor[0].copyCursor();
        TextCursor segmentEnd = cursor[0].copyCursor();
        boolean flag;

        do {
            // Steps by 2 over a surrogate pair, so a pair is never split between segments.
            segmentEnd.move(segmentEnd.getCharWidth());
            TextCursor probe = segmentEnd.copyCursor();
            TextCursor first = cursor[0].copyCursor();
            TextCursor limit = end.copyCursor();
            flag = false;
            // The segment stays within runs of the same effective format (NamedBinding.value).
            if (probe.currentRun().value == first.currentRun().value) {
                boolean sameClass = probe.copyCursor().getCharClass() == metrics.charClass;
                boolean beforeLimit = !probe.isSamePosition(limit.copyCursor());
                boolean sameScript;
                if (!metrics.rtl) {
                    sameScript = !(metrics.rtl && metrics.scriptClass != ShapeRenderUtil.getScript(probe.currentChar()));
                } else {
                    // compare the previous character with the current one
                    probe.retreat();
                    char previous = probe.currentChar();
                    probe.move(1);
                    sameScript = (ShapeRenderUtil.isDirectional(previous) && ShapeRenderUtil.isMirrorable(previous))
                            == (ShapeRenderUtil.isDirectional(probe.currentChar()) && ShapeRenderUtil.isMirrorable(probe.currentChar()));
                }
                boolean sameLevel = probe.isOddLevel() == metrics.oddLevel;
                // With strong metrics (the flag FontMetrics is built with) the loop stops after one
                // code point.
                flag = sameClass && beforeLimit && sameScript && sameLevel && !metrics.strong;
            }
        } while (flag);

        TextCursor scan = back(segmentEnd, 1).copyCursor();
        // Tests bit 4 of the class byte for the segment's last char. If it is set, the end moves
        // to the first later char whose bit 4 is clear.
        byte flags = (byte) ((byte) ((0xff & scan.currentByte()) >> 4) & 3);
        if (flags != (byte) (0) && (flags & 1) != 0) {
            do {
                scan.move(1);
            } while (((byte) ((byte) ((0xff & scan.currentByte()) >> 4) & 3) & 1) != 0);

            TextCursor target = scan.copyCursor();
            {
                segmentEnd.source = target.source;
                segmentEnd.runIndex = target.runIndex;
                segmentEnd.charOffset = target.charOffset;
            }

        }

        // The buffer is sized to the whole span, but skipped characters leave its tail unused, so
        // only the first count chars form the text.
        char[] chars = new char[distance(segmentEnd, cursor[0])];
        int count = 0;

        while (!cursor[0].isSamePosition(segmentEnd.copyCursor())) {
            char ch = cursor[0].currentChar();
            boolean isBidiControl;

            // Characters in U+200E to U+200F and U+202A to U+202F are consumed but left out of the
            // text.
            if (ch <= (char) (0x200f) ? ch >= 0x200e : ch >= 0x202a && ch <= 0x202f) {
                isBidiControl = true;
            } else {
                isBidiControl = false;
            }

            if (isBidiControl) {
                cursor[0].move(1);

                if (cursor[0].isSamePosition(segmentEnd.copyCursor())) {
                    break;
                }
                continue;
            }

            chars[(count++) + 0] = ch;
            cursor[0].move(1);
        }

        String text = new String(chars, 0, count);
        // Reordering reads class bytes starting at the segment start's logical offset.
        String reordered = CharacterClasses.reorderText(chars, count, start.source.classes, start.getLogicalOffset());
        return new RecordState(text, reordered, metrics);
    }

    /**
     * Copies the characters from from up to to and leaves from at to. from must not be after to,
     * because the buffer size comes from distance(to, from).
     */
    public static String readText(TextCursor from, TextCursor to) {
        if (from.isSamePosition(to.copyCursor())) {
            return "";
        }

        char[] chars = new char[distance(to, from)];
        int i = 0;

        while (!from.isSamePosition(to.copyCursor())) {
            char dummy = from.currentChar();
            chars[(i++) + 0] = from.currentChar();
            from.move(1);
        }

        return StringUtils.fromCharArray(chars);
    }

    @Override
    public int compareTo(Object other) {
        return compareCursor((TextCursor) other);
    }

    /**
     * advance and back build a new cursor and leave the argument unchanged, and the offset rolls
     * across run edges. Example: back from (1,0) by 1 over runs ab and cde gives (0,1).
     */
    public static TextCursor advance(TextCursor cursor, int i) {
        TextCursor result = new TextCursor(cursor.source, cursor.runIndex, cursor.charOffset + i);
        result.normalize();
        return result;
    }

    public static TextCursor back(TextCursor cursor, int i) {
        TextCursor result = new TextCursor(cursor.source, cursor.runIndex, cursor.charOffset - i);
        result.normalize();
        return result;
    }

    public static boolean hasMore(TextCursor left, TextCursor right) {
        return !left.isSamePosition(right.copyCursor());
    }

    public static boolean isBefore(TextCursor left, TextCursor right) {
        return left.compareCursor(right.copyCursor()) < 0;
    }

    public static boolean isAfter(TextCursor left, TextCursor right) {
        return left.compareCursor(right.copyCursor()) > 0;
    }

    public static boolean isAt(TextCursor left, TextCursor right) {
        return left.isSamePosition(right.copyCursor());
    }

    public final char currentChar() {
        // Yields '\0' before the start, when there are no lines, or at the end position where the
        // offset equals the last run's length.
        return charOffset < 0 || currentRun() == null || charOffset >= currentRun().name.length() ? '\0' : currentRun().name.charAt(charOffset);
    }

    public final int currentCodePoint() {
        // A surrogate pair is combined only when both halves lie in the same run; otherwise the
        // single char is returned.
        if(getCharWidth() == 2 && charOffset >= 0 && currentRun() != null && charOffset < currentRun().name.length() - 1)
            return ShapeRenderUtil.toCodePoint(currentRun().name.charAt(charOffset), currentRun().name.charAt(charOffset + 1));
        else
            return currentChar();
    }

    /**
     * levels[runIndex] serves as the run's base index into classes, and any position past the
     * array reads as class 0.
     */
    public final byte currentByte() {
        BidiResolver resolver = source;
        int i = resolver.levels[runIndex];

        int j = i + charOffset;
        byte[] classes = resolver.classes;
        return j < classes.length ? classes[j] : (byte) 0;
    }

    public final NamedBinding currentRun() {
        return this.getLines() == null ? null : this.getLines().entries.getAt(runIndex);
    }

    public final boolean isDash() {
        char char1 = currentChar();
        // Matches en dash, em dash or hyphen-minus.
        return char1 == (char) (0x2013) || char1 == (char) (0x2014) || char1 == (char) (0x002d);
    }

    public final boolean isWhitespace() {
        int w = currentCodePoint();
        boolean result = false;
        // Code points above U+FFFF, such as a combined surrogate pair, always count as
        // non-whitespace.
        if (w >= 0 && w <= 0xffff) {
            try {
                result = ShapeRenderUtil.isWhitespace(ValueConverter.toChar(w));
            } catch (OverflowException e) {
            }
        }
        return result;
    }


    public final boolean isOddLevel() {
        return ((int) (currentByte()) & 1) != 0;
    }

    public final boolean isIdeographic() {
        return CharacterClasses.isIdeographic(currentCodePoint());
    }


    public final byte getCharClass() {
        byte b;

        if (isIdeographic()) {
            // Ideographic code points get class 4 before the general lookup, and readSegment
            // compares this class against metrics.charClass.
            b = (byte) 4;

        } else {
            b = CharacterClasses.getCharClass(currentCodePoint());
        }

        byte b1 = b;
        return b1;
    }

    public final int nextRun() {
        // Returns the current index on the last run or when there are no lines, which is how
        // normalize detects the last run.
        return !(this.getLines() != null && runIndex < this.getLines().entries.size - 1) ? runIndex : runIndex + 1;
    }

    public final int getCharWidth() {
        return !ShapeRenderUtil.isHighSurrogate(currentChar()) ? 1 : 2;
    }

    public final boolean atStart() {
        return runIndex == 0 && charOffset == 0;
    }

    public final int getLogicalOffset() {
        return source.levels[runIndex] + charOffset;
    }

    public final void next() {
        move(1);
    }

    public final void retreat() {
        charOffset--;
        normalize();
    }

    public final void move(int i) {
        charOffset += i;
        normalize();
    }


    /**
     * Works in three passes. First, negative offsets borrow from earlier runs and clamp to -1 at
     * run 0. Second, offsets at or past a run's length move on, so a run's end becomes the next
     * run's start and empty runs are skipped. Third, an overlong offset on the last run clamps to
     * its length. Example with runs ab and cde: (1,-1) becomes (0,1), (0,2) becomes (1,0) and
     * (1,9) becomes (1,3).
     */
    public final void normalize() {
        while (charOffset < 0) {
            int i = runIndex > 0 ? runIndex - 1 : 0;

            if (i >= runIndex) {
                charOffset = -1;
                break;
            }

            runIndex = runIndex - 1;
            charOffset += currentRun().name.length();
        }

        while (nextRun() > runIndex && charOffset >= currentRun().name.length()) {
            charOffset -= currentRun().name.length();
            runIndex = runIndex + 1;
        }

        if (nextRun() <= runIndex && charOffset >= currentRun().name.length()) {
            runIndex = this.getLines().entries.size - 1;
            charOffset = currentRun().name.length();
        }
    }

    public final TextCursor runEnd() {
        // The constructor normalizes, so this lands on the next run's start unless the current run
        // is the last.
        return new TextCursor(source, runIndex, currentRun().name.length());
    }

    /**
     * Returns the end-of-text position, which is the last run at its full length. With no lines it
     * returns this same cursor.
     */
    public final TextCursor getPrevious() {
        TextCursor result;

        if (this.getLines() == null) {
            result = this;

        } else {
            int count = this.getLines().entries.size;

            if (count < 1) {
                result = new TextCursor(source, 0, 0);

            } else {
                result = new TextCursor(source, count - 1, this.getLines().entries.getAt(count - 1).name.length());
            }
        }

        return result;
    }

    @Override
    public boolean equals(Object obj) {
        boolean flag;

        // Only position is compared. isSamePosition throws when the other cursor uses a different
        // resolver.
        if (!(ObjectConverter.isInstanceOfType(obj, TextCursor.class))) {
            flag = false;

        } else {
            ObjectConverter.checkNotNull(obj);
            flag = this.isSamePosition(((TextCursor)obj).copyCursor());
        }

        return flag;
    }

    /**
     * Normalizes both cursors in place before comparing fields. Callers in this class pass a copy
     * as the argument, so only this cursor is changed.
     */
    public final boolean isSamePosition(TextCursor other) {
        if (source != other.source) {
            throw new com.aspose.slides.exceptions.Exception("iterators mismatch");
        }

        normalize();
        other.normalize();
        return runIndex == other.runIndex && charOffset == other.charOffset;
    }

    public final int compareCursor(TextCursor other) {
        if (source != other.source) {
            throw new com.aspose.slides.exceptions.Exception("iterators mismatch");
        }

        normalize();
        other.normalize();

        // Run index decides first, then offset. Normalization makes this match text order, so
        // (0,1) sorts before (1,0).
        if (runIndex == other.runIndex) {
            if (charOffset == other.charOffset) {
                return 0;

            } else {
                return charOffset < other.charOffset ? -1 : 1;
            }

        } else {
            return runIndex < other.runIndex ? -1 : 1;
        }
    }

    /**
     * Leaves source null; copyCursor fills all three fields straight after.
     */
    public TextCursor() {
    }

    @Override
    public Object clone() {
        return copyCursor();
    }

    // copy fields
    public void copyTo(TextCursor target) {
        target.source = source;
        target.runIndex = runIndex;
        target.charOffset = charOffset;
    }

    /**
     * The copy shares the same resolver and is not normalized.
     */
    public TextCursor copyCursor() {
        TextCursor copy = new TextCursor();
        copyTo(copy);
        return copy;
    }

    @Override
    public Object copyValue() {
        return copyCursor();
    }

    @Override
    public int hashCode() {
        return getLines().hashCode() + (runIndex << 16) + (runIndex >> 16) + charOffset;
    }
}
