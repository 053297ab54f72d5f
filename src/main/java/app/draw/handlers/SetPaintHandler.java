/*
 * Copies the record's value into the state's textAlign field with no conversion, and returns an
 * argument-free ClipState without touching graphics.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import render.emf.registry.PlayerFactory;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntShortRecordP;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;

public class SetPaintHandler extends PlayerFactory {
	public SetPaintHandler() {
	}

	@Override
	public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
		state.textAlign = ((IntShortRecordP) record).value;
		return new ClipState();
	}
}
