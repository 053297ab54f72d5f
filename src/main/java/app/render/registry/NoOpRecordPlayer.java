/*
 * Player whose play does nothing, so records handed to it are skipped without drawing.
 */
package app.render.registry;

import app.graphics.core.metafile.records.EscapeRecord;
import app.drawing3.Graphics;
import f.g.b.yf0.drawing2.WmfRenderer;

public class NoOpRecordPlayer  extends Handler2
{
	@Override
	public void play(EscapeRecord record, Graphics graphics, WmfRenderer renderer) {
	}
}
