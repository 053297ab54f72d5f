package app.layout;

import app.codec2.FloatRect;
import app.codec2.TransformableShape;

/**
 * Contract for a layout step. Callers use isDone() and next() to move through the steps.
 */
public interface LayoutVisitor {
    void applyStyle(DocxWriter docxWriter, boolean enabled);

    boolean isDone();

    TransformableShape measure(FloatRect floatRect, ElementState elementState, boolean force);

    LayoutVisitor next();

    void process(ElementState elementState) throws Exception;
}
