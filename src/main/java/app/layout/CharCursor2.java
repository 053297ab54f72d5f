/*
 * Cursor contract: seek to an offset, test a character, advance by a count.
 */
package app.layout;

public interface CharCursor2 {
	void seek(int offset);
	boolean accepts(char c);
	int advance(int count);
}
