package app.chart2;

/**
 * A collection of slides (layout nodes) that also reports its parent.
 */
public interface SlideContainer extends app.collections2.IEnumerable, app.collections.Collection2 {
}
