/*
 * Works out the size, scale and placement of one shape inside nested groups. It also turns the
 * shape's 3D text style, bevel and lighting settings into a FormatProperties record for rendering.
 * Group scales are gathered by walking up the parent chain and carried as two floats packed into
 * one long. Each long is read back with Float.intBitsToFloat on the low half and
 * ByteUtil.highFloat on the high half. currentScale sets hasScale as a side effect, and
 * effectiveScale returns a non-unit inverse scale only after that has happened. The transform
 * stack passed in is read at its top entry, and renderTransform briefly changes that entry.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Bitmap2;
import app.codec2.Brush;
import app.codec2.BoundsCalculator;
import app.codec2.ChartXmlWriter;
import app.codec2.FontUtils;
import app.codec2.FloatRect;
import app.codec2.GraphicsObject;
import app.codec2.MathUtil2;
import app.codec2.Matrix2;
import app.codec2.PathNode;
import app.codec2.Point2;
import app.codec2.RectangleElement;
import app.codec2.TransformablePath;
import app.codec2.FilterBase;
import app.codec2.DeflateFilter2;
import app.codec2.Color2;
import app.codec2.UnplacedHelpers;
import app.layout.codec2.ArrayUtil;

public class CodeTransform {
  /**
   * shapeProps is only read through buildShapeFor; effects is also checked directly inside
   * buildShape by the renderable test, even when a different line argument is passed.
   */
  public DrawState shapeProps;
  public EffectProperties effects;
  /**
   * Set by currentScale when a group sits under scaled parents; nothing in this class clears it.
   */
  public boolean hasScale;
  public Shape context;

  public CodeTransform(Shape shape) {
    this.context = shape;
  }

  // Accumulated scale of all enclosing groups, packed as two floats.
  public static long parentScale(ShapeNode env) {
    ParentNode p = env.getParentNode();
    GroupShape s = (GroupShape) ((p instanceof GroupShape) ? p : null);
    // A parent that is not a group contributes no scale, which also ends the recursion.
    if (s == null) return ByteUtil.packFloats(1f, 1f);
    float scaleY = s.container.getLayoutBox().getScaleY();
    float scaleX = s.container.getLayoutBox().getScaleX();
    // Only non-root groups look further up, so a shape in group (2, 3) nested in a root group
    // (0.5, 0.5) gets (1, 1.5).
    if (!s.isRoot()) {
      long nested = parentScale(s);
      scaleY *= Float.intBitsToFloat((int) nested);
      scaleX *= ByteUtil.highFloat(nested);
    }
    // The low half holds scaleY and the high half scaleX.
    return ByteUtil.packFloats(scaleY, scaleX);
  }

  /**
   * Takes the reciprocal of each packed component and keeps 1 where a component is zero, so (2, 0)
   * becomes (0.5, 1).
   */
  public static long inverseParentScale(ShapeNode env) {
    long s = parentScale(env);
    int sy = (int) s;
    return ByteUtil.packFloats(MathUtil2.isZero(Float.intBitsToFloat(sy)) ? 1 : 1 / Float.intBitsToFloat(sy), MathUtil2.isZero(ByteUtil.highFloat(s)) ? 1 : 1 / ByteUtil.highFloat(s));
  }

  /**
   * Builds a scale matrix from the parent group's layout box, concatenating the container's own
   * matrix when the group's parent has node type 17; a shape with no group parent gets an identity
   * matrix, which adjustDrawable treats as needing no shift.
   */
  public static Matrix2 layoutBounds(ShapeElement source) {
    Node2 slideContext = source.getParentNode();
    GroupShape s = (GroupShape) ((slideContext instanceof GroupShape) ? slideContext : null);
    if (s == null) return new Matrix2();
    LayoutBox b = s.container.getLayoutBox();
    Matrix2 m = new Matrix2();
    m.scale(b.getScaleY(), b.getScaleX());
    if (s.getParentNode() != null && s.getParentNode().getNodeType() == 17) m.concat(layoutBounds(s.container), 1);
    return m;
  }

  /**
   * Does nothing here; renderChildren sends it every non-null child that is not a Bitmap2.
   */
  public void renderElement(PathNode e, TransformStack g) throws Exception {}

  public final long currentScale() {
    LayoutBox lb = context.getLayoutBox();
    DmlShape dmlShape = (DmlShape) ((context instanceof DmlShape) ? context : null);
    // Slide bounds, passed through FontUtils.toEmu, replace the layout box size only for a
    // DmlShape on a root slide with layout flags 0, a text body height value other than 2 and a
    // non-null container.
    boolean useElementBounds = context.slide.isRoot() && (dmlShape != null && (context.getLayoutBox().flags == 0 && dmlShape.getTextBody().getHeightValue() != 2) && context.slide.container != null);
    double width = useElementBounds ? FontUtils.toEmu(context.slide.getBounds().width) : lb.width, height = useElementBounds ? FontUtils.toEmu(context.slide.getBounds().height) : lb.height;
    long p = parentScale(context.slide);
    int pscaleXByte = (int) p;
    // Only groups are rescaled, and only when either parent scale component differs from 1; a 100
    // by 40 group under a (2, 0.5) parent becomes 200 by 20 and sets hasScale.
    if (!MathUtil2.approximatelyEquals(Float.intBitsToFloat(pscaleXByte), 1) || !MathUtil2.approximatelyEquals(ByteUtil.highFloat(p), 1)) if (context.isGroup()) {
      hasScale = true;
      width *= (double) Float.intBitsToFloat(pscaleXByte);
      height *= (double) ByteUtil.highFloat(p);
    }
    return ByteUtil.packFloats((float) width, (float) height);
  }

  /**
   * Chains currentScale into makeRenderer, so calling it also sets hasScale for scaled groups.
   */
  public final Shape4 createRenderer(DocumentPart e) {
    return makeRenderer(currentScale(), e, context.getPathData().transformState);
  }

  /**
   * Keeps only the first matrix of the pair built at the effective scale; isChild is passed
   * straight to buildTransformPair.
   */
  public final Matrix2 boundsFor(TransformStack t, boolean isChild) {
    long scale = effectiveScale();
    return t.buildTransformPair(Float.intBitsToFloat((int) scale), ByteUtil.highFloat(scale), isChild).first;
  }

  /**
   * perspectiveX carries the packed width and height that become the renderer's two size
   * arguments; rotation and scales are copied from the top of the document part's buffer stack at
   * call time.
   */
  public final Shape4 makeRenderer(long perspectiveX, DocumentPart e, GuideSet p) {
    TokenMarker cd = e.stream;
    PropertyBag5 vc = context.geometry;
    // A shape without geometry gets an empty PropertyBag5, so ElementState always receives a bag.
    if (vc == null) vc = new PropertyBag5();
    ElementState rs = new ElementState(context, cd, vc);
    rs.buffer = context.getLayoutBox().getRect();
    rs.scale = e.buffer.peekTop().rotation;
    rs.scaleX = e.buffer.peekTop().scaleX;
    rs.scaleY = e.buffer.peekTop().scaleY;
    return new Shape4(Float.intBitsToFloat((int) perspectiveX), ByteUtil.highFloat(perspectiveX), context.getRunProps(), context.getParaProps(), rs, p);
  }

  /**
   * Returns null when the style and the effects field fail the renderable check, otherwise a
   * filled record; scale is the packed width and height of the drawn area.
   */
  public final FormatProperties buildShape(Shape sh, long scale, DrawState shape, EffectProperties line, Shape4 renderer) throws Exception {
    FormatProperties fp = null;
    boolean inPresetRange = true;
    if (!ChartXmlWriter.isRenderable(shape, effects)) return fp;
    int shapeType = UnplacedHelpers.getPresetType(shape.getTextStyle().flags);
    fp = new FormatProperties();
    fp.sectionIndex = sh.slide.getShapeId();
    fp.scaleX = 1;
    fp.scaleY = 1;
    // Scene bounds are computed for every preset type except 1; border fields are filled only when
    // the shape has both an alignment and a border, otherwise an empty SceneBounds is passed on.
    if (shapeType != 1) {
      SceneBounds b = new SceneBounds();
      b.hasBorder = sh.getAlignment2() != null && sh.getBorder2() != null;
      if (b.hasBorder) {
        b.kind = 0;
        b.borderSize = (float) sh.getBorder2().width;
        b.borderOffset = 0;
        ShapeTransform2 geom;
        // An explicit outline on the style wins; otherwise the camera comes from the preset table
        // keyed by the style flags.
        if (sh.getAlignment2().getTextStyle().outline != null) geom = sh.getAlignment2().getTextStyle();
        else geom = ArrayUtil.getPresetCamera(sh.getAlignment2().getTextStyle().flags);
        b.rotationX = -(float) geom.outline.primary.getAngle();
        b.rotationY = -(float) geom.outline.secondary.getAngle();
        b.rotationZ = -(float) geom.outline.tertiary.getAngle();
        int c = UnplacedHelpers.getPresetType(sh.getAlignment2().getTextStyle().flags);
        b.horizontalPreset = c == 0 || c == 2;
        b.presetAngle = ArrayUtil.angleForDirection(sh.getAlignment2().getTextStyle().flags);
        b.halfWidth = FontUtils.toFixed16((float) sh.slide.getWidth() / 2.0F);
        b.halfHeight = FontUtils.toFixed16((float) sh.slide.getHeight() / 2.0F);
        // Adding 0.01 keeps the division finite at a zero angle, where the distance becomes 8E06 /
        // 0.01 = 8E08.
        b.perspective = (float) (8E06 / (geom.rotation.getAngle() + 0.01));
        b.rect = new FloatRect();
      }
      SceneBounds result = DocumentSupport.computeShapeBounds(b);
      DocumentSupport.applyWrapBounds(result, DocumentSupport.isNonZeroInteger(sh.slide.getAttribute(1984)), DocumentSupport.isNonZeroInteger(sh.slide.getAttribute(1985)), fp);
    }
    // Center and pivot both sit at half the size, so a 200 by 100 area gives (100, 50).
    float sx = Float.intBitsToFloat((int) scale), sy = ByteUtil.highFloat(scale);
    fp.center = FontUtils.packPoint(sx / 2, sy / 2);
    fp.pivot = FontUtils.packPoint(sx / 2, sy / 2);
    ShapeTransform2 geom;
    if (shape.getTextStyle().outline != null) geom = shape.getTextStyle();
    else geom = ArrayUtil.getPresetCamera(shape.getTextStyle().flags);
    fp.rotationX = -(float) geom.outline.primary.getAngle();
    fp.rotationY = -(float) geom.outline.secondary.getAngle();
    fp.rotationZ = -(float) geom.outline.tertiary.getAngle();
    // Camera flags 0 through 17 count as standard presets; any other value clears standardPreset.
    switch (geom.flags) {
      case 0:
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
        break;
      default:
        inPresetRange = false;
        break;
    }
    fp.standardPreset = inPresetRange;
    fp.cameraPosition = new Point2(0, 0, 8E06 / (geom.rotation.getAngle() + 0.01));
    // The && terms bind before ||, so any non-zero rotation forces a transform, as does any preset
    // flag other than 18, 47 or 13.
    fp.needsTransform = !MathUtil2.isZero(fp.rotationX) || !MathUtil2.isZero(fp.rotationY) || !MathUtil2.isZero(fp.rotationZ) || shape.getTextStyle().flags != 18 && shape.getTextStyle().flags != 47 && shape.getTextStyle().flags != 13;
    fp.rotation = (float) sh.getLayoutBox().matrix.getAngle();
    fp.primaryLight = new Point2(0.762939453125, 0, 0.152587890625);
    fp.primaryLightLevel = 0.579834f;
    fp.primaryLightOn = true;
    fp.secondaryLight = new Point2(-0.762939453125, 0, 0.152587890625);
    fp.secondaryLightLevel = 0.579834f;
    fp.ambientLevel = 0.30517578f;
    fp.lightScale = 1;
    if (line != null) {
      fp.depth = (float) line.offsetY;
      fp.opacity = line.opacity;
      fp.offsetX = (float) line.offsetX;
      FillTransform cache = line.strokeColor;
      Color2 clr = Color2.Transparent;
      // Without a renderer or a stroke color the color stays transparent.
      if (renderer != null && cache != null) {
        ElementState h = renderer.target;
        clr = cache.applyTransforms(h.readResult(), h.pageContext);
      }
      fp.color = clr;
    }
    fp.alignment = shapeType;
    int preset = shape.getTextStyle().flags;
    float angle = (float) sh.getLayoutBox().matrix.getAngle();
    int bounds = sh.getLayoutBox().flags;
    boolean firstInChain = sh.slide.isFirstInChain();
    float angle2 = ArrayUtil.angleForDirection(preset);
    // The shape's own rotation is added only when the preset gives a non-zero direction angle. The
    // bounds flags then turn the result, so a first-in-chain shape with flags 3 and angle 30 ends
    // at -150, while other shapes turn by +90 for flag 1, -90 for 2 and -180 for 3.
    if (!MathUtil2.isZero(angle2)) angle2 += angle;
    if (firstInChain) {
      if (bounds == 2 || bounds == 3) angle2 -= 180;
    } else if (bounds == 1) angle2 += 90;
    else if (bounds == 2) angle2 -= 90;
    else if (bounds == 3) angle2 -= 180;
    fp.angle = angle2;
    // For alignment 2, a text style outside presets 0 to 17 keeps only 60% of the depth.
    if (fp.alignment == 2) {
      switch (shape.getTextStyle().flags) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
          inPresetRange = true;
          break;
        default:
          inPresetRange = false;
          break;
      }
      if (!inPresetRange) fp.depth *= 0.6f;
    }
    int n = shape.getColorSpace().transform != null ? (int) shape.getColorSpace().transform.tertiary.getAngle() : 0, row = shape.getColorSpace().offsetX;
    if (line != null) {
      NumberRange dash = line.leftBorder;
      if (dash != null) {
        fp.hasBevel = true;
        int polarity = fp.bevelType = dash.count;
        float x = (float) dash.end;
        float y = (float) dash.start;
        // Except for bevel type 3, a bevel with zero width and height falls back to 76200 for
        // both; type 3 defaults only the width, and also replaces a zero depth with 38100.
        if (polarity != 3) {
          if (MathUtil2.isZero(x) && MathUtil2.isZero(y)) {
            fp.bevelWidth = 76200;
            fp.bevelHeight = 76200;
          } else {
            fp.bevelWidth = x;
            fp.bevelHeight = y;
          }
        } else {
          fp.bevelWidth = MathUtil2.isZero(x) ? 76200 : x;
          fp.bevelHeight = y;
        }
        if (fp.bevelType == 3 && MathUtil2.isZero(fp.depth)) fp.depth = 38100;
      }
    }
    if (sh.getParaProps().getKind() == 1) {
      // The cast relies on style kind 1 being a ExtendedContext. pathType is set only for path
      // gradient fills.
      Object fill = ((ExtendedContext) sh.getParaProps()).getShape();
      PathGradientFill gradientFill = (PathGradientFill) ((fill instanceof PathGradientFill) ? fill : null);
      if (gradientFill != null) {
        fp.pathType = gradientFill.pathType;
      }
    }
    return fp;
  }

  /**
   * Measures the brush with a new BoundsCalculator and uses the shapeProps and effects fields as
   * the style and line settings.
   */
  public final FormatProperties buildShapeFor(Shape t, Brush g, Shape4 renderer) throws Exception {
    return buildShape(t, new BoundsCalculator().calculate(g).getPackedSize(), shapeProps, effects, renderer);
  }

  /**
   * The bitmap always receives the child transform; its fill is adjusted only when present.
   */
  public final void adjustDrawable(Bitmap2 c, TransformStack t) {
    c.setTransform(boundsFor(t, true));
    GraphicsObject imageSettings = c.fill;
    if (imageSettings != null) {
      ShapeElement source = context;
      Matrix2 m = layoutBounds(source);
      // A non-identity layout matrix moves the bounds, so the fill is shifted back by how far the
      // transformed bounds' position moved from the layout origin, plus any BoundedShape2 offsets.
      if (!m.isIdentity()) {
        LayoutBox cb = source.getLayoutBox();
        long oldSize = m.getPosition(cb.getBounds());
        float dx = Float.intBitsToFloat((int) oldSize) - Float.intBitsToFloat((int) cb.getOrigin());
        float dy = FontUtils.getY(oldSize) - FontUtils.getY(cb.getOrigin());
        m.translate(-(dx + (float) (cb instanceof BoundedShape2 ? ((BoundedShape2) cb).offsetX : 0)), -(dy + (float) (cb instanceof BoundedShape2 ? ((BoundedShape2) cb).offsetY : 0)), 1);
      }
      GraphicsObject p = c.fill;
      // Fill flags 2, 3 and 4 are handled and any other kind is left as is; a flag-2 filter is
      // only changed on channel 4.
      switch (p.flags) {
        case 2:
          FilterBase filter = (DeflateFilter2) p;
          if (filter.channel == 4) filter.getTransform().concat(m, 1);
          break;
        case 3:
          RectangleElement bounds = (RectangleElement) p;
          // At quarter turns or 180 degrees the rectangle's bounds are transformed directly; any
          // other angle concatenates onto its own transform instead.
          if (MathUtil2.isQuarterTurn((int) context.getParaProps().getAngle()) || MathUtil2.approximatelyEquals(180, context.getParaProps().getAngle())) bounds.bounds = FontUtils.boundsAfterTransform(bounds.bounds, m);
          else {
            bounds.getTransform().concat(m, 1);
          }
          break;
        case 4:
          // Path fills use the non-child matrix rather than the adjusted layout matrix, and their
          // offset is moved through it.
          Matrix2 mt = boundsFor(t, false);
          TransformablePath px = (TransformablePath) p;
          px.graphicsContext.setTransform(mt);
          px.offset = mt.getPosition(px.offset);
          break;
      }
    }
  }

  /**
   * The transform pair is built once before the loop, and its second matrix replaces the brush
   * transform only after every child is handled; null children are skipped.
   */
  public final void renderChildren(TransformStack TS, Brush graphics) throws Exception {
    long effScale = effectiveScale();
    PointPair dest = TS.buildTransformPair(Float.intBitsToFloat((int) effScale), ByteUtil.highFloat(effScale), true);
    for (int i = 0; i < graphics.getChildCount(); i++) {
      PathNode c = graphics.getChild(i);
      if (c != null) {
        Bitmap2 p = (Bitmap2) ((c instanceof Bitmap2) ? c : null);
        if (p != null) adjustDrawable(p, TS);
        else this.renderElement(c, TS);
      }
    }
    graphics.transform = dest.second;
  }

  /**
   * Temporarily overrides the top stack entry: without r, rotation is cleared and both scales set
   * to 1; with r, both scales take the Y scale. The original values are restored after building,
   * so later users of the stack see them unchanged.
   */
  public final void renderTransform(TransformStack s, Brush g, boolean r) {
    long effScale = effectiveScale();
    double sx = s.peekTop().scaleX, sy = s.peekTop().scaleY;
    double r0 = s.peekTop().rotation;
    if (!r) {
      s.peekTop().rotation = 0;
      s.peekTop().scaleX = 1;
      s.peekTop().scaleY = 1;
    } else {
      s.peekTop().scaleX = sy;
      s.peekTop().scaleY = sy;
    }
    PointPair dest = s.buildTransformPair(Float.intBitsToFloat((int) effScale), ByteUtil.highFloat(effScale), true);
    if (!r) s.peekTop().rotation = r0;
    s.peekTop().scaleX = sx;
    s.peekTop().scaleY = sy;
    Matrix2 m = g.transform;
    // A brush with no transform takes the new matrix; otherwise the new matrix is multiplied into
    // the existing one.
    if (m == null) {
      g.transform = dest.first;
    } else m.multiply(dest.first);
  }

  // Inverse of the enclosing groups' scale, applied only once a scaled size has been reported.
  public final long effectiveScale() {
    // The parent check uses the shape's own parent, while the inverse comes from parentScale of
    // context.slide; a non-group, or a group before currentScale has run, gets (1, 1).
    if (hasScale && context.isGroup()) {
      Node2 slideContext = context.getParentNode();
      ShapeNode n = (ShapeNode) ((slideContext instanceof ShapeNode) ? slideContext : null);
      if (n == null) return ByteUtil.packFloats(1f, 1f);
      else {
        return inverseParentScale(context.slide);
      }
    } else return ByteUtil.packFloats(1f, 1f);
  }
}
