/*
 * Something of a known type whose content is filled in by an explicit load call, which may throw.
 */
package app.layout;

public interface Lazy
{
	Class getType();
	void load() throws Exception;
}
