package app.chart;

/**
 * The text a number format gives for one value, with its marks. A mark packs a flag (bit 31: set
 * for a '*' fill, clear for a '_' space), the character it stands for (bits 15-30) and its
 * position in chars (bits 0-14), so adding to a mark moves its position. type is 7 until a
 * formatter fills the result, then tells how it was formatted. error marks a value the format
 * cannot show; it then renders as its mask character.
 */
public class FormatResult {
    public static final char[] defaultChars = new char[0];

    public int type = 7;
    public char[] chars;
    public int[] marks;
    public boolean error;

    public static int createMark(boolean fill, int position, char c) {
        return (fill ? 0x80000000 : 0) | (c & 0xFFFF) << 15 | (position & 0x7FFF);
    }

    public static int createSegment(boolean fill, int position, char c) {
        return createMark(fill, position, c);
    }

    public void reset() {
        type = 7;
        chars = null;
        marks = null;
        error = false;
    }

    public void clear() {
        reset();
    }

    public boolean isEmpty() {
        return chars == null || chars.length == 0;
    }

    public void setText(int type, String text) {
        this.type = type;
        this.chars = text == null ? null : text.toCharArray();
    }

    public void setSlot(int type, String text) {
        setText(type, text);
    }

    public void setValue(int type, String text) {
        setText(type, text);
    }

    public void setPart(int type, String text) {
        setText(type, text);
    }

    /** Adds text after the current text. */
    public void append(int type, String text) {
        setText(type, toText() + text);
    }

    public void set(int type, String text) {
        setText(type, text);
    }

    /** Marks the value as not showable: it renders as maskChar filling the width. */
    public void setError(char maskChar) {
        error = true;
        chars = new char[] { maskChar };
        marks = new int[] { createMark(true, 0, maskChar) };
    }

    public void applyMask(char maskChar) {
        setError(maskChar);
    }

    public void fill(char maskChar) {
        setError(maskChar);
    }

    public int size() {
        return marks == null ? 0 : marks.length;
    }

    public int markCount() {
        return size();
    }

    public int get(int index) {
        return marks[index];
    }

    public void set(int index, int mark) {
        marks[index] = mark;
    }

    public int markAt(int index) {
        return marks[index] & 0x7FFF;
    }

    public void setMark(int index, int position) {
        marks[index] = marks[index] & ~0x7FFF | position & 0x7FFF;
    }

    public void setOffset(int index, int position) {
        setMark(index, position);
    }

    public String toText() {
        return chars == null ? "" : new String(chars);
    }

    /**
     * The text with its marks applied: a space mark gives a space when padSpaces is set, and the
     * first fill mark repeats its character until the text is width characters long.
     */
    public String render(int width, boolean padSpaces) {
        StringBuilder sb = new StringBuilder();
        int length = chars == null ? 0 : chars.length;
        int start = 0;
        int fillAt = -1;
        char fillChar = ' ';
        for (int i = 0; i < size(); i++) {
            int position = Math.min(markAt(i), length);
            if (position > start) {
                sb.append(chars, start, position - start);
                start = position;
            }
            if (marks[i] < 0) {
                if (fillAt < 0) {
                    fillAt = sb.length();
                    fillChar = (char) (marks[i] >>> 15 & 0xFFFF);
                }
            } else if (padSpaces) {
                sb.append(' ');
            }
        }
        if (length > start) {
            sb.append(chars, start, length - start);
        }
        if (fillAt >= 0) {
            for (int n = sb.length(); n < width; n++) {
                sb.insert(fillAt, fillChar);
            }
        }
        return sb.toString();
    }

    public String getText(int width, boolean padSpaces) {
        return render(width, padSpaces);
    }
}
