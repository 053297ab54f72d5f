package app.chart;

/**
 * The ranges a parsed formula record carries, in record order.
 */
public class GlyphExtra extends ItemList15<Dimensions> {

    public Dimensions itemAt(int index) {
        return get(index);
    }
}
