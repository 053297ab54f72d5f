package app.chart;

/**
 * The icons of an icon set condition, one pair (icon set, icon index) a threshold.
 */
public class ItemCollection extends ItemList15<Pair2> {
}
