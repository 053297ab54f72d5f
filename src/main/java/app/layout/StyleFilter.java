package app.layout;

/**
 * Predicate used to select AttributeUtils values.
 */
public interface StyleFilter {
    boolean matches(AttributeUtils p0);
}
