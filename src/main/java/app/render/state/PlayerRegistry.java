/*
 * Static table from integer record type to the RecordHandler that plays it, built once when the
 * class is initialized. Each of the 71 entries gets its own new handler instance, and that one
 * object serves every lookup of its key for the life of the class. All keys are distinct and lie
 * between 0 and 65535, the largest unsigned 16-bit value. Callers read the public players field
 * directly, and nothing here checks for a missing key.
 */
package app.render.state;

import app.collections2.LookupMap;
import wmf.handlers.ArcHandler;
import wmf.handlers.BitBltHandler;
import wmf.handlers.BitBltHandler2;
import wmf.handlers.BitBltHandler3;
import wmf.handlers.BitmapDrawHandler;
import wmf.handlers.BitmapRecordHandler;
import wmf.handlers.BkModeHandler;
import wmf.handlers.BlendPass;
import wmf.handlers.ChordHandler;
import wmf.handlers.ColorSetHandler;
import wmf.handlers.CreateBitmapHandler;
import wmf.handlers.CreatePaletteHandler;
import wmf.handlers.DeleteObjectHandler;
import wmf.handlers.DrawDibHandler;
import wmf.handlers.DrawTextHandler;
import wmf.handlers.EmbeddedPictureHandler;
import wmf.handlers.FillHandler;
import wmf.handlers.FilterNodeHandler;
import wmf.handlers.FloodFillHandler;
import wmf.handlers.FloodFillHandler2;
import wmf.handlers.FrameRegionHandler;
import wmf.handlers.LineToHandler;
import wmf.handlers.MoveToHandler;
import wmf.handlers.MoveToHandler2;
import wmf.handlers.NewRasterHandler;
import wmf.handlers.NoOpHandler;
import wmf.handlers.NoOpRecordHandler;
import wmf.handlers.ObjectDispatchHandler;
import wmf.handlers.ObjectDrawHandler;
import wmf.handlers.ObjectSelectHandler;
import wmf.handlers.PaintRecordHandler;
import wmf.handlers.PaintRectHandler;
import wmf.handlers.PaintRegionHandler;
import wmf.handlers.PaintRegionHandler2;
import wmf.handlers.PaletteEntriesHandler;
import wmf.handlers.PaletteSelectHandler;
import wmf.handlers.PathFillHandler;
import wmf.handlers.PathRenderer;
import wmf.handlers.PieHandler;
import wmf.handlers.PolyPolygonHandler;
import wmf.handlers.PolyPolygonHandler2;
import wmf.handlers.PolyPolylineHandler;
import wmf.handlers.RealizePaletteHandler;
import wmf.handlers.RectangleDrawHandler;
import wmf.handlers.RegionFlipHandler;
import wmf.handlers.RoundRectHandler;
import wmf.handlers.RoundRectHandler2;
import wmf.handlers.ScaleViewportHandler;
import wmf.handlers.ScaleWindowHandler;
import wmf.handlers.SelectClipRegionHandler;
import wmf.handlers.SelectFontHandler;
import wmf.handlers.SelectObjectHandler;
import wmf.handlers.SelectObjectHandler2;
import wmf.handlers.SelectObjectHandler3;
import wmf.handlers.SelectPaletteEntriesHandler;
import wmf.handlers.SetBkModeHandler;
import wmf.handlers.SetBkModeHandler2;
import wmf.handlers.SetCharExtraHandler;
import wmf.handlers.SetFlagHandler;
import wmf.handlers.SetLayoutHandler;
import wmf.handlers.SetOriginHandler;
import wmf.handlers.SetPaletteSizeHandler;
import wmf.handlers.SetStretchModeHandler;
import wmf.handlers.SetTextColorHandler;
import wmf.handlers.SetViewportHandler;
import wmf.handlers.StateRestoreHandler;
import wmf.handlers.StretchModeHandler;
import wmf.handlers.TextOutHandler;
import wmf.handlers.TintHandler;
import wmf.handlers.TransformRectHandler;
import wmf.handlers.WindowOffsetHandler;

public class PlayerRegistry {

    // record type -> handler
    public static LookupMap<Integer, RecordHandler> players;

    static {
        // The map is created and fully filled inside one static block, so by the time other code
        // can read players every entry is present.
        players = new LookupMap<Integer, RecordHandler>();

        // Three classes named as BitBlt handlers are registered separately: here, at 552 and at
        // 1051.
        players.add(2338, new BitBltHandler3());
        players.add(2368, new FilterNodeHandler());
        players.add(2881, new PaintRegionHandler());
        players.add(3379, new DrawDibHandler());
        players.add(2851, new PaintRegionHandler2());
        players.add(3907, new PaintRectHandler());
        // Type 0, the lowest key, has an entry of its own like any other type.
        players.add(0, new NoOpHandler());
        players.add(2071, new ArcHandler());
        players.add(2096, new ChordHandler());
        players.add(1048, new RegionFlipHandler());
        players.add(1352, new FloodFillHandler());
        players.add(2610, new TextOutHandler());
        players.add(552, new BitBltHandler2());
        players.add(1049, new FloodFillHandler2());
        players.add(1065, new FrameRegionHandler());
        players.add(298, new BitmapRecordHandler());
        players.add(531, new PaintRecordHandler());
        players.add(299, new SelectObjectHandler2());
        players.add(1565, new BlendPass());
        players.add(2074, new PieHandler());
        players.add(805, new PolyPolygonHandler());
        players.add(804, new PolyPolylineHandler());
        players.add(1336, new PolyPolygonHandler2());
        players.add(1051, new BitBltHandler());
        players.add(1564, new RoundRectHandler2());
        players.add(1055, new RectangleDrawHandler());
        players.add(1313, new DrawTextHandler());
        players.add(764, new ObjectDrawHandler());
        players.add(763, new SetTextColorHandler());
        players.add(247, new FillHandler());
        players.add(505, new BitmapDrawHandler());
        players.add(762, new SelectClipRegionHandler());
        players.add(1791, new SetBkModeHandler());
        players.add(496, new PaletteSelectHandler());
        players.add(322, new SelectFontHandler());
        players.add(300, new SelectObjectHandler());
        players.add(301, new DeleteObjectHandler());
        players.add(564, new CreatePaletteHandler());
        players.add(1078, new PaletteEntriesHandler());
        players.add(1045, new RoundRectHandler());
        players.add(1046, new CreateBitmapHandler());
        players.add(532, new SetViewportHandler());
        players.add(544, new LineToHandler());
        players.add(529, new ObjectSelectHandler());
        players.add(527, new MoveToHandler());
        players.add(53, new RealizePaletteHandler());
        players.add(313, new SetPaletteSizeHandler());
        players.add(295, new TintHandler());
        players.add(30, new StateRestoreHandler());
        players.add(1042, new ScaleWindowHandler());
        players.add(1040, new ScaleViewportHandler());
        players.add(513, new SetStretchModeHandler());
        players.add(258, new StretchModeHandler());
        players.add(329, new SetLayoutHandler());
        players.add(259, new SelectObjectHandler3());
        players.add(561, new SetFlagHandler());
        players.add(55, new SelectPaletteEntriesHandler());
        players.add(262, new BkModeHandler());
        players.add(261, new NoOpRecordHandler());
        players.add(260, new NewRasterHandler());
        players.add(263, new ColorSetHandler());
        players.add(302, new SetBkModeHandler2());
        players.add(264, new SetCharExtraHandler());
        players.add(521, new PathFillHandler());
        players.add(522, new SetOriginHandler());
        players.add(526, new TransformRectHandler());
        players.add(525, new PathRenderer());
        players.add(524, new WindowOffsetHandler());
        players.add(523, new MoveToHandler2());
        players.add(1574, new ObjectDispatchHandler());
        // The highest key, at the top of the 16-bit range.
        players.add(65535, new EmbeddedPictureHandler());
    }

}
