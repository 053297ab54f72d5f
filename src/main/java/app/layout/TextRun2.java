/*
 * Holds header, footer and body render contexts, metadata, strings, images and key-value items;
 * the constructor ignores its argument.
 */
package app.layout;

public final class TextRun2 extends ItemHolder {
	public RenderContext3 headerRun;
	public RenderContext3 footerRun;
	public RenderContext3 bodyRun;
	public StyleTag meta;
	public String title;
	public String label;
	public String summary;
	public TextSpan[] images;
	public KeyValuePair2[] leftItems;
	public KeyValuePair2[] rightItems;

	public TextRun2(final String s) {}
}
