/*
 * Declares the border-left-width style and passes the table flag to ConditionalStyle.
 */
package app.layout;

public final class BorderLeftWidthProperty extends ConditionalStyle {
	
	public BorderLeftWidthProperty(boolean forTable) {
		super("border-left-width", forTable);
	}
}
