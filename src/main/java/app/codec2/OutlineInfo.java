/*
 * Holds an outline entry's text; label stays null until it is assigned.
 */
package app.codec2;

public final class OutlineInfo {
    public String text;
    public String label;

    public OutlineInfo(String text) {
        this.text = text;
    }
}
