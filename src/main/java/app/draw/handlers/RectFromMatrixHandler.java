/*
 * Builds a ClipState through ofRect from the last four fields of a six-short record, in reverse
 * order: sixth, fifth, fourth, then third. The first two fields are not read.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import render.emf.registry.PlayerFactory;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortSextetRecord;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;

public class RectFromMatrixHandler extends PlayerFactory {
	public RectFromMatrixHandler() {
	}

	@Override
	public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
		ShortSextetRecord rectRecord = (ShortSextetRecord) record;
		return ClipState.ofRect(rectRecord.sixth, rectRecord.fifth, rectRecord.fourth, rectRecord.third);
	}
}
