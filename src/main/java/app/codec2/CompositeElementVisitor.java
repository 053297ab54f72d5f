package app.codec2;

import java.util.ArrayList;

/**
 * Hands every visit on to each visitor of a list, in list order. A group or filter is visited
 * when at least one of the visitors asks for it.
 */
public final class CompositeElementVisitor extends ElementVisitor
{
  public ArrayList<ElementVisitor> visitors;

  public CompositeElementVisitor(ArrayList<ElementVisitor> visitors)
  {
    this.visitors = visitors;
  }

  @Override
  public boolean shouldVisit(VisitFilter filter) throws Exception
  {
    for (ElementVisitor visitor : visitors)
      if (visitor.shouldVisit(filter))
        return true;
    return false;
  }

  @Override
  public boolean shouldVisit(GroupNode group) throws Exception
  {
    for (ElementVisitor visitor : visitors)
      if (visitor.shouldVisit(group))
        return true;
    return false;
  }

  @Override
  public void visitPicture(Brush node) throws Exception
  {
    for (ElementVisitor visitor : visitors)
      visitor.visitPicture(node);
  }

  @Override
  public void visitPictureEnd(Brush node) throws Exception
  {
    for (ElementVisitor visitor : visitors)
      visitor.visitPictureEnd(node);
  }

  @Override
  public void visitLine(PathBuilder node) throws Exception
  {
    for (ElementVisitor visitor : visitors)
      visitor.visitLine(node);
  }

  @Override
  public void visitLineEnd(PathBuilder node) throws Exception
  {
    for (ElementVisitor visitor : visitors)
      visitor.visitLineEnd(node);
  }

  @Override
  public void visitClipBegin(Element node) throws Exception
  {
    for (ElementVisitor visitor : visitors)
      visitor.visitClipBegin(node);
  }

  @Override
  public void visitClipEnd(Element node) throws Exception
  {
    for (ElementVisitor visitor : visitors)
      visitor.visitClipEnd(node);
  }

  @Override
  public void visitShape(Bitmap2 node) throws Exception
  {
    for (ElementVisitor visitor : visitors)
      visitor.visitShape(node);
  }

  @Override
  public void visitShapeEnd(Bitmap2 node) throws Exception
  {
    for (ElementVisitor visitor : visitors)
      visitor.visitShapeEnd(node);
  }

  @Override
  public void visitText(FloatPoint node) throws Exception
  {
    for (ElementVisitor visitor : visitors)
      visitor.visitText(node);
  }

  @Override
  public void visitEffect(TaggedField node) throws Exception
  {
    for (ElementVisitor visitor : visitors)
      visitor.visitEffect(node);
  }

  @Override
  public void visitTextEnd(FloatPoint node) throws Exception
  {
    for (ElementVisitor visitor : visitors)
      visitor.visitTextEnd(node);
  }

  @Override
  public void visitImage(NamedValue node) throws Exception
  {
    for (ElementVisitor visitor : visitors)
      visitor.visitImage(node);
  }

  @Override
  public void visitImageEnd(NamedValue node) throws Exception
  {
    for (ElementVisitor visitor : visitors)
      visitor.visitImageEnd(node);
  }

  @Override
  public void visitGroup(TimedAnnotation node) throws Exception
  {
    for (ElementVisitor visitor : visitors)
      visitor.visitGroup(node);
  }

  @Override
  public void visitTransform(FontDescriptorEntry node) throws Exception
  {
    for (ElementVisitor visitor : visitors)
      visitor.visitTransform(node);
  }

  @Override
  public void visitPath(CurveSegment2 node) throws Exception
  {
    for (ElementVisitor visitor : visitors)
      visitor.visitPath(node);
  }

  @Override
  public void visitTextRun(TextRun2 node) throws Exception
  {
    for (ElementVisitor visitor : visitors)
      visitor.visitTextRun(node);
  }

  @Override
  public void visitFont(SanitizedName node) throws Exception
  {
    for (ElementVisitor visitor : visitors)
      visitor.visitFont(node);
  }

  @Override
  public void visitMarker(TextItem node) throws Exception
  {
    for (ElementVisitor visitor : visitors)
      visitor.visitMarker(node);
  }

  @Override
  public void visitVertex(Polyline node) throws Exception
  {
    for (ElementVisitor visitor : visitors)
      visitor.visitVertex(node);
  }

  @Override
  public void visitSpan(NamedRef node) throws Exception
  {
    for (ElementVisitor visitor : visitors)
      visitor.visitSpan(node);
  }

  @Override
  public void visitBitmapData(GeometryTile node) throws Exception
  {
    for (ElementVisitor visitor : visitors)
      visitor.visitBitmapData(node);
  }
}
