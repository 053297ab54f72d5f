package app.draw.handlers;

import app.drawing3.Graphics;
import render.emf.registry.PlayerFactory;
import app.wmf.model.BaseRecord;
import app.wmf.model.SetDibToDevRecord;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;

public class ColorRectHandler extends PlayerFactory {
	public ColorRectHandler() {
	}

	@Override
	public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
		SetDibToDevRecord rectRecord = (SetDibToDevRecord) record;
		// coordinates are read as unsigned 16-bit values
		int left = rectRecord.destX & 0xFFFF;
		int top = rectRecord.destY & 0xFFFF;
		int right = rectRecord.srcX & 0xFFFF;
		int bottom = rectRecord.srcY & 0xFFFF;
		// With the masks, a field holding -2 becomes 65534, so no coordinate passed on is ever
		// negative.
		return new ClipState(left, top, right, bottom);
	}
}
