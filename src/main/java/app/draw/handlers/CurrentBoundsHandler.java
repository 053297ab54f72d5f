/*
 * Ignores the record and graphics and returns a ClipState built from a duplicate of the render
 * state's current clipBounds rectangle.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import render.emf.registry.PlayerFactory;
import app.wmf.model.BaseRecord;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;

public class CurrentBoundsHandler extends PlayerFactory {
	public CurrentBoundsHandler() {
	}

	@Override
	public ClipState createPlayer(BaseRecord record, Graphics context, WmfRenderState stateContext) {
		return new ClipState(stateContext.clipBounds.duplicate());
	}
}
