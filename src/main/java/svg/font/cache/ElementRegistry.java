/*
 * Maps integer record type ids to the ElementFactory that builds a ClipRegion for records of that
 * type. The map is filled once, in the static initializer, with one handler instance per id.
 * findFactory is the lookup: it returns the registered handler, or null for an id that has no
 * entry. Because the same instance is returned for every lookup of its id, any state a handler
 * keeps between calls is shared by all records of that type. Callers must check for null before
 * calling build on the result.
 */
package svg.font.cache;

import app.collections2.LookupMap;
import content.operators.AddEntryHandler;
import content.operators.ApplySlotHandler;
import content.operators.BoundsHandler;
import content.operators.BoundsOperator;
import content.operators.CachedSlotLookupHandler;
import content.operators.CachedSlotSelectHandler;
import content.operators.ClipRectOperator;
import content.operators.ColorRectHandler;
import content.operators.CommandConverter;
import content.operators.CopyTransformHandler;
import content.operators.CurrentMatrixOperator;
import content.operators.CurvePathOperator;
import content.operators.DelayHandler;
import content.operators.EmptyResultOperator;
import content.operators.GetBoundsOperator;
import content.operators.GetLayerHandler;
import content.operators.IdleHandler;
import content.operators.IgnoreOperator;
import content.operators.MatrixOperator;
import content.operators.MoveHandler;
import content.operators.MoveOperator;
import content.operators.NoOpTwoHandler;
import content.operators.NoopOperator;
import content.operators.OffsetOperator;
import content.operators.PassThroughHandler;
import content.operators.NoOpHandler;
import content.operators.PathArrayOperator;
import content.operators.PointHandler;
import content.operators.PointRectHandler;
import content.operators.PointRectNHandler;
import content.operators.PolylineOperator;
import content.operators.PositionOperator;
import content.operators.PushNullHandler;
import content.operators.PushObjectHandler;
import content.operators.PushObjectTwoHandler;
import content.operators.PushValueHandler;
import content.operators.RectFromPointsHandler;
import content.operators.RectFromSpanHandler;
import content.operators.RectHandler;
import content.operators.RectOffsetHandler;
import content.operators.RectScaleHandler;
import content.operators.RectSwapHandler;
import content.operators.RemoveHandler;
import content.operators.ResetHandler;
import content.operators.RestoreStateOperator;
import content.operators.ScaleOperator;
import content.operators.ScaleTransformHandler;
import content.operators.SelectHandler;
import content.operators.SetAlphaOperator;
import content.operators.SetColorHandler;
import content.operators.SetColorOperator;
import content.operators.SetDepthHandler;
import content.operators.SetFlagOperator;
import content.operators.SetIndexHandler;
import content.operators.SetLineDashOperator;
import content.operators.SetModeHandler;
import content.operators.SetShortHandler;
import content.operators.SetStateHandler;
import content.operators.SetTextHandler;
import content.operators.ShapeConverter;
import content.operators.ShapeOperator;
import content.operators.ShowTextOperator;
import content.operators.SkipHandler;
import content.operators.SlotRectMoveHandler;
import content.operators.StubOperator;
import content.operators.TextOperator;
import content.operators.ToggleHandler;
import content.operators.TranslateOperator;
import content.operators.WaitHandler;
import content.operators.XObjectOperator;

public class ElementRegistry {

    // record type -> handler that builds it
    public static LookupMap<Integer, ElementFactory> factories = new LookupMap<Integer, ElementFactory>();

    static {
        // Every key in this block is distinct, so the order of these puts has no effect on the
        // lookup result.
        factories.put(2338, new BoundsOperator());
        factories.put(2368, new PointRectHandler());
        factories.put(2881, new GetBoundsOperator());
        factories.put(3379, new RectFromPointsHandler());
        factories.put(2851, new PointHandler());
        factories.put(3907, new PointRectNHandler());
        // Id 0 is registered, so findFactory(0) returns this handler rather than null.
        factories.put(0, new IdleHandler());
        factories.put(2071, new RectHandler());
        factories.put(2096, new RectScaleHandler());
        factories.put(1048, new RectSwapHandler());
        factories.put(1352, new CurrentMatrixOperator());
        factories.put(2610, new TextOperator());
        factories.put(552, new CachedSlotLookupHandler());
        factories.put(1049, new GetLayerHandler());
        factories.put(1065, new SlotRectMoveHandler());
        factories.put(298, new XObjectOperator());
        factories.put(531, new BoundsHandler());
        factories.put(299, new CachedSlotSelectHandler());
        factories.put(1565, new RectFromSpanHandler());
        factories.put(2074, new RectOffsetHandler());
        factories.put(805, new CurvePathOperator());
        factories.put(804, new PathArrayOperator());
        factories.put(1336, new PolylineOperator());
        factories.put(1051, new ShapeOperator());
        factories.put(1564, new ColorRectHandler());
        factories.put(1055, new ShapeConverter());
        factories.put(1313, new ShowTextOperator());
        factories.put(764, new SetColorOperator());
        factories.put(763, new PushValueHandler());
        factories.put(247, new SelectHandler());
        factories.put(505, new PushObjectHandler());
        factories.put(762, new PushObjectTwoHandler());
        factories.put(1791, new SetAlphaOperator());
        factories.put(496, new SetTextHandler());
        factories.put(322, new PushNullHandler());
        factories.put(300, new ApplySlotHandler());
        factories.put(301, new RemoveHandler());
        factories.put(564, new DelayHandler());
        factories.put(1078, new EmptyResultOperator());
        factories.put(1045, new CopyTransformHandler());
        factories.put(1046, new ClipRectOperator());
        factories.put(532, new SetLineDashOperator());
        factories.put(544, new OffsetOperator());
        factories.put(529, new CommandConverter());
        factories.put(527, new MoveHandler());
        factories.put(53, new IgnoreOperator());
        factories.put(313, new PassThroughHandler());
        factories.put(295, new SetDepthHandler());
        factories.put(30, new RestoreStateOperator());
        factories.put(1042, new ScaleTransformHandler());
        factories.put(1040, new ScaleOperator());
        factories.put(513, new ToggleHandler());
        factories.put(258, new NoOpHandler());
        factories.put(329, new SetColorHandler());
        factories.put(259, new SetIndexHandler());
        factories.put(561, new SetFlagOperator());
        factories.put(55, new StubOperator());
        factories.put(262, new ResetHandler());
        factories.put(261, new WaitHandler());
        factories.put(260, new SetModeHandler());
        factories.put(263, new SkipHandler());
        factories.put(302, new SetStateHandler());
        factories.put(264, new SetShortHandler());
        factories.put(521, new NoopOperator());
        factories.put(522, new MoveOperator());
        factories.put(526, new TranslateOperator());
        factories.put(525, new MatrixOperator());
        factories.put(524, new PositionOperator());
        factories.put(523, new AddEntryHandler());

        // Any id not put in this block has no handler, and findFactory returns null for it.
        factories.put(1574, new NoOpTwoHandler());
    }

    /**
     * Boxes the id and checks containsKey before get, so a missing id returns null explicitly
     * rather than relying on get's behaviour for absent keys. Example: findFactory(1574) yields
     * the NoOpTwoHandler instance, while an unlisted id such as 1 yields null.
     */
    public static ElementFactory findFactory(int id) {
        if (factories.containsKey(Integer.valueOf(id)))
            return factories.get(Integer.valueOf(id));
        return null;
    }
}
