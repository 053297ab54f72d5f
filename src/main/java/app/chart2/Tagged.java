package app.chart2;

/**
 * Common base type of the model's collections and values; it declares no members.
 */
public interface Tagged {
}
