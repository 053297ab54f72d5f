package app.text;

/**
 * Source of a single value, returned by getValue.
 */
public interface ValueProvider {
	Object getValue();
}
