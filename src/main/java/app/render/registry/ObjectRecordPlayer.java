package app.render.registry;

import app.chart2.metafile.records.RecordM2;
import app.drawing3.Graphics;
import f.g.b.yf0.drawing2.WmfRenderer;
import font.table.model.DrawRecord;

/**
 * Player registered in Handlers under record id 15.
 */
public class ObjectRecordPlayer  extends Handler2

{

	@Override
	public void play(RecordM2 record, Graphics graphics, WmfRenderer renderer) {
		DrawRecord drawRecord = (DrawRecord) record;
	}
}
