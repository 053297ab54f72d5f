package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Matrix2;

/**
 * Static drawing entry points of the view elements. Each drawItemN draws shape type N: it builds
 * the shape drawer for that type from the graphics, the element's left and top and the element
 * itself, and draws it once.
 */
public final class DrawOps {
    private DrawOps() {
    }

    /**
     * The element's flip-and-rotate matrix. Each flipped axis gets a scale of -1 with an offset of
     * twice the box centre, which mirrors about the centre; then the rotation is added about the
     * centre. One flip reverses the sense of rotation, so the angle is negated then.
     */
    public static Matrix2 getFont(ViewElement element) {
        float centerX = element.left + element.width / 2.0f;
        float centerY = element.top + element.height / 2.0f;
        Matrix2 m = new Matrix2(element.flipHorizontal ? -1.0f : 1.0f, 0, 0, element.flipVertical ? -1.0f : 1.0f,
                element.flipHorizontal ? centerX * 2.0f : 0.0f, element.flipVertical ? centerY * 2.0f : 0.0f);
        float angle = element.flipHorizontal ^ element.flipVertical ? -element.rotation : element.rotation;
        m.rotateAt(angle, new FloatPoint(centerX, centerY));
        return m;
    }

    /** A new Bounds with the same position and size; the source is not changed. */
    public static Bounds copyBounds(Bounds bounds) {
        return new Bounds(bounds.x, bounds.y, bounds.width, bounds.height);
    }

    /**
     * The rectangle inscribed in the ellipse of the box, touching it where the box diagonals cross
     * it: the centre stays and the size shrinks by 1/sqrt(2), so a 200 by 100 box gives about 141.4
     * by 70.7. The source is not changed.
     */
    public static Bounds insetBounds(Bounds bounds) {
        double a = bounds.width / 2.0;
        double b = bounds.height / 2.0;
        double t = Math.atan(b / a);
        double r = Math.sqrt(1.0 / (Math.cos(t) * Math.cos(t) / (a * a) + Math.sin(t) * Math.sin(t) / (b * b)));
        Bounds inner = copyBounds(bounds);
        inner.inflate((float) -(a - Math.cos(t) * r), (float) -(b - Math.sin(t) * r));
        return inner;
    }

    public static Bounds fromBounds(Bounds bounds) {
        return insetBounds(bounds);
    }

    /** The element's rectangle filled with its fill and outlined with its frame, each when set. */
    public static void drawBackground(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        Bounds rect = element.getRect();
        if (!element.resizeHandle.isEmpty()) {
            graphics.fillBounds(ShapeFactory.createBrush(element.resizeHandle, rect), rect);
        }
        if (!element.frameHandle.isFinished()) {
            graphics.strokeRect(ShapeFactory.createPen(element.frameHandle), rect);
        }
    }

    /** Shape type 0: the element's own paths from pathList. */
    public static void drawDefault(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new PathRenderer3(graphics, element.left, element.top, element).draw();
    }

    /** Kind 1, and shape types 20 and 32: a line with its arrow ends. */
    public static void drawKind1(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new ConnectorRenderer(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem1(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new LinePath(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem10(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new BevelRectShape(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem12(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new StarPathFactory(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem13(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new SevenPointShape(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem15(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new DataLabelRenderer(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem16(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new ShapedTextView(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem19(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new PresetShape(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem22(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new BoxPainter(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem33(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new LabelBox(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem34(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new TimeZoneLayer(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem35(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new DialLayer(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem36(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new AxisCompassTool(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem37(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new GradientOp(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem39(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new GridTool(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem40(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new PageFrameRenderer(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem41(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new ShapeLayoutTask2(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem42(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new AdjustmentPainter(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem43(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new PathRenderer(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem44(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new ViewportProcessor(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem46(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new ShapeFormulaRenderer(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem48(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new PageFrameLayout(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem49(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new ShapeFrameTask(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem50(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new LayoutTask(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem51(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new ShapeBoxBuilder(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem55(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new TagShape(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem56(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new PentagonShape2(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem57(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new ScatterChartLayout(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem58(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new EllipseTextBox(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem59(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new CircleShapeBuilder(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem60(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new OutlineBuilder(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem61(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new PathTextLabel(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem63(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new DialRenderer(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem64(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new ArcPathBuilder(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem65(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new PolygonBuilder(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem66(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new ShapeOutlineGeometry(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem67(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new SevenVertexShape(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem70(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new ChartSymbolPath10(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem72(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new LeafShape(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem73(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new StarShapeGeometry(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem74(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new CurveLayout(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem76(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new ChartSymbolPath24(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem79(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new BannerShape(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem80(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new BannerShapeGeometry(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem81(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new ShapeLayout(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem82(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new ShapePointLayout(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem84(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new FramePath(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem85(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new PresetShapeOp(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem86(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new PresetShapeRenderer(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem87(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new OutlinedBorder(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem90(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new NineGridShape(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem91(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new PathRenderer2(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem92(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new PieSliceShape(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem93(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new TrackRenderer2(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem94(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new OctagonGeometry(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem95(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new BorderArcPainter(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem96(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new GlyphPainter(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem99(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new ShapeDrawTask(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem102(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new SvgLayoutBuilder(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem103(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new StrokeArcPainter(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem104(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new ZoneRulesLayout(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem105(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new ChartTask2(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem106(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new SpanStack(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem107(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new PageRenderer(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem108(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new TrackRenderer(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem110(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new DiamondShape4(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem113(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new FramedShape(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem114(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new FrameShape(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem115(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new ShapeRenderer2(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem116(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new CalloutShape(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem118(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new QuadShape(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem119(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new BoundsPathBuilder(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem121(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new ArrowShape2(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem122(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new ArcGlyph(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem123(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new CrossShape2(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem124(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new ShapeTextWriter(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem126(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new DiamondShape(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem127(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new TriangleShape(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem128(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new TriangleShape2(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem130(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new BracketShape2(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem132(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new BracketShape5(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem133(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new RoundedRectPainter(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem134(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new EdgeShape(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem135(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new HalfRoundShape(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem176(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new RoundRectShape(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem177(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new LeafShape2(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem178(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new LabelState(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem179(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new ChartShapeLayout(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem180(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new ChartAreaLayout(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem182(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new ElementBase(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem183(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new ChartTask(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem184(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new ShapeTableRenderer(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem185(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new TransformOp(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem186(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new TextRenderer(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem187(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new ArcPathBuilder2(graphics, element.left, element.top, element).draw();
    }
}
