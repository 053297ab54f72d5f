package app.draw.handlers;

import app.drawing3.Graphics;
import render.emf.registry.PlayerFactory;
import app.wmf.model.BaseRecord;
import app.wmf.model.EightShortRecord;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;

public class RectFromSpanHandler extends PlayerFactory {
	public RectFromSpanHandler() {
	}

	@Override
	public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
		EightShortRecord rectRecord = (EightShortRecord) record;
		// The rectangle fields (the last four: left, top, right, bottom) go to ClipState.ofRect without masking.
		return ClipState.ofRect(rectRecord.eighth, rectRecord.seventh, rectRecord.sixth, rectRecord.fifth);
	}
}
