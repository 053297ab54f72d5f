package app.cache.codec;

/**
 * Converts between a member's name and its integer value for one type.
 */
public interface FieldHandler {
	int indexOf(String key);
	String nameOf(int value);
	boolean applyOption(String text, int[] args);
}
