package app.draw.handlers;

import app.drawing3.Graphics;
import render.emf.registry.PlayerFactory;
import app.wmf.model.BaseRecord;
import app.graphics.render.metafile.wmfrecords.RectFieldsRecordR;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;

public class RectFromIntsHandler extends PlayerFactory {
	public RectFromIntsHandler() {
	}

	@Override
	public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
		RectFieldsRecordR rectRecord = (RectFieldsRecordR) record;
		// The four fields go to ClipState.ofRect as left, top, right, bottom with no unsigned
		// masking.
		return ClipState.ofRect(rectRecord.left, rectRecord.top, rectRecord.right, rectRecord.bottom);
	}
}
