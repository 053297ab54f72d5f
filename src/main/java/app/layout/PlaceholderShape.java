/*
 * MailMergeParser subclass that adds no members of its own.
 */
package app.layout;

public final class PlaceholderShape extends MailMergeParser {
	public PlaceholderShape() { }
}
