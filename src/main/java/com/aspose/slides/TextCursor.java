/*
 * Represents a position in a ParagraphWrapper's text as a segment index plus a character offset
 * within that segment. Positions are kept normalized: offsets past a segment's end roll into later
 * segments, and negative offsets roll into earlier ones. Cursors act as values; copy and copyTo
 * duplicate them, and the comparison helpers pass copies because compare and isSamePosition
 * normalize both cursors in place. Per-character flags come from the wrapper's charFlags array,
 * indexed by paragraphOffsets[index] plus offset. readToken grows a token while later characters
 * match a RunState snapshot, then returns both the logical text and a visual form.
 */
package com.aspose.slides;

import com.aspose.slides.internal.runtime.Struct;
import app.registry.ObjectConverter;
import com.aspose.slides.internal.text.CharClassifier;
import app.text.StringUtils;

class TextCursor extends Struct
        implements Comparable {
    /**
     * Shared by every cursor made from this one; compare and isSamePosition require both cursors
     * to hold the very same instance.
     */
    private ParagraphWrapper iterator;

    public final ParagraphWrapper getIterator() {
        return iterator;
    }

    /**
     * Position of the current segment in getParagraphs().getSegments().
     */
    int index;

    /**
     * After normalize, this is -1 only when the cursor has moved before the first segment, and it
     * equals the segment length only on the last segment.
     */
    int offset;

    public TextCursor() {
    }

    /**
     * Starting at segment paragraph, empty segments are skipped forward, stopping at the last
     * segment, before the offset is normalized.
     */
    public TextCursor(ParagraphWrapper iter, int paragraph, int charOffset) {
        this.iterator = iter;
        this.index = paragraph;
        this.offset = charOffset;

        // skip empty segments
        while (this.index < this.getParagraphs().getSegments().size()-1 && getRun().getText().length() == 0)
            index += 1;

        normalize();
    }

    static TextCursor startOf(ParagraphWrapper iter) {
        return new TextCursor(iter, 0, 0);
    }

    static TextCursor endOf(ParagraphWrapper iter) {
        Paragraph2 paras = iter.getParagraphs();

        if (paras.getSegments().size() < 1)
            return startOf(iter);

        return new TextCursor(iter, paras.getSegments().size() - 1, ((TextSegment) paras.getSegments().get_Item(paras.getSegments().size() - 1)).getText().length());
    }

    /**
     * Example with segment lengths 3 and 4: (0, 5) becomes (1, 2); (1, -1) becomes (0, 2); (0, -2)
     * becomes (0, -1) because there is no earlier segment; (1, 6) is clamped to (1, 4).
     */
    private void normalize() {
        while (offset < 0) {
            if (previousIndex() >= index) {
                offset = -1;
                break;
            }

            this.index -= 1;
            offset += getRun().getText().length();
        }

        while (nextIndex() > index && offset >= getRun().getText().length()) {
            offset -= getRun().getText().length();
            index += 1;
        }

        if (nextIndex() <= index && offset >= getRun().getText().length()) {
            index = getParagraphs().getSegments().size() - 1;
            offset = getRun().getText().length();
        }
    }

    /**
     * Returns 0 at the first segment, which is how normalize detects that it cannot move back.
     */
    private int previousIndex() {
        if (index > 0)
            return index - 1;

        return 0;
    }

    /**
     * Returns index unchanged on the last segment or when there are no paragraphs, which stops
     * normalize's forward loop.
     */
    private int nextIndex() {
        if (getParagraphs() != null && index < getParagraphs().getSegments().size() - 1)
            return index + 1;
        return index;
    }

    /**
     * Returns 0 before the start, when there is no run, or at the end position where offset equals
     * the segment length.
     */
    public final char currentChar() {
        if (offset < 0 || getRun() == null)
            return 0;

        if (offset < getRun().getText().length())
            return getRun().getText().charAt(offset);

        return 0;
    }

    /**
     * Joins a surrogate pair only when its second half lies in the same segment; otherwise the
     * single char is returned.
     */
    public final int codePoint() {
        if (charLength() == 2 && offset >= 0 && getRun() != null && offset < getRun().getText().length() - 1)
            return Character.toCodePoint(getRun().getText().charAt(offset), getRun().getText().charAt(offset + 1));
        return currentChar();
    }

    /**
     * readToken steps by this length, so a surrogate pair is never split.
     */
    public final int charLength() {
        return CharClassifier.startsSurrogatePair(currentChar()) ? 2 : 1;
    }

    public final void next() {
        advance(1);
    }

    public final void previous() {
        retreat(1);
    }

    /**
     * Negative or oversized steps are handled by normalize, which moves across segments.
     */
    public final void advance(int by) {
        offset += by;
        normalize();
    }

    public final void retreat(int by) {
        offset -= by;
        normalize();
    }

    public final TextSegment getRun() {
        if (iterator.getParagraphs() == null)
            return null;

        return (TextSegment) iterator.getParagraphs().getSegments().get_Item(index);
    }

    // flags of the current character: bit 0 right-to-left, bit 1 line break, bits 4-5 direction
    public final byte currentByte() {
        // Requires charFlags to be set; positions at or past its end read as 0, meaning no flags.
        if (iterator.paragraphOffsets[index] + offset < iterator.charFlags.length)
            return iterator.charFlags[iterator.paragraphOffsets[index] + offset];
        return 0;
    }

    public final boolean isWord() {
        return CharClassifier.isWordChar(codePoint());
    }

    public final boolean isNumeric() {
        return CharClassifier.isDigit(codePoint());
    }

    /**
     * Word characters always report type 4, whatever CharClassifier would return for them.
     */
    public final byte getCharType() {
        if (isWord())
            return 4;

        return CharClassifier.getCharType(codePoint());
    }

    public final boolean isLineBreak() {
        return (currentByte() & 2) != 0;
    }

    public final boolean isRightToLeft() {
        return (currentByte() & 0x01) != 0;
    }

    /**
     * Example: flags 0x21 give (0x21 & 0x30) >> 4 = 2.
     */
    public final byte getDirection() {
        return (byte) ((currentByte() & 0x30) >> 4);
    }

    /**
     * Orders by segment index and then by offset, after normalizing both cursors in place; for
     * example, (0, 3) comes before (1, 0).
     */
    public final int compare(TextCursor other) {
        if (iterator != other.iterator)
            throw new com.aspose.slides.exceptions.Exception("iterators mismatch");
        normalize();
        other.normalize();

        if (this.index == other.index) {
            if (this.offset == other.offset)
                return 0;

            return this.offset < other.offset ? -1 : 1;
        }

        return this.index < other.index ? -1 : 1;

    }

    /**
     * Adds to the raw offset and lets normalization move the result into the right segment.
     */
    public static TextCursor plus(TextCursor cursor, int offset) {
        TextCursor result = new TextCursor(cursor.iterator, cursor.index, cursor.offset + offset);
        result.normalize();
        return result;
    }

    public static TextCursor minus(TextCursor cursor, int offset) {
        TextCursor result = new TextCursor(cursor.iterator, cursor.index, cursor.offset - offset);
        result.normalize();
        return result;
    }

    /**
     * Copies right so that only left is normalized in place.
     */
    public static boolean sameAs(TextCursor left, TextCursor right) {
        return left.isSamePosition(right.copy());
    }

    public static boolean isNotAt(TextCursor left, TextCursor right) {
        return !left.isSamePosition(right.copy());
    }

    public final boolean isSamePosition(TextCursor other) {
        if (iterator != other.iterator)
            throw new com.aspose.slides.exceptions.Exception("iterators mismatch");
        normalize();
        other.normalize();

        return this.index == other.index && this.offset == other.offset;
    }

    public static boolean isBefore(TextCursor left, TextCursor right) {
        return left.compare(right.copy()) < 0;
    }

    public static boolean isAfter(TextCursor left, TextCursor right) {
        return left.compare(right.copy()) > 0;
    }

    public static boolean isAtOrBefore(TextCursor left, TextCursor right) {
        return left.compare(right.copy()) <= 0;
    }

    public static boolean isAtOrAfter(TextCursor left, TextCursor right) {
        return left.compare(right.copy()) >= 0;
    }


    /**
     * from must not be after to. The buffer is sized by distance(to, from), and from itself is
     * advanced until it reaches to, so the caller's cursor ends there.
     */
    public static String textBetween(TextCursor from, TextCursor to) {
        if (sameAs(from, to)) return "";
        int j = 0;
        char[] text = new char[distance(to, from)];

        while (from.isNotAt(from, to)) {
            from.currentChar();
            text[j] = from.currentChar();
            from.next();
            j++;
        }
        return StringUtils.fromChars(text);
    }

    /**
     * Counts the characters from right to left, positive when left is later. Example with segment
     * lengths 3 and 4: left (1, 2) and right (0, 1) give 2 - 1 + 3 = 4. When left is earlier, the
     * two cursors' contents are swapped in place so the loop runs forward, and the result is
     * negated; the caller's cursors stay swapped afterwards.
     */
    public static int distance(TextCursor left, TextCursor right) {
        int sign = left.compare(right.copy());
        if (sign < 0) {

            TextCursor t = left.copy();
            right.copyTo(left);
            t.copyTo(right);
        }

        int d = left.offset - right.offset;
        for (int i = right.index; i < left.index; i++)
            d += ((TextSegment) right.getParagraphs().getSegments().get_Item(i)).getText().length();

        return sign < 0 ? -d : d;
    }

    /**
     * temp[0] is from itself, so every move readToken makes lands on from; the final copyTo leaves
     * from at the token end.
     */
    public static TextRun2 nextToken(TextCursor from, TextCursor to, RunState nextState) {
        TextCursor[] temp = {from};
        TextRun2 result = readToken(temp, to.copy(), nextState);
        temp[0].copyTo(from);
        return result;
    }

    /**
     * Returns an empty token when the start already equals lastPos. Otherwise fromTo[0] is moved
     * to the token end. The returned run holds the kept characters and their visual form from
     * CharClassifier.toVisualText, computed from the token's global start offset.
     */
    public static TextRun2 readToken(TextCursor[] fromTo, TextCursor lastPos, RunState nextState) {
        if (sameAs(fromTo[0], lastPos))
            return new TextRun2("", nextState);

        TextCursor fromPosition = fromTo[0].copy();
        TextCursor pos = fromTo[0].copy();

        // The do-while takes at least one character or pair even when the first differs from
        // nextState, so each call makes progress.
        do
            pos.advance(pos.charLength());
        while (isSameRun(pos.copy(), fromTo[0].copy(), lastPos.copy(), nextState));

        // a token ending inside a right-to-left run is extended to the end of that run
        TextCursor last = minus(pos, 1).copy();
        int direction = last.getDirection() & 0xFF;

        // Only the odd direction values 1 and 3 trigger the extension. The loop steps at least
        // once and stops on the first character whose direction is even.
        if (direction != 0 && (direction & 1) != 0) 
        {
            do 
            {
                last.next();
            } while ((last.getDirection() & 0xFF & 1) != 0);

            last.copyTo(pos);
        }

        // pos2 counts the characters kept. Ignorable characters are skipped but still counted by
        // distance, so only the first pos2 entries of text are used.
        int pos2 = 0;
        char[] text = new char[distance(pos, fromTo[0])];

        while (isNotAt(fromTo[0], pos)) {
            char ch = fromTo[0].currentChar();

            if (CharClassifier.isIgnorable(ch)) 
            {
                fromTo[0].next();

                if (sameAs(fromTo[0], pos))
                    break;
                continue;
            }
            text[pos2] = ch;
            fromTo[0].next();
            pos2++;
        }

        String text0 = new String(text, 0, pos2);
        String text2 = CharClassifier.toVisualText(text, pos2, fromPosition.getIterator().charFlags, fromPosition.globalOffset());

        return new TextRun2(text0, text2, nextState);
    }


    /**
     * Every test must hold for the token to grow: the same spacing as the token start, the same
     * char type as state, pos not yet at last, the case rule, a right-to-left flag equal to
     * hasEmbedding, and a state that is not forward. A forward state therefore always stops
     * growth.
     */
    private static boolean isSameRun(TextCursor pos, TextCursor from, TextCursor last, RunState state) {
        if (pos.getRun().getFormat().getSpacing() != from.getRun().getFormat().getSpacing())
            return false;

        boolean isSameType = sameType(pos.copy(), state);
        boolean noCharAdvance = isNotAt(pos, last);
        boolean is_ok;
        // getAllCaps() is false here, so the expression is true and case never splits the token.
        if (!state.getAllCaps()) {
            is_ok = !state.getAllCaps() || state.getSurrogate() == Character.isSurrogate(pos.currentChar());
        } else {
            // compare the class of the previous character with the current one
            pos.previous();
            char previousChar = pos.currentChar();
            pos.next();
            // Splits the token when lowercase-letter status changes, for example 'a' followed by
            // 'B'. pos is a copy, so stepping back and forth leaves the caller's cursor untouched.
            is_ok = (Character.isLetter(previousChar) && Character.isLowerCase(previousChar)) ==
                    (Character.isLetter(pos.currentChar()) && Character.isLowerCase(pos.currentChar()));
        }

        boolean direction = pos.isRightToLeft() == state.getHasEmbedding();

        return isSameType && noCharAdvance && is_ok && direction && !state.getForward();
    }

    private static boolean sameType(TextCursor pos, RunState nextState) {
        return (pos.getCharType() == nextState.getCharType());
    }

    /**
     * On a segment other than the last, an offset equal to the length is normalized forward, so
     * the result sits at offset 0 of the next segment with text, or on the last segment.
     */
    public final TextCursor endOfRun() {
        return new TextCursor(this.iterator, this.index, this.getRun().getText().length());
    }

    /**
     * Index of the current character in charFlags; currentByte reads the same sum.
     */
    public final int globalOffset() {
        return iterator.paragraphOffsets[index] + offset;

    }

    public final boolean isAtStart() {
        return index == 0 && offset == 0;
    }

    /**
     * Returns this cursor itself, not a copy, when there are no paragraphs.
     */
    public final TextCursor toEnd() {
        if (getParagraphs() == null)
            return this;

        return endOf(this.iterator);
    }

    public final boolean isSpace() {
        return this.currentChar() == ' ';
    }

    public final boolean isDash() {
        char ch = currentChar();
        return ch == '\u2013' || ch == '\u2014' || ch == '-';
    }


    public final Paragraph2 getParagraphs() {
        return iterator.getParagraphs();
    }

    /**
     * Callers copy before calling anything that normalizes or advances, because those calls change
     * the cursor in place.
     */
    public TextCursor copy() {
        TextCursor cursor = new TextCursor();
        copyTo(cursor);
        return cursor;
    }

    public void copyTo(TextCursor cursor) {
        cursor.iterator = this.iterator;
        cursor.index = this.index;
        cursor.offset = this.offset;
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object o) {
        copyTo((TextCursor) o);
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public int compareTo(Object o) {
        return compare((TextCursor) o);
    }

    /**
     * Equality is by normalized position; a cursor over a different wrapper makes isSamePosition
     * throw rather than return false.
     */
    @Override
    public boolean equals(Object o) {
        if (ObjectConverter.isInstance(o, TextCursor.class))
            return isSamePosition(ObjectConverter.coerceToType(o, TextCursor.class).copy());
        return false;
    }

    @Override
    public int hashCode() {
        // Example: index 1 and offset 2 add 65536 + 0 + 2 to the paragraphs' hash.
        int code = iterator.getParagraphs().hashCode() + (index << 16) + (index >> 16);
        code += this.offset;
        return code;

    }
}
