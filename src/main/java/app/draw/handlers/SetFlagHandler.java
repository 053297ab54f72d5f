/*
 * Passes the record's value straight to the state's selectObject, draws nothing, and returns an
 * argument-free ClipState; the graphics argument goes unused.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import render.emf.registry.PlayerFactory;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntRecordD;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;

public class SetFlagHandler extends PlayerFactory {
	public SetFlagHandler() {
	}

	@Override
	public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
		state.selectObject(((IntRecordD) record).value);
		return new ClipState();
	}
}
