/*
 * A CharDelimiter fixed to the '-' character, built with false.
 */
package app.layout;

public final class HyphenNode extends CharDelimiter {
	public HyphenNode() {
		super('-', false);
	}
}
