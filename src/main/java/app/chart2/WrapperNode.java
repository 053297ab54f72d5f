package app.chart2;

/**
 * A walkable collection of a chart series' parts (its data points, its trend lines).
 */
public interface WrapperNode extends app.collections2.IEnumerable {
}
