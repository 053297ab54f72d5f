/*
 * Adds a stack of saved paths to the path builder, so each group gets its own GraphicsPath.
 * Leaving a group pushes the current path before the base class creates a new one. Visiting a
 * group applies the group's transform to the current path, hands that path to the Brush, and then
 * pops the most recently pushed path back into canvas.
 */
package pdf.ops.shape;

import app.chart2.ArrayUtil;
import app.collections2.Stack2;
import app.drawing3.Brush;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.GraphicsPath;
import app.render.path.PathGroup;

public class ShapeStateHandler extends ShapePathBuilder {
    /**
     * Last-in, first-out store of paths: leaveTextFrame pushes, visitTextFrame pops.
     */
    public final Stack2<GraphicsPath> stateStack;
    /**
     * Created on the first visitTextFrame, then pointed at each later finished path through
     * setCanvas.
     */
    public Brush renderer;

    public ShapeStateHandler() {
        this.stateStack = new Stack2<>();
    }

    @Override
    public void visitTextFrame(
        PathGroup group){

            // Groups with no transform leave the path's coordinates as they were built.
            if (group.transform != null) {
                AffineMatrix matrix = group.transform.toAffine();
                try {
					this.canvas.transform(matrix);
				} catch (Throwable e) {
					throw e;
				}
            }

            if (this.renderer == null) {
                this.renderer = new Brush(this.canvas);
            } else {
                this.renderer.setCanvas(this.canvas);
            }
            // Restore the canvas saved when the group was entered
            if (this.stateStack.size != 0) {
                this.canvas = this.stateStack.pop();
            }
        }


    @Override
    public void leaveTextFrame(
        PathGroup group){
            // Save the current canvas before a new one is created
            if (this.canvas != null) {
                this.stateStack.push(this.canvas);
            }
            super.leaveTextFrame(group);
        }
}
