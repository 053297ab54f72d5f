/*
 * Serializes a PDF interactive form dictionary, then its widgets. write emits /SigFlags 2 when
 * hasSigFlags is set. It then writes a /Fields array holding each widget reference in sorted key
 * order, followed by fieldPrefix when hasSigFlags is set. A /DR /Font resource dictionary follows
 * only when fonts exist. The dictionary object is closed before each widget writes itself as a
 * separate object.
 */
package pdf.forms;

import app.collections2.SortedDictionary;
import pdf.cidfont.PdfFont;
import app.registry.ObjectConverter;
import f.g.b.yf0.pdfwriter.PdfContext;
import f.g.b.yf0.pdfwriter.PdfObject;
import f.g.b.yf0.pdfwriter.PdfObjectWriter;
import app.encoding.TextBuilder;
import app.text.StringUtils;

	public class AcroForm extends PdfObject
	{
		public final SortedDictionary<String, FormWidget> widgets = new SortedDictionary<>();
		public final SortedDictionary<String, PdfFont> fonts = new SortedDictionary<String, PdfFont>();
		public boolean hasSigFlags;

		public String fieldPrefix;

		public AcroForm(PdfContext context)
		{
			super(context);
		}

		@Override
		public void write(PdfObjectWriter o)
		{
			o.beginObject(this);
			o.writeRaw("<<");
			if (hasSigFlags)
			{
				o.writeIntEntry("/SigFlags", 2);
			}
			TextBuilder f = new TextBuilder(null);
			f.appendString("[ ");
			for (FormWidget widget : widgets.getValues())
			{
				f.appendString(widget.getReference());
				f.appendString(" ");
			}
			if (hasSigFlags)
			{
				f.appendString(fieldPrefix);
				f.appendString(" ");
			}
			f.appendString(" ]");
			o.writeNameValue("/Fields", f.toString());
			// An empty fonts map omits /DR entirely.
			if ((fonts.count != 0))
			{
				o.writeRaw("/DR");
				o.writeRaw("<<");
				o.writeRaw("/Font");
				o.writeRaw("<<");
				for (PdfObject font : fonts.getValues())
				{
					o.writeNameValue(StringUtils.format("/{0}", font.getResourceName()), (font.getReference()));
				}
				o.writeRaw(">>");
				o.writeRaw(">>");
			}
			o.writeRaw(">>");
			o.endObject();
			// Widgets are written only after endObject, since each one begins its own object on
			// the same writer.
			for (FormWidget widget : widgets.getValues())
			{
				widget.write(o);
			}
		}
	}
