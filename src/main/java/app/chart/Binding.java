package app.chart;

/**
 * The colour binding of a line format: the colour it is drawn with and the index of the theme
 * colour it refers to.
 */
public class Binding {
    public ElementState2 owner;
    public Attribute style;
    public int index;

    public Binding(ElementState2 owner) {
        this.owner = owner;
    }
}
