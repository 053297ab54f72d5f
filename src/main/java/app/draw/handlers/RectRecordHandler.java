/*
 * Turns a rectangle record into a clip state from its four short fields and leaves the render
 * state untouched.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.HeaderedShortRecord;
import render.emf.registry.PlayerFactory;

/**
 * Sets the clip bounds to the record's bounding rectangle
 */
public class RectRecordHandler extends PlayerFactory {

    @Override
    public ClipState createPlayer(BaseRecord r, Graphics g, WmfRenderState state) {
        HeaderedShortRecord ho = (HeaderedShortRecord) r;
        // Fields go in as third, second, first, extra; reordering them changes which bound each
        // value sets.
        return new ClipState(ho.third, ho.second, ho.first, ho.extra);
    }
}
