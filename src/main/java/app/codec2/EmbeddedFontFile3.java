/*
 * Writes an embedded font stream whose dictionary carries only a /Subtype name and whose content
 * is written by key into output. It describes itself as /FontFile3.
 */
package app.codec2;

public final class EmbeddedFontFile3 extends AbstractNamedEntry {

	public String subtype;

	public EmbeddedFontFile3(RenderContext3 context, String subtype, FontProgram fontProgram) throws Exception {
		super(context, fontProgram);

		this.subtype = subtype;
	}

	@Override
	public final void writeEntries(PdfWriter writer) throws Exception {
		writer.writeNameEntry("/Subtype", subtype);
	}

	@Override
	public final void writeContent() throws Exception {
		key.writeTo(output);
	}

	@Override
	public final String describe() {
		return "/FontFile3";
	}

}
