/*
 * Forwards each visited operation to a PageRenderer3 that writes into a fill collector built over
 * a fresh brush. Text, space and visitable nodes are only queued in pendingElements, while the
 * other operations are drawn at once. visitSegmentRendererBegin starts the handler, and
 * visitSegmentRenderer finishes it and stores the collector's current node. result therefore stays
 * null until that closing visit.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Brush;
import app.codec2.UnplacedHelpers;
import app.codec2.ChartXmlWriter;
import app.codec2.PathNode;

public final class PathVisitor extends ProtocolVisitor
{
  public PageRenderer3 handler;
  public NodeBuilder2 pathBuilder;
  public PathNode result;

  public PathVisitor(ContainerNode gnode)
  {
    pathBuilder =
      UnplacedHelpers.createFillCollector(gnode, new Brush());
    // The handler gets a no-op visitor and the owning document's settings.
    handler = new PageRenderer3(pathBuilder,
        new NoOpVisitor2(), gnode.getDocument().document2.getSettings(), false);
  }

  @Override
  public final void visitCachedLengthShape(CachedLengthShape op) throws Exception
  {
    handler.addSectionDestination(op);
  }

  @Override
  public final void visitSegmentRendererBegin(SegmentRenderer op) throws Exception
  {
    handler.start(op);
  }

  @Override
  public final void visitSegmentRenderer(SegmentRenderer op) throws Exception
  {
    handler.finish();
    // The node is read only after finish, so it reflects the completed output.
    result = pathBuilder.currentNode;
  }

  @Override
  public final void visitTextNode(TextNode2 op)
  {
    ByteUtil.addItem(handler.pendingElements, op);
  }

  @Override
  public final void visitSpaceOp(SpaceOp op)
  {
    ByteUtil.addItem(handler.pendingElements, op);
  }

  @Override
  public final void visitBlockOp(BlockOp op) throws Exception
  {
    handler.drawFieldElement(op);
  }

  @Override
  public final void visitMathClassifier(MathClassifier op) throws Exception
  {
    handler.drawEndOfLine(op);
  }

  @Override
  public final void visitPhantomOp(PhantomOp op) throws Exception
  {
    handler.drawFormBox(op);
  }

  @Override
  public final void visitVisitableNode(VisitableNode2 op)
  {
    ByteUtil.addItem(handler.pendingElements, op);
  }
}
