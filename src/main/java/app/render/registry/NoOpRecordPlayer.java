package app.render.registry;

import app.chart2.metafile.records.RecordM2;
import app.drawing3.Graphics;
import f.g.b.yf0.drawing2.WmfRenderer;

/**
 * Ignores every record; Handlers keeps one instance as defaultPlayer.
 */
public class NoOpRecordPlayer  extends Handler2
{
	@Override
	public void play(RecordM2 record, Graphics graphics, WmfRenderer renderer) {
	}
}
