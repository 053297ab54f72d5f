/*
 * Registers a fresh plain Object with the state through addObject, draws nothing, and returns an
 * argument-free ClipState whatever the record holds.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import render.emf.registry.PlayerFactory;
import app.wmf.model.BaseRecord;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;

public class PushObjectHandler extends PlayerFactory {
	public PushObjectHandler() {
	}

	@Override
	public ClipState createPlayer(BaseRecord record, Graphics context, WmfRenderState stateContext) {
		stateContext.addObject(new Object());
		return new ClipState();
	}
}
