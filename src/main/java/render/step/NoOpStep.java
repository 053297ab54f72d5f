/*
 * Accepts a record and does nothing, leaving the render context unchanged.
 */
package render.step;

import app.graphics.core.metafile.records.RecordHeader;
import app.render.blend.BaseRecordPlayer;
import emf.render.EmfRenderContext;

public class NoOpStep extends BaseRecordPlayer {
	@Override
	public void execute(RecordHeader record, EmfRenderContext ctx) 
	{	
	}
}
