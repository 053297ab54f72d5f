package app.chart2;

import ppt.records.DrawingIdRecord;
import ppt.records.SlideContainer;

/**
 * The placeholder a shape takes when written to a binary presentation: the placeholder id (type)
 * and position (index) of its placeholder record. Mode 0 is a placeholder of the slide's own
 * kind; mode 1 a numbered placeholder (date, slide number, header or footer) of a notes or
 * handout page.
 */
public class PlaceholderState {
    public final ShapeSerializer owner;
    public int mode;
    public int type;
    public int index;

    public PlaceholderState(ShapeSerializer owner) {
        this.owner = owner;
    }

    /** Writes type, index and the shape's placeholder size into the shape's placeholder record. */
    public final void apply() {
        SlideContainer clientData = owner.getClientData();
        DrawingIdRecord atom = clientData.getSlideAtom();
        if (atom == null) {
            atom = new DrawingIdRecord();
            clientData.addChild(atom);
            clientData.cachedSlideAtom = atom;
        }
        atom.shapeId = index;
        atom.numShapes = type;
        Shape shape = owner.getShapeData();
        atom.lastShapeId = shape != null && shape.placeholder != null ? shape.placeholder.size : 0;
    }
}
