/*
 * Abstract base for renderers that draw onto a RasterImage through a Graphics context. Subclasses
 * supply matrix application, bounds, viewport size, text drawing, path rendering and clipped image
 * drawing. This class keeps the current transform and a stack of saved matrices, and each change
 * is handed to applyMatrix. It measures text from font glyph advances, builds rectangles,
 * ellipses, polylines and arrow heads as GraphicsPath objects for renderPath, and releases the
 * context, and an owned buffer, in dispose.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.collections2.Stack2;
import app.draw.text.FontMetrics;
import app.drawing3.BaseImage;
import app.drawing3.IntPair;
import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.drawing3.RectangleF;
import app.drawing3.StringFormat;
import app.graphics.Matrix2;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.GraphicsPath;
import app.helpers.Calculations;
import app.util.CharClassifier;
import app.media.chunks.MatrixConverter;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;
import font.tables2.CmapEntry;
import font.tables2.FontFace;
import font.tables2.GlyphMap;

public abstract class BaseRenderer implements Callback {
  public abstract void applyMatrix(final Matrix2 matrix2);
  
  public abstract RectangleF getBounds();
  
  public abstract float getHeight();
  
  public abstract Matrix2 getBaseMatrix();
  
  public abstract float getWidth();
  
  public abstract void setBounds(final RectangleF bounds);
  
  public abstract void setSize(final BaseImage image, final int width, final int height);
  
  public abstract int getViewportHeight();
  
  public abstract void drawText(final String text, final RectangleF rect, final FontSettings settings);
  
  public abstract int getViewportWidth();
  
  /**
   * Cached unit vector filled by normalizedOffset; a value near zero means it has not been
   * computed yet, and resetOffset zeroes it so the next call recomputes it.
   */
  public FloatPoint offset = new FloatPoint();
  
  public RasterImage buffer;
  
  /**
   * True only when the constructor created the buffer itself; dispose then disposes the buffer and
   * clears the remaining state.
   */
  public boolean ownsBuffer;
  
  public Graphics context;
  
  /**
   * Saved matrices for popMatrix; pushTransform pushes the current matrix, and the constructor
   * seeds it with an identity matrix.
   */
  public final Stack2<Matrix2> matrixStack = new Stack2<>(3);
  
  /**
   * Replaced through setMatrix, translate, pushTransform and popMatrix, each of which then passes
   * it to applyMatrix.
   */
  public Matrix2 currentMatrix;
  
  /**
   * Set on the context by dispose, and only when directMode is false.
   */
  public AffineMatrix pendingTransform;
  
  /**
   * Set by the first dispose call so that the release steps run once.
   */
  public boolean released;
  
  /**
   * Shared measurement format used by layoutText; the constructor builds it from the generic
   * typographic format with flag 0x800 added.
   */
  public final StringFormat surface;
  
  /**
   * Set to true by the constructor; when true, dispose disposes the context.
   */
  public final boolean directMode;
  
  public Renderer owner;
  
  /**
   * Returns true when the character at index passes both ShapeRenderUtil letter-category and
   * lower-case checks; an index outside the string makes charAt throw.
   */
  public static boolean isEmojiAt(final String text, final int index) {
    char ch = text.charAt(index);
    return ShapeRenderUtil.isLetterCategory(ch) && ShapeRenderUtil.isLowerCaseLetter(ch);
  }
  
  public final void setMatrix(final Matrix2 matrix) {
    // A null matrix is replaced by a new default Matrix2, so currentMatrix is not left null here.
    this.currentMatrix = ((matrix != null) ? matrix : new Matrix2());
    applyMatrix(this.currentMatrix);
  }
  
  public final void translate(final float dx, final float dy) {
    // Needs a non-null currentMatrix; the translated matrix from getCurrentMatrix is stored and
    // then applied.
    Matrix2 m = getCurrentMatrix();
    m.translateWithOrder(dx, dy, 0);
    this.currentMatrix = m;
    applyMatrix(this.currentMatrix);
  }
  
  public BaseRenderer(final RasterImage buffer) {
    this.offset = new FloatPoint(0.0f, 0.0f);
    this.surface = new StringFormat(StringFormat.createGenericTypographic());
    // The disposed check runs before the flags are read and again before they are written back.
    this.surface.checkNotDisposed();
    int flags = this.surface.formatFlags | 0x800;
    this.surface.checkNotDisposed();
    this.surface.formatFlags = flags;
    if (buffer != null) {
      this.buffer = buffer;
      this.ownsBuffer = false;
    } else {
      // Without a caller buffer, a 32x32 image is created, and this renderer owns it.
      this.buffer = new RasterImage(32, 32, 2498570);
      this.ownsBuffer = true;
    } 
    this.buffer.setResolution(96.0f, 96.0f);
    this.context = Graphics.create(this.buffer);
    // The stack gets its own identity instance, separate from currentMatrix, so changes to the
    // current matrix do not reach the saved entry.
    this.matrixStack.push(new Matrix2(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f));
    this.currentMatrix = new Matrix2(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f);
    this.context.setRenderingMode(6);
    this.context.setTextRenderingHint(4);
    this.context.setInterpolationModeValue(4);
    this.context.setSmoothingMode(4);
    this.directMode = true;
  }
  
  public static Color2 shadeColor(final Color2 color) {
    // Example: an opaque color (alpha 255) gets alpha (255 - 157) * 1 = 98, with red, green and
    // blue kept.
    return shadeColorWithAlpha(color, 157);
  }
  
  public final FloatSize layoutText(final String text, final TextFont font, final FontSettings settings) {
    String content = text;
    // Only text longer than two characters that begins with U+202D and ends with U+202C goes
    // through Calculations.substringAfterLength; other text is measured as given.
    if (content.length() > 2 && content.charAt(0) == '\u202d' && Calculations.charFromEnd(content, 1) == '\u202c')
      content = Calculations.substringAfterLength(content, 2, content, 1); 
    FloatSize size = new FloatSize(0.0f, 0.0f);
    // Empty text measures as 0 by 0.
    if (content.length() <= 0)
      return size; 
    // Example: a font size of 12 gives an advance scale of 16.
    float advWidth = font.info.getSize() * 4.0f / 3.0f;
    boolean forceToUpper = false;
    // Depends only on the first character, whose CharClassifier category must be 2.
    boolean rtlLayout = (CharClassifier.categoryOf(content.charAt(0)) == 2);
    // True only when a binding is present, the advance scale is at least the binding's fontSizeCs,
    // and the first character is not in category 2.
    boolean forceDrawCharacterByCharacter = (null != settings.binding && advWidth >= settings.binding.value.fontSizeCs.value.floatValue() && !rtlLayout);
    FontMetrics fm = font.metrics;
    // Height comes from the font metrics alone, whatever the content.
    size.height = fm.ascent + fm.descent;
    // With fontKind 1 and a lower-case first character, the text is measured upper-cased, the
    // scale is multiplied by font.scale (size 10, scale 0.8 gives about 10.67), and the later
    // range correction is skipped.
    if (settings.fontKind == 1 && ShapeRenderUtil.isLowerCaseLetter(content.charAt(0))) {
      advWidth = font.info.getSize() * font.scale * 4.0f / 3.0f;
      content = StringUtils.toUpperCase(content);
      forceDrawCharacterByCharacter = false;
      forceToUpper = true;
    } 
    for (int i = 0; i < content.length(); i++) {
      int run = content.charAt(i);
      // A surrogate is joined with the following character into one code point, and i moves past
      // both.
      if (ShapeRenderUtil.isSurrogate(content.charAt(i))) {
        char character = content.charAt(i);
        i++;
        run = ShapeRenderUtil.toCodePoint(character, content.charAt(i));
      } 
      FontFace ff = fm.font;
      GlyphMap cmap = ff.glyphMap;
      CmapEntry found = cmap.getOrCreateGlyph(run);
      // A code point with no glyph is measured with the font's default glyph.
      if (found == null)
        found = cmap.getDefaultGlyph(); 
      float single = ff.scaleWidth(found.advanceWidth, advWidth);
      // Each advance is snapped to an eighth: 5.3 becomes 42.4, then 42 after roundHalfToEven,
      // then 5.25.
      size.width += (float)ValueConverter.roundHalfToEven((single * 8.0f)) / 8.0f;
    } 
    if (forceDrawCharacterByCharacter) {
      if (content.length() > 1) {
        // Only text of 2 to 32 characters gets this correction, which overwrites the measurement
        // ranges of the shared surface format.
        if (content.length() < 33) {
          StringFormat pf = this.surface;
          IntPair character = new IntPair(0, content.length());
          IntPair[] array = { character };
          pf.setMeasurementRanges(array);
          RectangleF rc = this.context.measureCharacterRanges(content, font.info, new RectangleF(), this.surface)[0].getBounds(this.context).Clone();
          float baseline = fm.font.measureString(content, advWidth);
          // When the font's own string width is larger than the Graphics measurement, the width is
          // cut by the difference: a sum of 50 with 48 against 45 gives 47.
          if (baseline > rc.width) {
            float characterReduction = baseline - rc.width;
            size.width -= characterReduction;
          } 
        } 
      } 
    } 
    if (forceToUpper)
      content = StringUtils.toLowerCase(content); 
    // Runs only when the character spacing is larger than 0.005 in magnitude or a fixed character
    // width is set (not NaN).
    if (ValueConverter.absFloat(settings.charSpacing) > 0.005D || !ValueConverter.isFloatNaN(settings.fixedCharWidth)) {
      int cnt = 0;
      for (int j = 0; j < content.length(); j++) {
        // Counts UTF-16 units that CharClassifier does not mark as ignorable.
        if (!CharClassifier.isIgnorable(content.charAt(j)))
          cnt++; 
      } 
      if (!ValueConverter.isFloatNaN(settings.fixedCharWidth))
        size.width = settings.fixedCharWidth * cnt; 
      // Example: 5 counted characters, fixed width 6 and spacing 0.5 give 30 + 2.5 = 32.5.
      size.width += (cnt * settings.charSpacing);
    } 
    return size;
  }
  
  public void resetOffset() {
    this.offset.setX(0.0F);
    this.offset.setY(0.0F);
  }
  
  public void drawPolyline(final MathShape effectContainer, final FloatPoint... points) {
    // Each shape helper builds a temporary path for renderPath and releases its data in finally,
    // even when renderPath throws.
    GraphicsPath path = new GraphicsPath(0);
    try {
      path.addLines(points);
      renderPath(path, effectContainer, null);
    } finally {
      path.pathData.release();
    } 
  }
  
  /**
   * Draws the outline of the integer rectangle as a path, with the given effects.
   */
  public void drawBitmap(final IntRectangle bmpRect, final MathShape effectContainer, final EffectList effects) {
    GraphicsPath path = new GraphicsPath(0);
    try {
      IntRectangle _bmpRc = bmpRect.duplicate();
      path.addRectangle(_bmpRc);
      renderPath(path, effectContainer, effects);
    } finally {
      path.pathData.release();
    } 
  }
  
  public void drawRectangle(final RectangleF rc, final MathShape effectContainer, final EffectList effects) {
    GraphicsPath path = new GraphicsPath(0);
    try {
      RectangleF _rc = rc.Clone();
      path.addRectangle(_rc);
      renderPath(path, effectContainer, effects);
    } finally {
      path.pathData.release();
    } 
  }
  
  /**
   * Draws the ellipse inscribed in rc.
   */
  public void drawEllipse(final RectangleF rc, final MathShape effectContainer, final EffectList effects) {
    GraphicsPath path = new GraphicsPath(0);
    try {
      RectangleF _rc = rc.Clone();
      path.addEllipse(_rc);
      renderPath(path, effectContainer, effects);
    } finally {
      path.pathData.release();
    } 
  }
  
  // Lazily computes the unit vector of the point (1, 1) mapped through the inverted base matrix.
  public final FloatPoint normalizedOffset() {
    // The sum of absolute components below 1e-5 marks the cache as empty.
    if (ValueConverter.absFloat(this.offset.getX()) + ValueConverter.absFloat(this.offset.getY()) < 1.0E-5D) {
      Matrix2 matrix = getBaseMatrix().copy();
      matrix = MatrixConverter.invertMatrix(matrix);
      FloatPoint[] points = { new FloatPoint(1.0F, 1.0F) };
      MatrixConverter.transformPoints(matrix, points);
      float x = points[0].getX();
      float xSquared = points[0].getX() * x;
      float y = points[0].getY();
      double distance = Math.sqrt(SlidesCalculations.scaleAndOffsetPos(points[0], y, xSquared));
      // Each component is divided by the computed distance: a mapped point of (3, 4) with a
      // distance of 5 gives (0.6, 0.8).
      this.offset = new FloatPoint((float)(points[0].getX() / distance), (float)(points[0].getY() / distance));
    } 
    return this.offset;
  }
  
  public static Color2 shadeColorWithAlpha(final Color2 color2, final int alpha) {
    double v = ((color2.getAlpha() & 0xFF) / 255.0D);
    // The alpha becomes (255 - alpha) times the original alpha fraction; the division and
    // multiplication by 255 cancel. Example: original alpha 128 and alpha 157 give 98 * 128 / 255,
    // about 49.2, before ObjectConverter.toInt32.
    int baseAlpha = ObjectConverter.toInt32(((255.0D - alpha) * v / 255.0D * 255.0D), 14);
    return Color2.fromArgb(baseAlpha, color2.getRed() & 0xFF, color2.getGreen() & 0xFF, color2.getBlue() & 0xFF);
  }
  
  public void drawWithBounds(final ImageData2 info, final RectangleF dstRect, final Item relationships) {
    // The source rectangle covers the whole image, so the full image is drawn into dstRect.
    RectangleF srcRc = new RectangleF(0.0f, 0.0f, info.getWidth(), info.getHeight());
    drawClipped(info, dstRect.Clone(), srcRc, relationships);
  }
  
  public void onShow() {}
  
  public abstract void renderPath(final GraphicsPath path, final MathShape effectContainer, final EffectList effects);

  // The same drawing calls under the names other renderers use.
  public void drawPath(final GraphicsPath path, final MathShape effectContainer, final EffectList effects) {
    renderPath(path, effectContainer, effects);
  }

  public void render(final GraphicsPath path, final MathShape effectContainer, final EffectList effects) {
    renderPath(path, effectContainer, effects);
  }

  public void drawShape(final IntRectangle rect, final MathShape effectContainer, final EffectList effects) {
    drawBitmap(rect, effectContainer, effects);
  }

  public void drawBounds(final RectangleF rc, final MathShape effectContainer, final EffectList effects) {
    drawRectangle(rc, effectContainer, effects);
  }
  
  /**
   * Copies and flattens the path into points. A non-zero top type puts an arrow head at the first
   * point, and a non-zero bottom type puts a tail at the last point. Each shape goes into
   * headOut[0] or tailOut[0], which is null when its type is 0. The returned path is lines through
   * the adjusted points, so the line stops inside each arrow.
   */
  public final GraphicsPath createArrowPath(final GraphicsPath path, final MathShape effectContainer, final GraphicsPath[] headOut, final GraphicsPath[] tailOut) {
    GraphicsPath renderPath = new GraphicsPath(path.getPathPoints(), path.getPathTypes());
    renderPath.flattenDefault();
    ResizableArray<FloatPoint> pathPoints = new ResizableArray<>(SystemArray.asGenericList(renderPath.getPathPoints()));
    GraphicsPath p = null;
    GraphicsPath head;
    if (effectContainer.getTopType() != 0) {
      float[] arrowWidthOut = { 0.0F };
      GraphicsPath shape = MathShape.buildPathShape(effectContainer.getTopType(), effectContainer.getLeftLevel(), effectContainer.getBottomLevel(), arrowWidthOut);
      float arrowWidth = arrowWidthOut[0];
      head = adjustArrowEnd(pathPoints, shape, effectContainer);
    } else {
      head = null;
    } 
    headOut[0] = head;
    if (effectContainer.getBottomType() != 0) {
      float[] arrowWidthOut = { 0.0F };
      GraphicsPath shape = MathShape.buildPathShape(effectContainer.getBottomType(), effectContainer.getRightLevel(), effectContainer.getTopLevel(), arrowWidthOut);
      float arrowWidth = arrowWidthOut[0];
      // adjustArrowEnd works on the first point, so the list is reversed to handle the last point
      // and then restored.
      pathPoints.reverse();
      p = adjustArrowEnd(pathPoints, shape, effectContainer);
      pathPoints.reverse();
    } 
    tailOut[0] = p;
    renderPath.reset();
    renderPath.addLines(pathPoints.toArray(new FloatPoint[0]));
    return renderPath;
  }
  
  public abstract void drawClipped(final ImageData2 info, final RectangleF dstRect, final RectangleF srcRect, final Item relationships);
  
  public final Matrix2 popMatrix() {
    // Restores and applies the matrix saved by the matching pushTransform.
    Matrix2 prevMatrix = this.matrixStack.pop();
    setMatrix(prevMatrix);
    return prevMatrix;
  }
  
  /**
   * Returns currentMatrix.copy(), or null when no matrix is set, as after dispose of a renderer
   * that owns its buffer.
   */
  public final Matrix2 getCurrentMatrix() { return (this.currentMatrix != null) ? this.currentMatrix.copy() : null; }
  
  /**
   * Saves the current matrix for popMatrix. With append, the transform is combined with the
   * current matrix through affine forms. Otherwise the transform replaces the current matrix, and
   * null becomes a new Matrix2.
   */
  public final void pushTransform(final Matrix2 transform, final boolean append) {
    this.matrixStack.push(this.currentMatrix);
    Matrix2 matrixState = transform;
    if (append) {
      AffineMatrix affine = MatrixConverter.toAffine(matrixState);
      AffineMatrix baseAffine = MatrixConverter.toAffine(this.currentMatrix);
      baseAffine.concatenate(affine, 0);
      matrixState = MatrixConverter.toMatrix2(baseAffine);
    } else if (matrixState == null) {
      matrixState = new Matrix2();
    } 
    this.currentMatrix = matrixState;
    applyMatrix(this.currentMatrix);
  }
  
  public void onReset() {}

  /** Opens a link area for what is drawn until onReset; a renderer without links ignores it. */
  public void pushHyperlink(ShapeInfo link) {}

  /** Tags what is drawn until endMarkedContent ("Header", "Footer"); a renderer without tags ignores it. */
  public void beginMarkedContent(String tag) {}

  public void endMarkedContent() {}
  
  /**
   * Interpolation mode 4 matches the constructor's setting; turning smoothing off selects 3.
   */
  public final void setSmoothing(final boolean smoothing) { this.context.setInterpolationModeValue(smoothing ? 4 : 3); }
  
  public void onUnbind(final ShapeInfo owner) {}
  
  /**
   * Treats pts[0] as the tip and needs at least two points. The arrow width is the shape width, at
   * least 2, and the arrow length is h * width - h / 2 for the prototype bounds height h (h 3,
   * width 2 gives 4.5). Returns ap itself after transforming it in place; a null prototype returns
   * null and leaves pts unchanged.
   */
  public final GraphicsPath adjustArrowEnd(final ResizableArray<FloatPoint> pts, final GraphicsPath ap, final MathShape ss) {
    if (ap == null)
      return null; 
    FloatPoint origTip = pts.getAt(0).duplicate();
    float arrowWidth = (float)((ss.getWidth() < 2.0D) ? 2.0D : ss.getWidth());
    GraphicsPath proto = ap;
    double arrowLen = proto.getBounds().height * arrowWidth - (proto.getBounds().height / 2.0F);
    double subLength = ValueConverter.powerOrNaN(ValueConverter.absFloat((pts.getAt(1).getX() - origTip.getX())), 2.0D);
    double segLen = Math.sqrt(
        ValueConverter.powerOrNaN(ValueConverter.absFloat((pts.getAt(1).getY() - origTip.getY())), 2.0D) + subLength);
    // This runs only with more than three points; the tip and the next point are both removed
    // before any distance is checked again.
    if (segLen < arrowLen && pts.size > 3) {
      pts.removeAt(0);
      // Drop points lying inside the arrow head until the remaining segment is long enough.
      while (segLen < arrowLen && pts.size > 2) {
        pts.removeAt(0);
        double curSegLen = ValueConverter.absFloat((pts.getAt(0).getX() - origTip.getX()));
        curSegLen = ValueConverter.powerOrNaN(curSegLen, 2.0D);
        segLen = Math.sqrt(ValueConverter.powerOrNaN(ValueConverter.absFloat((pts.getAt(0).getY() - origTip.getY())), 2.0D) + curSegLen);
      } 
      // The original tip is put back at the front after the points inside the head are dropped.
      pts.insert(0, origTip.duplicate());
    } 
    double gradient = Math.atan2((pts.getAt(1).getY() - origTip.getY()), (pts.getAt(1).getX() - origTip.getX()));
    FloatPoint newTip = pts.getAt(0).duplicate();
    // The tip moves arrowWidth toward the next point: with the next point straight to the right,
    // the angle is 0 and a width of 2 moves it by (+2, 0).
    newTip.setX(newTip.getX() + (float)(arrowWidth * Math.cos(gradient)));
    newTip.setY(newTip.getY() + (float)(arrowWidth * Math.sin(gradient)));
    pts.removeAt(0);
    pts.insert(0, newTip.duplicate());
    // Scales the prototype by arrowWidth, rotates it by 90 degrees plus the segment angle, and
    // places it at the original tip.
    AffineMatrix adjustMatrix = new AffineMatrix(arrowWidth, 0.0F, 0.0F, arrowWidth, origTip.getX(), origTip.getY());
    adjustMatrix.rotate(90.0F);
    adjustMatrix.rotate((float)(gradient * 180.0D / Math.PI));
    proto.transform(adjustMatrix);
    return proto;
  }
  
  public void onHide() {}
  
  public final boolean hasAlphaPixels(final GraphicsPath path) {
    // Returns true as soon as a point type has the 0x80 bit set; an empty path returns false.
    if (path.getPointCount() == 0)
      return false; 
    byte[] types = path.getPathTypes();
    for (byte pt : types) {
      if ((pt & 0xFF & 0x80) != 0)
        return true; 
    } 
    return false;
  }
  
  public void onBind(final ShapeInfo owner) {}
  
  public final FloatSize measureText(final String text, final FontSettings settings) {
    TextFont font = settings.getFont();
    return layoutText(text, font, settings);
  }
  
  public void onResume() {}
  
  public void onTitleChanged(final String text) {}
  
  // Releases the drawing context; the remaining state is cleared only when this renderer created its own buffer.
  @Override
  public final void dispose() {
    // Runs on every call, even after release, when directMode is false.
    if (!this.directMode) {
      AffineMatrix transform = this.pendingTransform;
      if (transform != null)
        this.context.setTransform(transform); 
    } 
    if (!this.released) {
      if (this.directMode) {
        this.context.dispose();
        this.context = null;
      } 
      // A buffer passed in by the caller is left alone, along with the matrix, the offset and the
      // format.
      if (this.ownsBuffer) {
        this.buffer.dispose();
        this.buffer = null;
        this.currentMatrix = null;
        this.owner = null;
        this.offset = null;
        if (this.pendingTransform != null)
          this.pendingTransform = null; 
        StringFormat format = this.surface;
        if (format != null)
          format.disposed = true; 
        Stack2<Matrix2> stack = this.matrixStack;
        if (stack != null)
          stack.clear(); 
      } 
      this.released = true;
    } 
  }
}
