/*
 * Ignores the taggedPaletteHeader record, the graphics and the context state, and returns a new
 * argument-free ClipState without changing anything.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import render.emf.registry.PlayerFactory;
import app.wmf.model.BaseRecord;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;

public class NoOpHandlerC extends PlayerFactory {
	public NoOpHandlerC () {
	}

	@Override
	public ClipState createPlayer(BaseRecord taggedPaletteHeader, Graphics graphics, WmfRenderState context) {
		return new ClipState();
	}
}
