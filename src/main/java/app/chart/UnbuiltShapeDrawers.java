package app.chart;

/**
 * Kept out of the build because nothing calls these methods and the shape classes they draw exist
 * nowhere in the tree.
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
}
