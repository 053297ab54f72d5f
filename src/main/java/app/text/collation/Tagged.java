/*
 * An empty marker interface; FontManager holds the system font locator through it.
 */
package app.text.collation;

public interface Tagged
{
}
