package f.g.a.mc.draw;

/**
 * One Unicode code point of a text, with the index of its first char.
 */
public class CodePoint {
    public int codePoint;
    public int index;

    public CodePoint(int codePoint, int index) {
        this.codePoint = codePoint;
        this.index = index;
    }
}
