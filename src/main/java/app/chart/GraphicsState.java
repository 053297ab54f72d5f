/*
 * Keeps a current cell value plus a primary and a secondary binding for one calculation. applyMode
 * chooses the primary binding from calc.kind and the range's shape. renderTo may swap it for the
 * object returned by bindTo, then prepares both bindings. copy and finish switch the bindings'
 * inverted flag off and back on.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class GraphicsState {
  public Formattable current;
  public Binding2 primaryState;
  public Toggleable secondaryState;

  /**
   * Kind 1 needs more than one column, kind 2 more than one row, and kind 3 always binds; other
   * cases get NullTarget.INSTANCE. When both dimensions exceed 1, one SlotArrayNode is created on
   * first use and each later view is attached to it.
   */
  public RangeView applyMode(RangeView view, CellCalculator calc) {
    switch (calc.kind) {
    case 1:
      if (calc.range.colCount() > 1) {
        // A computed range (no cells of its own) is bound to a cached cursor first.
        if (view.isEmptyRange()) view = ByteUtil.toSingleCell(view, calc);
        if (calc.range.rowCount() > 1) {
          if (primaryState == null) primaryState = new SlotArrayNode(calc, false);
          primaryState.attach(calc, view);
        } else {
          primaryState = view;
        }
        return view;
      }
      break;
    case 2:
      if (calc.range.rowCount() > 1) {
        if (view.isEmptyRange()) view = ByteUtil.toSingleCell(view, calc);
        if (calc.range.colCount() > 1) {
          if (primaryState == null) primaryState = new SlotArrayNode(calc, true);
          primaryState.attach(calc, view);
        } else {
          primaryState = view;
        }
        return view;
      }
      break;
    case 3:
      if (view.isEmptyRange()) view = ByteUtil.toSingleCell(view, calc);
      primaryState = view;
      return view;
    }
    primaryState = NullTarget.INSTANCE;
    return view;
  }

  public void reset() {
    this.current = null;
    this.primaryState = null;
    this.secondaryState = null;
  }

  public void renderTo(CellCalculator calc) {
    if (primaryState != null) {
      Binding2 bound = primaryState.bindTo(calc);
      // When bindTo hands back a different object, that object is marked inverted and replaces the
      // primary binding.
      if (primaryState != bound) {
        bound.setInverted(true);
        primaryState = bound;
      }
      primaryState.prepare(calc);
    }
    if (secondaryState != null) {
      secondaryState.prepare(calc);
    }
  }

  /**
   * current gets its own copy through copy(), but both bindings are the same objects, so clearing
   * their inverted flag affects this state too until finish runs.
   */
  public GraphicsState copy() {
    GraphicsState cp = new GraphicsState();
    if (current != null) {
      cp.current = current.copy();
    }
    if (primaryState != null) {
      primaryState.setInverted(false);
      cp.primaryState = primaryState;
    }
    if (secondaryState != null) {
      secondaryState.setInverted(false);
      cp.secondaryState = secondaryState;
    }
    return cp;
  }

  public void finish() {
    if (primaryState != null) primaryState.setInverted(true);
    if (secondaryState != null) secondaryState.setInverted(true);
  }
}
