/*
 * Replaces the width and height of the shared window rectangle with the record's pair, keeps its
 * location, and returns an empty clip state.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortPairRecordP;
import render.emf.registry.PlayerFactory;

/**
 * Sets the width and height of the window rectangle.
 */
public class SetPositionRecordHandler extends PlayerFactory {

    @Override
    public ClipState createPlayer(BaseRecord r, Graphics g, WmfRenderState state) {
        ShortPairRecordP spr = (ShortPairRecordP) r;

        IntRectangle rc = state.windowRect.duplicate();
        // Width takes second and height takes first; copyTo then stores the edited rectangle into
        // state.windowRect.
        rc.width = spr.second;
        rc.height = spr.first;
        rc.duplicate().copyTo(state.windowRect);

        return new ClipState();
    }
}
