/*
 * Maps a fully qualified class name, with an Adaptable hint, to a string.
 */
package app.text;

public interface NameResolver {
	String resolve(String fullClassName, Adaptable hint);
}
