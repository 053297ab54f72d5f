/*
 * Keeps the state's window size but moves its location to the record's point, then returns an
 * argument-free ClipState.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import render.emf.registry.PlayerFactory;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortPairRecordS;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;

/**
 * Moves the window rectangle to the point given by the record.
 */
public class PointOffsetHandler extends PlayerFactory {
	public PointOffsetHandler() {
	}

	@Override
	public ClipState createPlayer(BaseRecord record, Graphics context, WmfRenderState stateContext) {
		ShortPairRecordS pointRecord = (ShortPairRecordS) record;
		IntRectangle window = stateContext.windowRect.duplicate();
		// The point is built as (second, first), so the record's second field is x and first is y.
		IntPoint location = new IntPoint(pointRecord.second, pointRecord.first);
		window.setLocation(location);
		// The edited copy is written back into windowRect. Without this step the move would never
		// reach the state.
		window.duplicate().copyTo(stateContext.windowRect);
		return new ClipState();
	}
}
