/*
 * Builds a clip state that bounds every point of a point-list record; an empty record gives a
 * ClipState built with no arguments.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.Size;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortArrayRecord;
import render.emf.registry.PlayerFactory;

/**
 * Sets the clip bounds to the bounding box of all points in the record
 */
public class PathRecordHandler extends PlayerFactory {

    @Override
    public ClipState createPlayer(BaseRecord r, Graphics g, WmfRenderState state) {
        ShortArrayRecord sai = (ShortArrayRecord) r;

        if (sai.count > 0) {
            IntRectangle rc = new IntRectangle(sai.points[0].toSize(), new Size());

            for (int i = 0; i < sai.points.length; i++) {
                // Points (2,5) and (7,1) give x 2, y 1, width 5, height 4; the first point is
                // already the start rectangle, so repeating it changes nothing.
                IntRectangle.union(rc.duplicate(), new IntRectangle(sai.points[i].toSize(), new Size())).copyTo(rc);
            }

            return new ClipState(rc.duplicate());
        }

        return new ClipState();
    }
}
