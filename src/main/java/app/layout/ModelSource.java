package app.layout;

import app.codec2.CompositeElement;

/** Supplies the model element a renderer writes next. */
public interface ModelSource {
    CompositeElement getModel();
}
