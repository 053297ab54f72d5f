package app.layout;

import app.codec2.FloatRect;
import app.codec2.TransformableShape;

/**
 * The shade of a gradient fill (linear a:lin or path a:path): it builds the shape the stops are
 * spread over, writes itself, and copies itself with next(). isDone() tells whether the stops run
 * in reverse, as they do from the centre of a path shade.
 */
public interface Extension {
    void applyStyle(DocxWriter docxWriter, boolean enabled);

    boolean isDone();

    TransformableShape createShape(FloatRect floatRect, ElementState elementState, boolean force);

    Extension next();

    void process(ElementState elementState) throws Exception;
}
