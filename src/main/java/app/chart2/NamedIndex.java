/*
 * Text paired with an int index. The one-argument constructor sets the index to zero.
 */
package app.chart2;

public class NamedIndex implements NamedItem {
    public int index;

    public String text;

    public NamedIndex(String text) {
        this.text = text;
        index = 0;
    }

    public NamedIndex(String text, int index) {
        this.text = text;
        this.index = index;
    }
}
