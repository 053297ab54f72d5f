/*
 * Formatting state whose two constructors both set enabled7 to true and zero top, bottom and
 * spacing; one constructor copies a source state first.
 */
package app.layout;

public class LayoutProps extends FormatState2 {

	public boolean enabled7;
	public int top;
	public int bottom;
	public int spacing;

	public LayoutProps() {
		enabled7 = true;
		top = 0;
		bottom = 0;
		spacing = 0;
	}

	public LayoutProps(FormatState2 source) {
		super(source);
		enabled7 = true;
		top = 0;
		bottom = 0;
		spacing = 0;
	}
}
