/*
 * Output target that accepts characters, integers and strings and reports its current length.
 */
package app.layout;

public interface CharSink {
	
	void append(char c);

	void appendInt(int value);

	void appendString(String value);

	int getLength();
}
