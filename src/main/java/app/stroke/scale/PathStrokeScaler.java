/*
 * Turns a compound path's scale into a stroke scale, using a width rule when the path has a stroke
 * path and a lazily created StrokeScaleState otherwise.
 */
package app.stroke.scale;

import app.graphics.brush.AffineMatrix;
import app.graphics.brush.CompoundPath;
import app.render.stroke.DashPattern;

public class PathStrokeScaler
{

    public float computeScale(CompoundPath path)
    {
        if (path.hasStrokePath())
        {
            // For originalWidth 0.5, scale 3 and minimum 1 the scaled width 1.5 reaches the
            // minimum, so the result doubles to 6; a non-positive scale counts as 1.
            float strokeWidthCheck = this.limits.originalWidth * path.scale;
            float normalizedScale = path.scale <= 0.0F ? 1.0f : path.scale;

            return strokeWidthCheck >= this.limits.minimumWidth ? normalizedScale * 2.0f : normalizedScale;
        }
        else
        {
            // Created on first use with ignoreTransformScale set, then reused on later calls.
            if (cachedScaler == null)
            {
                cachedScaler = new StrokeScaleState(this.transform, this.limits, true);
            }
            return cachedScaler.adjust(path.scale);
        }
    }

    public PathStrokeScaler(AffineMatrix transform, DashPattern limits)
    {
        this.transform = transform;
        this.limits = limits;
    }

    public final AffineMatrix transform;
    public final DashPattern limits;


    public StrokeScaleState cachedScaler;
}
