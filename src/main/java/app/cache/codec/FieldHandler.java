/*
 * Contract for a keyword codec: text to an int code, the reverse, and option parsing; getName and
 * parse delegate.
 */
package app.cache.codec;

public interface FieldHandler {
	int indexOf(String key);
	String nameOf(int value);
	boolean applyOption(String text, int[] args);
	default String getName(int value) { return nameOf(value); }
	default boolean parse(String text, int[] args) { return applyOption(text, args); }
}
