package app.graphics.core.layout.model.drawing.gradient;

/**
 * The shared gradient helper; the linear brushes create it once, on their first paint.
 */
public class GradientHelper {
    public static GradientHelper instance;
}
