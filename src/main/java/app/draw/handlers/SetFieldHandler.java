/*
 * Stores the record's value in the state's textAlignment field unchanged and returns an
 * argument-free ClipState; graphics is not used and nothing is drawn.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import render.emf.registry.PlayerFactory;
import app.wmf.model.BaseRecord;
import app.wmf.model.TaggedIntShort;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;

public class SetFieldHandler extends PlayerFactory {
	public SetFieldHandler() {
	}

	@Override
	public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
		state.textAlignment = ((TaggedIntShort) record).value;
		return new ClipState();
	}
}
