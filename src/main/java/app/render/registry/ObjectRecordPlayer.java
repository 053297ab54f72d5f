/*
 * Player registered for id 15; play casts the escape record to EmfRecord, so any other record type
 * throws ClassCastException.
 */
package app.render.registry;

import app.graphics.core.metafile.records.EscapeRecord;
import app.drawing3.Graphics;
import f.g.b.yf0.drawing2.WmfRenderer;
import app.graphics.imaging.wmf.model.EmfRecord;

public class ObjectRecordPlayer  extends Handler2

{

	@Override
	public void play(EscapeRecord record, Graphics graphics, WmfRenderer renderer) {
		EmfRecord drawRecord = (EmfRecord) record;
	}
}
