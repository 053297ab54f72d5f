/*
 * A copyable path state that pairs an int kind with an IntStack2 of values. Equality requires the
 * exact PathState2 class, an equal list and an equal kind. The hash XORs kind with every list
 * value, and copy gives the new state its own list, so changes to one do not reach the other.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
import app.codec2.IntStack2;

public class PathState2 extends Object implements Copyable3 {
  public int kind;
  public IntStack2 list;

  public PathState2() {
    this.kind = 0;
    this.list = new IntStack2();
  }

  public PathState2(IntStack2 values) {
    this.kind = 0;
    this.list = values;
  }

  public static boolean isTerminal(PathState2 state) {
    // Kinds 3 and 5 are terminal, and only 5 is closed; a null state is neither.
    return state != null && (state.kind == 3 || state.kind == 5);
  }

  public static boolean isClosed(PathState2 state) {
    return state != null && state.kind == 5;
  }

  @Override
  public boolean equals(Object obj) {
    return !RuntimeHelpers.isSameRef(null, obj) && (RuntimeHelpers.isSameRef(this, obj) || (obj.getClass() == PathState2.class && this.list.equals(((PathState2) obj).list) && ((PathState2) obj).kind == this.kind));
  }

  @Override
  public int hashCode() {
    int i = this.kind;
    for (int i2 = 0; i2 < this.list.size; i2++) {
      // XOR makes the hash independent of value order, and equal values cancel out: kind 1 with
      // list [4, 4] hashes to 1.
      i ^= this.list.get(i2);
    }
    return i;
  }

  @Override
  public Copyable3 copy() {
    IntStack2 values = new IntStack2(this.list.size);
    values.copyFrom(this.list);
    PathState2 state = new PathState2(values);
    state.kind = this.kind;
    return state;
  }

  @Override
  public boolean isNull() {
    return false;
  }
}
