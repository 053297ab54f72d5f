/*
 * PDF font-file stream whose /Length1 is the size of the font data written into it.
 */
package app.codec2;

public final class FontFile2Stream extends AbstractNamedEntry {
	public CountWriter fontData;

	public FontFile2Stream(RenderContext3 document, FontProgram font) throws Exception {
		super(document, font);
	}

	@Override
	public final String describe() {
		return "/FontFile2";
	}

	@Override
	public final void writeDictionary(PdfWriter writer) throws Exception {
		// Needs prepare to have run first, or fontData is still null.
		writer.writeEntry("/Length1", this.fontData.getReference());
	}

	@Override
	public final void writeExtras(Session writer) throws Exception {
		super.writeExtras(writer);
		this.fontData.writeTo(writer);
	}

	@Override
	public final void prepare() throws Exception {
		// The key object's bytes go into the inherited data stream first, so its length can be
		// recorded.
		this.key.writeTo(this.data);
		this.fontData = new CountWriter(this.document);
		this.fontData.count = (int) this.data.length();
	}
}
