/*
 * Brackets the visit of its children between beginScope and endScope calls on the sink, so every
 * child is visited inside one scope.
 */
package app.codec2;

public final class ClipScope extends CompositeNode
{
  @Override
  public final void visitChildren(EncodingSink graphActionVisitor)
  {
    graphActionVisitor.beginScope();

    super.visitChildren(graphActionVisitor);

    graphActionVisitor.endScope();
  }
}
