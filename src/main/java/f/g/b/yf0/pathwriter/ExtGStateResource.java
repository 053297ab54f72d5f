/*
 * Writes a PDF extended graphics state dictionary that carries stroke opacity as /CA and fill
 * opacity as /ca. Both start fully opaque at 1. When the document is PDF/A, 1.0 is written for
 * both whatever the fields hold; otherwise the field values are written.
 */
package f.g.b.yf0.pathwriter;

import f.g.b.yf0.pdfwriter.PdfContext;
import f.g.b.yf0.pdfwriter.PdfObject;
import f.g.b.yf0.pdfwriter.PdfObjectWriter;

public class ExtGStateResource extends PdfObject {

  public float strokeAlpha;
  public float fillAlpha;

  public ExtGStateResource(PdfContext context) {
    super(context);
    strokeAlpha = 1;
    fillAlpha = 1;
  }

  @Override
  public int getTypeIndex() {
    return 3;
  }

  @Override
  public void write(PdfObjectWriter writer) {
    writer.beginObject(this);
    writer.writeRaw("<<");
    writer.writeNameValue("/Type", "/ExtGState");
    if (document.isPdfA()) {
      writer.writeNameValue("/CA", "1.0");
      writer.writeNameValue("/ca", "1.0");
    } else {
      writer.writeNumberEntry("/CA", strokeAlpha);
      writer.writeNumberEntry("/ca", fillAlpha);
    }
    writer.writeRaw(">>");
    writer.endObject();
  }
}
