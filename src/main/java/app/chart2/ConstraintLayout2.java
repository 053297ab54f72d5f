/*
 * Lays out a math script construct: a base element with optional superscript, subscript and
 * pre-script children, each built as a child layout from its formula node. Four constructors cover
 * the four node kinds; each fills only its matching info field and handles, and getOwner returns
 * whichever info field is set. applyScale picks the format (the default style, or the enclosing
 * owner's format when there is one), builds the TextMetrics and sets a rotation on each script.
 * onMeasure lays out every child, onLayout places the children using their widths, and setSize
 * spans the union of the child rectangles.
 */
package app.chart2;

import app.drawing3.RectangleF;
import app.wmf.math.ValueConverter;

public class ConstraintLayout2 extends AxisScale {

  /**
   * Called last in each constructor, after the handles are assigned, because it only rotates the
   * script handles that are not null; it also creates metrics, which getDefaultSize and onLayout
   * need.
   */
  private void applyScale() {
    this.settings = FormulaRenderer.getDefaultStyle().getFrameData();
    FormulaRenderer.getDefaultStyle();
    // The default style's frame data stays in use unless the owner's owner leads to a non-null
    // TextHolder, whose format then replaces it.
    if (this.getOwner().owner != null && this.getOwner().owner != null) {
      TextHolder owner = ((MathElementBase) this.getOwner().owner).getOwner();
      if (owner != null) {
        this.settings = owner.getFormat();
      }
    }

    this.metrics = new TextMetrics(((PortionFormatData2) this.settings).getScale());

    // The scale is a percentage, so 100 gives 1.0.
    float value = ((PortionFormatData2) this.settings).getScale() / 100.0f;
    this.getDefaultSize();

    // Rounded up via ceilDouble: scale 150 gives 1.5 * 60 = 90, and scale 33 gives 19.8, which
    // becomes 20.
    float angle = (float) ValueConverter.ceilDouble(value * 60);

    if (this.topHandle != null) {
      ((MathElementBase) this.topHandle.context).getOwner().setRotation(angle);
    }

    if (this.bottomHandle != null) {
      ((MathElementBase) this.bottomHandle.context).getOwner().setRotation(angle);
    }

    if (this.preTopHandle != null) {
      ((MathElementBase) this.preTopHandle.context).getOwner().setRotation(angle);
    }

    if (this.preBottomHandle != null) {
      ((MathElementBase) this.preBottomHandle.context).getOwner().setRotation(angle);
    }
  }

  /**
   * Base with both a superscript and a subscript; children are added as base, then top, then
   * bottom.
   */
  public ConstraintLayout2(RenderContext2 context, SubSupFormula node) {
    super(node);
    this.rowInfo = node;
    this.centerHandle = ((MathElementBase) node.owner).createMathText(context.listener);
    this.addChild(this.centerHandle);

    this.addChild(this.topHandle = ((MathElementBase) node.superscript.argumentSpec).createMathText(context.listener));
    this.addChild(this.bottomHandle = ((MathElementBase) node.subscript.argumentSpec).createMathText(context.listener));

    this.applyScale();
  }

  /**
   * Base with a subscript only, so topHandle stays null.
   */
  public ConstraintLayout2(RenderContext2 context, SubscriptElement node) {
    super(node);
    this.sliceInfo = node;
    this.centerHandle = ((MathElementBase) node.owner).createMathText(context.listener);
    this.addChild(this.centerHandle);

    this.addChild(this.bottomHandle = ((MathElementBase) this.sliceInfo.script.argumentSpec).createMathText(context.listener));

    this.applyScale();
  }

  /**
   * Base with a superscript only, so bottomHandle stays null.
   */
  public ConstraintLayout2(RenderContext2 context, SuperscriptElement value) {
    super(value);
    this.tileInfo = value;
    this.centerHandle = ((MathElementBase) value.owner).createMathText(context.listener);
    this.addChild(this.centerHandle);

    this.addChild(this.topHandle = ((MathElementBase) this.tileInfo.argument.argumentSpec).createMathText(context.listener));

    this.applyScale();
  }

  /**
   * Pre-scripts are added before the base, so the base is the third child. The second pre-argument
   * becomes the upper handle and the first becomes the lower one.
   */
  public ConstraintLayout2(RenderContext2 context, PreElement args) {
    super(args);
    this.baseInfo = args;
    this.addChild(this.preTopHandle = ((MathElementBase) args.secondPr.argumentSpec).createMathText(context.listener));
    this.addChild(this.preBottomHandle = ((MathElementBase) args.firstPr.argumentSpec).createMathText(context.listener));
    this.centerHandle = ((MathElementBase) args.owner).createMathText(context.listener);
    this.addChild(this.centerHandle);

    this.applyScale();
  }

  @Override
  public void onLayout(Size2F requested) {
    new Size2F(requested.width, requested.height);
    float xPos;

    // Without pre-scripts, the base sits at the origin and the scripts start one narrow width to
    // its right. With pre-scripts, the scripts start one narrow width in and the base is pushed
    // past them further down.
    if (this.preTopHandle == null) {
      this.centerHandle.offsetX = 0.0f;
      this.centerHandle.offsetY = 0.0f;

      float offsetLeft = this.centerHandle.width;
      xPos = this.metrics.getNarrowWidth() + offsetLeft + 0.0f;
    } else {
      xPos = this.metrics.getNarrowWidth() + 0.0f;
    }

    float offsetY;
    if (this.topHandle == null && this.preTopHandle == null) {
      offsetY = 0.0f;
    } else {
      // The upper script is raised by 750 units converted to pixels, then lowered by 40 times the
      // scale fraction; at scale 100 that gives -toPixels(750) + 40.
      float shiftUp = 0.0f - this.metrics.toPixels(750);
      float scale = ((PortionFormatData2) this.settings).getScale() / 100.0f;
      this.getDefaultSize();
      offsetY = scale * 40 + shiftUp;

      // Only one upper handle is placed. No constructor sets both preTopHandle and topHandle, so
      // the fallback picks whichever exists.
      AxisScale first = this.preTopHandle;
      if (first == null)
        first = this.topHandle;
      first.offsetX = xPos;
      first.offsetY = offsetY;
    }

    if (this.bottomHandle != null || this.preBottomHandle != null) {
      // The lower script is placed 418 units (in pixels) below the upper offset, plus 40 times the
      // scale fraction. With no upper script, offsetY is 0 and it starts from the baseline.
      float shiftDown = offsetY + this.metrics.toPixels(418);
      float scale = ((PortionFormatData2) this.settings).getScale() / 100.0f;
      this.getDefaultSize();
      float secondY = scale * 40 + shiftDown;

      AxisScale second = this.preBottomHandle;
      if (second == null)
        second = this.bottomHandle;
      second.offsetX = xPos;
      second.offsetY = secondY;
    }

    if (this.preTopHandle != null) {
      // The PreElement constructor always sets both pre handles, so preBottomHandle is present
      // here. The base clears the wider of the two, plus a further narrow gap.
      float width = ValueConverter.maxFloat(this.preTopHandle.width, this.preBottomHandle.width);

      this.centerHandle.offsetX = this.metrics.getNarrowWidth() + width + xPos;
      this.centerHandle.offsetY = 0.0f;
    }
  }

  @Override
  public void onMeasure(Size2F constraint) {
    this.centerHandle.applyLayout(constraint);

    if (this.topHandle != null) {
      this.topHandle.applyLayout(constraint);
    }

    if (this.bottomHandle != null) {
      this.bottomHandle.applyLayout(constraint);
    }

    if (this.preTopHandle != null) {
      this.preTopHandle.applyLayout(constraint);
    }

    if (this.preBottomHandle != null) {
      this.preBottomHandle.applyLayout(constraint);
    }
  }

  @Override
  public void setSize(Size2F value) {
    // Starts as a zero-size rectangle with a NaN origin. The first child replaces it and each
    // later child is unioned in, so width and height cover all the children.
    RectangleF set = new RectangleF(Float.NaN, Float.NaN, 0.0f, 0.0f);
    for ( AxisScale item : this.getChildren()) {
      if (set.isEmpty())
        item.toRect().copyTo(set);
      else
        RectangleF.union(set.copy(), item.toRect().copy()).copyTo(set);
    }

    this.height = set.height;
    this.width = set.width;
  }

  /**
   * Throws while metrics is still null; otherwise returns the fixed 60.
   */
  public final int getDefaultSize() {
    if (this.metrics == null)
      throw new NullPointerException();
    return 60;
  }

  public PreElement baseInfo;

  /**
   * Built in applyScale; it stays null until applyScale runs.
   */
  public TextMetrics metrics;

  public SubSupFormula rowInfo;

  public Marker11 settings;

  public AxisScale preTopHandle;

  public AxisScale preBottomHandle;

  public SubscriptElement sliceInfo;

  public SuperscriptElement tileInfo;

  public AxisScale bottomHandle;

  public AxisScale topHandle;

  /**
   * Layout of the base element, set by every constructor.
   */
  public final AxisScale centerHandle;

  /**
   * Checks tileInfo, sliceInfo, rowInfo, then baseInfo; each constructor sets exactly one of them.
   */
  public final AbstractContainer getOwner() {
    if (this.tileInfo != null)
      return this.tileInfo;
    if (this.sliceInfo != null)
      return this.sliceInfo;
    if (this.rowInfo != null)
      return this.rowInfo;
    if (this.baseInfo != null)
      return this.baseInfo;

    return null;
  }
}
