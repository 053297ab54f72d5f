package app.chart2;

/**
 * One named color channel ("r", "g" or "b") with its value in order and, in flags, its gap below
 * the strongest channel. The natural order is by value, strongest first.
 */
public class NamedOrder implements Comparable<NamedOrder> {
    public String name;
    public int order;
    public int flags;

    public NamedOrder(String name, int order) {
        this.name = name;
        this.order = order;
    }

    @Override
    public int compareTo(NamedOrder other) {
        return Integer.compare(other.order, order);
    }
}
