/*
 * Callback that creates a TableBuilder entry from a string and an integer.
 */
package app.layout;

public interface EntryProvider
{
	TableBuilder createEntry(final String s, final int n);
}
