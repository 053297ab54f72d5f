/*
 * Shifts the shared clip bounds in state by the record's pair, second for x and first for y. It
 * returns an empty clip state rather than the moved bounds, so callers see the change only through
 * state.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortPairRecord;
import render.emf.registry.PlayerFactory;

/**
 * Offsets the clip bounds by the translation amount.
 */
public class TranslateRecordHandler extends PlayerFactory {

    @Override
    public ClipState createPlayer(BaseRecord r, Graphics g, WmfRenderState state) {
        ShortPairRecord spr = (ShortPairRecord) r;
        IntRectangle rc = state.clipBounds.duplicate();
        rc.offset(spr.second, spr.first);
        rc.duplicate().copyTo(state.clipBounds);

        return new ClipState();
    }
}
