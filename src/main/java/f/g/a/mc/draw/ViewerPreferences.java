/*
 * Writes a PDF object whose dictionary holds one entry, /DisplayDocTitle, set to true or false
 * from the field. After beginObject opens the object, this method closes it with endobj itself.
 */
package f.g.a.mc.draw;

public class ViewerPreferences extends Vector2D {


	public boolean displayDocTitle = false;

	public ViewerPreferences(PdfDocument document) {
		super(document);
	};

	@Override
	public void writeTo(ContentStreamWriter writer) throws Exception {
		writer.beginObject(this);
		writer.writeRaw("<<");
		writer.writeEntry("/DisplayDocTitle", displayDocTitle ? "true" : "false");
		writer.writeRaw(">>");
		writer.writeRaw("\r\nendobj\r\n");

	}

}
