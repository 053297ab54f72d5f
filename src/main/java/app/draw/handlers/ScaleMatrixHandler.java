/*
 * Rescales the state's viewport size by the record's two ratios, keeping its location, writes the
 * result back into viewportRect, and then normalizes the viewport.
 */
package app.draw.handlers;

import app.helpers.Calculations;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.Size;
import render.emf.registry.PlayerFactory;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortQuadRecordH;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;

/**
 * Scales the viewport size by the record's numerator/denominator pairs.
 */
public class ScaleMatrixHandler extends PlayerFactory {
	public ScaleMatrixHandler() {
	}

	@Override
	public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
		ShortQuadRecordH scaleRecord = (ShortQuadRecordH) record;
		float width = (float) state.viewportRect.width;
		float height = (float) state.viewportRect.height;
		// The new width is width*fourth/third and the new height is height*second/first, in float,
		// each passed to decodeSumValue with 0.5 and 14. Example: width 100, fourth 3 and third 2
		// give 150 before that call.
		IntRectangle scaled = new IntRectangle(state.viewportRect.getLocation().duplicate(), new Size(Calculations.decodeSumValue(((width * ((float) scaleRecord.fourth)) / ((float) scaleRecord.third)), 0.5, 14), Calculations.decodeSumValue(
				((height * ((float) scaleRecord.second)) / ((float) scaleRecord.first)), 0.5, 14)));
		scaled.copyTo(state.viewportRect);
		// This runs after the copy, so normalizeViewport sees the new size.
		state.normalizeViewport();
		return new ClipState();
	}
}
