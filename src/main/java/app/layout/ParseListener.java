/*
 * A Renderer whose only work is to open and close one node in the IdGenerator's NodeBuilder2.
 * finish saves the current node, adds a new child sized to the context's rect, and makes that
 * child current; flush calls the builder's popNode. The kind of child depends on the depth limit
 * of the context element's parent. current, buildFirst and buildSecond each return a new
 * BufferFactory, and every other callback has an empty body.
 */
package app.layout;

import app.codec2.Brush;
import app.codec2.CompositeElement;
import app.codec2.Element;
import app.codec2.BoxInfo;
import app.codec2.ReferenceSpec;

public final class ParseListener implements Renderer {
  public LayoutNode2 context;
  public IdGenerator state;

  @Override
  public final void reset() {
  }

  public ParseListener(IdGenerator state, LayoutNode2 context) {
    this.state = state;
    this.context = context;
  }

  @Override
  public final void finish() throws Exception {
    CompositeElement brush;
    NodeBuilder2 buf = this.state.scheduler;
    // Each group of layout kinds (of the parent element, as RenderSession.visitLayout picks this
    // renderer by) gets an Element over this node's rect, numbered with state.total.
    // Any other kind gets a plain Brush.
    switch (this.context.element.getParent().getDepthLimit()) {
      case 12:
      case 13:
      case 15:
      case 16:
        // All three Element forms share the same BoxInfo of rect and state.total, differing only
        // in their first and last arguments.
        brush = new Element(1, new BoxInfo(this.context.getRect(), this.state.total), 0);
        break;
      case 6:
      case 7:
      case 10:
        brush = new Element(0, new BoxInfo(this.context.getRect(), this.state.total), 1);
        break;
      case 8:
      case 9:
      case 11:
        brush = new Element(0, new BoxInfo(this.context.getRect(), this.state.total), 2);
        break;
      default:
        brush = new Brush();
        break;
    }
    // The previous node goes onto nodeStack before the new child becomes current, so the later pop
    // in flush has a node to return to.
    buf.nodeStack.push(buf.currentNode);
    buf.currentNode.addChild(brush);
    buf.currentNode = brush;
  }

  @Override
  public final void start() {
  }

  @Override
  public final void flush() {
    IdGenerator generator = this.state;
    generator.scheduler.popNode();
  }

  @Override
  public final ModelSource current() {
    // Each call returns a fresh BufferFactory; nothing is kept between calls.
    return new BufferFactory();
  }

  @Override
  public final ModelSource buildFirst(TextNodeState fragmentNode) {
    return new BufferFactory();
  }

  @Override
  public final ModelSource buildSecond(BlockOp line) {
    return new BufferFactory();
  }

  @Override
  public final void pushState(CellMergeFormat format) {
  }

  @Override
  public final void popState(CellMergeFormat format) {
  }

  @Override
  public final void setOptions(ReferenceSpec spec) {
  }

  @Override
  public final void onEnter(TimedPosition position) {
  }

  @Override
  public final void onExit(TimedPosition position) {
  }

  @Override
  public final void addHandler(ChainWalker walker) {
  }

  @Override
  public final void applyChange(ColumnLayout2 layout) {
  }

  @Override
  public final void removeHandler(ChainWalker walker) {
  }
}
