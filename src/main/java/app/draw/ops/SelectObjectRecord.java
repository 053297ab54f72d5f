package app.draw.ops;

import app.drawing3.Brush;
import app.drawing3.Graphics;
import app.drawing3.Transformable;
import app.chart2.metafile.records.FillRegionRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.WmfRenderer;

public class SelectObjectRecord extends ExtendedRecordHandler
{
	@Override
	public void handleDevice(RecordBase opRec, Graphics targetGraph, WmfRenderer wmfState)
	{
		FillRegionRecord rec = (FillRegionRecord)opRec;
		if ((0xFFFF & rec.value) >= wmfState.objects.length || (0xFFFF & rec.count) >= wmfState.objects.length)
			return;
		Transformable obj = wmfState.getObjectAt(rec.value);
		Brush brush = wmfState.getBrushAt(rec.count);
		if (obj == null || brush == null)
			return;
		targetGraph.fillPath(obj, brush);
	}
}
