/*
 * Builds a table from integer record ids to PlayerFactory instances when the class is first
 * initialised. Each factory's createPlayer yields a ClipState from a record, a Graphics and a
 * render state. The table lives in a public static, non-final field, so callers see whatever this
 * block put in plus any later changes. Each id is registered once. Five handler classes appear
 * under two ids each, and each registration uses its own instance.
 */
package render.emf.registry;

import app.collections2.LookupMap;
import app.draw.handlers.BoundsCopyHandler;
import app.draw.handlers.ClearHandler;
import app.draw.handlers.ColorRectHandler;
import app.draw.handlers.CountSetHandler;
import app.draw.handlers.CurrentBoundsHandler;
import app.draw.handlers.CurrentShapeHandler;
import app.draw.handlers.ExtentsCopyHandler;
import app.draw.handlers.EmptyPushHandler;
import app.draw.handlers.FlagSetHandler;
import app.draw.handlers.FrameCopyHandler;
import app.draw.handlers.GroupUnionHandler;
import app.draw.handlers.HandlePushHandler;
import app.draw.handlers.ImageRefHandler;
import app.draw.handlers.IndexSetHandler;
import app.draw.handlers.IndexedImageHandler;
import app.draw.handlers.IndexedImageHandlerB;
import app.draw.handlers.NoOpHandler;
import app.draw.handlers.NoOpHandlerB;
import app.draw.handlers.NoOpHandlerC;
import app.draw.handlers.NoOpHandlerD;
import app.draw.handlers.NoOpHandlerE;
import app.draw.handlers.NoOpHandlerF;
import app.draw.handlers.NoOpHandlerG;
import app.draw.handlers.NoopHandlerA;
import app.draw.handlers.OffsetApplyHandler;
import app.draw.handlers.PathRecordHandler;
import app.draw.handlers.PointMarkHandler;
import app.draw.handlers.PointOffsetHandler;
import app.draw.handlers.PositionSetHandler;
import app.draw.handlers.PushObjectHandler;
import app.draw.handlers.PushObjectHandlerB;
import app.draw.handlers.ReferencePushHandler;
import app.draw.handlers.RectCopyHandler;
import app.draw.handlers.RectCopyHandler2;
import app.draw.handlers.RectCreateHandler;
import app.draw.handlers.RectFromFieldsHandler;
import app.draw.handlers.RectFromIntsHandler;
import app.draw.handlers.RectFromMatrixHandler;
import app.draw.handlers.RectFromSpanHandler;
import app.draw.handlers.RectRecordHandler;
import app.draw.handlers.ScaleApplyHandler;
import app.draw.handlers.ScaleMatrixHandler;
import app.draw.handlers.ScaleRecordHandler;
import app.draw.handlers.SetExtentRecordHandler;
import app.draw.handlers.SetFieldHandler;
import app.draw.handlers.SetFlagHandler;
import app.draw.handlers.SetPaintHandler;
import app.draw.handlers.SetPointHandler;
import app.draw.handlers.SetPositionRecordHandler;
import app.draw.handlers.SetStateHandler;
import app.draw.handlers.SetValueHandler;
import app.draw.handlers.ShapeBoundsHandler;
import app.draw.handlers.ShapeExtractHandler;
import app.draw.handlers.ShapeRenderHandler;
import app.draw.handlers.ShapeUnionHandler;
import app.draw.handlers.ShortFieldHandler;
import app.draw.handlers.SizeRecordHandler;
import app.draw.handlers.TextBoundsHandler;
import app.draw.handlers.TextDrawHandler;
import app.draw.handlers.TextRecordHandler;
import app.draw.handlers.TransformApplyHandler;
import app.draw.handlers.TransformDrawHandler;
import app.draw.handlers.TranslateRecordHandler;
import app.draw.handlers.ValuePushHandler;
import app.draw.handlers.ZeroFlagHandler;

/**
 * Holds only static state and declares no instance members, so it is used through playerRegistry
 * directly.
 */
public class RecordPlayerRegistry 
{
	// maps record type ids to their player factories
	public static LookupMap<Integer, PlayerFactory> playerRegistry;

	/**
	 * Runs during class initialisation, so the map is fully populated before code outside this
	 * class can read playerRegistry.
	 */
	static
	{ 
		// A fresh map is assigned before any put, so all 70 entries below land in this one object.
		playerRegistry = new LookupMap<Integer, PlayerFactory>();
		
		// Keys are int literals autoboxed to Integer. No id repeats, so reordering these puts
		// would leave the mapping unchanged.
		playerRegistry.put(2338, new RectRecordHandler());
		playerRegistry.put(2368, new BoundsCopyHandler());
		playerRegistry.put(2881, new FrameCopyHandler());
		playerRegistry.put(3379, new ColorRectHandler());
		playerRegistry.put(2851, new RectCopyHandler());
		playerRegistry.put(3907, new ExtentsCopyHandler());
		// Zero is an ordinary key here, so a lookup of id 0 finds this NoOpHandlerG instance like
		// any other registered id.
		playerRegistry.put(0, new NoOpHandlerG());
		playerRegistry.put(2071, new RectFromFieldsHandler());
		playerRegistry.put(2096, new RectFromIntsHandler());
		playerRegistry.put(1048, new IndexedImageHandler());
		playerRegistry.put(1352, new CurrentShapeHandler());
		playerRegistry.put(2610, new TextRecordHandler());
		playerRegistry.put(552, new ImageRefHandler());
		playerRegistry.put(1049, new CurrentBoundsHandler());
		playerRegistry.put(1065, new ShapeBoundsHandler());
		playerRegistry.put(298, new ShapeExtractHandler());
		playerRegistry.put(531, new TextBoundsHandler());
		playerRegistry.put(299, new IndexedImageHandlerB());
		playerRegistry.put(1565, new RectCopyHandler2());
		playerRegistry.put(2074, new RectFromSpanHandler());
		playerRegistry.put(805, new PathRecordHandler());
		playerRegistry.put(804, new GroupUnionHandler());
		playerRegistry.put(1336, new ShapeUnionHandler());
		playerRegistry.put(1051, new RectCreateHandler());
		playerRegistry.put(1564, new RectFromMatrixHandler());
		playerRegistry.put(1055, new SizeRecordHandler());
		playerRegistry.put(1313, new TextDrawHandler());
		playerRegistry.put(764, new ReferencePushHandler());
		playerRegistry.put(763, new ValuePushHandler());
		playerRegistry.put(247, new SetValueHandler());
		playerRegistry.put(505, new PushObjectHandler());
		playerRegistry.put(762, new EmptyPushHandler());
		playerRegistry.put(1791, new HandlePushHandler());
		playerRegistry.put(496, new SetStateHandler());
		playerRegistry.put(322, new PushObjectHandlerB());
		playerRegistry.put(300, new ShapeRenderHandler());
		playerRegistry.put(301, new SetFlagHandler());
		// NoOpHandlerE is created again for id 53 below. The two ids share a class but not an
		// object, so state held by one instance is not seen through the other.
		playerRegistry.put(564, new NoOpHandlerE());
		playerRegistry.put(1078, new NoOpHandlerD());
		playerRegistry.put(1045, new TransformDrawHandler());
		playerRegistry.put(1046, new TransformApplyHandler());
		playerRegistry.put(532, new PointMarkHandler());
		playerRegistry.put(544, new TranslateRecordHandler());
		playerRegistry.put(529, new SetExtentRecordHandler());
		playerRegistry.put(527, new SetPointHandler());
		playerRegistry.put(53, new NoOpHandlerE());
		playerRegistry.put(313, new NoOpHandlerB());
		playerRegistry.put(295, new IndexSetHandler());
		playerRegistry.put(30, new ClearHandler());
		playerRegistry.put(1042, new ScaleMatrixHandler());
		playerRegistry.put(1040, new ScaleApplyHandler());
		playerRegistry.put(513, new NoOpHandlerF());
		// Ids 258 through 264 form an unbroken run, each mapped to a different class.
		playerRegistry.put(258, new NoOpHandler());
		playerRegistry.put(329, new SetFieldHandler());
		playerRegistry.put(259, new CountSetHandler());
		playerRegistry.put(561, new ZeroFlagHandler());
		// Second NoOpHandlerF registration, separate from the instance stored for 513.
		playerRegistry.put(55, new NoOpHandlerF());
		playerRegistry.put(262, new NoOpHandlerC());
		// A separate NoOpHandlerD from the one registered for 1078.
		playerRegistry.put(261, new NoOpHandlerD());
		playerRegistry.put(260, new SetPaintHandler());
		playerRegistry.put(263, new NoopHandlerA());
		playerRegistry.put(302, new FlagSetHandler());
		playerRegistry.put(264, new ShortFieldHandler());
		// Ids 521 through 527 also form an unbroken run; 521 reuses the NoOpHandlerC class from id
		// 262 with a new instance.
		playerRegistry.put(521, new NoOpHandlerC());
		playerRegistry.put(522, new PositionSetHandler());
		playerRegistry.put(526, new OffsetApplyHandler());
		playerRegistry.put(525, new ScaleRecordHandler());
		playerRegistry.put(524, new SetPositionRecordHandler());
		playerRegistry.put(523, new PointOffsetHandler());
		// Repeats the NoOpHandlerB class from id 313 as a new object, and as the last put it
		// leaves the map holding 70 distinct ids.
		playerRegistry.put(1574, new NoOpHandlerB());
	}
}
