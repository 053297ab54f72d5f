/*
 * Brackets the inherited child visit between beginGroup and endGroup on the sink.
 */
package app.codec2;

public final class IndefiniteSet extends CompositeNode {
  @Override
  public final void visitChildren(EncodingSink context) {
    context.beginGroup();
    super.visitChildren(context);
    context.endGroup();
  }
}
