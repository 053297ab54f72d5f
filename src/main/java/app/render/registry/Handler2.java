/*
 * Base type for players that draw one escape record onto a Graphics with a WMF renderer.
 */
package app.render.registry;

import app.graphics.core.metafile.records.EscapeRecord;
import app.drawing3.Graphics;
import f.g.b.yf0.drawing2.WmfRenderer;

public abstract class Handler2 {

	public abstract void play(EscapeRecord record, Graphics graphics, WmfRenderer renderer);

}
