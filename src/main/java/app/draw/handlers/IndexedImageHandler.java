/*
 * Builds a ClipState through ofRect from a four-short record, passing its fields in reverse order:
 * fourth, third, second, then first.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import render.emf.registry.PlayerFactory;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortQuadRecordJ;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;

public class IndexedImageHandler extends PlayerFactory {
	public IndexedImageHandler() {
	}

	@Override
	public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
		ShortQuadRecordJ rectRecord = (ShortQuadRecordJ) record;
		return ClipState.ofRect(rectRecord.fourth, rectRecord.third, rectRecord.second, rectRecord.first);
	}
}
