/*
 * Leaves the record, graphics and state untouched, and returns a newly built argument-free
 * ClipState as its only result.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import render.emf.registry.PlayerFactory;
import app.wmf.model.BaseRecord;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;

public class NoOpHandlerF extends PlayerFactory {
	public NoOpHandlerF() {
	}

	@Override
	public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
		return new ClipState();
	}
}
