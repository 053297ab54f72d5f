/*
 * Wraps a Java string as an attribute list whose items are per-character TextNode cells, built
 * lazily by cellAt and cached in cells, which the constructor sizes to one slot per character.
 * Methods that change the text return a new CharString and leave this one as it is.
 */
package app.codec2;

import java.util.Iterator;

// 字符串
public final class CharString
        implements AttributeList, Iterable<FormatChar> {
    public static CharString EMPTY = new CharString("");
    public String text;

    public TextNode[] cells;

    public CharString(String _text) {
        text = _text;
        cells = new TextNode[_text.length()];
    }

    @Override
    public final AttributeList getParent() {
        return new CharString(
                StringUtils2.removeRange(text, 0, 1));
    }

    @Override
    public final int indexOfName(String name) {
        return text.indexOf(name);
    }

    @Override
    public final AttributeList addAttribute(String name,
                                            String value) {
        return new CharString(text.replace(name, value));
    }

    /**
     * Builds the node on first access and reuses it afterwards. An index outside the text throws
     * from the array access.
     */
    public final TextNode cellAt(int i) {
        if (cells[i] == null) {
            cells[i] = TextNode.fromChar(text.charAt(i));
        }
        return cells[i];
    }

    @Override
    public final int getLength() {
        return text.length();
    }

    @Override
    public final Iterator<FormatChar> iterator() {
        // Fills every cell first because the returned iterator walks the raw array and would
        // otherwise meet nulls.
        for (int i = 0; i < cells.length; ++i) {
            cellAt(i);
        }
        return new ArrayIterator2(cells);
    }

    @Override
    public final FormatChar getItem(int i) {
        return cellAt(i);
    }

    @Override
    public final String getQualifiedName() {
        return text;
    }
}
