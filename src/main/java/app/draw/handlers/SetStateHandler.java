/*
 * Hands the record's value to the state's deleteObject, draws nothing, and returns an
 * argument-free ClipState; the graphics argument is not read.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import render.emf.registry.PlayerFactory;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntRecordN;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;

public class SetStateHandler extends PlayerFactory {
	public SetStateHandler() {
	}

	@Override
	public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
		state.deleteObject(((IntRecordN) record).value);
		return new ClipState();
	}
}
