package app.layout;

/**
 * Predicate used to select field character nodes (SizedElement).
 */
public interface StyleFilter {
    boolean matches(SizedElement p0);
}
