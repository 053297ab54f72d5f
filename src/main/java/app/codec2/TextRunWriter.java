package app.codec2;

public final class TextRunWriter
{
	public ImageFormWriter state;

	public PatternWriter fontTable;

	public TextRunWriter(ImageFormWriter state)
	{
		this.state = state;
	} // TextRunWriter

	public final void writeText(TextRun2 tt) throws Exception
	{
		Matrix2 trans = null;

		if(tt.transform != null)
			trans = tt.transform.copy();
		else trans = new Matrix2();

		if(tt.font.isSyntheticItalic())
			trans.multiply(tt.getSkewMatrix());
		// A matrix is written only when the skew or the run transform actually changes something.
		if(!trans.isIdentity())
			this.state.document.writeConcat(trans);
		if(ArrayUtil.hasValue(tt.paint))
			this.state.document.writeClip(tt.paint);
		TextWriter resource = this.state.getOrCreateResource(tt.font.font);
		// The font is selected as /AW followed by the font's resource name, then the font size,
		// then selectfont.
		this.state.document.writeToken(StringUtils2.format("/AW{0}", PostScriptWriter.fontName(resource.font)));
		this.state.document.writeToken(NumberFormats.formatFloat8(tt.font.fontSize));
		this.state.document.writeOp("selectfont");
		this.state.document.writeOp("\r\n");

		// The cast keeps the low 32 bits of positionBits as the float bits of x; FontUtils.getY
		// extracts y.
		this.state.document.writeFormattedPair("{0} {1} moveto",
			NumberFormats.formatFloat9(Float.intBitsToFloat((int)tt.positionBits)),
			NumberFormats.formatFloat9(FontUtils.getY(tt.positionBits)));

		// flip the y axis back for the glyphs
		Matrix2 mx = new Matrix2();
		mx.scale(1.0F, -1.0F);

		this.state.document.writeConcat(mx);
		this.state.document.writeFormatted("{0} setrgbcolor", PdfWriter.formatColor(tt.fillColor));
	} // writeText
} // TextRunWriter
