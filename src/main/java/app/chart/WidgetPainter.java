package app.chart;

import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;
import app.helpers.Calculations;
import app.chart.StringUtil;
import app.io2.ByteStream;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import app.layout.model.IntDimension;
import app.layout.model.IntRectangle;
import app.layout.model.RasterImage;
import app.layout.model.RenderFlags;
import app.layout.model.Brushes;
import app.layout.model.SolidBrush;
import app.layout.model.Vector2F;
import drawing.brush.Matrix2;
import drawing.brush.Path2;
import drawing.brush.Transform;

/**
 * Declares no fields, so every method works only from its arguments and from the state of the
 * context and element it is given.
 */
public final class WidgetPainter
{
  /**
   * Builds the flip-and-rotate matrix for view about the centre of its box, the same as getFont
   * except that it reads view.x and view.y and adds an extra shift for anchored, centred views.
   * bIgnoreFixed matters only when the view is anchored and centred and its document's parent is a
   * GroupObject; in that case the centre is computed with width and height swapped.
   */
  public static Matrix2 createTransform(ViewElement view, boolean bIgnoreFixed)
  {
    Matrix2 m;
    float fCenterX, fCenterY, fScaleX, fScaleY;

    float left = view.x;
    float top = view.y;
    float width = view.width;
    float height = view.height;

    if (view.hasAnchor() && view.centered) 
    {
      fCenterX = left + width / 2.0f;
      fCenterY = top + height / 2.0f;
      
      // With width and height exchanged, a box at (10, 20) sized 100 by 40 gets its centre at (30,
      // 70) instead of (60, 40).
      if (bIgnoreFixed && view.document.parent instanceof GroupObject)
      {
        fCenterX = left + height / 2.0f;
        fCenterY = top + width / 2.0f;
      }
    } 
    else 
    {
      fCenterX = left + width / 2.0f;
      fCenterY = top + height / 2.0f;
    }

    // A flipped axis is scaled by -1. On its own that mirrors about zero, so the offsets below
    // move the mirror line back to the centre.
    fScaleX = view.flipHorizontal? -1.0f: 1.0f;
    fScaleY = view.flipVertical? -1.0f: 1.0f;

    float fOffsetX = 0.0f, fOffsetY = 0.0f;
    // The offset is twice the centre, so a point p on that axis maps to 2c - p. With centre x 60,
    // x = 10 goes to 110 and x = 110 goes to 10: the box's two edges swap and the box stays where
    // it was.
    if (view.flipHorizontal)
    {
      MathUtil2.checkFinite(fCenterX);
      fOffsetX = fCenterX * 2.0f;
    }
    if (view.flipVertical)
    {
      MathUtil2.checkFinite(fCenterY);
      fOffsetY = fCenterY * 2.0f;
    }

    m = new Matrix2
    (
      fScaleX, 0, 0, fScaleY,
      fOffsetX,
      fOffsetY
    );
    // When exactly one axis is flipped (the XOR is true), the angle is negated. With no flip, or
    // with both, the stored rotation is used as is.
    float fAngle = view.flipHorizontal ^ view.flipVertical?-view.rotation:view.rotation;
    MathUtil2.checkFinite(fCenterX);
    m.rotateAt(fAngle, new FloatPoint(fCenterX, fCenterY));
    // Only anchored, centred views that are neither fixedPosition nor autoAdjust get the extra
    // translation. Every other view returns here with just the flip and rotation.
    if (!view.hasAnchor() || view.fixedPosition || view.autoAdjust || !view.centered) return m;
    // Shifts by (height/2 - width/2, width/2 - height/2). For a 100 by 40 box that is (-30, 30),
    // the distance from the box's centre to the centre of the same box with its sides exchanged:
    // (50, 20) against (20, 50).
    m.translate(height / 2.0f - width / 2.0f, width / 2.0f - height / 2.0f, 1);
    return m;
  }

  /**
   * Like almost every draw method in this class, this builds a renderer from the context, the
   * element's x and y as the origin, and the element itself. It calls draw once and keeps nothing.
   * Exceptions from construction or drawing go straight to the caller.
   */
  public static void drawTransformedShape2(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    TransformedShape2 sr = new TransformedShape2(gc, sv.x, sv.y, sv);
    sr.draw();
  }
  
  public static void drawLabelRenderer2(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    LabelRenderer2 lr = new LabelRenderer2(gc, sv.x, sv.y, sv);
    lr.draw();
  }

   /**
    * Returns a copy of src with the same size, moved by the negated left and top values that
    * Calculations derives from the half sides a and b, the diagonal angle t, and the ellipse
    * radius r along that angle.
    */
   public static Bounds computeArcBounds(Bounds src)
 {
        double a = src.width / 2.0f;
        double b = src.height / 2.0f;
        // t is the angle of the box diagonal from the centre. A 200 by 100 box gives a = 100, b =
        // 50, and t of about 0.4636 radians. If both sides are zero, b / a is NaN, and so are t
        // and r.
        double t = Math.atan(b / a); 
        // r is the distance from the centre to the ellipse inscribed in the box, measured along t.
        // For the 200 by 100 box both squared terms equal 0.00008, so r = sqrt(1 / 0.00016), about
        // 79.06. That puts the crossing point about (70.71, 35.36) from the centre.
        double r = Math.sqrt( 1 / ((Math.cos(t) * Math.cos(t)) / (a*a) + (Math.sin(t) * Math.sin(t)) / (b*b)) );

        float left = (float)Calculations.subtractCosScaled(t, r, a);
        float top = (float)Calculations.subtractSinScaled(t, r, b);

        // Only the new copy is offset, so the caller's Bounds keeps its position.
        Bounds dst = new Bounds(src.x, src.y, src.width, src.height);
        dst.offset(-left, -top);

        return dst;
    }


  public static void drawInsetShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    InsetShape ar = new InsetShape(gc, sv.x, sv.y, sv);
    ar.draw();
  }
  
  public static void drawSixteenPointPolygon(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    SixteenPointPolygon ar = new SixteenPointPolygon(gc, sv.x, sv.y, sv);
    ar.draw();
  }
  /**
   * Paints a gradient frame into rect in three stages. First an upper band of rows in the seven
   * lighter greys of pn, then a lower band in the nine darker greys of pp, then corner pixels and
   * a dark outline with highlight rows just inside it. Every line is one unit wide and sits at a
   * whole-unit offset from rect's edges. A height of 4 or less makes the raw row count zero or
   * negative, so neither band draws any rows.
   */
  public static void drawFrame(AbstractGraphicsContext g, Bounds rect)
  {
    Bounds b = rect;
    // pn runs from 242 down to 235 and pp from 221 down to 207, so each band darkens row by row
    // and the lower band is darker than the upper. Each entry is used for all three colour
    // channels.
    int[] pn = { 242, 241, 240, 239, 237, 236, 235 };
    int[] pp = { 221, 219, 218, 216, 214, 212, 210, 209, 207 };
    // Rows per grey level: half the inner height shared among the seven levels. For a height of 40
    // that is 36 / 2 / 7, about 2.57, before ceilToInt.
    int nStep = MathUtil.ceilToInt((rect.height - 4) / 2.0f / pn.length);
    // Band rows start three units below the top, under the outline and highlight rows drawn later
    // at y, y + 1 and y + 2.
    float y = rect.y + 3.0f;
    for (int i = 0; i < pn.length; ++i) 
    {
      for (int j = 0; j < nStep; j++) 
      {
        PageStyle pen = new PageStyle(Color2.fromRgb(pn[i], pn[i], pn[i]), 1.0f);
        try
        {
          g.strokeLine(pen,b.x + 2.0f, y, b.right() - 3.0f, y);
        }
        finally
        {
          // Each row's pen is disposed of even if the stroke throws.
          pen.dispose();
        }
        y += 1.0f;
      }
    }
    // The lower band restarts at the vertical middle no matter where the upper band stopped. When
    // seven levels times nStep rows reach past the middle, the lower band paints over the end of
    // the upper one.
    y = rect.y + rect.height / 2.0f;
    nStep = MathUtil.ceilToInt((rect.height - 4) / 2.0f / pp.length);
    
  // The labelled break leaves both loops at once when y reaches bottom - 3, so the lower band
  // never covers the rows at bottom - 3, bottom - 2 and bottom - 1, which the closing lines draw.
  // With rect.y 0 and height 40, the last band row is y = 36 (if the levels supply that many
  // rows), because the increment inside try has already moved y to 37 when the test runs. The
  // upper band has no such stop.
  _pl_out_:
    for (int i = 0; i < pp.length; i++)
    {
      for (int j = 0; j < nStep; j++) 
      {
        PageStyle pen = new PageStyle(Color2.fromRgb(pp[i], pp[i], pp[i]), 1.0f);
        try
        {
          g.strokeLine(pen,b.x + 2.0f, y, b.right() - 3.0f, y);
          y += 1.0f;
        }
        finally
        {
          pen.dispose();
        }
        if (y >= rect.bottom() - 3.0f) break _pl_out_; 
      }
    }
    // Corner pixels come next, each a one-unit line in its own grey, two to three units in from
    // each corner. They fill the cells between the ends of the straight outline segments drawn
    // later.
    PageStyle pen = new PageStyle(Color2.fromRgb(138, 138, 138), 1.0f);
    g.strokeLine(pen,b.x, b.y + 1.0f, b.x + 1.0f, b.y + 1.0f);
    
    pen = new PageStyle(Color2.fromRgb(147, 147, 147), 1.0f);
    g.strokeLine(pen,b.x + 1.0f, b.y, b.x + 1.0f, b.y + 1.0f);
    
    pen = new PageStyle(Color2.fromRgb(143, 143, 143), 1.0f);
    g.strokeLine(pen,b.x + 1.0f, b.y + 1.0f, b.x + 2.0f, b.y + 1.0f);
    
    pen = new PageStyle(Color2.fromRgb(226, 226, 226), 1.0f);
    g.strokeLine( pen,b.x + 1.0f, b.y + 2.0f, b.x + 2.0f, b.y + 2.0f);
    
    pen = new PageStyle(Color2.fromRgb(228, 228, 228), 1.0f);
    g.strokeLine(pen, b.x + 2.0f, b.y + 1.0f, b.x + 3.0f, b.y + 1.0f);
    
    pen = new PageStyle(Color2.fromRgb(250, 250, 250), 1.0f);
    g.strokeLine(pen,b.x + 2.0f, b.y + 2.0f, b.x + 3.0f, b.y + 2.0f);
    
     pen = new PageStyle(Color2.fromRgb(226, 226, 226), 1.0f);
    g.strokeLine(pen,b.x + 1.0f, b.bottom() - 3.0f, b.x + 2.0f, b.bottom() - 3.0f);
    
    pen = new PageStyle(Color2.fromRgb(250, 250, 250), 1.0f);
    g.strokeLine(pen,b.x + 2.0f, b.bottom() - 3.0f, b.x + 3.0f, b.bottom() - 3.0f);
    
    pen = new PageStyle(Color2.fromRgb(138, 138, 138), 1.0f);
    g.strokeLine(pen,b.x, b.bottom() - 2.0f, b.x + 1.0f, b.bottom() - 2.0f);
    
    pen = new PageStyle(Color2.fromRgb(143, 143, 143), 1.0f);
    g.strokeLine(pen,b.x + 1.0f, b.bottom() - 2.0f, b.x + 2.0f, b.bottom() - 2.0f);
    
    pen = new PageStyle(Color2.fromRgb(228, 228, 228), 1.0f);
    g.strokeLine(pen,b.x + 2.0f, b.bottom() - 2.0f, b.x + 3.0f, b.bottom() - 2.0f);
    
    pen = new PageStyle(Color2.fromRgb(147, 147, 147), 1.0f);
    g.strokeLine(pen,b.x + 1.0f, b.bottom() - 1.0f, b.x + 2.0f, b.bottom() - 1.0f);
    
    pen = new PageStyle(Color2.fromRgb(147, 147, 147), 1.0f);
    g.strokeLine(pen,b.right() - 3.0f, b.y, b.right() - 2.0f, b.y);
    
    pen = new PageStyle(Color2.fromRgb(226, 226, 226), 1.0f);
    g.strokeLine(pen,b.right() - 3.0f, b.y + 1.0f, b.right() - 2.0f, b.y + 1.0f);
    
    pen = new PageStyle(Color2.fromRgb(143, 143, 143), 1.0f);
    g.strokeLine(pen,b.right() - 2.0f, b.y + 1.0f, b.right() - 1.0f, b.y + 1.0f);
    
    pen = new PageStyle(Color2.fromRgb(138, 138, 138), 1.0f);
    g.strokeLine(pen,b.right() - 1.0f, b.y + 1.0f, b.right() - 1.0f, b.y + 2.0f);
    
    pen = new PageStyle(Color2.fromRgb(250, 250, 250), 1.0f);
    g.strokeLine(pen,b.right() - 3.0f, b.y + 2.0f, b.right() - 2.0f, b.y + 2.0f);
    
    pen = new PageStyle(Color2.fromRgb(228, 228, 228), 1.0f);
    g.strokeLine(pen,b.right() - 2.0f, b.y + 2.0f, b.right() - 1.0f, b.y + 2.0f);
    
    pen = new PageStyle(Color2.fromRgb(250, 250, 250), 1.0f);
    g.strokeLine( pen, b.right() - 3.0f, b.bottom() - 3.0f, b.right() - 2.0f, b.bottom() - 3.0f);
    
    pen = new PageStyle(Color2.fromRgb(226, 226, 226), 1.0f);
    g.strokeLine(pen,b.right() - 2.0f, b.bottom() - 3.0f, b.right() - 1.0f, b.bottom() - 3.0f);

    pen = new PageStyle(Color2.fromRgb(228, 228, 228), 1.0f);
    g.strokeLine(pen,b.right() - 3.0f, b.bottom() - 2.0f, b.right() - 2.0f, b.bottom() - 2.0f);
    
    pen = new PageStyle(Color2.fromRgb(147, 147, 147), 1.0f);
    g.strokeLine(pen,b.right() - 2.0f, b.bottom() - 2.0f, b.right() - 2.0f, b.bottom() - 1.0f);
    
    pen = new PageStyle(Color2.fromRgb(143, 143, 143), 1.0f);
    g.strokeLine(pen,b.right() - 2.0f, b.bottom() - 2.0f, b.right() - 1.0f, b.bottom() - 2.0f);
    
    pen = new PageStyle(Color2.fromRgb(138, 138, 138), 1.0f);
    g.strokeLine(pen,b.right() - 1.0f, b.bottom() - 3.0f, b.right() - 1.0f, b.bottom() - 2.0f);

    // The outline itself: 112-grey lines on all four sides, each stopping short of the corners set
    // above. Lighter rows sit just inside the top and bottom lines.
    pen = new PageStyle(Color2.fromRgb(112, 112, 112), 1.0f);
    g.strokeLine(pen,b.x + 2.0f, b.y, b.right() - 3.0f, b.y);
    
    pen = new PageStyle(Color2.fromRgb(252, 252, 252), 1.0f);
    g.strokeLine(pen,b.x + 3.0f, b.y + 1.0f, b.right() - 4.0f, b.y + 1.0f);
    
    // The third top row reuses pn[0], the first grey of the upper band, so it matches the band row
    // directly beneath it at y + 3.
    pen = new PageStyle(Color2.fromRgb(pn[0], pn[0], pn[0]), 1.0f);
    g.strokeLine(pen,b.x + 3.0f, b.y + 2.0f, b.right() - 4.0f, b.y + 2.0f);
    
    pen = new PageStyle(Color2.fromRgb(112, 112, 112), 1.0f);
    g.strokeLine( pen, b.right() - 1.0f, b.y + 2.0f, b.right() - 1.0f, b.bottom() - 3.0f);
    
    pen = new PageStyle(Color2.fromRgb(250, 250, 250), 1.0f);
    // The inner right edge is split at the middle. A 250-grey segment covers the upper half and
    // ends at bottom - 4 - (height - 4) / 2. A 245-grey segment covers the lower half, starting
    // where Calculations.affineQuotientPlus places it and running to bottom - 4. The inner left
    // edge is split the same way, in 250 and 246.
    g.strokeLine(pen,b.right() - 2.0f, b.y + 3.0f, b.right() - 2.0f, b.bottom() - 4.0f - (rect.height - 4) / 2.0f);
    
    pen = new PageStyle(Color2.fromRgb(245, 245, 245), 1.0f);
    g.strokeLine(pen,b.right() - 2.0f, Calculations.affineQuotientPlus(rect.height, 4.0f, 2.0f, b.y + 3.0f), b.right() - 2.0f, b.bottom() - 4.0f);
    
    pen = new PageStyle(Color2.fromRgb(112, 112, 112), 1.0f);
    g.strokeLine(pen,b.x, b.y + 2.0f, b.x, b.bottom() - 3.0f);
    
    pen = new PageStyle(Color2.fromRgb(250, 250, 250), 1.0f);
    g.strokeLine(pen, b.x + 1.0f, b.y + 3.0f, b.x + 1.0f, b.bottom() - 4.0f - (rect.height - 4) / 2.0f);
    
    pen = new PageStyle(Color2.fromRgb(246, 246, 246), 1.0f);
    g.strokeLine(pen,b.x + 1.0f, Calculations.affineQuotientPlus(rect.height, 4.0f, 2.0f, b.y + 3.0f), b.x + 1.0f, b.bottom() - 4.0f);
    
  
    pen = new PageStyle(Color2.fromRgb(112, 112, 112), 1.0f);
    g.strokeLine(pen,b.x + 2.0f, b.bottom() - 1.0f, b.right() - 3.0f, b.bottom() - 1.0f);
    
    pen = new PageStyle(Color2.fromRgb(243, 243, 243), 1.0f);
    g.strokeLine(pen,b.x + 3.0f, b.bottom() - 2.0f, b.right() - 4.0f, b.bottom() - 2.0f);
    
    // The row above the bottom highlight uses pp[8], the darkest grey of the lower band, matching
    // the band's last rows above it.
    pen = new PageStyle(Color2.fromRgb(pp[8], pp[8], pp[8]), 1.0f);
    g.strokeLine( pen,b.x + 3.0f, b.bottom() - 3.0f, b.right() - 4.0f, b.bottom() - 3.0f);
    
  }

  public static void drawElevenPointShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    ElevenPointShape eps= new ElevenPointShape(gc, sv.x, sv.y, sv);
    eps.draw();
  }

 public static void drawCircleShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    CircleShape cs = new CircleShape(gc, sv.x, sv.y, sv);
    cs.draw();
  }

  /**
   * Fills a triangle of base wid and height hei, centred horizontally in b, with its apex at top
   * and its base at top + hei. The whole triangle is then rotated by rotation about the centre of
   * b. drawScrollBar passes 0 for its top button and 180 for its bottom button.
   */
  public static void drawArrow( AbstractGraphicsContext g, Bounds b, float wid, float hei, float rotation)
  {
 
    float left = b.x + b.width / 2.0f;
    float top = Calculations.affineQuotientPlus(b.height, hei, 2.0f, b.y);
    float x1 = left - wid / 2.0f, x2 = left + wid / 2.0f;
    float y1 = top + hei, y2 = top + hei;

    // Both base corners sit at top + hei, half of wid either side of the centre line; the apex at
    // (left, top) is the third point.
    Path2 path = new Path2();
    path.startFigure();
    path.addLine(left, top, x1, y1);
    path.addLine(x1, y1, x2, y2);
    path.close();

    float cx, cy;

    cx = b.x + b.width / 2.0f;
    cy = b.y + b.height / 2.0f;

    // The rotation is applied to the context itself, so saveState and restoreState around it keep
    // it from reaching whatever the caller draws next.
    g.saveState();

    
    // rotateAt uses the centre of b, so a turn of 180 keeps the triangle inside the same box,
    // mirrored top to bottom.
    Matrix2 m = new Matrix2();
    m.rotateAt(rotation, new FloatPoint(cx, cy));
    g.applyTransformAt(m, 0);

   g.fillPath(null, Brushes.DEFAULT, path);
    g.restoreState();
  }

    
  public static void drawCircleGeometryFactory(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    CircleGeometryFactory sr = new CircleGeometryFactory(gc, sv.x, sv.y, sv);
    sr.draw();
  }
  
  /**
   * Fills rect with a light grey, then draws two lines on every side with 0.5-wide pens. With
   * bDrawTop, the two darker pens run along the top and left and the light pen along the bottom
   * and right. Without it, the lighter pens take the top and left and the darker pens the bottom
   * and right. On each side the inner line sits half a unit or one unit inside the outer one.
   */
  public static void drawBevelBorder(AbstractGraphicsContext g, Bounds rect, boolean bDrawTop)
  {
    float h = rect.height;
    PageStyle pen;
    pen = new PageStyle(Color2.fromRgb(105, 105, 105),0.5f );
    PageStyle poDarkShadow = pen;
    pen = new PageStyle(Color2.fromRgb(160, 160, 160),0.5f );
    PageStyle poShadow = pen;
    pen = new PageStyle(Color2.fromRgb(227, 227, 227),0.5f );
    PageStyle poLight = pen;
    pen = new PageStyle(Color2.fromRgb(255, 255, 255),0.5f );
    PageStyle poFullLight = pen;
    // The background goes first so every edge line lands on top of it; the 240 grey matches the
    // scroll bar background in drawScrollBar.
    g.fillBounds(new SolidBrush(Color2.fromRgb(240, 240, 240)), rect);
    
    if (bDrawTop)
    {
      g.strokeLine(poLight,rect.x + 0.5f, rect.y + h ,rect.right()- 0.5f, rect.y + h);
      g.strokeLine(poDarkShadow,rect.x , rect.y, rect.x ,rect.y + h);
      g.strokeLine(poShadow,rect.x + 0.5f, rect.y, rect.x + 0.5f ,rect.y + h - 0.5f);
      g.strokeLine(poDarkShadow,rect.x , rect.y,rect.right()- 0.5f, rect.y);
      g.strokeLine(poShadow,rect.x + 0.5f, rect.y + 0.5f,rect.right()- 0.5f, rect.y + 0.5f);
      g.strokeLine(poLight, rect.right()- 0.5f, rect.y + 0.5f,rect.right()- 0.5f,rect.y + h);
    }
    else
    {
      // This branch uses light and full-light on the top and left, and dark shadow and shadow on
      // the bottom and right. drawScrollBar calls only this branch.
      g.strokeLine(poDarkShadow,rect.x, rect.y + h, rect.right()- 0.5f, rect.y + h);
      g.strokeLine(poShadow,rect.x + 0.5f, rect.y + h - 0.5f, rect.right()- 1.0f, rect.y + h - 0.5f);
      g.strokeLine(poLight,rect.x, rect.y, rect.x, rect.y + h - 0.5f);
      g.strokeLine(poFullLight,rect.x + 0.5f, rect.y, rect.x + 0.5f, rect.y + h - 1.0f);
      g.strokeLine(poLight,rect.x, rect.y, rect.right()- 0.5f, rect.y);
      g.strokeLine(poFullLight, rect.x + 0.5f, rect.y + 0.5f, rect.right() - 1.0f, rect.y + 0.5f);
      g.strokeLine(poDarkShadow, rect.right()- 0.5f, rect.y ,rect.right()- 0.5f, rect.y + h);
      g.strokeLine(poShadow, rect.right() - 1.0f, rect.y + 0.5f, rect.right() - 1.0f, rect.y + h - 0.5f);
     
    }
  }

  public static void drawInsetRectShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    InsetRectShape sr = new InsetRectShape(gc, sv.x, sv.y, sv);
    sr.draw();
  }

  public static void drawArcPathLayout(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
  
    // The origin comes from the anchor bounds only when autoAdjust is set and the document has a
    // style; otherwise x and y are used as in the other wrappers. getAnchorBounds is called once
    // for each coordinate.
    boolean use_anchor = sv.autoAdjust && sv.document.hasStyle();
  
    ArcPathLayout plt = new ArcPathLayout( gc, use_anchor ? sv.getAnchorBounds().x : sv.x, use_anchor ? sv.getAnchorBounds().y : sv.y, sv);
    plt.draw();
  }

  /**
   * Draws the element through drawIfVisible with the frame's start and end arrow types set to zero
   * for the length of that call.
   */
  public static void drawWithoutShadow(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    Segment lineStyle = sv.frameHandle;
    int nShadowDistance = lineStyle.startArrowType;
    int nHiddenDistance = lineStyle.endArrowType;
    // The line metrics object is shared with sv, so drawIfVisible sees the zeroed arrow types.
    // Both are restored below from their saved values.
    lineStyle.startArrowType = 0;
    lineStyle.endArrowType = 0;
    drawIfVisible(gc, sv);
    lineStyle.startArrowType = nShadowDistance;
    lineStyle.endArrowType = nHiddenDistance;
  }
  
   public static void drawGaugeShape3(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    GaugeShape3 gp = new GaugeShape3(gc, sv.x, sv.y, sv);
    gp.draw();
  }

  public static void drawArrowShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    ArrowShape sr = new ArrowShape(gc, sv.x, sv.y, sv);
    sr.draw();
  }

  /**
   * Draws a 10 by 10 check box five units in from the left of r, with its top taken from
   * Calculations.affineQuotientPlus of r's height, the box size 10, 2 and r.y. It paints a white
   * box, then a mark for checkState 1 or 2, then a black outline, all clipped to r within a saved
   * context state. Any other checkState leaves the box empty.
   */
  public static void drawCheckBox( AbstractGraphicsContext g, ViewElement context, Bounds r)
  {
    Color2 dwB = Color2.black();
    
    // push state
    g.saveState();
    
    // The clip works on a copy of r. A zero or negative side is raised to 0.01, so clipToBounds
    // never gets an empty or inverted size; with such a sliver, almost all of the box is clipped
    // away.
    Bounds rc = new Bounds(r.x, r.y, r.width, r.height);
    if (rc.width <= 0) rc.width = 0.01f;
    if (rc.height <= 0) rc.height = 0.01f;
    
    g.clipToBounds(rc);
    
    float left = r.x + 5.0f;
    float top = Calculations.affineQuotientPlus(r.height, 10.0f, 2.0f, r.y);
    
   
    g.fillRectangleBrush(new SolidBrush(Color2.white()),left, top, 10.0f, 10.0f);
    // State 1 draws a tick as two strokes through the box-relative points (3, 6), (5, 8) and (7,
    // 4).
    if (context.checkState == 1) 
    {
    
      Path2 path = new Path2();
      float x1 = left + 3.0f, y1 = top + 6.0f;
      float x2 = left + 5.0f, y2 = top + 8.0f;
      float x3 = left + 7.0f, y3 = top + 4.0f;
      path.addLine(x1, y1, x2, y2);
      path.addLine(x2, y2, x3, y3);
      g.strokePath(new PageStyle(dwB, 1.0f), path);
    } 
    else if (context.checkState == 2) 
    {
      
      // State 2 fills the whole box with a Transform brush built from 12, black and white, instead
      // of drawing a tick.
      Transform f = new Transform(12, dwB, Color2.white());
      g.fillRectangleBrush( f, left, top, 10.0f, 10.0f);
      
    }
    
    // The outline comes last so it stays visible over the white fill and over either mark.
    g.fillRectWithMask(new PageStyle(dwB, 1.0f), left, top, 10.0f, 10.0f);
    
    // pop state
    g.restoreState();
  }

  
  public static void drawLabelShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    LabelShape sp = new LabelShape(gc, sv.x, sv.y, sv);
    sp.draw();
  }
  public static void drawPanelRenderer(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    PanelRenderer rr = new PanelRenderer(gc, sv.x, sv.y, sv);
    rr.draw();
  }

  public static void drawPathShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    PathShape sr = new PathShape(gc, sv.x, sv.y, sv);
    sr.draw();
  }
  
  /**
   * Fills rc with the system control colour and adds a white line one unit inside the left edge.
   * It then draws control-dark lines along the bottom and one unit inside the right edge, and
   * finally a black path along the right edge and one unit below rc. That black path reaches
   * rc.bottom() + 1, so the drawing extends one row below rc.
   */
  public static void drawScrollThumb(AbstractGraphicsContext g, Bounds rc)
  {
    g.fillRectangleBrush( new SolidBrush(SystemColors.controlColor), rc.x, rc.y, rc.width, rc.height);        
  
    PageStyle pen = new PageStyle(Color2.white(), 1.0f);
    g.strokeLine(pen,rc.x + 1.0f, rc.y + 1.0f, rc.x + 1.0f, rc.bottom() - 1.0f);
    
    pen = new PageStyle(SystemColors.controlDarkColor, 1.0f);
    g.strokeLine( pen,rc.x + 1.0f, rc.bottom(), rc.right() - 2.0f, rc.bottom());
    
    pen = new PageStyle(SystemColors.controlDarkColor, 1.0f);
    g.strokeLine(pen,rc.right() - 1.0f, rc.y + 1.0f, rc.right() - 1.0f, rc.bottom() - 1.0f);
    
    // The four black segments are collected in one path and stroked in a single call.
    Path2 path = new Path2();
    path.addLine(rc.right(), rc.y, rc.right(), rc.bottom());
    path.addLine(rc.right() - 1.0f, rc.bottom(), rc.right(), rc.bottom());
    path.addLine(rc.right() - 1.0f, rc.bottom(), rc.right() - 1.0f, rc.bottom() + 1.0f);
    path.addLine(rc.x, rc.bottom() + 1.0f, rc.right() - 1.0f, rc.bottom() + 1.0f);
    
    g.strokePath(new PageStyle(Color2.black(), 1.0f), path);
  }
      
    
  
  public static void drawRibbonShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    RibbonShape sr = new RibbonShape(gc, sv.x, sv.y, sv);
    sr.draw();
  }

  public static void drawShadedRectPainter(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    ShadedRectPainter lr = new ShadedRectPainter(gc, sv.x, sv.y, sv);
    lr.draw();
  }
  
 /**
  * Draws the element through FlipShapeTask unless the document is locked or the element's bounds
  * have a zero side.
  */
 public static void drawIfVisible(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    if (sv.document.isLocked())
      return;
    
    Bounds rc = sv.getBounds();
    // Only an exact zero width or height is skipped; negative sizes still reach the renderer.
    if (rc.width == 0 || rc.height == 0)
      return; //skip visualization for the empty shapes
    
    // The renderer gets x and y as its origin, not the bounds just checked.
    FlipShapeTask m = new FlipShapeTask(gc, sv.x, sv.y, sv);
   
    m.draw();
  }

  public static void drawPathLayoutTask(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    PathLayoutTask pr = new PathLayoutTask(gc, sv.x, sv.y, sv);
    pr.draw();
  }
  
  /**
   * Draws a radio button in the same 10 by 10 slot as drawCheckBox, five units in from the left of
   * rc. It paints a black ring, a white disc inside it, and for checkState 1 a black dot, all
   * clipped to rc within a saved state.
   */
  public static void drawRadioButton(AbstractGraphicsContext g, ViewElement context, Bounds rc)
  {
    Color2 dwAA = Color2.black(), dwAB = Color2.white();
    
    // push state
    g.saveState();
    
    // As in drawCheckBox, the clip uses a copy with zero or negative sides raised to 0.01.
    Bounds rcClip = new Bounds(rc.x, rc.y, rc.width, rc.height);
    if (rcClip.width <= 0) rcClip.width = 0.01f;
    if (rcClip.height <= 0) rcClip.height = 0.01f;
    
    g.clipToBounds(rcClip);
    
    float left = 5.0f + rc.x;
    float top = Calculations.affineQuotientPlus(rc.height, 10.0f, 2.0f, rc.y);
    // The 10 by 10 figure is drawn with the black pen over 0 to 360 degrees; the white 8 by 8
    // figure one unit inside it then covers the inside, with -90 and 450 as its angles.
    g.fillRoundedRectPaint(new PageStyle(dwAA, 1.0f),left, top, 10.0f, 10.0f, 0,360);
    g.fillRoundedRectWithBrush(new SolidBrush(dwAB),left + 1.0f, top + 1.0f, 8.0f, 8.0f,-90,450);
    
    if (context.checkState == 1) 
    {
    
      // The dot is 5 by 5 at an inset of 2.5, so its centre lands at 2.5 + 2.5 = 5, the centre of
      // the 10 by 10 ring.
      g.fillRoundedRectWithBrush(  new SolidBrush(dwAA),left + 2.5f, top + 2.5f, 5.0f, 5.0f,0,360);
    }
    // pop state
    g.restoreState();
  }

  public static void drawDonutSectorShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    DonutSectorShape sp = new DonutSectorShape(gc, sv.x, sv.y, sv);
    sp.draw();
  }
  public static void drawRoundedRectShape4(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    RoundedRectShape4 sr = new RoundedRectShape4(gc, sv.x, sv.y, sv);
    sr.draw();
  }
  /**
   * Applies the same locked-document and zero-size checks as drawIfVisible before handing the
   * element to TableSection.
   */
  public static void drawTableSection(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    if (sv.document.isLocked())
      return;
    
    Bounds rc = sv.getBounds();
    if (rc.width == 0 || rc.height == 0)
      return; //skip visualization for the empty shapes
    
    
    TableSection m = new TableSection( gc, sv.x, sv.y, sv);
    m.draw();
  }

  public static void drawShapePolygon(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    ShapePolygon sp = new ShapePolygon(gc, sv.x, sv.y, sv);
    sp.draw();
  }

  public static void drawShapeGeometryRenderer(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    ShapeGeometryRenderer sr = new ShapeGeometryRenderer(gc, sv.x, sv.y, sv);
    sr.draw();
  }

  public static void drawShapeLayer(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    ShapeLayer sp = new ShapeLayer(gc, sv.x, sv.y, sv);
    sp.draw();
  }

  public static void drawGaugeShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    GaugeShape gr = new GaugeShape(gc, sv.x, sv.y, sv);
    gr.draw();
  }
  
    public static void drawGaugeShape2(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    GaugeShape2 gp = new GaugeShape2(gc, sv.x, sv.y, sv);
    gp.draw();
  }
  
   public static void drawPentagonShape3(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    PentagonShape3 psp= new PentagonShape3( gc, sv.x, sv.y, sv);
    psp.draw();
  }
  
  public static void drawArcRingShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    ArcRingShape sr = new ArcRingShape(gc, sv.x, sv.y, sv);
    sr.draw();
  }
  
  public static void drawRouteBuilder2(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    RouteBuilder2 rr = new RouteBuilder2(gc, sv.x, sv.y, sv);
    rr.draw();
  }

  public static void drawBorderRenderer(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    BorderRenderer br = new BorderRenderer(gc, sv.x, sv.y, sv);
    br.draw();
  }
  
  public static void drawPathShapeDrawer(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    PathShapeDrawer pd = new PathShapeDrawer(gc, sv.x, sv.y, sv);
    pd.draw();
  }
  
  public static void drawArcPathShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    ArcPathShape sp = new ArcPathShape(gc, sv.x, sv.y, sv);
    sp.draw();
  }

  public static void drawLabelPainter(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    LabelPainter lp = new LabelPainter(gc, sv.x, sv.y, sv);
    lp.draw();
  }

  public static void drawTrapezoidShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    PathGeometryBuilder sp = new PathGeometryBuilder(gc, sv.x, sv.y, sv);
    sp.draw();
  }

  public static void drawCrossShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    CrossShape sr = new CrossShape(gc, sv.x, sv.y, sv);
    sr.draw();
  }

  public static void drawRouteOverlay(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    RouteOverlay ro = new RouteOverlay(gc, sv.x, sv.y, sv);
    ro.draw();
  }

  public static void drawQuadShape2(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    QuadShape2 qs = new QuadShape2( gc, sv.x, sv.y, sv);
    qs.draw();
  }

  public static void drawArrowLineShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    ArrowLineShape sp = new ArrowLineShape( gc, sv.x, sv.y, sv);
    sp.draw();
  }

  public static void drawQuadrantShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    QuadrantShape sp = new QuadrantShape(gc, sv.x, sv.y, sv);
    sp.draw();
  }
 
  public static void drawShapePainter(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    ShapePainter sp = new ShapePainter(gc, sv.x, sv.y, sv);
    sp.draw();
  }



  public static void drawBracketShape4(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    BracketShape4 bp = new BracketShape4(gc, sv.x, sv.y, sv);
    bp.draw();
  }

  /**
   * Paints a vertical scroll bar over the element's bounds. It lays down a grey background, a top
   * button with an arrow, a thumb placed by the element's value within its minimum-to-maximum
   * range, and a bottom button whose arrow is turned by 180. All three parts are 17 units tall and
   * are edged by drawBevelBorder with bDrawTop false.
   */
  public static void drawScrollBar(AbstractGraphicsContext g, ViewElement context)
  {
    // F0 in each channel is the same 240 grey that drawBevelBorder fills its parts with, so the
    // buttons blend into the background.
    final Color2 SCROLL_BK_GRAY  = Color2.fromRgb(0xF0, 0xF0, 0xF0);
    Bounds rc = context.getBounds();
    
    g.fillBounds(new SolidBrush(SCROLL_BK_GRAY), rc);
    
    // f is the value range and fL the current value. Both go to Calculations.affine to place the
    // thumb between the two buttons.
    float f = (context.maximum - context.minimum);
    float fL = context.value;
    
    // Fixed sizes in drawing units: each button is 17 tall and each arrow is 9 wide and 5 tall.
    // THUMB_LENGTH is used only in the placement call; the thumb rectangle itself takes
    // ARROW_LENGTH as its height.
    final int ARROW_LENGTH = 17;
    final int THUMB_LENGTH = 51;
    final int ARROW_OFFSET = 9;
    final int ARROW_HEIGHT = 5;

    
    // Top button: full width, 17 tall, at the top of the bar, with an unrotated arrow.
    Bounds rcPart = new Bounds(rc.x, rc.y, rc.width, ARROW_LENGTH);
    drawBevelBorder(g,rcPart, false);
    drawArrow( g,rcPart, ARROW_OFFSET, ARROW_HEIGHT, 0);
    
    
    // fMid is the thumb's top. It comes from the bar height, the 51-unit length, the value, the
    // range, and the first y below the top button.
    float fMid = Calculations.affine(rc.height, THUMB_LENGTH, fL, f, rc.y + ARROW_LENGTH);
    
    
    rcPart = new Bounds(rc.x, fMid, rc.width, ARROW_LENGTH);
    drawBevelBorder(g, rcPart, false);
    
    // Bottom button: the last 17 units of the bar. Its arrow is the same triangle rotated 180
    // about the button's centre.
    rcPart = new Bounds(rc.x, rc.bottom() - ARROW_LENGTH, rc.width, ARROW_LENGTH);
    drawBevelBorder(g, rcPart, false);
    drawArrow(g, rcPart, ARROW_OFFSET, ARROW_HEIGHT, 180);

  }
 

 public static void drawArcFrame(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    ArcFrame sp=new ArcFrame(gc, sv.x, sv.y,sv);
    sp.draw();
  }

  public static void drawChevronShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    // Uses TagShape, the same renderer drawItem55 uses with left and top as its origin.
    TagShape sp = new TagShape(gc, sv.x, sv.y,sv);
    sp.draw();
  }

  public static void drawStarShapeVariant6(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    StarShape sp=new StarShape(gc, sv.x, sv.y, sv);
    // points is set on the new renderer before draw runs. drawStarShapeVariant9 is identical apart
    // from the value 9.
    sp.points = 6;
    sp.draw();
  }
 
  public static void drawArcShape2(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    ArcShape2 sp = new ArcShape2(gc, sv.x, sv.y,sv);
    sp.draw();
  }

public static void drawLayoutNode2(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    LayoutNode2 ngr = new LayoutNode2(gc, sv.x, sv.y, sv);
    ngr.draw();
  }
  
  public static void drawStarShapeVariant9(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    StarShape sp=new StarShape(gc, sv.x, sv.y,sv);
    sp.points = 9;
    sp.draw();
  }
  
 public static void drawArcDrawStep(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    ArcDrawStep sp = new ArcDrawStep(gc, sv.x, sv.y,sv);
    sp.draw();
  }
  
  public static void drawIconDrawer(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    IconDrawer sp = new IconDrawer(gc, sv.x, sv.y,sv);
    sp.draw();
  }

  public static void drawArcBoundsDrawer(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    ArcBoundsDrawer sp = new ArcBoundsDrawer(gc, sv.x, sv.y,sv);
    sp.draw();
  }

  public static void drawFontworkShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    FontworkShape sp = new FontworkShape(gc, sv.x, sv.y,sv);
    sp.draw();
  }
  
  public static void drawBracketShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    BracketShape sp=new BracketShape(gc, sv.x, sv.y,sv);
    sp.draw();
  }
  
  /**
   * Paints a form field over the element's own box. It draws the fill, then the frame widened by
   * half its line width on every side, then a check box or radio button when the linked definition
   * or the element kind calls for one, then the text indented past that control. The context state
   * is saved only for unfilled fields of an unprotected document, and restored at the end only in
   * that case.
   */
  public static void drawField(AbstractGraphicsContext g, ViewElement sv)
    throws Exception
  {
    // Records whether saveState ran, so the final restoreState is paired with it and never pops a
    // state this method did not push.
    boolean restored = false;
    Bounds rcNewStyleBounds = new Bounds(sv.x, sv.y, sv.width, sv.height);
    // A non-empty fill paints the whole box with a brush built for that same box.
    if (!sv.fill.isEmpty()) 
    {
      g.fillBounds(ShapeFactory.createBrush(sv.fill, rcNewStyleBounds), rcNewStyleBounds);
    }
    
    if (sv.fill.isEmpty() && !sv.document.isProtected())
    {
        g.saveState();
        restored = true;
    }
      
        
    
    // The arrow types are zeroed only while createPen reads the Segment, then restored. The pen is
    // built without line ends, and later draws of the shared Segment still see the original
    // values.
    if (!sv.frameHandle.isFinished()) 
    {
      
      Segment lineStyle = sv.frameHandle;
      int nShadowDistance = lineStyle.startArrowType;
      int nHiddenDistance = lineStyle.endArrowType;
      lineStyle.startArrowType = 0;
      lineStyle.endArrowType = 0;
      PageStyle pen = ShapeFactory.createPen(lineStyle);
      // The rectangle grows by half the frame width on every side. A width of 2 gives dx = 1, so a
      // box at (10, 10) sized 50 by 20 is outlined as (9, 9) sized 52 by 22.
      float dx = sv.frameHandle.width / 2.0f;
      g.fillRectWithMask(pen, rcNewStyleBounds.x - dx, rcNewStyleBounds.y - dx, 2.0f * dx + rcNewStyleBounds.width, 2.0f * dx + rcNewStyleBounds.height);
      lineStyle.startArrowType = nShadowDistance;
      lineStyle.endArrowType = nHiddenDistance;
    }
    
    // A linked definition chooses the control by its type: 2 gives a check box, 6 a radio button,
    // and any other type no control at all. sv.kind decides only when there is no linked
    // definition.
    if (sv.document.getLinkedDefinition() != null) 
    {
    
    if (sv.document.getLinkedDefinition().getType() == 2) 
    {
      WidgetPainter.drawCheckBox(g, sv, rcNewStyleBounds);
    } 
    else if (sv.document.getLinkedDefinition().getType() == 6) 
    {
      WidgetPainter.drawRadioButton(g, sv, rcNewStyleBounds);
    }
    }      
    else
    {
     switch (sv.kind)
    {
   
    case 11: //check box
     WidgetPainter.drawCheckBox(g, sv, rcNewStyleBounds);
     break;
     
   
   case 12: //radio buttons  
     WidgetPainter.drawRadioButton(g, sv, rcNewStyleBounds);
     break;
       
    }
    }
  
     
    // The text is laid out in a box one unit wider and ten units shorter than the element. The box
    // is grown where needed so it can hold at least the text's first character.
    if ((!StringUtil.isEmpty(sv.text)))
    { 
      float x = rcNewStyleBounds.x + 5.0f; //with indent
      RenderFlags tf = new RenderFlags(RenderFlags.createDefault());
      Vector2F sz = new Vector2F(sv.width+ 1, sv.height - 10);
      
      String ch = sv.text.length() > 0 ? sv.text.substring(0, 1) : "a";
      // The first character, measured in the field's font, sets the minimum width and height of
      // the layout box.
      Vector2F dft = g.measureText(ch, sv.font);
    
      if (sz.x < dft.x)
        sz.x = dft.x;
    
      if (sz.y <= dft.y)
        sz.y = dft.y;

      // The measured size nwd sets both the vertical placement and the size of the box given to
      // drawTextRun.
      Vector2F nwd = g.measureTextBounds(sv.text, sv.font, sz, tf);
      // x ends up 5 + 10 units in from the left plus the indent ShapeFactory gives for the font
      // size. That clears the 10-unit control drawn from x + 5 to x + 15.
      x = x + 10.0f + ShapeFactory.getTextIndent(sv.font.getSize());
      float y = Calculations.affineQuotientPlus(rcNewStyleBounds.height, nwd.y, 2.0f, rcNewStyleBounds.y);
      // A measured width of zero is passed as positive infinity. The height passed is the measured
      // height plus 0.5, replaced by infinity only when that sum is exactly zero.
      g.drawTextRun(sv.text, sv.font, new SolidBrush(sv.textColor), x, y, nwd.x == 0 ? Float.POSITIVE_INFINITY : nwd.x, (0.5f + nwd.y) != 0 ? (0.5f + nwd.y) : Float.POSITIVE_INFINITY, tf);
    }

    if (restored)
    {
        // pop state
        g.restoreState();
    }
  }
  
  public static void drawBevelShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    BevelShape sp = new BevelShape( gc, sv.x, sv.y,sv);
    sp.draw();
  }

  public static void drawLogoShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    LogoShape sp = new LogoShape( gc, sv.x, sv.y,sv);
    sp.draw();
  }

  /**
   * Paints a drop-down list over the element's bounds. It draws a white text area that leaves 14
   * units free on the right, rows of context.lines from context.index downward, and a grey button
   * column with an up and a down button. A scroll thumb is added when fewer rows are drawn than
   * there are lines. Rows whose index appears in context.marks get a blue background.
   */
  public static void drawDropDown(AbstractGraphicsContext g, ViewElement context)
  {
     final int INPLACE_CB_MINWIDTH = 14; // width of button
 
     Bounds rc = context.getBounds();
 
     float left = rc.x;
     float top = rc.y;
     // The text area stops 14 units short of the right edge; the button column starts one unit
     // past it, at left + width + 1.
     float width = rc.width -  INPLACE_CB_MINWIDTH;
     float height = rc.height;
   
    g.fillRectangleBrush(new SolidBrush(Color2.white()), left, top, width, height);
     
   // outline the shape
   Path2 path = new Path2();
    // Only the top, left and bottom edges are outlined; the right side borders the button column.
    path.addLine(left, top, left + width, top);
    path.addLine(left, top, left, top + height);
    path.addLine(left, top + height, left + width, top + height);
   // draw path
   g.strokePath(new PageStyle(Color2.black(), 1.0f), path);
     
     // Every row is as tall as the measured height of "a" in the element's font.
     float cyLine = g.measureText("a", context.font).y;
     float y = rc.y + 1;
     // i starts at the first visible line and counts rows. After the loop it is used to size and
     // place the thumb.
     int i = context.index;
     // The loop stops at the last line, or when the next row's top would reach rc.bottom() - 1, so
     // the last drawn row can run past the bottom. A null lines list draws no rows.
     for (; context.lines != null && i < context.lines.size() && y < rc.bottom() - 1; ++i, y += cyLine)
     {
         String item = ByteUtil.asString(context.lines.get(i));
        float x = rc.x + 1;
        float cx = width - 2;
        // Each marks entry is read as an int and compared with the row index. A match fills the
        // row in blue before its text is drawn, so the text stays on top. A repeated index fills
        // the same row again.
        if (context.marks != null)
          for (Object marker:context.marks)
          {
            int assoc = ByteUtil.asIntValue(marker);
            if (assoc == i)
            {
              //draw selected background
              g.fillRectangleBrush(new SolidBrush(Color2.fromRgb(51, 153, 255)), x, y, cx, cyLine);
            }
          }
    
        // Each row's text is drawn into a box cx = width - 2 wide and one row tall, starting one
        // unit in from the left.
        g.drawTextRun(item ,context.font,new SolidBrush(context.textColor),x,y,cx,cyLine,null);
     }
     
       // Steps back from the index the loop stopped on. i is now the last drawn row, or index - 1
       // when no row was drawn.
       i--;
   //draw button and scroll bar
   //fill rectangle
     g.fillRectangleBrush(new SolidBrush(Color2.fromRgb(212, 208, 200)), left + width + 1, top, 14, rc.height + 1);
   //draw arrow button
   //fill rectangle
   float cx = 14.0f, cy = 11.0f;
   // From here on, left, width and height describe the 14 by 11 up button at the top of the grey
   // button column filled above.
   left = left + width + 1;
   width = cx;
   height = cy;
   
   // The up button is filled with the system control colour over the grey column.
   g.fillRectangleBrush(new SolidBrush(SystemColors.controlColor),left, top, width, height);
   
   PageStyle pen;
   //draw borders
   pen = new PageStyle(Color2.white(),  1.0f);
   // White left highlight plus control-dark bottom and right lines, the same layout
   // drawScrollThumb uses, followed by a black right and bottom edge.
   g.strokeLine(pen,left + 1, top + 1, left + 1,top + cy - 1);
   pen = new PageStyle(SystemColors.controlDarkColor,  1.0f);
   g.strokeLine(pen,left + 1,  top + cy,  left + cx - 2,  top + cy);
   pen = new PageStyle(SystemColors.controlDarkColor,  1.0f);
   g.strokeLine(pen,left + cx - 1,  top + 1,  left + cx - 1,  top + cy - 1);
  
   path = new Path2();
   float x1 = left + cx;
   float y1 = top;
   float y2 = top + cy;
   float x3 = x1 - 1;
   
   //outline the shape
   path.addLine(x1, y1, x1, y2);
   
   path.addLine(x3, y2, x1, y2);
  
   g.strokePath(new PageStyle(Color2.black(), 1.0f), path);
   
   
    //fill rectangle
   g.fillRectangleBrush(new SolidBrush(Color2.black()), left + 5, top + 5, 2, 2);
    
   // The down button has the same 14 by 11 size, with its top 11 units above the bottom of rc.
   // drawScrollThumb draws it, so its black path reaches one unit below rc.
   Bounds rcThumb = new Bounds( left,
                               rc.height + top - cy,
                               14,
                               cy);
  
   drawScrollThumb(g,rcThumb);
   //fill rectangle
   g.fillRectangleBrush(new SolidBrush(Color2.black()), rcThumb.x + 5, rcThumb.y + 5, 2, 2);
      
   if (context.lines != null)
   {
      // i - index + 1 rows were drawn, so this test holds only while fewer rows are shown than
      // there are lines. With an empty list, i - index is -1 and the test fails.
      if ((i- context.index) < (context.lines.size()-1))
      {
        // The track between the two buttons is rc.height - 22 units. The thumb's height is the
        // track times (i + 1) / size, and its offset below the up button is the track times (index
        // + 1) / size. Example: height 100, 10 lines, index 2, rows 2 to 6 shown. The track is 78,
        // the thumb is 54.6 tall, and its top is 23.4 below the up button.
        float c = (float)(i+1) / (float)(context.lines.size());
        float cyThumb = (rc.height - cy - rcThumb.height) * c;
        
        c = ((float)(1 + context.index)) / (float)(context.lines.size());
        float cy2 = (rc.height - cy - rcThumb.height) * c;
        
        // The thumb takes the column's left edge and 14-unit width, and reuses drawScrollThumb for
        // its edges.
        rcThumb = new Bounds( left,
                               top + cy + cy2, 
                               14,
                               cyThumb);
      
      drawScrollThumb(g,rcThumb);
    }
    }
  }

     public static void drawRoundedRectShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    RoundedRectShape sr = new RoundedRectShape(gc, sv.x, sv.y, sv);
    sr.draw();
  }

   public static void drawLeafPainter(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    LeafPainter lp = new LeafPainter(gc, sv.x, sv.y, sv);
    lp.draw();
  }

 public static void drawOrientedLayer(AbstractGraphicsContext gc, ViewElement sv)
   throws Exception
  {
    OrientedLayer ol = new OrientedLayer(gc, sv.x, sv.y, sv);
    ol.draw();
  }

  /**
   * Paints a knob control. It draws a white background, a square gradient frame on the right
   * holding a small filled triangle, the text to the left when the control is wider than tall, and
   * a grey outline over the whole bounds.
   */
  public static void drawKnob(AbstractGraphicsContext g, ViewElement context)
    throws Exception
  {
    Bounds rc = context.getBounds();
    Color2 wClr = Color2.white();
            
    g.fillRectangleBrush(new SolidBrush(wClr), rc.x, rc.y, rc.width, rc.height);
    
     // d is the shorter side. The frame box rcArc is d wide, flush with the right edge, and as
     // tall as the control.
     float d =rc.width > rc.height ? rc.height:rc.width;
    Bounds rcArc = new Bounds(rc.right() - d, rc.y, d, rc.height);
    drawFrame(g, rcArc);
   
    FloatPoint p0,p1, p2;
    // r is a quarter of rcArc's shorter side. For a 120 by 20 control, d = 20 and r = 5; with the
    // frame centre at (cx, cy), the points are p0 = (cx, cy + 2), p1 = (cx - 5, cy - 3) and p2 =
    // (cx + 5, cy - 3). The apex p0 therefore has the larger y.
    float r = rcArc.width < rcArc.height ? rcArc.width / 2 : rcArc.height / 2;
    r /= 2.0f;
    p0 = new FloatPoint(rcArc.x + (rcArc.width/2.0f) , rcArc.y + (rcArc.height / 2.0f) + (r*0.40f));
    p1 = new FloatPoint(p0.x - r, p0.y - r);
    p2 = new FloatPoint(p0.x + r, p1.y);
    Color2 brshColor = Color2.black();
    SolidBrush brshSolid = new SolidBrush(brshColor);
   g.fillPolygon(brshSolid, new FloatPoint[]{p0,p1,p2} );
   
    // Text is drawn only when the control is wider than tall, which leaves rc.width - rc.height
    // units to the left of the square frame.
    if (rc.width > rc.height && !StringUtil.isEmpty(context.text))
    {
      // draw the text
      Bounds rcText = new Bounds(context.x, context.y, context.width, context.height);
      // The text rectangle starts 5 units right of the element's x and keeps the element's full
      // width.
      rcText.x += 5.0f;
      ShapeFactory.drawText(g, context, rcText, context.text, context.orientation,context.font, context.textColor, 7, 1);
    }

     Color2 dwSW = Color2.fromRgb(130,135,144);
     PageStyle pen;
     pen = new PageStyle(dwSW, 1.0f);
     // The outline comes last, over both the frame and the text.
     g.fillRectWithMask( pen,rc.x, rc.y, rc.width, rc.height);
  }
  
  public static void drawCornerBorder(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    CornerBorder sp = new CornerBorder(gc, sv.x, sv.y,sv);
    sp.draw();
  }
  

  /**
   * Paints a text box shifted according to where context.row and context.column fall relative to
   * lastRow and lastColumn. Inside a saved state it draws the fill, the frame, the text, and
   * three-unit strokes along the right and bottom edges. After restoring the state, it draws a
   * one-unit dashed line between two points chosen by the same row and column tests.
   */
  public static void drawShadowedTextBox(AbstractGraphicsContext g, ViewElement context)
    throws Exception
  {
    // The translation chosen below lasts until the restoreState that follows the edge strokes.
    g.saveState();
    // shift the content by the offsets that still apply
    if (context.row > context.lastRow && context.column + 1 <= context.lastColumn)
    {
      // Row past lastRow but column within range (column + 1 <= lastColumn): only the horizontal
      // offset context.left applies. The column test adds 1 and the row test does not, so with
      // lastColumn 4, column 3 counts as within and column 4 as past.
      g.translate(context.left, 0.0f, 0);
    }
    else if (context.column + 1 > context.lastColumn && context.row <= context.lastRow)
    {
      // Column past, row within: only the vertical offset context.top applies.
      g.translate(0.0f, context.top, 0);
    }
    else if (context.column + 1 > context.lastColumn && context.row > context.lastRow)
    {
      // Both past: translating by zero leaves the position unchanged.
      g.translate(0.0f, 0.0f, 0);
    }
    else
    {
      // Neither past: both offsets apply.
      g.translate(context.left, context.top, 0);
    }

    if (!context.fill.isEmpty())
    {
      // The brush is built from a path of the bounds rectangle, and the fill covers the same
      // bounds.
      Path2 path = new Path2();
      path.addRect(context.getBounds());
      g.fillBounds(ShapeFactory.createBrush(context.fill, path), context.getBounds());
    }

    // The arrow types are zeroed around createPen and restored afterwards, as in drawField.
    if (!context.frameHandle.isFinished())
    {
      Segment lineStyle = context.frameHandle;
      int nShadowDistance = lineStyle.startArrowType;
      int nHiddenDistance = lineStyle.endArrowType;
      lineStyle.startArrowType = 0;
      lineStyle.endArrowType = 0;
      PageStyle pen = ShapeFactory.createPen(lineStyle);
      float left, top;
      // Frames one unit wide or less are placed at the anchor bounds' origin; wider frames at the
      // element's x and y.
      if (context.frameHandle.width <= 1.0f)
      {
        left = context.getAnchorBounds().x;
        top = context.getAnchorBounds().y;
      }
      else
      {
        left = context.x;
        top = context.y;
      }
      g.fillRectWithMask(pen, left, top, context.width, context.height);
      lineStyle.startArrowType = nShadowDistance;
      lineStyle.endArrowType = nHiddenDistance;
    }

    Bounds rcText = context.getBounds();
    // The text rectangle is offset by (-3, -1) before drawing. The text is drawn in black, with 2,
    // 7 and 9 passed to ShapeFactory.drawText.
    rcText.offset(-3.0f, -1.0f);
    ShapeFactory.drawText(g, context, rcText, context.text, 2, context.font, Color2.black(), 7, 9);

    // shadow along the right and bottom edges
    Bounds rc = context.getBounds();
    // start holds the bounds' top-left here. It stays the dashed line's start only when none of
    // the cases below replaces it.
    FloatPoint start = new FloatPoint(rc.x, rc.y);
    float x1 = rc.right() + 1.0f;
    float y1 = rc.y + 3.0f;
    float x2 = rc.right() + 1.0f;
    float y2 = rc.bottom() + 2.0f;
    float x3 = rc.x + 3.0f;
    float y3 = rc.bottom() + 1.0f;
    // This pen is built from frameHandle without zeroing its arrow types and widened to 3. It
    // draws the right edge from y + 3 to bottom + 2, and the bottom edge from x + 3 to right + 3
    // at bottom + 1.
    PageStyle pen = ShapeFactory.createPen(context.frameHandle);
    pen.stroke.width = 3.0f;
    g.strokeLine(pen, x1, y1, x2, y2);
    g.strokeLine(pen, x3, y3, rc.right() + 3.0f, rc.bottom() + 1.0f);
    // The state is restored before the dashed line, so that line is drawn without the translation
    // applied above.
    g.restoreState();

    // dashed line marking the cut edge
    pen.stroke.width = 1.0f;
    // The same pen object is reused for the dashed line: width back to 1, a dash of 3 on and 3
    // off, and its own colour made fully opaque with alpha 255.
    pen.setDashPattern(new float[] {3.0f, 3.0f});
    pen.stroke.brush = new SolidBrush(Color2.withAlpha(255, pen.getColor()));
    // end defaults to the translation offsets (left, top) and is used when no case below replaces
    // it.
    FloatPoint end = new FloatPoint(context.left, context.top);
    if (context.row > context.lastRow && context.column + 1 <= context.lastColumn)
    {
      // Row past, column within: the line runs from the left edge at the anchor height less 5 (or
      // at top, when top is less than the bounds' height) to (left, 0).
      start = new FloatPoint(0.0f, context.getAnchorBounds().height - 5.0f);
      end = new FloatPoint(context.left, 0.0f);
      if (context.top < context.getBounds().height)
      {
        start = new FloatPoint(0.0f, context.top);
      }
    }
    else if (context.column + 1 > context.lastColumn && context.row <= context.lastRow)
    {
      // Column past, row within: the line runs from the top edge at the anchor width less 5 (or at
      // left, when left is less than the bounds' width) to (bounds width, top).
      start = new FloatPoint(context.getAnchorBounds().width - 5.0f, 0.0f);
      end = new FloatPoint(context.getBounds().width, context.top);
      if (context.left < context.getBounds().width)
      {
        start = new FloatPoint(context.left, 0.0f);
      }
    }
    else if (context.column + 1 > context.lastColumn && context.row > context.lastRow)
    {
      // Both past: the endpoints depend on whether top exceeds the bounds' height and whether left
      // exceeds the bounds' width. When neither does, the defaults above are kept.
      if (context.top > context.getBounds().height && context.left > context.getBounds().width)
      {
        start = new FloatPoint(context.getAnchorBounds().width - 5.0f, context.top);
        end = new FloatPoint(context.getBounds().width, context.getBounds().height);
      }
      else if (context.top <= context.getBounds().height && context.left > context.getBounds().width)
      {
        start = new FloatPoint(context.getAnchorBounds().width - 5.0f, context.top);
        end = new FloatPoint(context.getBounds().width, 0.0f);
      }
      else if (context.top > context.getBounds().height && context.left <= context.getBounds().width)
      {
        start = new FloatPoint(context.left, context.getAnchorBounds().height - 5.0f);
        end = new FloatPoint(context.getAnchorBounds().width - 5.0f, context.getBounds().height);
      }
    }
    g.strokeLineBetween(pen, start, end);
  }
  
  public static void drawBeveledShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    BeveledShape sr = new BeveledShape(gc, sv.x, sv.y, sv);
    sr.draw();
  }

  public static void drawCloudShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    CloudShape sr = new CloudShape(gc, sv.x, sv.y, sv);
    sr.draw();
  }

   public static void drawCornerBorderRenderer(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    CornerBorderRenderer br = new CornerBorderRenderer(gc, sv.x, sv.y, sv);
    br.draw();
  }

  
  public static void drawRoundedCornerShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    RoundedCornerShape sr = new RoundedCornerShape(gc, sv.x, sv.y, sv);
    sr.draw();
  }
  public static void drawBorderShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    BorderShape sr = new BorderShape(gc, sv.x, sv.y,sv);
    sr.draw();
  }

  public static void drawShapeFillRenderer(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    ShapeFillRenderer sr = new ShapeFillRenderer(gc, sv.x, sv.y,sv);
    sr.draw();
  }

  public static void drawCornerShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    CornerShape sp = new CornerShape(gc, sv.x, sv.y,sv);
    sp.draw();
  }

  public static void drawFrameOutlineBuilder(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    FrameOutlineBuilder br = new FrameOutlineBuilder( gc, sv.x, sv.y, sv);
    br.draw();
  }
  
  public static void drawRoundedFrameRenderer(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    RoundedFrameRenderer fr = new RoundedFrameRenderer(gc, sv.x, sv.y, sv);
    fr.draw();
  }


  public static void drawNotchedRectShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    NotchedRectShape sr = new NotchedRectShape(gc, sv.x, sv.y,sv);
    sr.draw();
  }

  public static void drawArcShapeBuilderBase(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    ArcShapeBuilderBase sp = new ArcShapeBuilderBase(gc, sv.x, sv.y,sv);
    sp.draw();
  }

  public static void drawArcDecorator(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    ArcDecorator sr = new ArcDecorator(gc, sv.x, sv.y,sv);
    sr.draw();
  }

  public static void drawRoundedRectGeometry(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    RoundedRectGeometry sr = new RoundedRectGeometry(gc, sv.x, sv.y,sv);
    sr.draw();
  }

  public static void drawHexagonShape2(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    HexagonShape2 sp = new HexagonShape2( gc, sv.x, sv.y,sv);
    sp.draw();
  }

  public static void drawArrowBubbleShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    ArrowBubbleShape sr = new ArrowBubbleShape(gc, sv.x, sv.y,sv);
    sr.draw();
  }

  /**
   * Strokes the element's frame as a straight line across its box, pulling in each end of arrow
   * type 5 by 0.6 times the line width. A zero width gives a vertical line, a zero height a
   * horizontal one, and otherwise the line follows a diagonal picked by direction. Nothing is
   * stroked when frameHandle.isFinished() is true, but the context state is saved and restored
   * either way.
   */
  public static void drawCornerShapeRenderer(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    new CornerShapeRenderer(gc, sv.x, sv.y,sv);  
    gc.saveState();
    if (!sv.frameHandle.isFinished()) 
    {
      // Here the pen is built without zeroing the arrow types, unlike drawField and
      // drawShadowedTextBox.
      PageStyle pen = ShapeFactory.createPen(sv.frameHandle);
      Segment lineStyle = sv.frameHandle;
      // A line width of 5 gives an inset of 3 at each type-5 end. The float 0.6f is widened to
      // double, so the inset is about 3.0000001 rather than exactly 3.
      double dx = lineStyle.width;
      // ends of type 5 shorten the line
      double startInset = lineStyle.startArrowType == 5 ? dx * 0.6f : 0.0;
      double endInset = sv.frameHandle.endArrowType == 5 ? dx * 0.6f : 0.0;

      float x1, y1, x2, y2;
      // Zero width is tested first, so an element with both sides zero also takes this vertical
      // branch.
      if (sv.width == 0.0f)
      {
        float left = sv.x;
        float top = sv.y;
        float bottom = sv.getBounds().bottom();
        x1 = left;
        x2 = left;
        if (sv.direction == 1 || sv.direction == 4)
        {
          // Directions 1 and 4 run from top to bottom, with the start inset at the top.
          y1 = (float) startInset + top;
          y2 = bottom - (float) endInset;
        }
        else if (32 == sv.kind && sv.autoAdjust)
        {
          // Kind 32 with autoAdjust also runs from top to bottom, but with the end inset at the
          // top and the start inset at the bottom.
          y1 = top + (float) endInset;
          y2 = bottom - (float) startInset;
        }
        else
        {
          // Any other direction runs from bottom to top.
          y1 = bottom - (float) startInset;
          y2 = top + (float) endInset;
        }
      }
      else if (sv.height != 0.0f)
      {
        // len comes from Calculations.powerSqrtOffset of the height, 2 and the squared width. Each
        // inset is split into x and y parts in the ratios width / len and height / len, so both
        // ends move along the diagonal.
        double pow = Math.pow(sv.width, 2.0);
        double len = Calculations.powerSqrtOffset(sv.height, 2.0, pow);
        double dxStart = (double) sv.width * startInset / len;
        double dyStart = startInset * (double) sv.height / len;
        double dxEnd = (double) sv.width * endInset / len;
        double dyEnd = (double) sv.height * endInset / len;
        float left = sv.x;
        float top = sv.y;
        float bottom = sv.height + top;
        float right = sv.width + left;
        // Kind 32 with autoAdjust, or direction 1: from (left, top) to (right, bottom), with each
        // end pulled in by its inset.
        if ((32 == sv.kind && sv.autoAdjust) || sv.direction == 1)
        {
          x1 = (float) dxStart + left;
          y1 = (float) dyStart + top;
          x2 = right - (float) dxEnd;
          y2 = bottom - (float) dyEnd;
        }
        else if (sv.direction == 2)
        {
          // Direction 2: from (left, bottom) to (right, top).
          x1 = (float) dxStart + left;
          y1 = bottom - (float) dyStart;
          x2 = right - (float) dxEnd;
          y2 = (float) dyEnd + top;
        }
        else if (sv.direction == 3)
        {
          // Direction 3: from (right, bottom) to (left, top).
          x1 = right - (float) dxStart;
          y1 = bottom - (float) dyStart;
          x2 = (float) dxEnd + left;
          y2 = top + (float) dyEnd;
        }
        else
        {
          // Any other direction: from (right, top) to (left, bottom).
          x1 = right - (float) dxStart;
          y1 = (float) dyStart + top;
          x2 = left + (float) dxEnd;
          y2 = bottom - (float) dyEnd;
        }
      }
      else
      {
        // Zero height: a horizontal line at top.
        float left = sv.x;
        float top = sv.y;
        float right = sv.width + left;
        y1 = top;
        y2 = top;
        // Directions 1 and 2 run left to right. Kind 32 with autoAdjust also runs left to right
        // but with the insets swapped; every other direction runs right to left.
        if (sv.direction == 1 || sv.direction == 2)
        {
          x1 = left + (float) startInset;
          x2 = right - (float) endInset;
        }
        else if (32 == sv.kind && sv.autoAdjust)
        {
          x1 = left + (float) endInset;
          x2 = right - (float) startInset;
        }
        else
        {
          x1 = right - (float) startInset;
          x2 = left + (float) endInset;
        }
      }
      gc.strokeLine(pen, x1, y1, x2, y2);
    }
    // Reached whether or not a line was stroked, so it always matches the saveState above.
    gc.restoreState();
  }

  public static void drawClipPathRenderer(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    ClipPathRenderer sp = new ClipPathRenderer(gc, sv.x, sv.y, sv);
    sp.draw();
  }
  public static void drawTraceRenderer(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    TraceRenderer sr = new TraceRenderer(gc, sv.x, sv.y, sv);
    sr.draw();
  }

  public static void drawCutCornerRect(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    CutCornerRect sr = new CutCornerRect(gc, sv.x, sv.y,sv);
    sr.draw();
  }
 
  public static void drawRotatedShapeTool(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    RotatedShapeTool st = new RotatedShapeTool(gc, sv.x, sv.y,sv);
    st.draw();
  }

  public static void drawPathFiller(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    PathFiller sr=new PathFiller( gc, sv.x, sv.y,sv);
    sr.draw();  
  }

  public static void drawPathDrawLayer(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    PathDrawLayer pl = new PathDrawLayer( gc, sv.x, sv.y,sv);
    pl.draw();
  }

  public static void drawTriangleShapeBuilder(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    TriangleShapeBuilder sp = new TriangleShapeBuilder(gc, sv.x, sv.y,sv);
    sp.draw();
  }


  public static void drawTriangleCalloutShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    TriangleCalloutShape sr = new TriangleCalloutShape(gc, sv.x, sv.y,sv);
    sr.draw();
  }
  public static void drawArrowShape3(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    ArrowShape3 ar = new ArrowShape3( gc, sv.x, sv.y,sv);
    ar.draw();
  }

  public static void drawCrossShape3(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    CrossShape3 sp = new CrossShape3( gc, sv.x, sv.y,sv);
    sp.draw();
  }


  public static void drawBorderPathRenderer(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    BorderPathRenderer br = new BorderPathRenderer(gc, sv.x, sv.y, sv);
    br.draw();
  }

  public static void drawBubblePathBuilder(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    BubblePathBuilder sp = new BubblePathBuilder(gc, sv.x, sv.y,sv);
    sp.draw();
  }

  public static void drawShapeContour(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    ShapeContour sr = new ShapeContour(gc, sv.x, sv.y, sv);
    sr.draw();
  }

  public static void drawBubbleShapeTool(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    BubbleShapeTool sl=new BubbleShapeTool(gc, sv.x, sv.y,sv);
    sl.draw();
  }

  public static void drawGridRenderer(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    GridRenderer gr = new GridRenderer( gc, sv.x, sv.y, sv);
    gr.draw();
  }
 
   public static void drawDiamondShape3(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    DiamondShape3 sp = new DiamondShape3( gc, sv.x, sv.y,sv);
    sp.draw();
  }

  public static void drawBorderFrame(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    BorderFrame sp = new BorderFrame(gc, sv.x, sv.y,sv);
    sp.draw();
  }
  
  public static void drawCrossShapeBuilder(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    CrossShapeBuilder sr = new CrossShapeBuilder(gc, sv.x, sv.y,sv);
    sr.draw();
  }

  public static void drawShapeGeometryBuilder(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    ShapeGeometryBuilder sr = new ShapeGeometryBuilder( gc, sv.x, sv.y,sv);
    sr.draw();
  }
  
    public static void drawPentagonShapeBuilder(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    PentagonShapeBuilder sp = new PentagonShapeBuilder(gc, sv.x, sv.y,sv);
    sp.draw();
  }
  
  public static void drawArrowCalloutShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    ArrowCalloutShape sr = new ArrowCalloutShape(gc, sv.x, sv.y,sv);
    sr.draw();
  }
  
  public static void drawArcShapeBuilder(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    ArcShapeBuilder as = new ArcShapeBuilder(gc, sv.x, sv.y,sv);
    as.draw();
  }

  public static void drawPentagonShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    PentagonShape pp = new PentagonShape(gc, sv.x, sv.y,sv);
    pp.draw();
  }

  public static void drawBevelFrameShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    BevelFrameShape sr = new BevelFrameShape(gc, sv.x, sv.y,sv);
    sr.draw();
  }
 
  public static void drawCloudShapeBuilder(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    CloudShapeBuilder sr = new CloudShapeBuilder(gc, sv.x, sv.y,sv);
    sr.draw();
  }

  public static void drawHexagonShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    HexagonShape sp=new HexagonShape(gc, sv.x, sv.y,sv);
    sp.draw();
  }

  public static void drawCalloutShapeTool(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    CalloutShapeTool sr = new CalloutShapeTool(gc, sv.x, sv.y, sv);
    sr.draw();
  }

  public static void drawDoubleBarShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    DoubleBarShape sp = new DoubleBarShape(gc, sv.x, sv.y,sv);
    sp.draw();
  }

   public static void drawCalloutShape2(AbstractGraphicsContext gc,ViewElement sv)
    throws Exception
  {
    CalloutShape2 sp = new CalloutShape2(gc, sv.x, sv.y,sv);
    sp.draw();
  }

  public static void drawStrokedShapeDrawer(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    StrokedShapeDrawer sd = new StrokedShapeDrawer(gc, sv.x, sv.y,sv);
    sd.draw();
  }

 public static void drawChartLayoutTask(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    ChartLayoutTask layoutTask = new ChartLayoutTask(gc, sv.x,sv.y, sv);
    layoutTask.draw();
  }
  
  public static void drawHeaderPolygon(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    HeaderPolygon header = new HeaderPolygon(gc, sv.x,sv.y, sv);
    header.draw();
  }

public static void drawBorderPainter(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    BorderPainter bp = new BorderPainter(gc, sv.x,sv.y, sv);
    bp.draw();
  }
  
  public static void drawWobbleShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    WobbleShape sr = new WobbleShape(gc, sv.x, sv.y, sv);
    sr.draw();
  }

    public static void drawRoundedBorderShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    RoundedBorderShape sr = new RoundedBorderShape(gc, sv.x, sv.y, sv);
    sr.draw();
  }
  public static void drawBorderDrawer(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    BorderDrawer br = new BorderDrawer(gc, sv.x,sv.y, sv);
    br.draw();
  }

 public static void drawCircleGeometry(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    CircleGeometry cg = new CircleGeometry(gc, sv.x,sv.y, sv);
    cg.draw();
  }

  public static void drawCornerCutShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    CornerCutShape cc = new CornerCutShape(gc, sv.x,sv.y, sv);
    cc.draw();
  }

  public static void drawSevenVertexPathShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    SevenVertexPathShape sp = new SevenVertexPathShape(gc, sv.x,sv.y, sv);
    sp.draw();
  }

 public static void drawPentagonShape4(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    PentagonShape4 pp = new PentagonShape4(gc, sv.x,sv.y, sv);
    pp.draw();
  }
  public static void drawBevelFrameShape2(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    BevelFrameShape2 sr = new BevelFrameShape2(gc, sv.x,sv.y, sv);
    sr.draw();
  }

  public static void drawBlobShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    BlobShape sr =new BlobShape(gc, sv.x,sv.y, sv);
    sr.draw();
  }

  public static void drawHexagonGeometry(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    HexagonGeometry sr = new HexagonGeometry( gc, sv.x,sv.y, sv);
    sr.draw();
  }
  public static void drawRoundedRectShape3(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    RoundedRectShape3 sp = new RoundedRectShape3(gc, sv.x,sv.y, sv);
    sp.draw();
  }

  public static void drawRoundedShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    RoundedShape sr = new RoundedShape(gc, sv.x,sv.y, sv);
    sr.draw();
  }

  public static void drawArcShapeRenderer(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    ArcShapeRenderer sr = new ArcShapeRenderer(gc, sv.x,sv.y, sv);
    sr.draw();
  }

 public static void drawHighlightShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    HighlightShape sp = new HighlightShape(gc, sv.x,sv.y, sv);
    sp.draw();
  }

 public static void drawEllipseShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    EllipseShape es = new EllipseShape(gc, sv.x,sv.y, sv);
    es.draw();
  }

  public static void drawPolygonShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    PolygonShape sr = new PolygonShape(gc, sv.x,sv.y, sv);
    sr.draw();
  }

  public static void drawScaledShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    ScaledShape ss = new ScaledShape(gc, sv.x,sv.y, sv);
    ss.draw();
  }

  public static void drawLightningShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    // Uses StarShapeGeometry, the same renderer drawItem73 uses.
    StarShapeGeometry lp = new StarShapeGeometry(gc, sv.x,sv.y, sv);
    lp.draw();
  }


    /**
     * The element's flip-and-rotate matrix. Each flipped axis gets a scale of -1 with an offset of
     * twice the box centre, which mirrors about the centre; then the rotation is added about the
     * centre. One flip reverses the sense of rotation, so the angle is negated then.
     */
    public static Matrix2 getFont(ViewElement element) {
        // Same flip and rotation as createTransform, but centred on left and top rather than x and
        // y, and with neither the anchored-view centre swap nor the final translation.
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
        // For the 200 by 100 example, the inflate amounts are -(100 - 70.71) and -(50 - 35.36),
        // about -29.29 and -14.64.
        inner.inflate((float) -(a - Math.cos(t) * r), (float) -(b - Math.sin(t) * r));
        return inner;
    }

    /**
     * Passes bounds unchanged to insetBounds and returns its result.
     */
    public static Bounds fromBounds(Bounds bounds) {
        return insetBounds(bounds);
    }

    /** The element's rectangle filled with its fill and outlined with its frame, each when set. */
    public static void drawBackground(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        Bounds rect = element.getRect();
        // The fill is read from resizeHandle. When it is empty the fill is skipped, and the frame
        // may still be stroked.
        if (!element.resizeHandle.isEmpty()) {
            graphics.fillBounds(ShapeFactory.createBrush(element.resizeHandle, rect), rect);
        }
        if (!element.frameHandle.isFinished()) {
            graphics.strokeRect(ShapeFactory.createPen(element.frameHandle), rect);
        }
    }

    /** Shape type 0: the element's own paths from pathList. */
    public static void drawDefault(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        // From here on, every renderer wrapper passes element.left and element.top as the origin,
        // whereas the draw wrappers above pass x and y.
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
        // Same TagShape renderer as drawChevronShape, with left and top as the origin.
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
        // Same StarShapeGeometry renderer as drawLightningShape, with left and top as the origin.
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

    /** Shape type 69, the left-right arrow. */
    public static void drawItem69(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        // Shares ArrowCalloutShape with drawArrowCalloutShape.
        new ArrowCalloutShape(graphics, element.left, element.top, element).draw();
    }

    /** Shape type 71, the first irregular seal: the 24-point explosion outline. */
    public static void drawItem71(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        // Shares LogoShape with drawLogoShape.
        new LogoShape(graphics, element.left, element.top, element).draw();
    }

    /** Shape type 89, the left-up arrow: an L-shaped stem with a head at each end. */
    public static void drawItem89(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        // Shares CrossShape3 with drawCrossShape3.
        new CrossShape3(graphics, element.left, element.top, element).draw();
    }

    /** Shape type 136 (and 172), plain-text fontwork: the text stretched to the bounds. */
    public static void drawItem136(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        // Shares FontworkShape with drawFontworkShape, so a change to that renderer reaches both.
        new FontworkShape(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem11(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new PlusSignShape(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem21(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new PlaqueShape(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem23(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new DonutShape(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem38(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new CurvedConnectorShape(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem47(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new BorderCalloutShape(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem68(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new UpArrowShape(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem77(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        // Items 77 and 78 build the same ArrowCalloutBox and differ only in the last flag: true
        // here, false for 78.
        new ArrowCalloutBox(graphics, element.left, element.top, element, true).draw();
    }

    public static void drawItem78(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new ArrowCalloutBox(graphics, element.left, element.top, element, false).draw();
    }

    public static void drawItem88(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new RightBraceShape(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem45(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        // Items 45, 52 and 181 all use CalloutLineShape with two flags and a list of numbers. Item
        // 45 passes true, false and six numbers; 52 passes true, true and eight; 181 passes true,
        // true and four.
        new CalloutLineShape(graphics, element.left, element.top, element, true, false, -10080, 24300, -3600, 4050, -1800, 4050).draw();
    }

    public static void drawItem52(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new CalloutLineShape(graphics, element.left, element.top, element, true, true, 23400, 24400, 25200, 21600, 25200, 4050, 23400, 4050).draw();
    }

    public static void drawItem181(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new CalloutLineShape(graphics, element.left, element.top, element, true, true, -1800, 24300, -1800, 4050).draw();
    }

    public static void drawItem53(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        // Items 53 and 54 pass false and true for RibbonShape's extra flag; drawRibbonShape uses
        // the constructor without it.
        new RibbonShape(graphics, element.left, element.top, element, false).draw();
    }

    public static void drawItem54(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new RibbonShape(graphics, element.left, element.top, element, true).draw();
    }

    public static void drawItem62(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new WedgeRoundRectCallout(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem83(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new QuadArrowCalloutShape(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem97(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        // Items 97 and 98 differ only in the flag passed to ScrollShape: false here, true for 98.
        new ScrollShape(graphics, element.left, element.top, element, false).draw();
    }

    public static void drawItem98(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new ScrollShape(graphics, element.left, element.top, element, true).draw();
    }

    public static void drawItem101(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new UturnArrowShape(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem188(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new DoubleWaveShape(graphics, element.left, element.top, element).draw();
    }

    /** OLE objects (kind 24): the object's preview picture over the frame's fill. */
    public static void drawKind24(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        // Frame box from left, top, width and height, filled from resizeHandle when that is not
        // empty.
        Bounds frame = new Bounds(element.left, element.top, element.width, element.height);
        if (!element.resizeHandle.isEmpty()) {
            graphics.fillBounds(ShapeFactory.createBrush(element.resizeHandle, frame), frame);
        }
        // The document is cast to CellHost, so a document of any other type throws
        // ClassCastException here, after the fill is already drawn.
        ByteStream data = ((CellHost) element.document).loadPayload();
        // A null or zero-length payload leaves just the fill.
        if (data != null && data.getLength() != 0L) {
            // The decoded image is stretched to the element's box and disposed right after it is
            // drawn.
            RasterImage bitmap = RasterImage.decode(data);
            graphics.drawImage(bitmap, element.left, element.top, element.width, element.height);
            bitmap.dispose();
        }
    }

    /** Text boxes (kind 6, shape type 202): the box with its fill, frame and text. */
    public static void drawKind6(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        // drawItem109 uses the same PlainBoxShape renderer with the same origin.
        new PlainBoxShape(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem131(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new MagneticTapeShape(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem109(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new PlainBoxShape(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem111(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new InputOutputShape(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem112(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new PredefinedProcessShape(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem117(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new PreparationShape(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem120(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new FlowchartConnectorShape(graphics, element.left, element.top, element).draw();
    }

    public static void drawItem125(AbstractGraphicsContext graphics, ViewElement element) throws Exception {
        new CollateShape(graphics, element.left, element.top, element).draw();
    }
}
