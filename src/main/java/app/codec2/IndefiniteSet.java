package app.codec2;

public final class IndefiniteSet extends CompositeNode {
  @Override
  public final void visitChildren(RenderContext context) {
    context.beginGroup();
    super.visitChildren(context);
    context.endGroup();
  }
}
