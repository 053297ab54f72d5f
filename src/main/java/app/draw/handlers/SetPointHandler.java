/*
 * Shifts the state's window rectangle in place, adding the record's two deltas to its position
 * through offset.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import render.emf.registry.PlayerFactory;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortPairRecordL;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;

/**
 * Offsets the window rectangle by the record's deltas.
 */
public class SetPointHandler extends PlayerFactory {
	public SetPointHandler() {
	}

	@Override
	public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
		ShortPairRecordL offsetRecord = (ShortPairRecordL) record;
		// The second field is passed as the x delta and the first field as the y delta.
		state.windowRect.offset(offsetRecord.second, offsetRecord.first);
		return new ClipState();
	}
}
