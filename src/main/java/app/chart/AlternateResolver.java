package app.chart;

/**
 * A resolver whose documents SheetRenderer2 reads through AlternateInputSource.
 */
public interface AlternateResolver extends Resolver3 {
}
