/*
 * A width table that claims every code, ignores widths set one by one, and writes nothing before
 * the font dictionary. Its epilogue writes the code range 32 to 255 and the Widths array built for
 * that range.
 */
package app.codec2;

public final class WinAnsiFontWidths extends WidthTableBuilder
{
	public WinAnsiFontWidths(FontFace font)
	{
		super(font);
	} // WinAnsiFontWidths

	@Override
	public final boolean hasWidth(int code)
	{
		return true;
	} // hasWidth

	@Override
	public final void setWidth(int code, int width)
	{
	} // setWidth

	@Override
	public final boolean isComplete()
	{
		return false;
	} // isComplete

	@Override
	public final void writePrologue(PdfWriter doc)
	{
	} // writePrologue

	@Override
	public final void writeEpilogue(PdfWriter doc) throws Exception
	{
		WinAnsiEncoding.minCode();

		doc.writeIntEntry("/FirstChar", 32);
		doc.writeIntEntry("/LastChar", 255);
		doc.writeArrayEntry("/Widths", this.buildWidths(32, 255));
	} // writeEpilogue
} // WinAnsiFontWidths
