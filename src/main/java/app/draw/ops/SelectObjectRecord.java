package app.draw.ops;

import app.drawing3.Brush;
import app.drawing3.Graphics;
import app.drawing3.Transformable;
import app.draw.records.FillRegionRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.WmfRenderer;

public class SelectObjectRecord extends ExtendedRecordHandler
{
	@Override
	public void handleDevice(RecordBase opRec, Graphics targetGraph, WmfRenderer wmfState)
	{
		FillRegionRecord rec = (FillRegionRecord)opRec;
		if ((0xFFFF & rec.transformIndex) >= wmfState.objects.length || (0xFFFF & rec.brushIndex) >= wmfState.objects.length)
			return;
		Transformable obj = wmfState.getObjectAt(rec.transformIndex);
		Brush brush = wmfState.getBrushAt(rec.brushIndex);
		if (obj == null || brush == null)
			return;
		targetGraph.fillPath(obj, brush);
	}
}
