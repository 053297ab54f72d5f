package app.layout;

/**
 * Marks the text box measurer a render pass carries (RenderState2.transform); callers cast it to
 * TextBoxMeasurer.
 */
public interface FormulaMarker {
}
