package app.chart;

/** The parameter type that sets the operator nodes' marker constructors apart from their plain ones; never made. */
public final class ConstructorMarker {
    private ConstructorMarker() {
    }
}
