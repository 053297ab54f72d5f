package app.draw.handlers;

import app.drawing3.Graphics;
import render.emf.registry.PlayerFactory;
import app.wmf.model.BaseRecord;
import app.wmf.model.ExtFloodFillRecord;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;

public class RectFromIntsHandler extends PlayerFactory {
	public RectFromIntsHandler() {
	}

	@Override
	public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
		ExtFloodFillRecord rectRecord = (ExtFloodFillRecord) record;
		// The rectangle fields (the last four: left, top, right, bottom) go to ClipState.ofRect with no unsigned
		// masking.
		return ClipState.ofRect(rectRecord.eighth, rectRecord.seventh, rectRecord.sixth, rectRecord.fifth);
	}
}
