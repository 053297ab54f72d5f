/*
 * Base visitor whose callbacks all do nothing, so a subclass overrides only the node kinds it
 * handles. Several node kinds get paired start and end callbacks, such as visitPicture and
 * visitPictureEnd or visitClipBegin and visitClipEnd, while others get a single one. Filtering
 * goes through shouldVisit, which by default accepts everything.
 */
package app.codec2;

public class ElementVisitor
{
  /**
   * Returning true accepts every filter, and every group routed through the overload below, unless
   * a subclass overrides this.
   */
  public boolean shouldVisit(VisitFilter filter) throws Exception
  {
    return true;
  }

  /** A group is asked about by its kind unless the visitor looks at the group itself. */
  public boolean shouldVisit(GroupNode group) throws Exception
  {
    return shouldVisit(new VisitFilter(group.kind));
  }

  public void visitPicture(Brush node) throws Exception
  {
  }

  public void visitPictureEnd(Brush node) throws Exception
  {
  }

  public void visitLine(PathBuilder node) throws Exception
  {
  }

  public void visitLineEnd(PathBuilder node) throws Exception
  {
  }

  public void visitClipBegin(Element node) throws Exception
  {
  }

  public void visitClipEnd(Element node) throws Exception
  {
  }

  public void visitShape(Bitmap2 node) throws Exception
  {
  }

  public void visitShapeEnd(Bitmap2 node) throws Exception
  {
  }

  public void visitText(FloatPoint node) throws Exception
  {
  }

  public void visitEffect(TaggedField node) throws Exception
  {
  }

  public void visitTextEnd(FloatPoint node) throws Exception
  {
  }

  public void visitImage(NamedValue node) throws Exception
  {
  }

  public void visitImageEnd(NamedValue node) throws Exception
  {
  }

  public void visitGroup(TimedAnnotation node) throws Exception
  {
  }

  public void visitTransform(FontDescriptorEntry node) throws Exception
  {
  }

  public void visitPath(CurveSegment2 node) throws Exception
  {
  }

  public void visitTextRun(TextRun2 node) throws Exception
  {
  }

  public void visitFont(SanitizedName node) throws Exception
  {
  }

  public void visitMarker(TextItem node) throws Exception
  {
  }

  public void visitVertex(Polyline node) throws Exception
  {
  }

  public void visitSpan(NamedRef node) throws Exception
  {
  }

  public void visitBitmapData(GeometryTile node) throws Exception
  {
  }
}
