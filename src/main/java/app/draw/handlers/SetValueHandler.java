/*
 * Adds the record's colorTable to the state through addObject, without drawing, and returns an
 * argument-free ClipState as its result.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import render.emf.registry.PlayerFactory;
import app.wmf.model.BaseRecord;
import app.wmf.model.ResourceRefI;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;

public class SetValueHandler extends PlayerFactory {
	public SetValueHandler() {
	}

	@Override
	public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
		state.addObject(((ResourceRefI) record).colorTable);
		return new ClipState();
	}
}
