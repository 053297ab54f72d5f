/*
 * Maps short record type codes to one handler object per code. The table is filled in a static
 * block when the class is initialized, and the class also keeps one separate UnknownRecordPlayer
 * instance. Every key in the table is distinct, so no put replaces an earlier entry. Each handler
 * is created once and then shared by all lookups of its code. The codes run from 16385 to 16442
 * with gaps, so some codes inside that range have no entry.
 */
package f.g.b.yf0.records;

import app.collections2.LookupMap;
import f.g.b.yf0.actions.ActionDispatcher;
import f.g.b.yf0.actions.CursorHandler;
import f.g.b.yf0.actions.ImageHandler;
import f.g.b.yf0.actions.ShapeHandler;
import f.g.b.yf0.actions.TextHandler;
import app.codec.adapter.ArcRenderer;
import app.codec.adapter.BatchHandler;
import app.codec.adapter.ClipPathRenderer;
import app.codec.adapter.EllipseRenderer;
import app.codec.adapter.FrameRenderer;
import app.codec.adapter.GroupedShapeRenderer;
import app.codec.adapter.ImageRenderer;
import app.codec.adapter.OutlineRenderer;
import app.codec.adapter.PaintRenderer;
import app.codec.adapter.PathRenderer;
import app.codec.adapter.PolygonRenderer;
import app.codec.adapter.PolylineRenderer;
import app.codec.adapter.PrimaryHandler;
import app.codec.adapter.RegionRenderer;
import app.codec.adapter.ShapeFillRenderer;
import app.codec.adapter.UnsupportedRenderer;
import app.codec.adapter.RectRenderer;
import app.codec.adapter.SpanRenderer;
import app.codec.adapter.StrokeStyleRenderer;
import app.codec.adapter.TextRenderer;
import app.codec.adapter.TransformRenderer;
import svg.render.ElementConverter;
import visitor.BlockVisitorAdapter;
import visitor.ContextVisitorAdapter;
import visitor.ExpressionVisitorAdapter;
import visitor.GraphVisitorAdapter;
import visitor.NameVisitorAdapter;
import visitor.UnitVisitorAdapter;
import visitor.ZoneVisitorAdapter;
import app.packet.copy.LinkedSubtreeCopier;
import app.packet.copy.SubtreeCopier;
import emf.plus.player.UnknownRecordPlayer;
import pdf.ops.paint.NoOpPaintA;
import pdf.ops.paint.NoOpPaintB;
import app.render.reader.ObjectReader;
import app.render.reader.UnsupportedReader;
import app.draw.ops2.ResetRegion;
import app.draw.ops2.ShapeRegion;
import app.draw.ops2.TransformPoint;
import f.g.b.yf0.stage.IdleHandler;
import f.g.b.yf0.stage.IdleStage;
import f.g.b.yf0.stage.IdleTask;
import app.render.style.LengthToPixelsOp;
import app.render.style.ResetStateOp;
import app.render.style.SetClipOp;
import app.render.style.SetFillOp;
import app.render.style.SetOffsetOp;
import app.render.style.SetScaleOp;
import app.render.style.SetStrokeOp;
import f.g.b.yf0.visitor.TypedVisitor;

public class RecordRegistry {

    /**
     * Public and static, so every user of the class sees the same table. Its keys are boxed Short
     * values, which is why each literal below is cast: an int literal cannot be boxed to Short.
     */
    public static LookupMap<Short, ElementConverter> handlers = new LookupMap<>();

    static {
        // Static initializers run in textual order, so this block fills the table after the map
        // exists and before shared is created. Each code is at most 32767, so the cast to short
        // keeps its value.
        handlers.put((short) 16437, new TransformPoint());
        handlers.put((short) 16433, new ResetRegion());
        handlers.put((short) 16434, new ShapeRegion());
        handlers.put((short) 16435, new SubtreeCopier());
        handlers.put((short) 16436, new LinkedSubtreeCopier());
        handlers.put((short) 16387, new TypedVisitor());
        handlers.put((short) 16386, new IdleStage());
        handlers.put((short) 16388, new IdleHandler());
        handlers.put((short) 16385, new IdleTask());
        handlers.put((short) 16393, new TransformRenderer());
        handlers.put((short) 16402, new PaintRenderer());
        handlers.put((short) 16409, new GroupedShapeRenderer());
        handlers.put((short) 16407, new PolygonRenderer());
        handlers.put((short) 16408, new PrimaryHandler());
        handlers.put((short) 16438, new TextRenderer());
        handlers.put((short) 16399, new StrokeStyleRenderer());
        handlers.put((short) 16410, new ImageRenderer());
        handlers.put((short) 16411, new FrameRenderer());
        handlers.put((short) 16397, new EllipseRenderer());
        handlers.put((short) 16405, new PolylineRenderer());
        handlers.put((short) 16401, new RegionRenderer());
        handlers.put((short) 16395, new BatchHandler());
        handlers.put((short) 16412, new ShapeFillRenderer());
        handlers.put((short) 16406, new PathRenderer());
        handlers.put((short) 16398, new OutlineRenderer());
        handlers.put((short) 16404, new ArcRenderer());
        handlers.put((short) 16400, new RectRenderer());
        handlers.put((short) 16396, new ClipPathRenderer());
        handlers.put((short) 16394, new SpanRenderer());
        handlers.put((short) 16403, new UnsupportedRenderer());
        handlers.put((short) 16392, new ObjectReader());
        handlers.put((short) 16440, new UnsupportedReader());
        // The same handler class is registered under two codes, here and on the next line, as two
        // separate instances. A lookup of either code gets its own object, not the other one.
        handlers.put((short) 16414, new ExpressionVisitorAdapter());
        handlers.put((short) 16419, new ExpressionVisitorAdapter());
        handlers.put((short) 16420, new GraphVisitorAdapter());
        handlers.put((short) 16417, new NameVisitorAdapter());
        handlers.put((short) 16418, new UnitVisitorAdapter());
        handlers.put((short) 16413, new ZoneVisitorAdapter());
        handlers.put((short) 16416, new BlockVisitorAdapter());
        handlers.put((short) 16415, new ContextVisitorAdapter());
        handlers.put((short) 16423, new ImageHandler());
        handlers.put((short) 16424, new ShapeHandler());
        handlers.put((short) 16425, new TextHandler());
        handlers.put((short) 16422, new CursorHandler());
        handlers.put((short) 16421, new ActionDispatcher());
        // The two NoOpPaint classes sit under adjacent codes, with the higher code taking the A
        // variant.
        handlers.put((short) 16442, new NoOpPaintA());
        handlers.put((short) 16441, new NoOpPaintB());
        handlers.put((short) 16428, new SetFillOp());
        handlers.put((short) 16427, new ResetStateOp());
        handlers.put((short) 16431, new SetStrokeOp());
        handlers.put((short) 16430, new SetScaleOp());
        handlers.put((short) 16432, new LengthToPixelsOp());
        handlers.put((short) 16426, new SetClipOp());
        handlers.put((short) 16429, new SetOffsetOp());
    }

    /**
     * Not placed in the table, so no code reaches this instance through a lookup in handlers. It
     * is created after the static block and is shared by every user of the class.
     */
    public static UnknownRecordPlayer shared = new UnknownRecordPlayer();
}
