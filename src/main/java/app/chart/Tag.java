/*
 * Pairs a label with a long length; the copy constructor copies both fields.
 */
package app.chart;

public class Tag {
    public String label;
    public long length;

    public Tag(Tag tag) {
        this.label = tag.label;
        this.length = tag.length;
    }

    public Tag(String label, long length) {
        this.label = label;
        this.length = length;
    }
}
