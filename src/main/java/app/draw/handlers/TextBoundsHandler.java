/*
 * Returns a ClipState whose rectangle spans the state's current position and the record's point,
 * reading second as x and first as y.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.wmf.math.ValueConverter;
import render.emf.registry.PlayerFactory;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortPairRecordX;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;

/**
 * Returns the rectangle spanned by the current position and the record's point.
 */
public class TextBoundsHandler extends PlayerFactory {
	public TextBoundsHandler() {
	}

	@Override
	public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
		ShortPairRecordX pointRecord = (ShortPairRecordX) record;
		// minInt supplies left and top and maxInt supplies right and bottom, so corner order does
		// not matter. Example: current (10, 5) with second 4 and first 8 gives left 4, top 5,
		// right 10, bottom 8.
		IntRectangle bounds = IntRectangle.fromLtrb(ValueConverter.minInt(pointRecord.second, state.currentPosition.getX()), ValueConverter.minInt(pointRecord.first, state.currentPosition.getY()), ValueConverter.maxInt(pointRecord.second, state.currentPosition
				.getX()), ValueConverter.maxInt(pointRecord.first, state.currentPosition.getY())).duplicate();
		return new ClipState(bounds.duplicate());
	}
}
