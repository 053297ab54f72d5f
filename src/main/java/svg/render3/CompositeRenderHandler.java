/*
 * Plays a region-data record by building a vector region from the record and mapping it through
 * the world and page transforms. It then combines the region into host.inbound by mode: 1
 * intersects, 2 unites, 3 XORs, 4 excludes and 5 replaces. Unknown modes change nothing.
 */
package svg.render3;

import app.drawing3.Brush;
import app.graphics.brush.AffineMatrix;
import app.render.blend.SimpleRecordPlayer;
import emf.render.EmfRenderContext;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.RegionDataRecord;

public class CompositeRenderHandler extends SimpleRecordPlayer {


    @Override
    public void play(RecordHeader r, EmfRenderContext context) {
        RegionDataRecord rec = (RegionDataRecord) r;
        if (rec.rgnData != null) {
            // The region is built from the record's data and then transformed in place.
            Brush path = rec.rgnData.buildVector();
            AffineMatrix matrix = context.getWorldTransform();
            matrix.concatenate(context.buildTransform(), 0);
            path.transform(matrix);

            switch ((int) rec.regionMode) {
                case 1:
                    context.host.inbound.intersect(path);
                    break;
                case 2:
                    context.host.inbound.union(path);
                    break;
                case 3:
                    context.host.inbound.xor(path);
                    break;
                case 4:
                    context.host.inbound.exclude(path);
                    break;
                case 5:
                    context.host.inbound = path;
                    break;
            }
        } else {
            // Without region data only mode 5 acts, and it sets inbound to an empty Brush; the
            // other modes leave it unchanged.
            if (rec.regionMode == 5L) {
                Brush result = new Brush();
                context.host.inbound = result;
            }
        }
    }
}
