/*
 * Handles its record by doing nothing to the graphics or render state, and returns a new
 * argument-free ClipState each time.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import render.emf.registry.PlayerFactory;
import app.wmf.model.BaseRecord;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;

public class NoOpHandlerE extends PlayerFactory {
	public NoOpHandlerE() {
	}

	@Override
	public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
		return new ClipState();
	}
}
