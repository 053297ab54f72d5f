/*
 * Moves the shared viewport rectangle in state to the record's point, keeps its width and height,
 * and returns an empty clip state.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortPairRecordO;
import render.emf.registry.PlayerFactory;

/**
 * Sets the location of the viewport rectangle.
 */
public class ScaleRecordHandler extends PlayerFactory {

    @Override
    public ClipState createPlayer(BaseRecord r, Graphics g, WmfRenderState state) {
        ShortPairRecordO spr = (ShortPairRecordO) r;
        IntRectangle rc = state.viewportRect.duplicate();
        // second is x and first is y: second 10 with first 20 puts the location at (10,20).
        rc.setLocation(new IntPoint(spr.second, spr.first));
        rc.duplicate().copyTo(state.viewportRect);

        return new ClipState();
    }
}
