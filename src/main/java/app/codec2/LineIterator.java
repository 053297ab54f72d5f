/*
 * Splits a string into groups, each made of one character from CharSource followed by every next
 * character whose BidiClass.of value is 13. The first character outside that class is held in
 * pending and starts the next group. The object is its own iterator, so it can be walked only
 * once.
 */
package app.codec2;

import java.util.Iterator;

public final class LineIterator
    implements Iterable<String>, Iterator {

    public CharSource tokenizer;

    // Buffer to store the string during
    // processing
    public StringBuilder lineBuffer;

    /**
     * Integer.MIN_VALUE marks that no character is held over.
     */
    public int pending = Integer.MIN_VALUE;

    /**
     * hasNext itself advances to the next group, and next() only returns the buffer, so call
     * hasNext exactly once before each next(). For example, characters c1, c2, c3 with only c2 in
     * class 13 give "c1c2", then "c3", then false.
     */
    @Override
    public final boolean hasNext() {
        boolean value = false;

        if (lineBuffer.length() == 0) {
            if (tokenizer.hasNext()) {
                value = true;
                pending = tokenizer.nextChar();
            }
        }
        if (pending != Integer.MIN_VALUE) {
            lineBuffer.setLength(0);
            StreamUtil.appendCodePoint(lineBuffer, pending);
            pending = Integer.MIN_VALUE;
            value = true;
        }

        while (tokenizer.hasNext()) {
            int character = tokenizer.nextChar();

            if (BidiClass.of((char) character) == 13) {
                StreamUtil.appendCodePoint(lineBuffer, character);
            } else {
                pending = character;
                break;
            }
        }

        return value;
    }

    /*
     * Return the next token
     */

    @Override
    public final Object next() {
        // fetch the buffer out..
        return lineBuffer
            .toString();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    /*
     * (non Javadoc) Method from the Iterable
     */

    @Override
    public final Iterator<String> iterator() {
        return this;
    }

    public LineIterator(String value) {
        tokenizer = new CharSource(value);
        lineBuffer = new StringBuilder();
    }
}
