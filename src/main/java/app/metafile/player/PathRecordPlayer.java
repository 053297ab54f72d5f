/*
 * Plays a polyline record by first selecting the brush named by brushId and hasBrushFlag, then
 * calling writeBody with the cast record.
 */
package app.metafile.player;

import emf.plus.records.MetafileRecord;
import emf.plus.records.PolylineRecord;
import svg.render.RenderContext;

public abstract class PathRecordPlayer extends RecordPlayer {
   public abstract void writeBody(PolylineRecord record, RenderContext context);

   @Override
   public void writeTo(MetafileRecord record, RenderContext context) {
      PolylineRecord polylineRecord = (PolylineRecord)record;
      context.selectBrush(polylineRecord.brushId, polylineRecord.hasBrushFlag());
      this.writeBody(polylineRecord, context);
   }
}
