/*
 * Base for form widget annotations: write sets the writer's stream encryptor, opens the object,
 * and writes /Type /Annot and /Subtype /Widget.
 */
package pdf.forms;

import f.g.b.yf0.pdfwriter.PdfObject;
import f.g.b.yf0.pdfwriter.PdfObjectWriter;

	public abstract class FormWidget extends PdfObject

	{
		@Override
		public void write(PdfObjectWriter o)
		{
			o.encryptor = createStreamEncryptor();
			o.beginObject(this);
			o.writeRaw("<<");
			o.writeNameValue("/Type", "/Annot");
			o.writeNameValue("/Subtype", "/Widget");
			throw null;
		}

		protected FormWidget()
		{
			super(null);
		}
	}
