/*
 * Draws nothing: it stores the record's region in the context's object table, using the record's
 * left field as the key.
 */
package app.render.emit;

import app.render.blend.ForwardingStep;
import app.graphics.core.metafile.records.MetricRecord;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;

public class TableEmitter extends ForwardingStep
{
	@Override
	public void drawContent(RecordHeader record, EmfRenderContext context)
	{
		// Any other record type passed here throws ClassCastException.
		MetricRecord metric = (MetricRecord) record;

		context.objectTable.put(metric.left, metric.region);
	}
}
