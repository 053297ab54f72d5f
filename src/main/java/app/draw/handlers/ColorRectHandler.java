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
		// coordinates are read as signed 16-bit values
		int left = (short) rectRecord.destX;
		int top = (short) rectRecord.destY;
		int right = (short) rectRecord.srcX;
		int bottom = (short) rectRecord.srcY;
		// With the casts, a field holding 65534 becomes -2, as an offset logical origin needs.
		return new ClipState(left, top, right, bottom);
	}
}
