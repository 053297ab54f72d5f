/*
 * Maps short record-type codes to the ElementConverter that handles that kind of record, filled
 * once by the static initializer when the class loads. One instance is created per code and
 * returned for every lookup of it, so any state a converter keeps is shared by all records of that
 * type and all callers. The 54 codes run from 16385 to 16442 with some values in between unlisted,
 * and an unlisted code has no entry. sharedCache is likewise one static instance for everyone.
 */
package svg.render;

import app.collections2.LookupMap;
import app.opc.codegen.BranchSizeHandler;
import app.opc.codegen.ByteCountHandler;
import app.opc.codegen.ByteValueHandler;
import app.opc.codegen.CharHandler;
import app.opc.codegen.IntArgHandler;
import app.opc.codegen.PairHandler;
import app.opc.codegen.UnsignedArgHandler;
import app.opc.codegen.WordHandler;
import f.g.b.yf0.restore.ComputeResult;
import f.g.b.yf0.restore.ReadTail;
import f.g.b.yf0.restore.RestoreFrame;
import f.g.b.yf0.restore.RestoreValue;
import f.g.b.yf0.restore.StoreFrame;
import app.render.handler.BorderHandler;
import app.render.handler.ClipHandler;
import app.render.handler.ClipRegionHandler;
import app.render.handler.EffectHandler;
import app.render.handler.FrameHandler;
import app.render.handler.GlyphHandler;
import app.render.handler.GlyphRunHandler;
import app.render.handler.LineStyleHandler;
import app.render.handler.OutlineHandler;
import app.render.handler.ParagraphHandler;
import app.render.handler.PathHandler;
import app.render.handler.PictureHandler;
import app.render.handler.RegionHandler;
import app.render.handler.ShadeHandler;
import app.render.handler.ShapeHandler;
import app.render.handler.TableHandler;
import app.render.handler.TextBoxHandler;
import app.render.handler.TextFrameHandler;
import app.render.handler.TextHandler;
import app.render.handler.TextLineHandler;
import app.render.handler.ConnectorHandler;
import f.g.b.yf0.stage.IdleHandler;
import f.g.b.yf0.stage.IdleStage;
import f.g.b.yf0.stage.IdleTask;
import app.render.reader.ObjectReader;
import app.render.reader.UnsupportedReader;
import pdf.ops.paint.NoOpPaintA;
import pdf.ops.paint.NoOpPaintB;
import emf.plus.player.UnknownRecordPlayer;
import app.draw.ops2.RegionOp;
import app.draw.ops2.ResetRegion;
import app.draw.ops2.ShapeRegion;
import app.draw.ops2.StackOp;
import app.draw.ops2.TransformPoint;
import app.render.style.LengthToPixelsOp;
import app.render.style.ResetStateOp;
import app.render.style.SetClipOp;
import app.render.style.SetFillOp;
import app.render.style.SetOffsetOp;
import app.render.style.SetScaleOp;
import app.render.style.SetStrokeOp;
import f.g.b.yf0.visitor.TypedVisitor;

public class RecordTypeRegistry
{
	/**
	 * Keys are Short, so a lookup must use a short value: an Integer 16402 is not equal to the
	 * Short 16402.
	 */
	public static LookupMap<Short, ElementConverter> handlers = new LookupMap<>();
	public static UnknownRecordPlayer sharedCache = new UnknownRecordPlayer();

	static
	{
		// Every literal is below 32768, so the cast to short keeps its value. The puts follow no
		// numeric order, and each code appears once.
		handlers.put((short)16437, new TransformPoint());
		handlers.put((short)16433, new ResetRegion());
		handlers.put((short)16435, new StackOp());
		handlers.put((short)16434, new ShapeRegion());
		handlers.put((short)16436, new RegionOp());
		// Codes 16385 to 16388 go to the f.g.b.yf0 visitor and stage classes; the next three
		// codes, 16389 to 16391, have no entry.
		handlers.put((short)16387, new TypedVisitor());
		handlers.put((short)16386, new IdleStage());
		handlers.put((short)16388, new IdleHandler());
		handlers.put((short)16385, new IdleTask());
		handlers.put((short)16393, new ClipHandler());
		// Example: a lookup of (short)16402 returns this one ShapeHandler, the same object every
		// time.
		handlers.put((short)16402, new ShapeHandler());
		handlers.put((short)16409, new ConnectorHandler());
		handlers.put((short)16407, new TextBoxHandler());
		handlers.put((short)16408, new PictureHandler());
		handlers.put((short)16438, new TextHandler());
		handlers.put((short)16399, new GlyphHandler());
		handlers.put((short)16410, new GlyphRunHandler());
		handlers.put((short)16411, new ParagraphHandler());
		handlers.put((short)16397, new OutlineHandler());
		handlers.put((short)16405, new RegionHandler());
		handlers.put((short)16401, new TableHandler());
		handlers.put((short)16395, new TextFrameHandler());
		handlers.put((short)16412, new PathHandler());
		handlers.put((short)16406, new TextLineHandler());
		handlers.put((short)16398, new ShadeHandler());
		handlers.put((short)16404, new FrameHandler());
		handlers.put((short)16400, new BorderHandler());
		handlers.put((short)16396, new LineStyleHandler());
		handlers.put((short)16394, new EffectHandler());
		handlers.put((short)16403, new ClipRegionHandler());
		handlers.put((short)16392, new ObjectReader());
		handlers.put((short)16440, new UnsupportedReader());
		// Codes 16413 to 16420 all go to app.opc.codegen handlers, and 16421 to 16425 to the
		// f.g.b.yf0.restore classes.
		handlers.put((short)16414, new BranchSizeHandler());
		handlers.put((short)16419, new CharHandler());
		handlers.put((short)16420, new WordHandler());
		handlers.put((short)16417, new IntArgHandler());
		handlers.put((short)16418, new UnsignedArgHandler());
		handlers.put((short)16413, new PairHandler());
		handlers.put((short)16416, new ByteCountHandler());
		handlers.put((short)16415, new ByteValueHandler());
		handlers.put((short)16423, new ComputeResult());
		handlers.put((short)16424, new RestoreValue());
		handlers.put((short)16425, new RestoreFrame());
		handlers.put((short)16422, new StoreFrame());
		handlers.put((short)16421, new ReadTail());
		handlers.put((short)16442, new NoOpPaintA());
		handlers.put((short)16441, new NoOpPaintB());
		// Codes 16426 to 16432 go to the app.render.style operations, and 16433 to 16437 to the
		// app.draw.ops2 classes.
		handlers.put((short)16428, new SetFillOp());
		handlers.put((short)16427, new ResetStateOp());
		handlers.put((short)16431, new SetStrokeOp());
		handlers.put((short)16430, new SetScaleOp());
		handlers.put((short)16432, new LengthToPixelsOp());
		handlers.put((short)16426, new SetClipOp());
		handlers.put((short)16429, new SetOffsetOp());
	}
}
