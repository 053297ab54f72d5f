package app.render.events;

import app.render.state2.RenderContext;
import app.render.state2.ShapeConverter;
import graphics.metafile.BaseRecord;

/**
 * Listener that accepts a record and leaves both the record and the context untouched.
 */
public class NullFontListenerB extends ShapeConverter
{
	@Override
	public void render(BaseRecord record, RenderContext context)
	{
		// nothing is rendered for this record
	}
}
