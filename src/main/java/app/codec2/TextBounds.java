package app.codec2;

import java.util.ArrayList;

/**
 * Text collected in segments: writers fill the current segment up to currentSize and ask for a
 * fresh one when it is full.
 */
public final class TextBounds {
    public final ArrayList<char[]> segments = new ArrayList<char[]>();
    public char[] current = new char[500];
    public int currentSize;

    public char[] getCurrentSegment() {
        return current;
    }

    public char[] finishCurrentSegment() {
        segments.add(current);
        current = new char[current.length];
        currentSize = 0;
        return current;
    }

    public void append(char[] chars, int start, int length) {
        while (length > 0) {
            if (currentSize >= current.length) {
                finishCurrentSegment();
            }
            int count = Math.min(length, current.length - currentSize);
            System.arraycopy(chars, start, current, currentSize, count);
            currentSize += count;
            start += count;
            length -= count;
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (char[] segment : segments) {
            builder.append(segment);
        }
        return builder.append(current, 0, currentSize).toString();
    }
}
