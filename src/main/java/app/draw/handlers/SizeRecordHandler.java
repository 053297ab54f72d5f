/*
 * Builds a clip state from the record's two short values, with the last two arguments fixed at
 * zero.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.ResourceShortRecordL;
import render.emf.registry.PlayerFactory;

/**
 * Sets the clip bounds to the explicit size values
 */
public class SizeRecordHandler extends PlayerFactory {

    @Override
    public ClipState createPlayer(BaseRecord r, Graphics g, WmfRenderState state) {
        ResourceShortRecordL rol = (ResourceShortRecordL) r;
        // second is passed as the first argument and first as the second.
        return new ClipState(rol.second, rol.first, 0, 0);
    }
}
