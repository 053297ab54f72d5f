package app.render.reader;

import com.aspose.slides.exceptions.NotImplementedException;

import emf.plus.records.MetafileRecord;
import emf.plus.records.ObjectRecord;
import svg.render.ElementConverter;
import svg.render.RenderContext;

/**
 * Handles object records that are not supported; rendering one always fails.
 */
public class UnsupportedReader extends ElementConverter
{
	/**
	 * This always throws: NotImplementedException when a payload is present, otherwise a
	 * NullPointerException from throw null.
	 */
	@Override
	public void render(MetafileRecord record, RenderContext ctx)
	{
		if (((ObjectRecord) record).imageInfo != null)
		{
			throw new NotImplementedException();
		}
		throw null;
	}
}
