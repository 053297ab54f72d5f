/*
 * Runs the RegionOp step for a record, then opens a fresh PathNode beside the current surface,
 * carrying its transform and a fill built from the graphics state, and makes that node the surface
 * for later drawing.
 */
package app.packet.copy;

import emf.plus.records.MetafileRecord;
import app.draw.ops2.RegionOp;
import app.render.path.PathNode;
import app.drawing2.MetafileReader;
import svg.render.RenderContext;

public class LinkedSubtreeCopier extends RegionOp {

    @Override
    public void render(MetafileRecord record, RenderContext context) {
        super.render(record, context);

        PathNode surface = (PathNode) context.getSurface();

        PathNode sub = new PathNode();
        ((PathNode) surface.parent).addChild(sub);
        sub.transform = surface.transform;
        sub.fill = MetafileReader.toGraphic(context.graphics.rightMap);
        context.graphicsFactory.setSurface(sub);
    }
}
