/*
 * Declares one abstract method mapping a BaseRecord, a Graphics and a WmfRenderState to a
 * ClipState; RecordPlayerRegistry stores instances keyed by id.
 */
package render.emf.registry;

import app.drawing3.Graphics;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;

public abstract class PlayerFactory
{
	public abstract ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState renderingContext);
}
