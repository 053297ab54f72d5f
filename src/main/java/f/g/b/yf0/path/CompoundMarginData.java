/*
 * Builds margin data for a composite alignment. The superclass handles the whole shape, and one
 * MarginData per child alignment is added, sharing the same handle and delta.
 */
package f.g.b.yf0.path;

import app.drawing3.FloatPoint;
import f.g.b.yf0.tangent.Alignment;
import f.g.b.yf0.tangent.CompositeAlignment;

import java.util.ArrayList;
import java.util.List;

public class CompoundMarginData extends MarginData {

    public List<MarginData> children;


    public CompoundMarginData(CompositeAlignment shape, FloatPoint handle, FloatPoint delta) {
        super(shape, handle, delta);
        List<Alignment> shapes = shape.children;
        children = new ArrayList<>(shapes.size());
        // Each child is a plain MarginData, so a composite child is not expanded into its own
        // children.
        for (Alignment child: shapes)
            children.add(new MarginData(child, handle, delta));
    }


    @Override
    public boolean isCompound() {
        return true;
    }

    @Override
    public List<MarginData> getChildren() {
        return children;
    }

}
