package pdf.forms;

import app.collections2.SortedDictionary;
import app.office.engine.core.dictionaries.OrderedDictionary;
import pdf.cidfont.PdfFont;
import app.registry.ObjectConverter;
import f.g.b.yf0.pdfwriter.PdfContext;
import f.g.b.yf0.pdfwriter.PdfObject;
import f.g.b.yf0.pdfwriter.PdfObjectWriter;
import app.encoding.TextBuilder;
import app.office.engine.system.lang.Disposable;
import app.text.StringUtils;

	/**
	 * Writes the interactive form dictionary: the /Fields array, optional /SigFlags and an
	 * optional /DR font resource dictionary.
	 */
	public class AcroForm extends PdfObject
	{
		public final SortedDictionary<String, FormWidget> widgets = new SortedDictionary<>();
		/**
		 * The /DR /Font entries are emitted in this dictionary's iteration order.
		 */
		public final SortedDictionary<String, PdfFont> fonts = new OrderedDictionary<String, PdfFont>(true);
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
			// The same flag also appends fieldPrefix to /Fields, so the flag and the prefix have
			// to be set together.
			if (hasSigFlags)
			{
				o.writeIntEntry("/SigFlags", 2);
			}
			// /Fields is built as one string and written as a single value. Each reference is
			// followed by a space.
			TextBuilder f = new TextBuilder(null);
			f.appendString("[ ");
			SortedDictionary.ValueIterator widgetIterator =
					(SortedDictionary.ValueIterator) ((SortedDictionary.ValueCollection) widgets.getValues()).iterator();
			// The finally block disposes the iterator even when appending a reference throws.
			try
			{
				while (widgetIterator.hasNext())
				{
					f.appendString(((FormWidget) widgetIterator.current).getReference());
					f.appendString(" ");
				}
			}
			finally
			{
				if (ObjectConverter.isInstance(widgetIterator, Disposable.class))
				{
					widgetIterator.dispose();
				}
			}
			if (hasSigFlags)
			{
				f.appendString(fieldPrefix);
				f.appendString(" ");
			}
			f.appendString(" ]");
			o.writeNameValue("/Fields", f.toString());
			// With no fonts, the whole /DR entry is left out rather than written as an empty /Font
			// dictionary.
			if ((fonts.count != 0))
			{
				o.writeRaw("/DR");
				o.writeRaw("<<");
				o.writeRaw("/Font");
				o.writeRaw("<<");
				SortedDictionary.ValueIterator fontIterator =
						(SortedDictionary.ValueIterator) ((SortedDictionary.ValueCollection) fonts.getValues()).iterator();
				try
				{
					while (fontIterator.hasNext())
					{
						PdfObject font = (PdfFont) fontIterator.current;
						// Each font is keyed by its resource name. For example, a resource name
						// "F1" produces "/F1" followed by the font's reference.
						o.writeNameValue(StringUtils.format("/{0}", font.getResourceName()), (font.getReference()));
					}
				}
				finally
				{
					if (ObjectConverter.isInstance(fontIterator, Disposable.class))
					{
						fontIterator.dispose();
					}
				}
				o.writeRaw(">>");
				o.writeRaw(">>");
			}
			o.writeRaw(">>");
			// The form object is closed before any widget is written, so widgets become separate
			// objects after it instead of nesting inside it.
			o.endObject();
			SortedDictionary.ValueIterator widgetWriter =
					(SortedDictionary.ValueIterator) ((SortedDictionary.ValueCollection) widgets.getValues()).iterator();
			writeWidgets:
			{
				try
				{
					if (!widgetWriter.hasNext())
					{
						break writeWidgets;
					}
					((FormWidget) widgetWriter.current).write(o);
				}
				catch (Throwable e)
				{
					if (Disposable.class.isInstance(widgetWriter))
					{
						widgetWriter.dispose();
					}
					throw e;
				}
				throw null;
			}
			if (Disposable.class.isInstance(widgetWriter))
			{
				widgetWriter.dispose();
			}
		}
	}
