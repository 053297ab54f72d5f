/*
 * Resolves a fill by passing every drawing query to the fill returned by
 * state.context.getOptions(), looked up again on each call. When that is null, render gives null,
 * getDefaultColor gives transparent and createRenderObject gives GraphicsObject's default object.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.GraphicsObject;

public final class InheritFillStyle extends FillStyleBase {

    @Override // FillStyleBase
    public final FillStyleBase copy() {
        return new InheritFillStyle();
    }

    @Override // FillStyleBase
    public final GraphicsObject render(ElementState state) throws Exception {
        FillStyleBase groupFill = state.context.getOptions();
        if (groupFill != null) {
            return groupFill.render(state);
        }
        return null;
    }

    @Override // FillStyleBase
    public final Color2 getDefaultColor(ElementState state) throws Exception {
        FillStyleBase groupFill = state.context.getOptions();
        if (groupFill == null) {
            return Color2.Transparent;
        }
        return groupFill.getDefaultColor(state);
    }

    @Override // FillStyleBase
    public final GraphicsObject createRenderObject(ElementState state) throws Exception {
        FillStyleBase groupFill = state.context.getOptions();
        if (groupFill == null) {
            return GraphicsObject.createDefault();
        }
        return groupFill.createRenderObject(state);
    }

    @Override // FillStyleBase
    public final int getKind() {
        return 2;
    }

}
