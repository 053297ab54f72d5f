package app.layout;

import app.codec2.Bitmap2;
import app.codec2.Brush;
import app.codec2.Color2;
import app.codec2.GraphicsObject;
import app.codec2.PathNode;
import app.codec2.ValueExpression;

/**
 * The fillOverlay effect (ShapeEffectReader: blend mode in properties.weight, fill in
 * properties.fill): the filled parts of the shape are drawn once more on top of it in the overlay
 * fill's colour. Only the over blend is drawn this way; the other blend modes are drawn as over.
 */
public final class DefaultHolder extends RenderContextBase {
    public PropertySet4 overlay;

    public DefaultHolder(PropertySet4 overlay, RenderContext context) {
        super(context);
        this.overlay = overlay;
    }

    @Override
    public final Brush applyEffects(Brush drawing) throws Exception {
        FillStyleBase fill = overlay.properties.fill;
        FillTransform spec = fill == null ? null : fill.getFillTransform();
        if (spec == null) {
            return drawing;
        }
        // Resolved as the glow and shadow colours are (TransformEffect, ImageRenderer).
        Color2 color = spec.resolveColor(context.getPlatform(), null);
        Brush result = new Brush();
        result.add(drawing);
        Brush top = new Brush();
        top.transform = drawing.transform == null ? null : drawing.transform.copy();
        addOverlay(drawing, top, new ValueExpression(color));
        result.add(top);
        return result;
    }

    /** Copies the filled paths of source (groups kept with their transforms) into target with the overlay fill and no outline. */
    private static void addOverlay(Brush source, Brush target, GraphicsObject fill) {
        for (int i = 0; i < source.childCount(); i++) {
            PathNode child = source.child(i);
            if (child instanceof Bitmap2) {
                Bitmap2 path = (Bitmap2) child;
                if (path.fill != null) {
                    Bitmap2 copy = path.copy();
                    copy.fill = fill;
                    copy.stroke = null;
                    target.add(copy);
                }
            } else if (child instanceof Brush) {
                Brush group = new Brush();
                Brush sourceGroup = (Brush) child;
                group.transform = sourceGroup.transform == null ? null : sourceGroup.transform.copy();
                addOverlay(sourceGroup, group, fill);
                target.add(group);
            }
        }
    }
}
