package app.chart;

/**
 * A reference into the theme's style matrix: the index or font name it names, and the colour
 * that goes with it.
 */
public class StyleHolder3 {
    public String name;
    public Attribute data = new Attribute(true);

    public StyleHolder3(String name) {
        this.name = name;
    }

    public void copyFrom(StyleHolder3 other) {
        this.name = other.name;
        this.data.copyFrom(other.data);
    }
}
