/*
 * Adds a final per-axis scale to TangentBase's offsets. The scaleX/scaleY fields multiply the x
 * and y parts of both points, separately from the inherited xScale/yScale that place them.
 */
package f.g.b.yf0.tangent;

import f.g.b.yf0.path.CornerBox;

public class ScaledTangent extends TangentBase {
    public float scaleY;
    public float scaleX;

    @Override
    public CornerBox tangentAt(float dx, float dy) {
        // super.tangentWithScale computes the base points directly, so applyScale runs exactly
        // once.
        CornerBox theTangent = super.tangentWithScale(dx, dy, xScale, yScale);
        applyScale(theTangent);
        return theTangent;
    }

    public ScaledTangent(float radius, float xScale, float yScale, float scaleX, float scaleY) {
        super(radius, xScale, yScale);
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public final void applyScale(CornerBox theTangent) {
        theTangent.offsetX *= scaleX;
        theTangent.offsetY *= scaleY;
        theTangent.width *= scaleX;
        theTangent.height *= scaleY;
    }


    /**
     * TangentBase.normalAt calls tangentWithScale rather than this tangentAt, so the scale is
     * applied only once here too.
     */
    @Override
    public CornerBox normalAt(float dx, float dy) {
        CornerBox super_normal = super.normalAt(dx, dy);
        applyScale(super_normal);
        return super_normal;
    }
}
