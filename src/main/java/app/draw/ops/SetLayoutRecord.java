/*
 * Logs a warning on every call, then stores the record's layout value in the renderer state. The
 * handler draws nothing.
 */
package app.draw.ops;

import app.drawing3.Graphics;
import app.logging.DebugLog;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;

public class SetLayoutRecord extends ElementOp
{
	@Override
	public void apply(RecordBase opRec, Graphics targetGraph, WmfRenderer wmfState)
	{
		DebugLog.warn("warning: WmfSetLayout currently not used");
		wmfState.layout = ((app.chart2.metafile.records.SetLayoutRecord)opRec).value;
	}
}
