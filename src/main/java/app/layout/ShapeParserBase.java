package app.layout;

import app.codec2.AbstractRenderOp;
import app.codec2.CurveSegment2;
import app.codec2.IntStack2;
import app.codec2.PathBuilder;
import app.codec2.PathNode;
import app.codec2.Polyline;

/**
 * <p>Distributes render operations to two path builders, depending on
 * the step sets each builder was given.
 */
public abstract class ShapeParserBase extends ShapeSlots {

  public int step;
  public PathBuilder[] builders = new PathBuilder[2];
  /**
   * One entry per builder. Each primary[i] must be set before the first op arrives, while
   * secondary[i] may stay null.
   */
  public IntStack2 primary[], secondary[];


  public ShapeParserBase() {
    for (int i = 0; i < builders.length; ++i) {
      builders[i] = new PathBuilder();
      getDefaultSlot().add(builders[i]);
    }
    primary = new IntStack2[2];
    secondary = new IntStack2[2];
  }

  @Override
  public final void onSlotAttach(int index, CurveSegment2 overlay, int alpha) {
    applyToSlots(overlay);
  }

  @Override
  public final void onSlotSelect(int mask, Polyline seq) {
    applyToSlots(seq);
  }

  /**
   * Each builder takes a copy of the op when its step set contains the current step. Primary sets
   * take precedence over secondary ones.
   */
  public final void applyToSlots(PathNode seq) {
    for (int i = 0; i < 2; ++i)
      if (primary[i].contains(step))
        builders[i].add(seq.copy());
      else if (secondary[i] != null && secondary[i].contains(step)) {
        PathNode e = seq.copy();
        // Only a render op has an effect to run; a curve segment is placed as it is.
        if (e instanceof AbstractRenderOp)
          ((AbstractRenderOp) e).execute();
        // Secondary copies are executed first and then placed at the front, ahead of appended ops.
        builders[i].insert(0, e);
      }
    // Advances once per op, even when no builder took it.
    ++step;
  }

}
