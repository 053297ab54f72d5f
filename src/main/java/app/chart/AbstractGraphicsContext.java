/*
 * Records drawing calls as a tree of nodes rather than painting pixels. Most shape, path and image
 * methods convert their coordinates to device units and build a ShapeNode or TiledNode. Each such
 * node gets a copy of the current transform from state.shape and is appended to currentGroup.
 * saveState and setClip open a new child group and make it current, while restoreState and
 * restoreClip pop back to an earlier group, so those calls must stay balanced. strokeLine and
 * strokePath split strokes whose caps are 255 into a plain stroke plus line ends drawn through the
 * ArrowHeadBuilder. Subclasses supply text and raster drawing, unit conversion and flushImage,
 * which draw() calls after the render callback has filled the tree.
 */
package app.chart;

import java.util.Stack;
import app.text.Disposable;
import app.chart.StringUtil;
import app.io2.ByteStream;
import app.layout.model.Bitmap2;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.layout.model.ClipRegion;
import app.layout.model.FloatPoint;
import app.layout.model.Font;
import app.layout.model.IntRectangle;
import app.layout.model.IntPoint;
import app.layout.model.RasterCanvas;
import app.layout.model.RasterImage;
import app.layout.model.RenderFlags;
import app.layout.model.StrokeStyle;
import app.layout.model.Vector2F;
import app.chart.Drawable2;
import drawing.brush.Matrix2;
import drawing.brush.Path2;
import app.graphics.font.FontData;
import f.g.a.nc.geom.PathGeometry;
import f.g.a.mc.draw.AnchorRef;
import f.g.a.mc.draw.BezierPath;
import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.ContentNode;
import f.g.a.mc.draw.EllipticalArc;
import f.g.a.mc.draw.FontCache;
import f.g.a.mc.draw.GraphicsState;
import f.g.a.mc.draw.ImageItem;
import f.g.a.mc.draw.PageStyle;
import f.g.a.mc.draw.PathBuilder;
import f.g.a.mc.draw.PointList;
import f.g.a.mc.draw.ShapeNode;
import f.g.a.mc.draw.TiledNode;

/**
 * Subclasses must implement six abstract methods: drawTextRun, drawImage, toDevicePixels,
 * toDeviceUnits, setPathMode and flushImage. Text measuring, clip bounds and dispose are forwarded
 * to delegate.
 */
public abstract class AbstractGraphicsContext
  implements Disposable
{
  /**
   * Top of the node tree, built by ensureRootGroup. Its only child on creation is the base group
   * that resetClip draws into.
   */
  public TiledNode rootNode;
  /**
   * Group that new nodes are appended to. setClip, saveState, restoreState, resetClip and
   * restoreClip move it, and every drawing method dereferences it.
   */
  public TiledNode currentGroup;
  /**
   * Divisor for the root group's scale. The default of 1 gives an identity scale.
   */
  public int dpiScale = 1;
  /**
   * Resolution handed to toDeviceUnits. Most shape methods pass dpiX for both axes, and
   * translateTo uses dpiY for y.
   */
  public float dpiX = 96.0F;
  public float dpiY = 96.0F;
  /**
   * Target of text measuring, getClipBounds and dispose. It starts null, so it has to be assigned
   * before any of those calls.
   */
  public DrawingContext delegate = null;
  /**
   * Builds and draws the custom line ends that strokeLine and strokePath split off a stroke.
   */
  public ArrowHeadBuilder transformer = new ArrowHeadBuilder();
  /**
   * When true, filled shapes also record their device-unit bounds on node.bounds. Shapes with only
   * a stroke never do.
   */
  public boolean emitClipPath = false;
  public DisplayOptions options;
  public int width;
  public int height;
  public ChartOptions resources;
  public ByteStream imageSink;
  public RenderCallback listener;
  public FontCache paintStyle;
  /**
   * Current transform (shape), clip (options), origin, segments and offset. saveState swaps in a
   * copy and restoreState brings back the saved object.
   */
  public DrawState state;
  /**
   * Only 1, 2 or 3 are accepted by setPageUnit. The constructor starts it at 2.
   */
  public int pageUnit;
  /**
   * stateStack and groupStack are pushed together by saveState and popped together by
   * restoreState.
   */
  public Stack stateStack;
  public Stack groupStack;
  /**
   * Holds pairs pushed by saveClip, the clip region first and then the group. restoreClip pops
   * them in reverse order.
   */
  public Stack clipStack = new Stack();

  /**
   * Without a callback, currentGroup stays null until ensureRootGroup or resetClip runs, so
   * drawing before that fails.
   */
  public AbstractGraphicsContext(int width, int height, ChartOptions userResources, DisplayOptions options, ByteStream imageOut, RenderCallback renderCallback, FontCache style) {
    this.options = (options == null) ? new DisplayOptions() : options;
    this.width = width;
    this.height = height;
    this.resources = userResources;
    this.imageSink = imageOut;
    this.listener = renderCallback;
    this.paintStyle = style;
    this.state = new DrawState();
    // The abstract setPathMode runs here, before any subclass field initializer or constructor
    // body. An override can therefore rely only on fields of this class.
    setPathMode(3);
    this.state.offset = 0;
    this.pageUnit = 2;
    // This replaces the 96 dpi set by the field initializers with MathUtil's default, for both
    // axes.
    this.dpiY = this.dpiX = MathUtil.defaultDpi();
    this.stateStack = new Stack();
    this.groupStack = new Stack();
    if (this.listener != null) {
      ensureRootGroup();
      // The callback is attached only after the root group exists, so it receives a context that
      // is ready to draw.
      this.listener.attach(this);
    }
  }

  public void strokeLineFromPoints(PageStyle stroke, FloatPoint p1, FloatPoint p2) {
    strokeLine(stroke, p1.x, p1.y, p2.x, p2.y);
  }

  /**
   * The source rectangle is truncated to whole pixels, and target is used as the destination box.
   * Raster images are cropped and passed to drawImage, while vector images become a clipped,
   * scaled sub-tree.
   */
  public void drawImageRegion(RasterImage image, IntRectangle target, float x, float y, float width, float height, int unit) {
    int srcX = (int)x;
    int srcY = (int)y;
    int srcWidth = (int)width;
    int srcHeight = (int)height;
    if (image != null)
    {
      if (image instanceof Bitmap2) {
        Bitmap2 bitmap = image.loadBitmap();
        if (bitmap != null) {
          // Clamps the source rectangle into the bitmap. For a 100x80 bitmap with source
          // (90,-5,30,50), y becomes 0 and width becomes 100-90=10, while the height of 50 fits,
          // giving a 10x50 region.
          if (srcX < 0)
            srcX = 0;
          if (srcY < 0)
            srcY = 0;
          if (srcWidth > bitmap.getWidth())
            srcWidth = bitmap.getWidth();
          if (srcHeight > bitmap.getHeight())
            srcHeight = bitmap.getHeight();
          if (srcHeight > bitmap.getHeight() - srcY)
            srcHeight = bitmap.getHeight() - srcY;
          if (srcWidth > bitmap.getWidth() - srcX)
            srcWidth = bitmap.getWidth() - srcX;
          // A source region that clamps to zero or a negative size draws nothing.
          if (srcWidth > 0 && srcHeight > 0) {
            Bitmap2 bitmap2 = new Bitmap2(srcWidth, srcHeight, image.getType());
            RasterCanvas g2 = RasterCanvas.fromImage(bitmap2);
            // Drawing the full bitmap at (-srcX,-srcY) puts the region's top-left corner at the
            // new bitmap's origin. Pixels outside the new bitmap's size are dropped.
            g2.innerCanvas.drawBitmap(image.loadBitmap().nativeBitmap, -srcX, -srcY, null);
            g2.dispose();
            drawImage(target.x, target.y, target.width, target.height, bitmap2);
          }
        }
      }
      else if (image instanceof FontData) {
        try {
          Bounds srcRect = new Bounds(toDevicePixels(srcX), toDevicePixels(srcY), toDevicePixels(srcWidth), toDevicePixels(srcHeight));
          float destinationX = toDevicePixels(target.x);
          float destinationY = toDevicePixels(target.y);
          float destinationWidth = toDevicePixels(target.width);
          float destinationHeight = toDevicePixels(target.height);
          Vector2F size = new Vector2F(toDevicePixels(image.getWidth()), toDevicePixels(image.getHeight()));
          ImageItem picture = new ImageItem(new FloatPoint(0.0F, 0.0F), size, image.imageData);
          // The nesting is root (current transform), then view (moves to the destination corner),
          // then group (clipped to the source rectangle and mapped onto the destination size),
          // then the picture at (0,0).
          TiledNode root = new TiledNode();
          root.matrix = this.state.shape.copy();
          TiledNode view = new TiledNode();
          view.matrix = new Matrix2(1.0F, 0.0F, 0.0F, 1.0F, destinationX, destinationY);
          TiledNode group = new TiledNode();
          group.paint = ShapeNode.rect(srcRect);
          Matrix2 content = new Matrix2();
          // The scale is destination size over source size, so a 50-wide source drawn 100 wide is
          // scaled by 2.
          content.scaleBy(destinationWidth / srcRect.width, destinationHeight / srcRect.height);
          content.translateBy(-srcRect.x, -srcRect.y);
          group.matrix = content;
          group.addChild(picture);
          view.addChild(group);
          root.addChild(view);
          this.currentGroup.addChild(root);
        }
        // a vector image that cannot be placed is skipped
        catch (Exception exception) {}
      }
    }
  }

  public void drawImageFile(Bounds rect, String path) {
    TiledNode node = new TiledNode();
    node.matrix = this.state.shape.copy();
    // Backslashes in the path become forward slashes, so img\a.png is referenced as img/a.png.
    node.addChild(new AnchorRef(new Bounds(toDevicePixels(rect.x), toDevicePixels(rect.y), toDevicePixels(rect.width), toDevicePixels(rect.height)), StringUtil.replace(path, "\\", "/")));
    this.currentGroup.addChild(node);
  }

  /**
   * mode is not read. Storing the region in state lets getClipBounds use it and lets saveState
   * copy it.
   */
  public void setClip(ClipRegion region, int mode) {
    this.state.options = region;
    // The clip outline carries the current transform just as a drawn shape would. Each call nests
    // a new group inside the current one, and only restoreState or restoreClip leaves it.
    ShapeNode clip = pathNode((PathGeometry) region.geometry);
    clip.transform = this.state.shape.copy();
    TiledNode group = new TiledNode();
    group.paint = clip;
    this.currentGroup.addChild(group);
    // everything drawn afterwards goes into the clipped group
    this.currentGroup = group;
  }

  public void drawTextAt(String text, Font f, Brush brush, FloatPoint point) {
    drawTextRun(text, f, brush, point.x, point.y, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, null);
  }

  public void drawTextAtStyled(String text, Font f, Brush brush, FloatPoint p, RenderFlags flags) {
    drawTextRun(text, f, brush, p.x, p.y, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, flags);
  }

  public void drawTextInRect(String text, Font f, Brush brush, IntRectangle bounds, RenderFlags flags) {
    // A zero width or height means no limit on that axis, so it is passed as positive infinity.
    drawTextRun(text, f, brush, bounds.x, bounds.y, (bounds.width == 0.0F) ? Float.POSITIVE_INFINITY : bounds.width, (bounds.height == 0.0F) ? Float.POSITIVE_INFINITY : bounds.height, flags);
  }

  public void drawTextInBounds(String text, Font f, Brush brush, Bounds bounds, RenderFlags flags) {
    drawTextRun(text, f, brush, bounds.x, bounds.y, (bounds.width == 0.0F) ? Float.POSITIVE_INFINITY : bounds.width, (bounds.height == 0.0F) ? Float.POSITIVE_INFINITY : bounds.height, flags);
  }

  @Override
  public void dispose() {
    this.delegate.dispose();
  }

  // a cap value of 255 marks a custom line cap that has to be drawn separately
  public final boolean hasAlphaMask(PageStyle style) {
    // Only the stroke's two caps are checked, so style and style.stroke must not be null.
    StrokeStyle stroke = style.stroke;
    return (stroke.startCap == 255 || stroke.endCap == 255);
  }

  public void fillRect(PageStyle style, IntRectangle rect) {
    fillRectShape(style, null, rect.x, rect.y, rect.width, rect.height);
  }

  public void fillEllipse(PageStyle style, Bounds rect) {
    fillEllipseShape(style, null, rect.x, rect.y, rect.width, rect.height);
  }

  /**
   * This changes the caller's style: each cap of 255 is reset to 0 and that end's arrow goes into
   * the result, so hasAlphaMask on the same style is false afterwards. With startCap 255 and
   * endCap 2, startPoint becomes startArrow, endPoint stays null, and the caps become 0 and 2.
   */
  public final ResourcePair splitMaskedPaint(PageStyle style) {
    ResourcePair rvt = new ResourcePair();
    if ((style.stroke).startCap == 255) {
      rvt.startPoint = style.startArrow;
      (style.stroke).startCap = 0;
    }
    if ((style.stroke).endCap == 255) {
      rvt.endPoint = style.endArrow;
      (style.stroke).endCap = 0;
    }
    // The plain style is rebuilt field by field from the already reset stroke. Redrawing with it
    // therefore takes the non-split branch and cannot recurse again.
    PageStyle plain = new PageStyle();
    StrokeStyle paintStyle = style.stroke;
    StrokeStyle strokeStyle = new StrokeStyle((Brush)paintStyle.brush.copy(), paintStyle.width);
    strokeStyle.hintC = paintStyle.hintC;
    strokeStyle.dashCap = paintStyle.dashCap;
    strokeStyle.dashPhase = paintStyle.dashPhase;
    if (paintStyle.customDashes != null)
      strokeStyle.customDashes = ByteUtil.copyArray(paintStyle.customDashes);
    strokeStyle.dashStyle = paintStyle.dashStyle;
    strokeStyle.endCap = paintStyle.endCap;
    strokeStyle.joinStyle = paintStyle.joinStyle;
    strokeStyle.miterLimit = paintStyle.miterLimit;
    strokeStyle.startCap = paintStyle.startCap;
    if (paintStyle.options != null)
      strokeStyle.options = paintStyle.options.copy();
    plain.stroke = strokeStyle;
    if (style.startArrow != null)
      plain.startArrow = style.startArrow.copy();
    if (style.endArrow != null)
      plain.endArrow = style.endArrow.copy();
    rvt.meta = plain;
    return rvt;
  }

  public void translate(float x, float y) {
    translateTo(x, y, 0);
  }

  /**
   * order is forwarded to the matrix's translate. The two-argument translate passes 0.
   */
  public void translate(float x, float y, int order) {
    translateTo(x, y, order);
  }

  /** Multiplies the transform by m; order 0 puts m first. */
  public void translate(Matrix2 m, int order) {
    applyTransformAt(m, order);
  }

  public void transform(Matrix2 m, int order) {
    applyTransformAt(m, order);
  }

  public void save() {
    saveState();
  }

  public void restore() {
    restoreState();
  }

  public Vector2F measureTextBounds(String text, Font f, Vector2F area, RenderFlags flags) {
    return measureTextInArea(text, f, area, flags);
  }

  public void drawString(String text, Font f, Brush brush, float x, float y, float width, float height, RenderFlags flags) {
    drawTextRun(text, f, brush, x, y, width, height, flags);
  }

  /** The text from the point, with no box to wrap or clip it. */
  public void drawString(String text, Font f, Brush brush, float x, float y, RenderFlags flags) {
    drawTextRun(text, f, brush, x, y, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, flags);
  }

  public void drawStringInRect(String text, Font f, Brush brush, IntRectangle bounds, RenderFlags flags) {
    drawTextInRect(text, f, brush, bounds, flags);
  }

  public void fillEllipseInBounds(Brush brush, Bounds rect) {
    fillEllipseWithBrush(brush, rect);
  }

  public void fillRectangle(Brush brush, Bounds r) {
    fillRectWithBrush(brush, r);
  }

  public void translateTo(float x, float y, int order) {
    // x is converted with dpiX and y with dpiY before the translation is applied to the current
    // transform in place.
    this.state.shape.translate(toDeviceUnits(x, this.dpiX), toDeviceUnits(y, this.dpiY), order);
  }

  public void fillCurve(PageStyle stroke, Bounds r, float a, float b) {
    fillRoundedRectCurve(stroke, r.x, r.y, r.width, r.height, a, b);
  }

  /**
   * With custom caps the line is drawn in two steps: the ends first, then the line itself with the
   * plain style.
   */
  public void strokeLine(PageStyle stroke, float x1, float y1, float x2, float y2) {
    if (hasAlphaMask(stroke)) {
      ResourcePair split = splitMaskedPaint(stroke);
      PageStyle plain = split.meta;
      Drawable2 startPoint = split.startPoint;
      Drawable2 eP = split.endPoint;
      Path2 sp = this.transformer.createLineCap(startPoint, plain);
      Path2 ep = this.transformer.createLineCap(eP, plain);
      Path2 spo = this.transformer.createOutline(startPoint, plain);
      Path2 epo = this.transformer.createOutline(eP, plain);
      // Each angle points outward from its end. For (0,0) to (10,0), sA = atan2(0,-10) = pi and eA
      // = atan2(0,10) = 0.
      double sA = Math.atan2((y1 - y2), (x1 - x2));
      double eA = Math.atan2((y2 - y1), (x2 - x1));
      FloatPoint[] linePoints = { new FloatPoint(x1, y1), new FloatPoint(x2, y2) };
      // linePoints is passed by reference and read again on the next line. The line is drawn
      // between whatever points drawLineEnds leaves in the array.
      this.transformer.drawLineEnds(this, plain, sp, ep, spo, epo, sA, eA, startPoint, eP, 0, 0, linePoints);
      strokeLineFromPoints(plain, linePoints[0], linePoints[1]);
    } else {
      // Both coordinates are converted with dpiX.
      ShapeNode node = ShapeNode.line(new FloatPoint(toDeviceUnits(x1, this.dpiX), toDeviceUnits(y1, this.dpiX)), new FloatPoint(toDeviceUnits(x2, this.dpiX), toDeviceUnits(y2, this.dpiX)));
      node.transform = this.state.shape.copy();
      node.stroke = GraphicsState.fromStyle(stroke, this.dpiX);
      this.currentGroup.addChild(node);
    }
  }

  /**
   * style becomes the outline and brush the fill, and either may be null. bounds is recorded only
   * when there is a fill and emitClipPath is set.
   */
  public final void fillRectShape(PageStyle style, Brush brush, float x, float y, float width, float height) {
    Bounds bounds = new Bounds(toDeviceUnits(x, this.dpiX), toDeviceUnits(y, this.dpiX), toDeviceUnits(width, this.dpiX), toDeviceUnits(height, this.dpiX));
    ShapeNode node = ShapeNode.rect(bounds);
    node.transform = this.state.shape.copy();
    if (style != null)
      node.stroke = GraphicsState.fromStyle(style, this.dpiX);
    if (brush != null) {
      node.shape = copyBrush(brush);
      if (this.emitClipPath)
        node.bounds = bounds;
    }
    this.currentGroup.addChild(node);
  }

  /**
   * Position and size are converted to device units. arcWidth and arcHeight are stored unconverted
   * in xRotationAngle and sweepAmount.
   */
  public final void fillRoundedRect(PageStyle style, Brush brush, float x, float y, float width, float height, float arcWidth, float arcHeight) {
    ShapeNode node = new ShapeNode();
    node.transform = this.state.shape.copy();
    PathBuilder builder = new PathBuilder();
    EllipticalArc arc = new EllipticalArc();
    arc.center = new FloatPoint(toDeviceUnits(x, this.dpiX), toDeviceUnits(y, this.dpiX));
    arc.dimensions = new Vector2F(toDeviceUnits(width, this.dpiX), toDeviceUnits(height, this.dpiX));
    arc.xRotationAngle = arcWidth;
    arc.sweepAmount = arcHeight;
    builder.addChild(arc);
    node.addChild(builder);
    if (style != null)
      node.stroke = GraphicsState.fromStyle(style, this.dpiX);
    if (brush != null) {
      node.shape = copyBrush(brush);
      if (this.emitClipPath)
        node.bounds = new Bounds(toDeviceUnits(x, this.dpiX), toDeviceUnits(y, this.dpiX), toDeviceUnits(width, this.dpiX), toDeviceUnits(height, this.dpiX));
    }
    this.currentGroup.addChild(node);
  }

  public void setTransform(Matrix2 m) {
    float[] elements = m.getElements();
    // Replaces the transform outright. Only the translation elements 4 and 5 go through
    // toDevicePixels, so [1,0,0,1,10,20] keeps its linear part and moves by the converted 10 and
    // 20.
    this.state.shape = new Matrix2(elements[0], elements[1], elements[2], elements[3], toDevicePixels(elements[4]), toDevicePixels(elements[5]));
  }

  public void rotateTransform(float rotate, int type) {
    Matrix2 matrix = this.state.shape;
    if (type == 0)
    {
      // The toRadians/toDegrees round trip returns the same degree value, up to float rounding.
      // Type 0 pre-rotates, type 1 post-rotates, and any other type leaves the matrix alone.
      matrix.matrix.matrix.preRotate((float)Math.toDegrees(Math.toRadians(rotate)));
    }
    else if (type == 1)
    {
      matrix.matrix.matrix.postRotate((float)Math.toDegrees(Math.toRadians(rotate)));
    }
  }

  public void fillRectWithBrush(Brush fill, Bounds r) {
    fillRectShape(null, fill, r.x, r.y, r.width, r.height);
  }

  /**
   * Runs only once, so later calls keep the existing tree and currentGroup. The root scale is
   * 1/dpiScale, so a dpiScale of 2 halves everything.
   */
  public void ensureRootGroup() {
    if (this.rootNode == null) {
      this.rootNode = new TiledNode();
      Matrix2 m = new Matrix2();
      m.scaleBy(((float)(1.0D / this.dpiScale)), ((float)(1.0D / this.dpiScale)));
      this.rootNode.matrix = m;
      this.currentGroup = new TiledNode();
      this.rootNode.addChild(this.currentGroup);
    }
  }

  public void strokePolyline(PageStyle stroke, FloatPoint[] points) {
    if (points.length != 0) {
      // Flattens the points into x,y pairs, so (1,2),(3,4) becomes [1,2,3,4]. An empty array draws
      // nothing.
      float[] coordinates = new float[points.length * 2];
      for (int i = 0; i < points.length; i++)
      {
        coordinates[i * 2] = points[i].x;
        coordinates[i * 2 + 1] = points[i].y;
      }
      drawPolyPoints(stroke, null, coordinates, 0);
    }
  }

  /**
   * Drawing after a save goes into a new group nested in the current one. restoreState returns to
   * the parent, so later nodes follow that group.
   */
  public void saveState() {
    TiledNode group = new TiledNode();
    this.currentGroup.addChild(group);
    this.groupStack.push(this.currentGroup);
    this.currentGroup = group;
    // The original state object is pushed and the copy becomes current. Changes until restore
    // therefore touch only the copy.
    this.stateStack.push(this.state);
    DrawState current = this.state;
    DrawState copy = new DrawState();
    copy.shape = current.shape.copy();
    IntPoint position = current.origin;
    copy.origin = new IntPoint(position._pointX, position._pointY);
    ClipRegion clip = current.options;
    if (clip != null)
      copy.options = new ClipRegion((PathGeometry)((PathGeometry)clip.geometry).clone());
    copy.segments = current.segments;
    copy.offset = current.offset;
    this.state = copy;
  }

  /**
   * Draws a cardinal spline through points[offset..offset+count] as count Bezier segments. The
   * neighbouring points, or repeated end points, shape the tangents at the two ends. With custom
   * caps, the 255 caps are reset and the curve is drawn with the plain style and no line ends.
   */
  public void strokeSmoothCurve(PageStyle stroke, FloatPoint[] points, int offset, int count, float tension) {
    if (hasAlphaMask(stroke)) {
      ResourcePair split = splitMaskedPaint(stroke);
      PageStyle plain = split.meta;
      strokeSmoothCurve(plain, points, offset, count, tension);
    } else {
      int segments = count + 1;
      // Room for the count+1 points of the range plus one extra point before it and one after it.
      int length = segments * 2 + 4;
      float[] coords = new float[length];
      int last = offset + segments;
      int index;
      // the end point is repeated when there is no point after the range
      if (last == points.length) {
        last--;
        int end = length - 1;
        coords[end] = points[last].y;
        index = end - 1;
        coords[index] = points[last].x;
      } else {
        index = length;
      }
      // Fills coords backwards from points[last]. If offset is above 0, the point just before the
      // range ends up at the front.
      for (; index > 0 && last >= 0; last--) {
        index--;
        coords[index] = points[last].y;
        index--;
        coords[index] = points[last].x;
      }
      // The array ran out before the front was filled, which happens when offset is 0. The first
      // point is then repeated as its own neighbour. For three points with offset 0 and count 2,
      // coords becomes p0,p0,p1,p2,p2.
      if (index > 0) {
        coords[1] = points[0].y;
        coords[0] = points[0].x;
      }
      ShapeNode node = new ShapeNode();
      node.transform = this.state.shape.copy();
      if (stroke != null)
        node.stroke = GraphicsState.fromStyle(stroke, this.dpiX);
      this.currentGroup.addChild(node);
      PathBuilder builder = new PathBuilder();
      builder.closed = false;
      node.addChild(builder);

      float xs = coords[2];
      float ys = coords[3];
      // Each control point lies tension/3 along the chord between the neighbours. For points
      // (0,0),(3,0),(6,3) with tension 1.5, t=0.5 and the first segment runs from (0,0) via
      // (1.5,0) and (0,-1.5) to (3,0).
      float t = tension / 3.0F;
      float xc1 = (coords[4] - coords[0]) * t + coords[2];
      float yc1 = (coords[5] - coords[1]) * t + coords[3];
      int end = length - 4;
      for (int i = 2; i < end; i += 2) {
        float dx = coords[i + 4] - coords[i];
        float dy = coords[i + 5] - coords[i + 1];
        float xe = coords[i + 2];
        float tx = dx * t;
        float ye = coords[i + 3];
        float ty = dy * t;
        BezierPath bezier = new BezierPath();
        bezier.start = new FloatPoint(toDevicePixels(xs), toDevicePixels(ys));
        bezier.control1 = new FloatPoint(toDevicePixels(xc1), toDevicePixels(yc1));
        bezier.control2 = new FloatPoint(toDevicePixels(xe - tx), toDevicePixels(ye - ty));
        bezier.end = new FloatPoint(toDevicePixels(coords[i + 2]), toDevicePixels(coords[i + 3]));
        builder.addChild(new ContentNode(bezier));

        // The next segment starts where this one ends. Its first control point mirrors this
        // segment's second one across that shared point.
        xs = coords[i + 2];
        ys = coords[i + 3];
        xc1 = coords[i + 2] + tx;
        yc1 = coords[i + 3] + ty;
      }
    }
  }

  public Bounds getClipBounds() {
    // Bounds of the clip region currently held in state, as computed by the delegate.
    return this.delegate.getBounds(this.state.options);
  }

  public void applyTransformAt(Matrix2 m, int order) {
    float[] elements = m.getElements();
    // Converts only the translation elements to device pixels, then multiplies the current
    // transform in place in the given order.
    Matrix2 screen = new Matrix2(elements[0], elements[1], elements[2], elements[3], toDevicePixels(elements[4]), toDevicePixels(elements[5]));
    this.state.shape.multiply(screen, order);
  }

  /**
   * Same arc node as fillRoundedRect, but with only an outline. With custom caps, the 255 caps are
   * reset and no line ends are drawn.
   */
  public void fillRoundedRectCurve(PageStyle stroke, float x, float y, float width, float height, float arcwidth, float arcHeight) {
    if (hasAlphaMask(stroke)) {
      ResourcePair split = splitMaskedPaint(stroke);
      PageStyle plain = split.meta;
      fillRoundedRectCurve(plain, x, y, width, height, arcwidth, arcHeight);
    } else {
      ShapeNode node = new ShapeNode();
      node.transform = this.state.shape.copy();
      PathBuilder builder = new PathBuilder();
      EllipticalArc arc = new EllipticalArc();
      arc.center = new FloatPoint(toDeviceUnits(x, this.dpiX), toDeviceUnits(y, this.dpiX));
      arc.dimensions = new Vector2F(toDeviceUnits(width, this.dpiX), toDeviceUnits(height, this.dpiX));
      arc.xRotationAngle = arcwidth;
      arc.sweepAmount = arcHeight;
      builder.addChild(arc);
      node.addChild(builder);
      if (stroke != null)
        node.stroke = GraphicsState.fromStyle(stroke, this.dpiX);
      this.currentGroup.addChild(node);
    }
  }

  public void scaleTransform(float x, float y) {
    // Scales the inner matrix directly. The factors have no unit, so they are not converted.
    this.state.shape.matrix.scale(x, y);
  }

  public void strokePath(PageStyle stroke, Path2 path) {
    if (hasAlphaMask(stroke)) {
      ResourcePair split = splitMaskedPaint(stroke);
      PageStyle plain = split.meta;
      Drawable2 startPoint = split.startPoint;
      Drawable2 eP = split.endPoint;
      // A null or empty path with custom caps draws nothing, although the caller's caps have
      // already been reset.
      if (path != null && path.getPointCount() != 0) {
        FloatPoint[] points = path.getPathPoints();
        int index = path.getPointCount();
        // only the points after the last closed figure get line ends
        while (--index > 0) {
          // Searches backwards for the last point whose type byte is 129. With 7 points and a
          // match at index 3, the tail is the 7-1-3=3 points at indices 4 to 6. Index 0 is never
          // tested, and with no match the whole point array is used.
          if (129 == (path.getPathData().types[index] & 0xFF)) {
            int remaining = path.getPointCount() - 1 - index;
            points = new FloatPoint[remaining];
            System.arraycopy(path.getPathPoints(), index + 1, points, 0, remaining);
            break;
          }
        }
        // An open tail of fewer than two points gets no line ends; the path is then stroked as it
        // is.
        if (points != null && points.length >= 2) {
          Path2 sp = this.transformer.createLineCap(startPoint, plain);
          Path2 ep = this.transformer.createLineCap(eP, plain);
          Path2 spo = this.transformer.createOutline(startPoint, plain);
          Path2 epo = this.transformer.createOutline(eP, plain);
          if (2 > points.length) {
            return;
          }
          if (2 == points.length) {
            this.transformer.drawLineEnds(this, plain, sp, ep, spo, epo, Math.atan2(points[0].y - points[1].y, points[0].x - points[1].x),
                Math.atan2(points[1].y - points[0].y, points[1].x - points[0].x), startPoint, eP, 0, 0, points);
          } else {
            // The one-element arrays act as out-parameters that computeAngle fills. The start uses
            // the first three points, and the end uses the last three taken in reverse.
            double[] startAngle = { 0.0D };
            int[] startIndex = { 0 };
            this.transformer.computeAngle(plain, points[0], points[1], points[2], startPoint, startAngle, startIndex);
            double sA = startAngle[0];
            int sI = startIndex[0];
            int lastIndex = points.length - 1;
            double[] endAngle = { 0.0D };
            int[] endIndex = { 0 };
            this.transformer.computeAngle(plain, points[lastIndex], points[lastIndex - 1], points[lastIndex - 2], eP, endAngle, endIndex);
            this.transformer.drawLineEnds(this, plain, sp, ep, spo, epo, sA, endAngle[0], startPoint, eP, sI, endIndex[0], points);
          }
          // The tail that drawLineEnds may have adjusted overwrites the last points.length entries
          // of the path's points. The rebuilt path is then stroked with the plain style, which
          // recurses exactly once.
          FloatPoint[] allPoints = path.getPathPoints();
          System.arraycopy(points, 0, allPoints, allPoints.length - points.length, points.length);
          strokePath(plain, new Path2(allPoints, path.getPathData().types));
        } else {
          strokePath(plain, path);
        }
        return;
      }
    } else {
      drawShapeFromPath(stroke, null, path);
    }
  }

  public int getRenderMode() {
    // Returns the offset field of the current state. The constructor sets it to 0 and saveState
    // carries it into each copy.
    return this.state.offset;
  }

  /**
   * Builds a closed path of four cubic Beziers running left, top, right, bottom and back to left,
   * over 13 points where each curve's end is the next one's start.
   */
  public final void fillEllipseShape(PageStyle style, Brush brush, float x, float y, float width, float height) {
    Bounds rect = new Bounds(toDeviceUnits(x, this.dpiX), toDeviceUnits(y, this.dpiX), toDeviceUnits(width, this.dpiX), toDeviceUnits(height, this.dpiX));
    ShapeNode node = new ShapeNode();
    PathBuilder builder = new PathBuilder();
    builder.closed = true;
    node.addChild(builder);
    // control point offset of four Bezier curves approximating the ellipse
    float dx = rect.width * 0.2761424F;
    float dy = 0.2761424F * rect.height;
    float centerx = rect.width / 2.0F + rect.x;
    float centery = rect.height / 2.0F + rect.y;
    FloatPoint[] coords = new FloatPoint[13];
    for (int i = 0; i < 13; i++)
    {
      coords[i] = new FloatPoint();
    }
    coords[0].x = rect.x;
    coords[1].x = rect.x;
    coords[11].x = rect.x;
    coords[12].x = rect.x;
    coords[5].x = rect.getRight();
    coords[6].x = rect.getRight();
    coords[7].x = rect.getRight();
    coords[2].x = centerx - dx;
    coords[10].x = centerx - dx;
    coords[4].x = dx + centerx;
    coords[8].x = dx + centerx;
    coords[3].x = centerx;
    coords[9].x = centerx;

    coords[2].y = rect.y;
    coords[3].y = rect.y;
    coords[4].y = rect.y;
    coords[8].y = rect.getBottom();
    coords[9].y = rect.getBottom();
    coords[10].y = rect.getBottom();
    coords[7].y = centery + dy;
    coords[11].y = centery + dy;
    coords[1].y = centery - dy;
    coords[5].y = centery - dy;
    coords[0].y = centery;
    coords[12].y = centery;
    coords[6].y = centery;
    // j = 0, 3, 6 and 9 each take four consecutive points. Neighbouring curves share the same
    // FloatPoint object at their joint.
    for (int j = 0; j < 12; j += 3) {
      BezierPath bezier = new BezierPath();
      bezier.start = coords[j + 0];
      bezier.control1 = coords[j + 1];
      bezier.control2 = coords[j + 2];
      bezier.end = coords[j + 3];
      builder.addChild(new ContentNode(bezier));
    }
    node.transform = this.state.shape.copy();
    if (style != null)
      node.stroke = GraphicsState.fromStyle(style, this.dpiX);
    if (brush != null) {
      node.shape = copyBrush(brush);
      if (this.emitClipPath)
        node.bounds = rect;
    }
    this.currentGroup.addChild(node);
  }

  public final void drawShapeFromPath(PageStyle stroke, Brush fill, Path2 path) {
    ShapeNode node = pathNode(path);
    node.transform = this.state.shape.copy();
    if (stroke != null)
      node.stroke = GraphicsState.fromStyle(stroke, this.dpiX);
    if (fill != null) {
      node.shape = copyBrush(fill);
      if (this.emitClipPath) {
        // Bounds are measured with an identity matrix, in the path's own units, and then converted
        // with toDevicePixels.
        Bounds rect = path.bounds(new Matrix2());
        node.bounds = new Bounds(toDevicePixels(rect.x), toDevicePixels(rect.y), toDevicePixels(rect.width), toDevicePixels(rect.height));
      }
    }
    this.currentGroup.addChild(node);
  }

  public void fillRectWithBrush(Brush brush, IntRectangle r) {
    fillRectShape(null, brush, r.x, r.y, r.width, r.height);
  }

  public void fillEllipseWithBrush(Brush brush, Bounds rect) {
    fillEllipseShape(null, brush, rect.x, rect.y, rect.width, rect.height);
  }

  /**
   * The caller's array is overwritten with converted values in place, so reusing the same array
   * converts it again. Fewer than two numbers draws nothing. mode is stored only when there is a
   * fill, and the path is marked closed.
   */
  public final void drawPolyPoints(PageStyle stroke, Brush brush, float[] coordinates, int mode) {
    if (coordinates.length >= 2) {
      for (int i = 0; i < coordinates.length; i++)
      {
        coordinates[i] = toDevicePixels(coordinates[i]);
      }

      ShapeNode node = new ShapeNode();
      node.transform = this.state.shape.copy();
      if (stroke != null)
        node.stroke = GraphicsState.fromStyle(stroke, this.dpiX);
      if (brush != null) {
        node.shape = copyBrush(brush);
        node.mode = mode;
      }

      PathBuilder path = new PathBuilder();
      path.closed = true;
      path.addChild(new PointList(coordinates));
      node.addChild(path);
      this.currentGroup.addChild(node);
    }
  }

  public void drawPolyline(Brush brush, FloatPoint[] points) {
    if (points.length != 0) {
      float[] coordinates = new float[points.length * 2];
      for (int i = 0; i < points.length; i++)
      {
        coordinates[i * 2] = points[i].x;
        coordinates[i * 2 + 1] = points[i].y;
      }
      drawPolyPoints(null, brush, coordinates, 0);
    }
  }

  /**
   * Leaves options, state, stateStack, groupStack and currentGroup null. A subclass using this
   * constructor must set them before drawing or saving.
   */
  public AbstractGraphicsContext() {}

  public void clipToRect(IntRectangle r) {
    setClip(new ClipRegion(r), 0);
  }

  public void clipToBounds(Bounds rect) {
    setClip(new ClipRegion(rect), 0);
  }

  public void setClip(Bounds rect) {
    clipToBounds(rect);
  }

  public void drawTextPoint(String text, Font f, Brush brush, float x, float y) {
    drawTextRun(text, f, brush, x, y, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, null);
  }

  public abstract void drawTextRun(String text, Font f, Brush brush, float x, float y, float width, float height, RenderFlags flags);

  public void drawTextStyled(String text, Font f, Brush brush, float x, float y, RenderFlags flags) {
    drawTextRun(text, f, brush, x, y, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, flags);
  }

  public void restoreState() {
    // An unbalanced restore throws instead of popping only one of the two parallel stacks.
    if (this.stateStack.size() == 0 || this.groupStack.size() == 0)
      throw new IllegalStateException();
    this.state = (DrawState)this.stateStack.pop();
    // Returns to the group that was current before the matching saveState. clipStack is not
    // touched.
    this.currentGroup = (TiledNode)this.groupStack.pop();
  }

  public void beginPage() {}

  public void endPage() {}

  public Vector2F measureTextAt(String text, Font f, FloatPoint point, RenderFlags flags) {
    return this.delegate.measureTextAt(text, f, point, flags);
  }

  public Vector2F measureText(String text, Font f) {
    return this.delegate.measureText(text, f);
  }

  public void fillRoundedRectPaint(PageStyle s, float x, float y, float width, float height, float arcWidth, float arcHeight) {
    fillRoundedRect(s, null, x, y, width, height, arcWidth, arcHeight);
  }

  public abstract void drawImage(float x, float y, float width, float height, RasterImage image);

  public Vector2F measureTextWithSpacing(String text, Font f, int cout, RenderFlags flags) {
    return this.delegate.measureTextWithSpacing(text, f, cout, flags);
  }

  /**
   * Builds a path from the points and outlines it through strokePath, so custom caps are honoured.
   */
  public void fillPolygon(PageStyle stroke, FloatPoint[] points) {
    Path2 path = new Path2();
    path.setPoints(points);
    strokePath(stroke, path);
  }

  public void fillPolygon(Brush brush, FloatPoint[] points) {
    drawPolyline(brush, points);
  }

  public void strokeEllipse(PageStyle stroke, float x, float y, float width, float height) {
    fillEllipseShape(stroke, null, x, y, width, height);
  }

  /** Outlines the elliptical arc inside the box from startAngle over sweepAngle degrees. */
  public void strokeArc(PageStyle stroke, float x, float y, float width, float height, float startAngle, float sweepAngle) {
    Path2 path = new Path2();
    path.addArc(x, y, width, height, startAngle, sweepAngle);
    strokePath(stroke, path);
  }

  /** Fills the elliptical arc inside the box from startAngle over sweepAngle degrees, closed by its chord. */
  public void fillArc(Brush brush, float x, float y, float width, float height, float startAngle, float sweepAngle) {
    Path2 path = new Path2();
    path.addArc(x, y, width, height, startAngle, sweepAngle);
    path.closeFigure();
    drawShapeFromPath(null, brush, path);
  }

  public void fillBounds(Brush brush, Bounds rect) {
    fillRectangle(brush, rect);
  }

  public void fillRectangleBrush(Brush brush, float x, float y, float width, float height) {
    fillRectShape(null, brush, x, y, width, height);
  }

  public void setPageUnit(int unit) {
    // Any unit other than 1, 2 or 3 is rejected, and the stored unit stays unchanged.
    if (unit != 2 && unit != 3 && unit != 1) {
      throw new IllegalArgumentException("PageUnit must be Pixel Display or Point");
    }
    this.pageUnit = unit;
  }

  /**
   * Converts a length to device units with no resolution argument. It is used for path points,
   * matrix translations, image rectangles and spline points.
   */
  public abstract float toDevicePixels(float value);

  public abstract void setPathMode(int mode);

  /**
   * Converts a length using the given resolution. It is used by rectangles, lines, ellipses,
   * rounded rectangles and translateTo.
   */
  public abstract float toDeviceUnits(float value, float dpi);

  public void fillRectWithMask(PageStyle sctyle, float x, float y, float width, float height) {
    fillRectShape(sctyle, null, x, y, width, height);
  }

  public void strokeSmoothPath(PageStyle stroke, FloatPoint[] points, float tension) {
    // With offset 0 and count length-1, the spline covers the whole array and repeats both end
    // points as neighbours.
    strokeSmoothCurve(stroke, points, 0, points.length - 1, tension);
  }

  public void fillEllipseWithMask(PageStyle stroke, float x, float y, float width, float height) {
    fillEllipseShape(stroke, null, x, y, width, height);
  }

  public void finishDocument() {}

  /**
   * Writes out the finished tree. draw() calls it after the render callback has run.
   */
  public abstract void flushImage() throws Exception;

  /**
   * Every filled node gets its brush through this method, so a subclass can change how brushes are
   * copied in one place.
   */
  public Brush copyBrush(Brush brush) {
    return (Brush)brush.copy();
  }

  public void fillEllipseWithBrush(Brush brush, float x, float y, float width, float height) {
    fillEllipseShape(null, brush, x, y, width, height);
  }

  public void fillRoundedRectWithBrush(Brush brush, float x, float y, float width, float height, float arcWidth, float arcHeight) {
    fillRoundedRect(null, brush, x, y, width, height, arcWidth, arcHeight);
  }

  public void fillRect(PageStyle stroke, int x, int y, int width, int height) {
    fillRectShape(stroke, null, x, y, width, height);
  }

  public void applyTransformDefault(Matrix2 m) {
    applyTransformAt(m, 0);
  }

  public void drawPathWithBrush(Brush brush, Path2 path) {
    drawShapeFromPath(null, brush, path);
  }

  /** Fills the path with fill and outlines it with stroke; either may be null. */
  public void fillPath(PageStyle stroke, Brush fill, Path2 path) {
    drawShapeFromPath(stroke, fill, path);
  }

  public void drawPath(PageStyle stroke, Path2 path) {
    strokePath(stroke, path);
  }

  /** The rectangle outlined with stroke and filled with fill; either may be null. */
  public void strokeRect(PageStyle stroke, Brush fill, float x, float y, float width, float height) {
    Path2 path = new Path2();
    path.addRectangle(new Bounds(x, y, width, height));
    drawShapeFromPath(stroke, fill, path);
  }

  public void strokeRect(PageStyle stroke, Bounds rect) {
    strokeRect(stroke, null, rect.x, rect.y, rect.width, rect.height);
  }

  public Vector2F measureTextInArea(String text, Font f, Vector2F area, RenderFlags flags) {
    return this.delegate.measureTextBounds(text, f, area, flags);
  }

  public void rotate(float rotate) {
    rotateTransform(rotate, 0);
  }

  public void rotate(float rotate, int order) {
    rotateTransform(rotate, order);
  }

  public void drawImage(RasterImage image, float x, float y, float width, float height) {
    drawImage(x, y, width, height, image);
  }

  /** The smoothing mode setPathMode keeps (4 anti-aliases). */
  public int getMode() {
    return this.state.segments;
  }

  /** Runs the render callback into this graphics, then writes the page out. */
  public void draw() throws Exception {
    // With no callback, draw only flushes whatever has already been drawn.
    if (this.listener != null)
      this.listener.execute();
    flushImage();
  }

  /** Remembers the current clip and group; restoreClip goes back to them. */
  public void saveClip() {
    // The clip is pushed before the group, so restoreClip must pop the group first.
    this.clipStack.push(this.state.options);
    this.clipStack.push(this.currentGroup);
  }

  /**
   * Saves the clip, then draws unclipped, in a new group at the end of the page's base group,
   * until restoreClip.
   */
  public void resetClip() {
    saveClip();
    ensureRootGroup();
    TiledNode group = new TiledNode();
    ((TiledNode) this.rootNode.getChild(0)).addChild(group);
    this.currentGroup = group;
    this.state.options = new ClipRegion();
  }

  public void restoreClip() {
    // Fewer than two entries means no saveClip or resetClip is pending.
    if (this.clipStack.size() < 2)
      throw new IllegalStateException();
    this.currentGroup = (TiledNode) this.clipStack.pop();
    this.state.options = (ClipRegion) this.clipStack.pop();
  }

  public void fillRectInt(PageStyle stroke, int x, int y, int width, int height) {
    fillRect(stroke, x, y, width, height);
  }

  public void drawImagePart(RasterImage image, IntRectangle target, float x, float y, float width, float height, int unit) {
    drawImageRegion(image, target, x, y, width, height, unit);
  }

  public void drawArc(PageStyle stroke, float x, float y, float width, float height, float startAngle, float sweepAngle) {
    strokeArc(stroke, x, y, width, height, startAngle, sweepAngle);
  }

  public void strokeLineBetween(PageStyle stroke, FloatPoint p1, FloatPoint p2) {
    strokeLineFromPoints(stroke, p1, p2);
  }

  public void scale(float x, float y) {
    scaleTransform(x, y);
  }

  public void paintWith(PageStyle stroke, Path2 path) {
    drawPath(stroke, path);
  }

  public void fillBrushInBounds(Brush brush, Bounds rect) {
    fillRectWithBrush(brush, rect);
  }

  public void strokeRectPaint(Brush brush, Bounds rect) {
    fillRectWithBrush(brush, rect);
  }

  public void drawTextClipped(String text, Font f, Brush brush, float x, float y, float width, float height, RenderFlags flags) {
    drawTextRun(text, f, brush, x, y, width, height, flags);
  }

  /**
   * The path's figures as a shape node in device units, one path builder a figure (closed where
   * the path closes it), lines as point lists and curves as Bezier nodes.
   */
  public ShapeNode pathNode(Path2 path) {
    ShapeNode node = new ShapeNode();
    PathBuilder figure = null;
    FloatPoint last = null;
    for (int i = 0; i < path.points.size(); i++) {
      FloatPoint point = path.points.get(i);
      point = new FloatPoint(toDevicePixels(point.x), toDevicePixels(point.y));
      // The 0x7F mask drops the close flag, so a closing point is still classed by its segment
      // type.
      int type = path.types.get(i) & 0x7F;
      if (type == Path2.START || figure == null) {
        figure = new PathBuilder();
        node.addChild(figure);
      } else if (type == Path2.BEZIER && i + 2 < path.points.size()) {
        FloatPoint second = path.points.get(i + 1);
        FloatPoint end = path.points.get(i + 2);
        BezierPath bezier = new BezierPath();
        bezier.start = last;
        bezier.control1 = point;
        bezier.control2 = new FloatPoint(toDevicePixels(second.x), toDevicePixels(second.y));
        bezier.end = new FloatPoint(toDevicePixels(end.x), toDevicePixels(end.y));
        figure.addChild(new ContentNode(bezier));
        i += 2;
        point = bezier.end;
      } else {
        figure.addChild(new PointList(new float[] { last.x, last.y, point.x, point.y }));
      }
      // The close flag is read from the last point consumed, which after a Bezier is its end
      // point. For M(0,0) L(10,0) L(10,10)+close, the result is one closed figure holding two
      // lines.
      if ((path.types.get(i) & Path2.CLOSE) != 0)
        figure.closed = true;
      last = point;
    }
    return node;
  }

  /** The clip geometry's outline as a shape node in device units, as pathNode(Path2) builds it. */
  public ShapeNode pathNode(PathGeometry geometry) {
    // Rebuilds the geometry as a Path2 in its own units, so the pathNode(Path2) overload applies
    // the device conversion.
    Path2 path = new Path2();
    double[] coords = geometry.coords;
    int c = 0;
    for (int i = 0; i < geometry.typeCount; i++) {
      // Types 0 and 1 take two coordinates, 2 takes four and 3 takes six. Any other type closes
      // the figure and takes none.
      switch (geometry.types[i]) {
        case 0:
          path.moveTo((float) coords[c], (float) coords[c + 1]);
          c += 2;
          break;
        case 1:
          path.lineTo((float) coords[c], (float) coords[c + 1]);
          c += 2;
          break;
        case 2:
          path.quadTo((float) coords[c], (float) coords[c + 1], (float) coords[c + 2], (float) coords[c + 3]);
          c += 4;
          break;
        case 3:
          path.cubicTo((float) coords[c], (float) coords[c + 1], (float) coords[c + 2], (float) coords[c + 3], (float) coords[c + 4], (float) coords[c + 5]);
          c += 6;
          break;
        default:
          path.closeFigure();
      }
    }
    return pathNode(path);
  }
}
