/*
 * Draws an item's rectangle onto the chart's render host. measure only stores the given size, and
 * arrange and onBegin do nothing. draw skips blank states and fill kind 0. Otherwise it points the
 * host at the container's bounds, mapping them through a canvas root's matrix when needed. It then
 * draws either a placeholder or the filled or stroked rectangle path. Finally it restores the
 * host's old bounds, and for a canvas reattaches the output and restores the original host.
 * getHitArea and createHandle both report the item size as a point.
 */
package app.chart2;

import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.graphics.brush.GraphicsPath;
import app.registry.ObjectConverter;
import app.render.path.PathNode;

public class ShapeRenderer3 extends ItemBase {

    @Override
    public void measure(Size2F size) {
        this.width = size.width;
        this.height = size.height;
    }

    public void onBegin(Size2F size) {
    }

    @Override
    public void arrange(Size2F size) {
    }

    @Override
    public void draw() {
        if (state.isBlank())
            return;

        if (((FillFormat) state.owner.getFormat().getParagraphState()).getFillKind() == 0)
            return;

        RectangleF bounds = new RectangleF(getContainer().getX(), getContainer().getY(), getContainer().width, getContainer().height);
        ShapeCanvas saveParent = null;
        ChartContext layout = state.props.chart;

        // oldBounds is saved so the host's bounds can be put back at the end of every drawing
        // path.
        RectangleF oldBounds = new RectangleF();
        RectangleF newbounds = bounds.deepClone();
        RectangleF tgtBounds = new RectangleF(newbounds.getX(), newbounds.getY(), newbounds.getWidth(), newbounds.getHeight());
        // A canvas host is swapped for its root, and the target bounds are mapped into the root's
        // coordinates through its current matrix.
        if (ObjectConverter.isInstanceOfType(layout.host, ShapeCanvas.class)) {
            saveParent = (ShapeCanvas) layout.host;
            layout.host = saveParent.getRoot();
            layout.host.currentMatrix.transform(tgtBounds.deepClone()).copyTo(tgtBounds);
        }
        RectangleF bi = layout.host.getBounds();
        bi.copyTo(oldBounds);
        layout.host.setBounds(tgtBounds.deepClone());

        GraphicsPath path = new GraphicsPath(0);
        path.addRectangle(new RectangleF(getX(), getY(), width, height));

        // A fallback value that is not positive, including NaN, draws the placeholder instead of
        // the styled path.
        if (!(state.getFallbackValue() > 0)) {
            layout.host.drawBounds(new RectangleF(0,0,width,height), new MathShape(Color2.PROTOTYPE.copy(), 0.0f), new EffectList(Color2.getPreset164().copy()));
        } else {
        	TextPortionState state = this.state;
        	FillFormat fillFormat = (state.resolveStyle());
        	LineFormat2 lineFormat = (state.resolveFormat());
            ChartHost host = (state.resolveBorder());
            // A NaN line width means fill only; otherwise the path is stroked with both entity
            // colors.
            if (Double.isNaN(lineFormat.getWidth()))
                ChartRenderer.fillPath(state.getEntityAColor().copy(), layout, path, fillFormat, 1.0f, host);
            else
                ChartRenderer.strokePath(state.getEntityBColor().copy(), state.getEntityAColor().copy(), layout, path, lineFormat, fillFormat, host, 1.0f);
        }

        // The output drawn on the root is attached under the saved canvas's root node, and the
        // canvas becomes the host again.
        if (saveParent != null) {
            PathNode svg = ObjectConverter.<ShapeCanvas>castOrNull(layout.host, ShapeCanvas.class).root;
            saveParent.root.addChild(svg);
            layout.host.setBounds(oldBounds.deepClone());
            layout.host = saveParent;
        } else
            layout.host.setBounds(oldBounds.deepClone());
    }

    public ShapeRenderer3(TextPortionState ownerPortionPartState) {
        super(ownerPortionPartState);
    }

    @Override
    public FloatPoint getHitArea() {
        return new FloatPoint(getSize().getWidth(), getSize().getHeight());
    }

    @Override
    public FloatPoint createHandle(TextBox ownerPaintViewInfo) {
        return new FloatPoint(getSize().getWidth(), getSize().getHeight());
    }
}
