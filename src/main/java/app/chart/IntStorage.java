/*
 * Holds a column of numbers as an int array behind the ValueMatrix interface, reporting kind 0
 * from getSize. merge, setRange and setArray never modify values. Each builds a new matrix from a
 * range of this one plus other values: IntStorage when every value is whole, DoubleArrayRef when
 * all are numeric, and an ElementArray of Formattable items otherwise. merge reads the other
 * matrix's kind from getSize: 0 for int data, 1 for double data, and anything else is handled item
 * by item. Single values are exposed as NumberValue or widened to double.
 */
package app.chart;

import java.util.Arrays;

import f.g.a.mc.draw.ByteUtil;

public class IntStorage implements ValueMatrix {
  /**
   * The array is shared as given: the constructor keeps the caller's array, getData returns it
   * without copying, and slice over the whole range returns this.
   */
  public int[] values;

  @Override
  public ValueMatrix merge(int start, int end, ValueMatrix second, int i, int j, boolean asFirst) {
    if (second.getSize() == 0) {
      int otherLength = j - i;
      int ownLength = end - start;
      int[] tmp = new int[ownLength + otherLength];
      if (asFirst) {
        System.arraycopy(values, start, tmp, 0, ownLength);

        System.arraycopy((int[]) second.getData(), i, tmp, ownLength, otherLength);
      } else {
        System.arraycopy((int[]) second.getData(), i, tmp, 0, otherLength);

        System.arraycopy(values, start, tmp, otherLength, ownLength);
      }
      return new IntStorage(tmp);
    } else if (second.getSize() == 1) {
      // A partial range of whole numbers stays an int array
      if ((i != 0 || j != second.getCount())) {
        boolean ok = true;
        double[] doubles = (double[]) second.getData();

        for (int k = i; k < j; k++) {
          // A value fails when the int cast changes it, which rejects fractions, NaN and
          // magnitudes outside the int range.
          if (doubles[k] != ((int) doubles[k])) {
            ok = false;
            break;
          }
        }

        if (ok) {
          int ownLength = end - start;
          int otherLength = j - i;
          int[] tmp = new int[ownLength + otherLength];
          if (asFirst) {
            System.arraycopy(values, start, tmp, 0, ownLength);

            for (int k = i; k < j; k++) {
              tmp[ownLength + k - i] = (int) doubles[k];
            }
          } else {
            for (int k = i; k < j; k++) {
              tmp[k - i] = (int) doubles[k];
            }
            // j - i equals otherLength here, so own values follow the converted ones.
            System.arraycopy(values, start, tmp, j - i, ownLength);
          }
          return new IntStorage(tmp);
        }
      }
      int otherLength = j - i;
      int ownLength = end - start;
      double[] tmp = new double[otherLength + ownLength];
      if (asFirst) {
        for (int from = start, to = 0; from < end; from++, to++) {
          tmp[to] = values[from];
        }
        System.arraycopy((double[]) second.getData(), i, tmp, ownLength, otherLength);
      } else {
        System.arraycopy((double[]) second.getData(), i, tmp, 0, otherLength);
        for (int from = start, to = otherLength; from < end; from++, to++) {
          tmp[to] = values[from];
        }
      }
      return new DoubleArrayRef(tmp);
    } else {
      // Mixed value types
      int ownLength = end - start;
      int otherLength = j - i;
      Formattable[] items = new Formattable[ownLength + otherLength];
      if (asFirst) {
        fillArray(start, items, 0, ownLength);
        second.fillArray(i, items, ownLength, otherLength);
      } else {
        second.fillArray(i, items, 0, otherLength);
        fillArray(start, items, otherLength, ownLength);
      }
      // A full range of the other matrix is wrapped directly, while a partial one goes through
      // ValueMatrices.pack.
      return (i != 0 || j != second.getCount()) ? ValueMatrices.pack(items, 0, items.length, null) : new ElementArray(items);
    }
  }

  @Override
  public Object getData() {
    return values;
  }

  @Override
  public Object getValue(int index, CellCalculator calculator) {
    return (double) values[index];
  }

  @Override
  public void fillArray(int from, Formattable[] out, int i, int len) {
    for (int j = 0; j < len; j++) {
      out[i + j] = new NumberValue(values[from + j]);
    }
  }

  @Override
  public Formattable compute(int i, double[] out, int j, int len, CellCalculator calculator, CellFlags flags) {
    for (int k = 0; k < len; k++) {
      out[k + j] = values[k + i];
    }
    return new NumberValue(len);
  }

  @Override
  public ValueMatrix slice(int i, int j) {
    // Asking for the whole array returns this instance, sharing storage. Otherwise a new array of
    // length j is filled from values starting at index i.
    if ((i == 0) && (j == values.length)) {
      return this;
    }
    int[] tmp = new int[j];
    System.arraycopy(values, i, tmp, 0, j);
    return new IntStorage(tmp);
  }

  @Override
  public int getSize() {
    // Kind tag 0 marks int storage; merge here branches on the other matrix's tag.
    return 0;
  }

  @Override
  public Formattable getCell(int pos) {
    return new NumberValue(values[pos]);
  }

  @Override
  public int getCount() {
    return values.length;
  }

  @Override
  public void appendTo(int pos, StringBuilder sb, FormulaRenderer renderer) {
    sb.append(values[pos]);
  }

  @Override
  public boolean contains(int index, Formattable item) {
    // isDirty marks an item as a NumberValue here, and the cast happens only after it returns
    // true. The double is compared with the int widened to double.
    return item.isDirty() && ((NumberValue) item).value == values[index];
  }

  @Override
  public ValueMatrix setRange(int start, int end, Formattable item, int i, boolean asFirst) {
    if (item.isDirty()) {
      NumberValue v = (NumberValue) item;
      if (v.isInteger()) {
        int ownLength = end - start;
        int total = ownLength + i;
        int[] tmp = new int[total];
        if (asFirst) {
          System.arraycopy(values, start, tmp, 0, ownLength);
          if (i > 1) {
            Arrays.fill(tmp, ownLength, total, (int) v.value);
          } else {
            tmp[ownLength] = (int) v.value;
          }
        } else {
          if (i > 1) {
            Arrays.fill(tmp, 0, i, (int) v.value);
          } else {
            tmp[0] = (int) v.value;
          }

          System.arraycopy(values, start, tmp, i, ownLength);
        }
        return new IntStorage(tmp);
      } else {
        // A non-integer number widens the whole result to doubles.
        int ownLength = end - start;
        int total = ownLength + i;
        double[] tmp = new double[total];
        if (asFirst) {
          for (int k = start; k < end; k++) {
            tmp[k - start] = values[k];
          }
          if (i > 1) {
            Arrays.fill(tmp, ownLength, total, v.value);
          } else {
            tmp[ownLength] = v.value;
          }
        } else {
          if (i > 1) {
            Arrays.fill(tmp, 0, i, v.value);
          } else {
            tmp[0] = v.value;
          }
          for (int k = start; k < end; k++) {
            tmp[i + k - start] = values[k];
          }
        }
        return new DoubleArrayRef(tmp);
      }
    } else {
      // A non-numeric item forces Formattable storage, with own values wrapped as NumberValue.
      int total = end - start + i;
      Formattable[] items = new Formattable[total];
      if (asFirst) {
        for (int k = start; k < end; k++) {
          items[k - start] = new NumberValue(values[k]);
        }
        if (i > 1) {
          Arrays.fill(items, end - start, total, item);
        } else {
          // For a single copy, the last slot is index end - start.
          items[total - 1] = item;
        }
      } else {
        if (i > 1) {
          Arrays.fill(items, 0, i, item);
        } else {
          items[0] = item;
        }
        for (int k = start; k < end; k++) {
          items[i + k - start] = new NumberValue(values[k]);
        }
      }
      return new ElementArray(items);
    }
  }

  @Override
  public ValueMatrix setArray(int start, int end, Formattable[] obj, int start2, int end2, boolean asFirst) {
    boolean allInt = true;

    // The first non-numeric item in obj[start2, end2) returns an ElementArray at once. Until then,
    // allInt records whether every numeric item seen so far is whole.
    for (int k = start2; k < end2; k++) {
      if (obj[k].isDirty()) {
        if (allInt && !((NumberValue) obj[k]).isInteger()) {
          allInt = false;
        }
      } else {
        int ownLength = end - start;
        int otherLength = end2 - start2;
        Formattable[] items = new Formattable[otherLength + ownLength];
        if (asFirst) {
          for (int m = start; m < end; m++) {
            items[m - start] = new NumberValue(values[m]);
          }
          System.arraycopy(obj, start2, items, ownLength, otherLength);
        } else {
          System.arraycopy(obj, start2, items, 0, otherLength);

          for (int m = start; m < end; m++) {
            items[otherLength + m - start] = new NumberValue(values[m]);
          }
        }

        return new ElementArray(items);
      }
    }

    // Every item in range is a NumberValue by this point, so the casts below hold.
    if (allInt) {
      int ownLength = end - start;
      int otherLength = end2 - start2;
      int[] tmp = new int[ownLength + otherLength];
      if (asFirst) {
        System.arraycopy(values, start, tmp, 0, ownLength);

        for (int k = start2; k < end2; k++) {
          tmp[ownLength + k - start2] = (int) ((NumberValue) obj[k]).value;
        }
      } else {
        for (int k = start2; k < end2; k++) {
          tmp[k - start2] = (int) ((NumberValue) obj[k]).value;
        }

        System.arraycopy(values, start, tmp, end2 - start2, ownLength);
      }
      return new IntStorage(tmp);
    } else {
      int ownLength = end - start;
      int otherLength = end2 - start2;
      double[] tmp = new double[ownLength + otherLength];
      if (asFirst) {
        for (int k = start; k < end; k++) {
          tmp[k - start] = values[k];
        }

        for (int k = start2; k < end2; k++) {
          tmp[ownLength + k - start2] = ((NumberValue) obj[k]).value;
        }
      } else {
        for (int k = start2; k < end2; k++) {
          tmp[k - start2] = ((NumberValue) obj[k]).value;
        }
        int offset = end2 - start2;
        for (int k = start; k < end; k++) {
          tmp[offset + k - start] = values[k];
        }
      }
      return new DoubleArrayRef(tmp);
    }
  }

  @Override
  public String toString() {
    // Length 1 prints "[v]". Other lengths up to 4 print the count, "$[" and every value, e.g.
    // "3$[1,2,3]", and an empty array prints "0$[]". Longer arrays show only the ends, e.g.
    // "7$[1,...,9]".
    StringBuilder sb = new StringBuilder(32);
    if (values.length == 1) {
      sb.append('[');
      sb.append(values[0]);
    } else {
      sb.append(values.length);
      sb.append("$[");
      if (values.length < 5) {
        for (int i = 0; i < values.length; i++) {
          if (i > 0) {
            sb.append(',');
          }
          sb.append(values[i]);
        }
      } else {
        sb.append(values[0]);
        sb.append(",...,");
        sb.append(values[values.length - 1]);
      }
    }
    sb.append(']');
    return ByteUtil.finishString(sb);
  }

  public IntStorage(int[] values) {
    this.values = values;
  }
}
