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
		int left = rectRecord.left & 0xFFFF;
		int top = rectRecord.top & 0xFFFF;
		int right = rectRecord.right & 0xFFFF;
		int bottom = rectRecord.bottom & 0xFFFF;
		// With the masks, a field holding -2 becomes 65534, so no coordinate passed on is ever
		// negative.
		return new ClipState(left, top, right, bottom);
	}
}
