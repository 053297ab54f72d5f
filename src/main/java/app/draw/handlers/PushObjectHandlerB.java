/*
 * Passes a new plain Object to the state's addObject, ignoring the record and graphics, and then
 * returns an argument-free ClipState.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import render.emf.registry.PlayerFactory;
import app.wmf.model.BaseRecord;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;

public class PushObjectHandlerB extends PlayerFactory {
	public PushObjectHandlerB() {
	}

	@Override
	public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
		state.addObject(new Object());
		return new ClipState();
	}
}
