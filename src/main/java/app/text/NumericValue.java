package app.text;

/**
 * A number type of the runtime that composite formatting formats as a number.
 */
public interface NumericValue {
}
