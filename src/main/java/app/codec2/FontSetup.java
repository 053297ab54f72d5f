package app.codec2;

public final class FontSetup {
	public boolean needsFallback;
	public Matrix2 transform;

	public FontSetup(TextMeasurer measurer) {
		if (measurer.font.previewAndPrintOnly)
			needsFallback = true;

		// DFKai-SB also forces fallback and shifts glyphs by minus the ascent on y.
		if ("DFKai-SB".equals(measurer.font.family)) {
			needsFallback = true;

			Matrix2 transform = new Matrix2();
			transform.translate(0, -measurer.getAscent());
			this.transform = transform;
		}
	}
}
