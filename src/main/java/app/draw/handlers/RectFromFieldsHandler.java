package app.draw.handlers;

import app.drawing3.Graphics;
import render.emf.registry.PlayerFactory;
import app.wmf.model.BaseRecord;
import app.graphics.render.metafile.wmfrecords.RectFieldsRecordE;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;

public class RectFromFieldsHandler extends PlayerFactory {
	public RectFromFieldsHandler() {
	}

	@Override
	public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
		RectFieldsRecordE rectRecord = (RectFieldsRecordE) record;
		// The four fields go to ClipState.ofRect as left, top, right, bottom with no unsigned
		// masking.
		return ClipState.ofRect(rectRecord.left, rectRecord.top, rectRecord.right, rectRecord.bottom);
	}
}
