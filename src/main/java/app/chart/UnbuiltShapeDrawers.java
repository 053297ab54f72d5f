package app.chart;

/**
 * Drawing methods of WidgetPainter, moved here unchanged and kept out of the build: nothing calls them, and the
 * shape classes they draw exist nowhere in the tree as shapes (a few names stand elsewhere for unrelated classes).
 */
public final class UnbuiltShapeDrawers
{
  public static void drawShapeRenderer3(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    ShapeRenderer3 sr = new ShapeRenderer3(gc, sv.x, sv.y, sv);
    sr.draw();
  }

  public static void drawBorderedShapePainter(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    BorderedShapePainter sp = new BorderedShapePainter(gc, sv.x, sv.y, sv);
    sp.draw();
  }

  public static void drawBarShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    BarShape sr = new BarShape(gc, sv.x, sv.y, sv);
    sr.draw();
  }

  public static void drawBlockShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    BlockShape sp = new BlockShape(gc, sv.x, sv.y, sv);
    sp.draw();
  }

  public static void drawSectorShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    SectorShape sr = new SectorShape(gc, sv.x, sv.y, sv);
    sr.draw();
  }

  public static void drawSeparatorLine(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    SeparatorLine sl = new SeparatorLine(gc, sv.x, sv.y, sv);
    sl.draw();
  }

  public static void drawRoundBarShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    RoundBarShape sp = new RoundBarShape( gc, sv.x, sv.y, sv);
    sp.draw();
  }

  public static void drawUnderlineShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    UnderlineShape sp = new UnderlineShape(gc, sv.x, sv.y, sv);
    sp.draw();
  }

  public static void drawShadowShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    ShadowShape dp = new ShadowShape( gc, sv.x, sv.y, sv);
    dp.draw();
  }

  public static void drawTransformedShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    TransformedShape rr = new TransformedShape( gc, sv.x, sv.y, sv);
    rr.draw();
  }

  public static void drawThemeRef(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    ThemeRef sr = new ThemeRef( gc, sv.x, sv.y, sv);
    sr.draw();
  }

 public static void drawBracketShape3(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    BracketShape3 bp = new BracketShape3(gc, sv.x, sv.y,sv);
    bp.draw();
  }

  public static void drawDiamondNode(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    DiamondNode ngr = new DiamondNode(gc, sv.x, sv.y, sv);
    ngr.draw();
  }

  public static void drawMirroredShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    MirroredShape mr = new MirroredShape(gc, sv.x, sv.y, sv);
    mr.draw();
  }

  public static void drawCornerOutline(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    CornerOutline sp = new CornerOutline(gc, sv.x, sv.y,sv);
    sp.draw();
  }

  public static void drawGearShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    GearShape sp = new GearShape(gc, sv.x, sv.y,sv);
    sp.draw();
  }

  public static void drawKeyholeShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    KeyholeShape sr = new KeyholeShape(gc, sv.x, sv.y,sv);
    sr.draw();
  }

  public static void drawQuarterShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    QuarterShape sp = new QuarterShape(gc, sv.x, sv.y,sv);
    sp.draw();    
  }

  public static void drawSpiralShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    SpiralShape sr = new SpiralShape(gc, sv.x, sv.y,sv);
    sr.draw();
  }

  public static void drawHeartShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    HeartShape sr = new HeartShape(gc, sv.x, sv.y,sv);
    sr.draw();
  }

  public static void drawCompoundTypeConverter(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    CompoundTypeConverter sr = new CompoundTypeConverter(gc, sv.x, sv.y,sv);
    sr.draw();
  }

  public static void drawChordShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    ChordShape cs = new ChordShape(gc, sv.x, sv.y,sv);
    cs.draw();
  }

  public static void drawQuadrantArc(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    QuadrantArc sp = new QuadrantArc(gc, sv.x, sv.y,sv);
    sp.draw();    
  }

  public static void drawTextBounds(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    TextBounds sp=new TextBounds(gc, sv.x, sv.y,sv);
    sp.draw();
  }

  public static void drawScallopShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    ScallopShape sr = new ScallopShape(gc, sv.x, sv.y,sv);
    sr.draw();
  }

  public static void drawDiagramExtList(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    DiagramExtList dl = new DiagramExtList(gc, sv.x, sv.y,sv);
    dl.draw();
  }

  public static void drawExpandShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    ExpandShape sr = new ExpandShape(gc, sv.x, sv.y,sv);
    sr.draw();
  }

  public static void drawVortexShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    VortexShape sr = new VortexShape(gc, sv.x, sv.y,sv);
    sr.draw();
  }

  public static void drawFillShapeOp(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    FillShapeOp fillShape = new FillShapeOp(gc, sv.x,sv.y, sv);
    fillShape.draw();
  }

public static void drawZigzagShape(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    ZigzagShape sr = new ZigzagShape(gc, sv.x,sv.y, sv);
    sr.draw();
  }

  public static void drawCellSpan(AbstractGraphicsContext gc, ViewElement sv)
    throws Exception
  {
    CellSpan sp = new CellSpan(gc, sv.x, sv.y, sv);
    sp.draw();
  }

  public static void drawPicture(AbstractGraphicsContext g, ViewElement context)
    throws Exception
  {
    // The flip and rotate matrix goes in before any drawing, so fill, image and border all share
    // it.
    g.applyTransformAt(createTransform(context, false), 0);
    Bounds rc = new Bounds(context.x, context.y, context.width, context.height);
    if (!context.fill.isEmpty())
    {
      g.fillBounds(ShapeFactory.createBrush(context.fill, rc), rc);
    }

    ShapeNode node = context.document;
    PictureShape picture;
    if (node instanceof PictureFrame)
    {
      picture = ((PictureFrame) node).picture;
    }
    else
    {
      // Any node that is neither a PictureFrame nor a PictureShape fails this cast with a
      // ClassCastException.
      picture = (PictureShape) node;
    }

    ByteStream data = MathUtil2.getImageData(picture);
    // Missing or empty image data returns before the border is drawn, so such shapes get only
    // their fill.
    if (data == null || data.length() == 0L)
      return;

    if (ImageConverter.needsConversion(picture, ImageTypes.detectTypeFromStream(data)))
    {
      data = ImageConverter.convert(picture, data);
      // Rewound so decode starts from the first byte of the converted data.
      data.seek(0L);
    }
    RasterImage image = RasterImage.decode(data);
    if (rc.width != 0.0f && rc.height != 0.0f)
    {
      double cropLeft = context.document.getPictureSettings().getCropLeft();
      double cropRight = context.document.getPictureSettings().getCropRight();
      double cropTop = context.document.getPictureSettings().getCropTop();
      double cropBottom = context.document.getPictureSettings().getCropBottom();
      // Any nonzero fraction takes the cropped path. Brightness and contrast are applied on both
      // paths.
      if (cropLeft == 0.0 && cropRight == 0.0 && cropTop == 0.0 && cropBottom == 0.0)
      {
        if (context.document.getPictureSettings().getBrightness() != 0.0)
        {
          // Adjustments are sized to the shape's width and height truncated to int, not to the
          // image's own pixel size.
          image = MathUtil2.applyBrightness(image, (int) context.width, (int) context.height, context.document.getPictureSettings().getBrightness());
        }
        image = context.document.getPictureSettings().getContrast() != 0.0
            ? MathUtil2.applyContrast(image, (int) context.width, (int) context.height, context.document.getPictureSettings().getContrast())
            : image;
        IntDimension size = image.size;
        if (size.width != 0 && size.height != 0)
        {
          if (picture.smoothEdges)
          {
            IntRectangle dst = new IntRectangle((int) rc.x, (int) rc.y, (int) rc.width, (int) rc.height);
            // The source rectangle starts one pixel outside the image and is two pixels larger in
            // each direction, so it reaches one pixel past every edge.
            g.drawImagePart(image, dst, -1.0f, -1.0f, size.width + 2.0f, size.height + 2.0f, 2);
          }
          else
          {
            g.drawImage(image, context.x, context.y, context.width, context.height);
          }
        }
      }
      else
      {
        // draw only the part left after cropping
        if (context.document.getPictureSettings().getBrightness() != 0.0)
          image = MathUtil2.applyBrightness(image, (int) context.width, (int) context.height, context.document.getPictureSettings().getBrightness());
        if (context.document.getPictureSettings().getContrast() != 0.0)
          image = MathUtil2.applyContrast(image, (int) context.width, (int) context.height, context.document.getPictureSettings().getContrast());
        IntDimension size = image.size;
        double imageWidth = size.width;
        double imageHeight = size.height;
        IntRectangle dst = new IntRectangle((int) rc.x, (int) rc.y, (int) rc.width, (int) rc.height);
        // Crop fractions map to a source rectangle widened by half a pixel on each side. For a
        // 200×100 image with left 0.1, right 0.2, top 0.25, bottom 0: srcX 19.5, srcY 24.5,
        // srcWidth 141, srcHeight 76.
        float srcY = (float) (imageHeight * cropTop) - 0.5f;
        float srcWidth = (float) ((1.0 - cropLeft - cropRight) * imageWidth) + 1.0f;
        float srcHeight = (float) (imageHeight * (1.0 - cropTop - cropBottom)) + 1.0f;
        float srcX = (float) (imageWidth * cropLeft) - 0.5f;
        g.drawImagePart(image, dst, srcX, srcY, srcWidth, srcHeight, 2);
      }
    }
    // Disposed on every path that reached decode, including zero-size bounds where nothing was
    // drawn.
    image.dispose();

    if (!context.frameHandle.isFinished())
    {
      Segment lineStyle = context.frameHandle;
      int nShadowDistance = lineStyle.startArrowType;
      int nHiddenDistance = lineStyle.endArrowType;
      lineStyle.startArrowType = 0;
      lineStyle.endArrowType = 0;
      PageStyle pen = ShapeFactory.createPen(lineStyle);
      float dx = context.frameHandle.width / 2.0f;
      // The border rectangle is moved by half the line scale and then by a further -0.1. With
      // scale 2 it starts at x + 0.9, y + 0.9 and keeps the shape's size.
      rc.offset(dx, dx);
      g.fillRectWithMask(pen, rc.x - 0.1f, rc.y - 0.1f, rc.width, rc.height);
      lineStyle.startArrowType = nShadowDistance;
      lineStyle.endArrowType = nHiddenDistance;
    }
  }
}
