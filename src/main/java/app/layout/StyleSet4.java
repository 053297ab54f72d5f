/*
 * A labelled group of six palette sets, one for each font variant named by its fields.
 */
package app.layout;

public final class StyleSet4 extends ItemHolder {

	public String label;
	public PaletteSet regularFont;
	public PaletteSet boldFont;
	public PaletteSet italicFont;
	public PaletteSet boldItalicFont;
	public PaletteSet smallFont;
	public PaletteSet symbolFont;
}
