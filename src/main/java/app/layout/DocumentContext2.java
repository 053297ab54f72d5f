/*
 * Pairs a DualValue for styles with a NumberPair for settings, both created in the constructor.
 */
package app.layout;

public final class DocumentContext2
{
    public DualValue styles;
    public NumberPair settings;

    public DocumentContext2() {
        this.styles = new DualValue();
        this.settings = new NumberPair();
    }
}
