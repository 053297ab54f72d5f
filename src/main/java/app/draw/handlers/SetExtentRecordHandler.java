/*
 * Shifts the shared viewport rectangle in place by the record's pair and returns an empty clip
 * state.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortPairRecordG;
import render.emf.registry.PlayerFactory;

/**
 * Offsets the viewport rectangle by the specified amount.
 */
public class SetExtentRecordHandler extends PlayerFactory {

    @Override
    public ClipState createPlayer(BaseRecord r, Graphics g, WmfRenderState state) {
        ShortPairRecordG spr = (ShortPairRecordG) r;
        // second moves x and first moves y: a viewport at (5,5) shifted by 3 and -2 ends at (8,3).
        state.viewportRect.offset(spr.second, spr.first);
        return new ClipState();
    }
}
