/*
 * Builds one process-wide table that maps numeric keys to operation handler objects, filled once
 * by the static initializer when the class is first initialized. Each key gets its own handler
 * instance, created at that moment and then returned for every lookup of that key, so any state a
 * handler keeps is shared by all callers. Keys run from 1 to 122, with 69, 107 and 117 left
 * unassigned. No key is put twice, so the order of the puts never decides which handler wins. Key
 * 70 is the only entry built as a nested chain, whose innermost table resolves record types
 * through RecordRegistry.
 */
package app.codec.registry2;

import app.ops.render.DrawRecordCommand;
import app.ops.render.EndPathCommand;
import app.ops.render.FillCommand;
import app.ops.render.StrokeCommand;
import app.ops.render.ClipCommand;
import app.ops.render.TextCommand;
import app.ops.render.ImageCommand;
import app.ops.render.BeginPathCommand;
import app.opc.hooks.NotesPostProcessor;
import app.opc.hooks.RelPostProcessor;
import app.opc.hooks.SlidePostProcessor;
import app.opc.hooks.SheetPostProcessor;
import app.opc.hooks.ChartPostProcessor;
import app.shape.ImageRawHandler;
import app.shape.BlockFieldWalker;
import app.shape.ReceiverHandler;
import app.shape.ContourHandler;
import app.shape.ClipHandler;
import app.shape.ShapeHandler;
import app.shape.OpacityHandler;
import app.shape.ArrayWalker;
import app.shape.ContainerHandler;
import app.shape.OutlineHandler;
import app.shape.FrameHandler;
import app.shape.ListWalker;
import app.shape.BlockHandler;
import app.shape.PatternHandler;
import app.shape.EmptyHandler;
import app.shape.StrokeHandler;
import app.shape.FillHandler;
import app.shape.LeafWalker;
import app.shape.LineHandler;
import app.shape.BoundsHandler;
import app.shape.ShadowHandler;
import app.shape.ListBoundsHandler;
import app.shape.ArcRenderer;
import app.shape.PathRenderer;
import app.shape.CurveRenderer;
import app.shape.PolygonRenderer;
import app.shape.CircleRenderer;
import app.shape.MaskRenderer;
import app.shape.RectRenderer;
import app.shape.PathHandler;
import app.shape.NoopArrayHandler;
import app.shape.GroupWalker;
import app.shape.PairDrawHandler;
import app.shape.PathListHandler;
import app.shape.OffsetHandler;
import app.shape.ElementsHandler;
import app.shape.MultiBlockHandler;
import app.shape.ImageTopHandler;
import app.render.context.RenderHandler;
import app.collections2.LookupMap;
import emf.render.state.OpHandler;
import graphics.pathops.ResetPathOp;
import app.events.dispatch.FilterWrapper;
import pdf.ops.clip.ClipStateRestorer;
import pdf.ops.clip.ClipStateSaver;
import app.render.path2.PathModeOp;
import app.render.path2.PathSourceOp;
import slides.comments.CommentRecordProcessor;
import f.g.b.yf0.records.RecordRegistry;
import f.g.b.yf0.layout2.EmptyLayoutStep;
import f.g.b.yf0.layout2.LayoutStep;
import f.g.b.yf0.shape.Pen;
import f.g.b.yf0.shape.Font;
import f.g.b.yf0.shape.Brush;
import app.render.output.GroupRenderer;
import app.render.output.TextRenderer;
import app.render.output.PictureRenderer;
import app.render.output.FrameRenderer;
import app.render.output.EllipseRenderer;
import app.render.output.LineRenderer;
import app.ops.handlers.LookupOnlyHandler;
import app.ops.handlers.ConditionalApplyHandler;
import app.ops.handlers.ApplyObjectHandler;
import app.ops.handlers.ReplaceArrayHandler;
import app.ops.handlers.ObjectRefHandler;
import app.ops.handlers.ClearIfHandler;
import app.ops.handlers.ReleaseObjectHandler;
import app.ops.handlers.ArrayStoreHandler;
import app.opc.stub.ExtensionPartA;
import app.opc.stub.ExtensionPartB;
import render.layer.ClearLayerHandler;
import render.layer.CreateLayerHandler;
import render.layer.FinishLayerHandler;
import render.layer.PromoteLayerHandler;
import render.layer.ResetLayerHandler;
import render.layer.PaintLayerHandler;
import ops.UnsupportedOpD;
import ops.SetTextLeading;
import ops.UnsupportedOpA;
import ops.UnsupportedOpB;
import ops.UnsupportedOpC;
import ops.UnsupportedOpE;
import ops.UnsupportedOpF;
import ops.SetTextKnockout;
import ops.ShowTextByMode;
import ops.NoOp;
import ops.ScaleTextMatrix;
import ops.ScaleCtm;
import ops.SetTextMatrixOp;
import ops.SetFillPattern;
import ops.SetWordSpacing;
import ops.SetStrokeColorSpace;
import ops.SetCharSpacing;
import ops.SetTextRise;
import ops.SetTextHScale;
import ops.SetTextLeadingNext;
import ops.SetFontSize;
import ops.SetHorizScale;
import ops.SetLeading;
import ops.SetFontRef;
import ops.SetDashArray;
import ops.SetLineCap;
import ops.SetMatrixPair;
import ops.TransformTextPos;
import ops.DoFormPattern;
import ops.TransformCtm;
import ops.DoForm;
import svg.render.ElementConverter;

public class HandlerRegistry {
    /**
     * Only the reference is final; the map itself stays open, so any code can add or replace
     * entries after class initialization, and every later lookup sees that change.
     */
    public static final LookupMap<Long, OpHandler> handlers = new LookupMap<>();


    static {
        // The first eight entries, keys 76 to 81 plus 114 and 116, take the command classes from
        // app.ops.render. Lookups depend only on the key, so adding a handler needs nothing more
        // than an unused key here.
        HandlerRegistry.handlers.put(114L, new StrokeCommand());
        HandlerRegistry.handlers.put(76L, new FillCommand());
        HandlerRegistry.handlers.put(78L, new ClipCommand());
        HandlerRegistry.handlers.put(79L, new TextCommand());
        HandlerRegistry.handlers.put(80L, new ImageCommand());
        HandlerRegistry.handlers.put(77L, new BeginPathCommand());
        HandlerRegistry.handlers.put(81L, new DrawRecordCommand());
        HandlerRegistry.handlers.put(116L, new EndPathCommand());
        // Keys 26, 29, 30, 67 and 75 hold the post-processors from app.opc.hooks.
        HandlerRegistry.handlers.put(29L, new RelPostProcessor());
        HandlerRegistry.handlers.put(75L, new SlidePostProcessor());
        HandlerRegistry.handlers.put(30L, new SheetPostProcessor());
        HandlerRegistry.handlers.put(26L, new NotesPostProcessor());
        HandlerRegistry.handlers.put(67L, new ChartPostProcessor());
        HandlerRegistry.handlers.put(28L, new ResetPathOp());
        // Key 70 wraps a comment record processor in a filter wrapper. The processor is handed an
        // anonymous table whose findHandler maps a record type to a converter.
        HandlerRegistry.handlers.put(70L, new FilterWrapper(new CommentRecordProcessor(new com.app.core.imaging.playback.RecordPlayer.HandlerTable() {
            @Override
            public svg.render.ElementConverter findHandler(short type) {
                // RecordRegistry.shared is read each time findHandler runs rather than captured
                // once, so later calls pick up any new value of that field.
                ElementConverter fallback = RecordRegistry.shared;

                // A type present in RecordRegistry.handlers gets whatever is stored for it, even
                // null; any other type falls back to the shared converter. The check and the get
                // are two separate lookups on the same map.
                return RecordRegistry.handlers
                        .containsKey(type) ? RecordRegistry.handlers.get(type) : fallback;
            }
        })));
        // Keys 1 and 14 hold the two step classes from f.g.b.yf0.layout2.
        HandlerRegistry.handlers.put(14L, new EmptyLayoutStep());
        HandlerRegistry.handlers.put(1L, new LayoutStep());
        // From here to key 64 the entries are mostly app.shape classes. PathRenderer and
        // RectRenderer also exist in app.render.output, and the simple names in this block mean
        // the app.shape ones because those are the ones imported.
        HandlerRegistry.handlers.put(41L, new CurveRenderer());
        HandlerRegistry.handlers.put(45L, new ArcRenderer());
        HandlerRegistry.handlers.put(55L, new CircleRenderer());
        HandlerRegistry.handlers.put(46L, new PatternHandler());
        HandlerRegistry.handlers.put(42L, new PathHandler());
        HandlerRegistry.handlers.put(53L, new NoopArrayHandler());
        HandlerRegistry.handlers.put(83L, new GroupWalker());
        HandlerRegistry.handlers.put(84L, new LeafWalker());
        HandlerRegistry.handlers.put(62L, new PathRenderer());
        HandlerRegistry.handlers.put(71L, new MaskRenderer());
        HandlerRegistry.handlers.put(72L, new ContainerHandler());
        HandlerRegistry.handlers.put(118L, new EmptyHandler());
        HandlerRegistry.handlers.put(54L, new PairDrawHandler());
        HandlerRegistry.handlers.put(74L, new PathListHandler());
        HandlerRegistry.handlers.put(47L, new OffsetHandler());
        HandlerRegistry.handlers.put(2L, new BoundsHandler());
        HandlerRegistry.handlers.put(85L, new ElementsHandler());
        HandlerRegistry.handlers.put(5L, new ListBoundsHandler());
        // This one entry in the block comes from app.render.context rather than app.shape.
        HandlerRegistry.handlers.put(88L, new RenderHandler());
        HandlerRegistry.handlers.put(56L, new OpacityHandler());
        HandlerRegistry.handlers.put(92L, new ClipHandler());
        HandlerRegistry.handlers.put(3L, new BlockHandler());
        HandlerRegistry.handlers.put(86L, new MultiBlockHandler());
        HandlerRegistry.handlers.put(4L, new FillHandler());
        HandlerRegistry.handlers.put(87L, new OutlineHandler());
        HandlerRegistry.handlers.put(6L, new PolygonRenderer());
        HandlerRegistry.handlers.put(89L, new StrokeHandler());
        HandlerRegistry.handlers.put(8L, new ShapeHandler());
        HandlerRegistry.handlers.put(91L, new ContourHandler());
        HandlerRegistry.handlers.put(7L, new ReceiverHandler());
        HandlerRegistry.handlers.put(90L, new RectRenderer());
        HandlerRegistry.handlers.put(96L, new ArrayWalker());
        HandlerRegistry.handlers.put(97L, new ListWalker());
        HandlerRegistry.handlers.put(43L, new LineHandler());
        HandlerRegistry.handlers.put(44L, new ShadowHandler());
        HandlerRegistry.handlers.put(15L, new ImageRawHandler());
        HandlerRegistry.handlers.put(108L, new BlockFieldWalker());
        HandlerRegistry.handlers.put(63L, new ImageTopHandler());
        HandlerRegistry.handlers.put(64L, new FrameHandler());
        // Keys 105, 106 and 110 hold Pen, Font and Brush from f.g.b.yf0.shape. Font here is that
        // imported class, not any other class of the same name.
        HandlerRegistry.handlers.put(105L, new Pen());
        HandlerRegistry.handlers.put(106L, new Font());
        HandlerRegistry.handlers.put(110L, new Brush());
        // The full package name is needed because the simple name PathRenderer already refers to
        // the app.shape class used for key 62. Keys 39 and 62 therefore hold two different
        // classes.
        HandlerRegistry.handlers.put(39L, new app.render.output.PathRenderer());
        HandlerRegistry.handlers.put(99L, new GroupRenderer());
        HandlerRegistry.handlers.put(122L, new TextRenderer());
        HandlerRegistry.handlers.put(94L, new PictureRenderer());
        HandlerRegistry.handlers.put(93L, new FrameRenderer());
        HandlerRegistry.handlers.put(49L, new EllipseRenderer());
        HandlerRegistry.handlers.put(38L, new LineRenderer());
        // The full name is needed again because RectRenderer is imported from app.shape for key
        // 90, so keys 82 and 90 hold different classes.
        HandlerRegistry.handlers.put(82L, new app.render.output.RectRenderer());
        // ImageRenderer has no import, so it is named by its full package path. Dropping the
        // prefix would fail to compile unless an import were added.
        HandlerRegistry.handlers.put(95L, new app.render.output.ImageRenderer());
        // Keys 37, 40, 48, 50, 51, 100, 101 and 111 hold the handlers from app.ops.handlers.
        HandlerRegistry.handlers.put(111L, new LookupOnlyHandler());
        HandlerRegistry.handlers.put(101L, new ConditionalApplyHandler());
        HandlerRegistry.handlers.put(40L, new ApplyObjectHandler());
        HandlerRegistry.handlers.put(51L, new ReplaceArrayHandler());
        HandlerRegistry.handlers.put(37L, new ObjectRefHandler());
        HandlerRegistry.handlers.put(48L, new ClearIfHandler());
        HandlerRegistry.handlers.put(100L, new ReleaseObjectHandler());
        HandlerRegistry.handlers.put(50L, new ArrayStoreHandler());
        // Keys 102 and 103 hold the two classes from app.opc.stub.
        HandlerRegistry.handlers.put(103L, new ExtensionPartA());
        HandlerRegistry.handlers.put(102L, new ExtensionPartB());
        // Keys 59, 60, 61, 65, 66 and 68 hold the layer handlers from render.layer.
        HandlerRegistry.handlers.put(68L, new ClearLayerHandler());
        HandlerRegistry.handlers.put(59L, new CreateLayerHandler());
        HandlerRegistry.handlers.put(61L, new FinishLayerHandler());
        HandlerRegistry.handlers.put(60L, new PromoteLayerHandler());
        HandlerRegistry.handlers.put(65L, new ResetLayerHandler());
        HandlerRegistry.handlers.put(66L, new PaintLayerHandler());
        // From here to the end the entries are mostly ops classes, plus the clip state saver and
        // restorer at 33 and 34 and the two path2 operations at 35 and 36. The keys appear in
        // mixed order, which is harmless because every key is distinct.
        HandlerRegistry.handlers.put(121L, new UnsupportedOpC());
        HandlerRegistry.handlers.put(109L, new SetTextKnockout());
        HandlerRegistry.handlers.put(73L, new UnsupportedOpE());
        HandlerRegistry.handlers.put(27L, new ShowTextByMode());
        HandlerRegistry.handlers.put(104L, new UnsupportedOpA());
        HandlerRegistry.handlers.put(52L, new NoOp());
        HandlerRegistry.handlers.put(34L, new ClipStateRestorer());
        HandlerRegistry.handlers.put(33L, new ClipStateSaver());
        HandlerRegistry.handlers.put(31L, new ScaleTextMatrix());
        HandlerRegistry.handlers.put(32L, new ScaleCtm());
        HandlerRegistry.handlers.put(57L, new SetTextMatrixOp());
        HandlerRegistry.handlers.put(25L, new SetFillPattern());
        HandlerRegistry.handlers.put(18L, new SetWordSpacing());
        HandlerRegistry.handlers.put(13L, new SetStrokeColorSpace());
        HandlerRegistry.handlers.put(23L, new SetCharSpacing());
        HandlerRegistry.handlers.put(98L, new SetTextRise());
        HandlerRegistry.handlers.put(112L, new UnsupportedOpB());
        HandlerRegistry.handlers.put(113L, new UnsupportedOpD());
        HandlerRegistry.handlers.put(115L, new SetTextHScale());
        HandlerRegistry.handlers.put(119L, new UnsupportedOpF());
        HandlerRegistry.handlers.put(17L, new SetTextLeadingNext());
        HandlerRegistry.handlers.put(16L, new SetTextLeading());
        HandlerRegistry.handlers.put(58L, new SetFontSize());
        HandlerRegistry.handlers.put(19L, new SetHorizScale());
        HandlerRegistry.handlers.put(20L, new SetLeading());
        HandlerRegistry.handlers.put(21L, new SetFontRef());
        HandlerRegistry.handlers.put(22L, new SetDashArray());
        HandlerRegistry.handlers.put(24L, new SetLineCap());
        HandlerRegistry.handlers.put(120L, new SetMatrixPair());
        HandlerRegistry.handlers.put(11L, new TransformTextPos());
        HandlerRegistry.handlers.put(12L, new DoFormPattern());
        HandlerRegistry.handlers.put(9L, new TransformCtm());
        HandlerRegistry.handlers.put(10L, new DoForm());
        HandlerRegistry.handlers.put(36L, new PathModeOp());
        HandlerRegistry.handlers.put(35L, new PathSourceOp());
    }
}
