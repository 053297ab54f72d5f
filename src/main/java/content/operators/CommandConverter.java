/*
 * Handles an OffsetViewportOrgRecord by shifting the renderer's viewport rectangle by the record's
 * two fields, then returns a ClipRegion built with no arguments.
 */
package content.operators;

import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;
import app.drawing3.Graphics;
import svg.font.cache.ElementFactory;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.OffsetViewportOrgRecord;

public class CommandConverter extends ElementFactory {
    @Override
    public ClipRegion build(RecordBase command, Graphics g, WmfRenderer renderer) {
        // Any record other than a OffsetViewportOrgRecord throws ClassCastException here.
        OffsetViewportOrgRecord ar = (OffsetViewportOrgRecord) command;
        // The record's second field is passed before its first.
        renderer.viewportRect.offset(ar.second, ar.first);
        return new ClipRegion();
    }
}
