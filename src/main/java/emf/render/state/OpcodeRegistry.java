/*
 * Builds one static dispatch map from record type to OpHandler, filled by the static initializer
 * the first time the class is used. Each key gets a single handler instance created during that
 * initialisation, so every record of that type goes through the same object and through
 * OpHandler.execute's category gate. The keys cover every type from 1 to 122 except 69, 107 and
 * 117, and each key appears once. If any handler constructor throws, the whole class fails to
 * initialise and the map cannot be reached.
 */
package emf.render.state;

import app.collections2.LookupMap;
import app.render5.BlitCommand;
import app.render5.ClipPathHandler;
import app.render5.ImageDrawHandler;
import app.render5.LayerRenderer;
import app.render5.PathFillHandler;
import app.render5.PixelCopyCommand;
import app.render5.StrokePathHandler;
import app.render5.TextClipHandler;
import graphics.pathops.ClipPathOp;
import graphics.pathops.CopyPathOp;
import graphics.pathops.FillModeOp;
import graphics.pathops.MoveToOp;
import graphics.pathops.ResetPathOp;
import graphics.pathops.TransformOp;
import app.events.dispatch.FilterWrapper;
import f.g.b.yf0.layout2.EmptyLayoutStep;
import f.g.b.yf0.layout2.LayoutStep;
import app.render.output.EllipseRenderer;
import app.render.output.FrameRenderer;
import app.render.output.GroupRenderer;
import app.render.output.ImageRenderer;
import app.render.output.LineRenderer;
import app.render.output.PathRenderer;
import app.render.output.PictureRenderer;
import app.render.output.RectRenderer;
import app.render.output.TextRenderer;
import app.render.portion.ArrayClipPainter;
import app.render.portion.ArrayEffectPainter;
import app.render.portion.ArrayFillPainter;
import app.render.portion.ArrayGlowPainter;
import app.render.portion.ArrayReflectionPainter;
import app.render.portion.ArrayShadowPainter;
import app.render.portion.ArrayStrokePainter;
import app.render.portion.BezierHandler;
import app.render.portion.ClipHandler;
import app.render.portion.ClipPathPainter;
import app.render.portion.ClosePathHandler;
import app.render.portion.CurveHandler;
import app.render.portion.DrawImageHandler;
import app.render.portion.EllipseHandler;
import app.render.portion.FillPathHandler;
import app.render.portion.GlyphHandler;
import app.render.portion.GlyphRunPainter;
import app.render.portion.GradientMeshPainter;
import app.render.portion.ImageFramePainter;
import app.render.portion.ImageListHandler;
import app.render.portion.ImagePainter;
import app.render.portion.LayerRestorer;
import app.render.portion.LinePainter;
import app.render.portion.MultiHandler;
import app.render.portion.PathClipPainter;
import app.render.portion.PathDrawHandler;
import app.render.portion.PathFillPainter;
import app.render.portion.PenHandler;
import app.render.portion.PointHandler;
import app.render.portion.PortionRenderer;
import app.render.portion.RectHandler;
import app.render.portion.RegionHandler;
import app.render.portion.ShapeFillPainter;
import app.render.portion.ShapeGroupPainter;
import app.render.portion.ShapeOutlinePainter;
import app.render.portion.StrokeHandler;
import app.render.portion.TextBoundsPainter;
import app.render.portion.TextRunHandler;
import app.render.portion.TextRunPainter;
import app.ops.handlers.ApplyObjectHandler;
import app.ops.handlers.ArrayStoreHandler;
import app.ops.handlers.ClearIfHandler;
import app.ops.handlers.ConditionalApplyHandler;
import app.ops.handlers.LookupOnlyHandler;
import app.ops.handlers.ObjectRefHandler;
import app.ops.handlers.ReleaseObjectHandler;
import app.ops.handlers.ReplaceArrayHandler;
import render.layer.ClearLayerHandler;
import render.layer.CreateLayerHandler;
import render.layer.FinishLayerHandler;
import render.layer.PaintLayerHandler;
import render.layer.PromoteLayerHandler;
import render.layer.ResetLayerHandler;
import svg.render.ElementConverter;
import svg.render.RecordTypeRegistry;
import com.app.core.imaging.playback.RecordPlayer;
import app.opc.stub.ExtensionPartA;
import app.opc.stub.ExtensionPartB;
import f.g.b.yf0.shape.Brush;
import f.g.b.yf0.shape.Font;
import f.g.b.yf0.shape.Pen;
import ops.UnsupportedOpA;
import ops.UnsupportedOpB;
import ops.UnsupportedOpC;
import ops.UnsupportedOpD;
import ops.UnsupportedOpE;
import ops.UnsupportedOpF;
import ops.DoForm;
import ops.DoFormPattern;
import ops.NoOp;
import ops.RestoreState;
import ops.SaveState;
import ops.ScaleCtm;
import ops.ScaleTextMatrix;
import ops.SetCharSpacing;
import ops.SetDashArray;
import ops.SetFillPattern;
import ops.SetFontRef;
import ops.SetFontSize;
import ops.SetHorizScale;
import ops.SetLeading;
import ops.SetLineCap;
import ops.SetMatrixPair;
import ops.SetStrokeColorSpace;
import ops.SetTextHScale;
import ops.SetTextKnockout;
import ops.SetTextLeading;
import ops.SetTextLeadingNext;
import ops.SetTextMatrixOp;
import ops.SetTextRise;
import ops.SetWordSpacing;
import ops.ShowTextByMode;
import ops.TransformCtm;
import ops.TransformTextPos;
import app.render.path2.PathModeOp;
import app.render.path2.PathSourceOp;
import f.g.b.yf0.comment.CommentVisitor;

/** Record handlers keyed by record type. */
public class OpcodeRegistry {
    /**
     * Public, static and not final, so it is shared by every user of the class. Keys are boxed
     * Long values, which is why every literal in the block below carries the L suffix.
     */
    public static LookupMap<Long, OpHandler> handlers = new LookupMap<Long, OpHandler>();

    static {
        // Registration is by type only; whether run is reached still depends on the record's
        // definition count in OpHandler.execute. Because one instance serves every record of a
        // type, any field a handler writes carries over from one record to the next.
        handlers.register(114L, new LayerRenderer());
        handlers.register(76L, new ClipPathHandler());
        handlers.register(78L, new PathFillHandler());
        handlers.register(79L, new StrokePathHandler());
        handlers.register(80L, new ImageDrawHandler());
        handlers.register(77L, new TextClipHandler());
        handlers.register(81L, new PixelCopyCommand());
        handlers.register(116L, new BlitCommand());
        // The graphics.pathops handlers hold keys 26, 28, 29, 30, 67 and 75. Key 27, which falls
        // between them, goes to ShowTextByMode further down.
        handlers.register(29L, new CopyPathOp());
        handlers.register(75L, new FillModeOp());
        handlers.register(30L, new ClipPathOp());
        handlers.register(26L, new MoveToOp());
        handlers.register(67L, new TransformOp());
        handlers.register(28L, new ResetPathOp());
        // Type 70 is one of the two types that execute runs even when the definition count is 4 or
        // 5. Here it reaches the CommentVisitor only through FilterWrapper, which is given the
        // visitor built on an anonymous HandlerTable.
        handlers.register(70L, new FilterWrapper(
                new CommentVisitor(new RecordPlayer.HandlerTable() {
					// This table is created once, together with the registry, so every lookup the
					// CommentVisitor makes goes through this same findHandler.
					@Override
					public ElementConverter findHandler(short recordType) {
						// The field is read on each call rather than captured at registration, so
						// later lookups see any new value assigned to sharedCache.
						ElementConverter fallback = RecordTypeRegistry.sharedCache;

						// A record type found in RecordTypeRegistry.handlers gets its own
						// converter. Any other short type gets the shared fallback, so findHandler
						// returns that fallback instead of reporting the miss.
						return RecordTypeRegistry.handlers.containsKey(recordType) ? RecordTypeRegistry.handlers.getValue(recordType) : fallback;
					}
				})));
        handlers.register(14L, new EmptyLayoutStep());
        // Type 1 is the other type that execute always runs, whatever the definition count gate
        // says.
        handlers.register(1L, new LayoutStep());
        // The app.render.portion handlers are spread across the whole key range, from 2 up to 118,
        // rather than forming one block. Find a type by searching for its key, not by its position
        // in this list.
        handlers.register(41L, new TextRunPainter());
        handlers.register(45L, new ShapeOutlinePainter());
        handlers.register(55L, new GlyphRunPainter());
        handlers.register(46L, new PortionRenderer());
        handlers.register(42L, new LinePainter());
        handlers.register(53L, new PathDrawHandler());
        handlers.register(83L, new GlyphHandler());
        handlers.register(84L, new StrokeHandler());
        handlers.register(62L, new ClipPathPainter());
        handlers.register(71L, new ImageFramePainter());
        handlers.register(72L, new ImagePainter());
        handlers.register(118L, new GradientMeshPainter());
        handlers.register(54L, new TextBoundsPainter());
        handlers.register(74L, new CurveHandler());
        handlers.register(47L, new EllipseHandler());
        handlers.register(2L, new BezierHandler());
        handlers.register(85L, new ImageListHandler());
        handlers.register(5L, new ArrayGlowPainter());
        handlers.register(88L, new ArrayEffectPainter());
        handlers.register(56L, new ClosePathHandler());
        handlers.register(92L, new PointHandler());
        handlers.register(3L, new ArrayFillPainter());
        handlers.register(86L, new DrawImageHandler());
        handlers.register(4L, new ArrayShadowPainter());
        handlers.register(87L, new ArrayStrokePainter());
        handlers.register(6L, new ArrayReflectionPainter());
        handlers.register(89L, new ArrayClipPainter());
        handlers.register(8L, new RegionHandler());
        handlers.register(91L, new RectHandler());
        handlers.register(7L, new PenHandler());
        handlers.register(90L, new PathClipPainter());
        handlers.register(96L, new MultiHandler());
        handlers.register(97L, new ShapeGroupPainter());
        handlers.register(43L, new ShapeFillPainter());

        handlers.register(44L, new PathFillPainter());
        handlers.register(15L, new ClipHandler());
        handlers.register(108L, new TextRunHandler());
        handlers.register(63L, new FillPathHandler());
        handlers.register(64L, new LayerRestorer());
        // Pen, Font and Brush here resolve to the f.g.b.yf0.shape imports, not to the app.drawing3
        // classes of the same names used in ExecState and Workspace.
        handlers.register(105L, new Pen());
        handlers.register(106L, new Font());
        handlers.register(110L, new Brush());
        // The app.render.output renderers take keys 38, 39, 49, 82, 93, 94, 95, 99 and 122,
        // registered out of key order.
        handlers.register(39L, new PathRenderer());
        handlers.register(99L, new GroupRenderer());
        handlers.register(122L, new TextRenderer());
        handlers.register(94L, new PictureRenderer());
        handlers.register(93L, new FrameRenderer());
        handlers.register(49L, new EllipseRenderer());
        handlers.register(38L, new LineRenderer());
        handlers.register(82L, new RectRenderer());
        handlers.register(95L, new ImageRenderer());
        // Types 37, 40, 48, 50, 51, 100, 101 and 111 go to the app.ops.handlers classes, each with
        // its own instance like every other entry.
        handlers.register(111L, new LookupOnlyHandler());
        handlers.register(101L, new ConditionalApplyHandler());
        handlers.register(40L, new ApplyObjectHandler());
        handlers.register(51L, new ReplaceArrayHandler());
        handlers.register(37L, new ObjectRefHandler());
        handlers.register(48L, new ClearIfHandler());
        handlers.register(100L, new ReleaseObjectHandler());
        handlers.register(50L, new ArrayStoreHandler());
        handlers.register(103L, new ExtensionPartA());
        handlers.register(102L, new ExtensionPartB());
        // The render.layer handlers take keys 59, 60, 61, 65, 66 and 68. Key 64, inside that
        // range, belongs to LayerRestorer in the portion group above.
        handlers.register(68L, new ClearLayerHandler());
        handlers.register(59L, new CreateLayerHandler());
        handlers.register(61L, new FinishLayerHandler());
        handlers.register(60L, new PromoteLayerHandler());
        handlers.register(65L, new ResetLayerHandler());
        handlers.register(66L, new PaintLayerHandler());

        // From here down to key 10, the handlers come from the ops package. Like every entry
        // except type 70, each is built with a no-argument constructor.
        handlers.register(121L, new UnsupportedOpC());
        handlers.register(109L, new SetTextKnockout());
        handlers.register(73L, new UnsupportedOpE());
        handlers.register(27L, new ShowTextByMode());
        handlers.register(104L, new UnsupportedOpA());
        handlers.register(52L, new NoOp());
        handlers.register(34L, new RestoreState());
        handlers.register(33L, new SaveState());
        handlers.register(31L, new ScaleTextMatrix());
        handlers.register(32L, new ScaleCtm());
        handlers.register(57L, new SetTextMatrixOp());
        handlers.register(25L, new SetFillPattern());
        handlers.register(18L, new SetWordSpacing());
        handlers.register(13L, new SetStrokeColorSpace());
        handlers.register(23L, new SetCharSpacing());
        handlers.register(98L, new SetTextRise());
        handlers.register(112L, new UnsupportedOpB());
        handlers.register(113L, new UnsupportedOpD());
        handlers.register(115L, new SetTextHScale());
        handlers.register(119L, new UnsupportedOpF());
        handlers.register(17L, new SetTextLeadingNext());
        handlers.register(16L, new SetTextLeading());
        handlers.register(58L, new SetFontSize());
        handlers.register(19L, new SetHorizScale());
        handlers.register(20L, new SetLeading());
        handlers.register(21L, new SetFontRef());
        handlers.register(22L, new SetDashArray());
        handlers.register(24L, new SetLineCap());
        handlers.register(120L, new SetMatrixPair());
        handlers.register(11L, new TransformTextPos());
        handlers.register(12L, new DoFormPattern());
        handlers.register(9L, new TransformCtm());
        handlers.register(10L, new DoForm());

        // Types 35 and 36 are registered last. Since no key repeats, the order of these calls does
        // not change which handler any type maps to.
        handlers.register(36L, new PathModeOp());
        handlers.register(35L, new PathSourceOp());
    }
}
