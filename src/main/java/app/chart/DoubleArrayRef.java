/*
 * Holds a column of doubles as a ValueMatrix and hands out each element wrapped in a new
 * NumberValue. The merge, setRange and setArray methods join a range of this array with another
 * matrix, a repeated single value, or an array of cells. When reversed is true this range goes
 * first, otherwise second. Each picks the narrowest result: IntStorage when the conditions for
 * integers hold and every joined value is whole, DoubleArrayRef for other numbers, and
 * ElementArray or a packed array when a cell whose isDirty() is false takes part. Cells whose
 * isDirty() is true are cast to NumberValue throughout.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.Arrays;

public class DoubleArrayRef implements ValueMatrix {
  /**
   * Held by reference: the constructor stores the caller's array without copying, and getData
   * returns it, so writes through either side show up in the other.
   */
  public double[] arr;

  public DoubleArrayRef(double[] values) {
    this.arr = values;
  }

  @Override
  public int getSize() { return 1; }

  @Override
  public Formattable getCell(int idx) {
    return new NumberValue(arr[idx]);
  }

  @Override
  public int getCount() { return arr.length; }

  @Override
  public Object getValue(int idx, CellCalculator calc) { return Double.valueOf(arr[idx]); }

  @Override
  public void fillArray(int start, Formattable[] dest, int offset, int len) {
    // Copies len values starting at start into dest beginning at offset, wrapping each one in its
    // own NumberValue.
    for (int i = 0; i < len; i++) {
      dest[offset + i] = new NumberValue(arr[start + i]);
    }
  }

  @Override
  public void appendTo(int idx, StringBuilder sb, FormulaRenderer renderer) { sb.append(arr[idx]); }

  @Override
  public ValueMatrix merge(int start1, int end1, ValueMatrix other, int start2, int end2, boolean reversed) {
    // Lengths of the two ranges and of the result; for example start1=2, end1=5, start2=0, end2=4
    // gives 3, 4 and 7.
    int  thisCount = end1 - start1;
    int  closeCount = end2 - start2;
    int  total = thisCount + closeCount;
    double[] merged;
    int[] mergedInts;
    boolean flag = true;

    switch (other.getSize()) {
      case 1 : {
        double[] otherArr = ((DoubleArrayRef) other).arr;
        // only partial ranges are narrowed to ints
        if ((start1 != 0 || end1 != arr.length) && (start2 != 0 || end2 != other.getCount())) {
          // (int) x != x rejects fractions, NaN and values beyond int range: 2.5 casts to 2 and
          // 3e10 casts to Integer.MAX_VALUE, so both clear flag. -0.0 casts to 0, passes, and
          // loses its sign.
          for (int i = start1; i < end1; i++) {
            if ((int) arr[i] != arr[i]) {
              flag = false;
              break;
            }
          }
          if (flag) {
            for (int j = start2; j < end2; j++) {
              if ((int) otherArr[j] != otherArr[j]) {
                flag = false;
                break;
              }
            }
          }
          if (flag) {
            mergedInts = new int[total];
            // Reversed puts this range first: this [1,2] and other [3] give [1,2,3], and not
            // reversed gives [3,1,2].
            if (reversed) {
              for (int i = start1; i < end1; i++) {
                mergedInts[i - start1] = (int) arr[i];
              }
              for (int j = start2; j < end2; j++) {
                mergedInts[thisCount + (j - start2)] = (int) otherArr[j];
              }
            } else {
              for (int j = start2; j < end2; j++) {
                mergedInts[j - start2] = (int) otherArr[j];
              }
              for (int i = start1; i < end1; i++) {
                mergedInts[closeCount + (i - start1)] = (int) arr[i];
              }
            }
            return new IntStorage(mergedInts);
          }
        }
        // Reached when either range covers its whole array or any value is not whole; the doubles
        // are copied as they are.
        merged = new double[total];
        if (reversed) {
          System.arraycopy(arr, start1, merged, 0, thisCount);
          System.arraycopy(otherArr, start2, merged, thisCount, closeCount);
        } else {
          System.arraycopy(otherArr, start2, merged, 0, closeCount);
          System.arraycopy(arr, start1, merged, closeCount, thisCount);
        }
        return new DoubleArrayRef(merged);
      }
      // The other side's data is read as an int[], so only this range has to be whole, and only
      // this range has to be partial.
      case 0 : {
        if (start1 != 0 || end1 != arr.length) {
          for (int i = start1; i < end1; i++) {
            if ((int) arr[i] != arr[i]) {
              flag = false;
              break;
            }
          }
          if (flag) {
            mergedInts = new int[total];
            if (reversed) {
              for (int i = start1; i < end1; i++) {
                mergedInts[i - start1] = (int) arr[i];
              }
              System.arraycopy((int[]) other.getData(), start2, mergedInts, thisCount, closeCount);
            } else {
              System.arraycopy((int[]) other.getData(), start2, mergedInts, 0, closeCount);
              for (int i = start1; i < end1; i++) {
                mergedInts[closeCount + (i - start1)] = (int) arr[i];
              }
            }
            return new IntStorage(mergedInts);
          }
        }
        // Ints widen to double exactly, so the other side loses nothing on this path.
        merged = new double[total];
        int[] otherInts = (int[]) other.getData();
        if (reversed) {
          System.arraycopy(arr, start1, merged, 0, thisCount);
          for (int j = start2; j < end2; j++) {
            merged[thisCount + (j - start2)] = otherInts[j];
          }
        } else {
          for (int j = start2; j < end2; j++) {
            merged[j - start2] = otherInts[j];
          }
          System.arraycopy(arr, start1, merged, closeCount, thisCount);
        }
        return new DoubleArrayRef(merged);
      }

      case 3 : {
        // If cell 0's isDirty() is false, this case has no break and control falls into default.
        if (other.getCell(0).isDirty()) {
          // The single value d fills all closeCount slots of the other side.
          double d = ((NumberValue) other.getCell(0)).value;

          if (start1 != 0 || end1 != arr.length) {
            int intValue = (int) d;
            // d itself must be whole as well; 3.0 keeps the int path open, while 3.5 drops
            // straight to the double copy.
            if (d == intValue) {
              for (int i = start1; i < end1; i++) {
                if ((int) arr[i] != arr[i]) {
                  flag = false;
                  break;
                }
              }
              if (flag) {
                mergedInts = new int[total];
                if (reversed) {
                  for (int i = start1; i < end1; i++) {
                    mergedInts[i - start1] = (int) arr[i];
                  }
                  Arrays.fill(mergedInts, thisCount, total, intValue);
                } else {
                  Arrays.fill(mergedInts, 0, closeCount, intValue);
                  for (int i = start1; i < end1; i++) {
                    mergedInts[closeCount + (i - start1)] = (int) arr[i];
                  }
                }
                return new IntStorage(mergedInts);
              }
            }
          }
          merged = new double[total];
          if (reversed) {
            System.arraycopy(arr, start1, merged, 0, thisCount);
            Arrays.fill(merged, thisCount, total, d);
          } else {
            Arrays.fill(merged, 0, closeCount, d);
            System.arraycopy(arr, start1, merged, closeCount, thisCount);
          }
          return new DoubleArrayRef(merged);
        }
      }
      // a non-numeric single value is merged as general cells

      default : {
        // General path: both sides fill Formattable cells through their own fillArray.
        Formattable[] dest = new Formattable[total];
        if (reversed) {
          fillArray(start1, dest, 0, thisCount);
          other.fillArray(start2, dest, thisCount, closeCount);
        } else {
          other.fillArray(start2, dest, 0, closeCount);
          fillArray(start1, dest, closeCount, thisCount);
        }
        // When all of the other matrix was used, the cells are wrapped directly in ElementArray;
        // otherwise they go through ValueMatrices.pack with a null last argument.
        if (start2 == 0 && closeCount == other.getCount()) {
          return new ElementArray(dest);
        }
        return ValueMatrices.pack(dest, 0, total, null);
      }
    }
  }

  @Override
  public ValueMatrix slice(int start, int close) {
    // A full-range slice returns this same object, so the caller shares arr.
    if (start == 0 && close == arr.length) {
      return this;
    }
    double[] newValues = new double[close];

    System.arraycopy(arr, start, newValues, 0, close);
    return new DoubleArrayRef(newValues);
  }

  @Override
  public ValueMatrix setRange(int start, int close, Formattable value, int affectedCount, boolean reversed) {
    NumberValue newVal;
    double[]   newValues;
    // affectedCount copies of value are joined to this range, before it or after it depending on
    // reversed.
    int thisCount = close - start;
    int total = thisCount + affectedCount;

    // A value whose isDirty() is false forces a general cell array, with this range's doubles
    // wrapped one by one.
    if (!value.isDirty()) {
      Formattable[] newCells = new Formattable[total];

      if (reversed) {
        for (int i = start; i < close; i++) {
          newCells[i - start] = new NumberValue(arr[i]);
        }

        // With affectedCount above 1 a fill is used; otherwise a single slot, the last one here
        // and the first one in the non-reversed branch, takes the value.
        if (affectedCount > 1) {
          Arrays.fill(newCells, total - affectedCount, total, value);
        } else {
          newCells[total - 1] = value;
        }
        return new ElementArray(newCells);
      }

      if (affectedCount > 1) {
        Arrays.fill(newCells, 0, affectedCount, value);
      } else {
        newCells[0] = value;
      }
      for (int i = start; i < close; i++) {
        newCells[(i - start) + affectedCount] = new NumberValue(arr[i]);
      }
      return new ElementArray(newCells);
    }
    // Ints are used only when this range is partial, the value is an integer and every value in
    // the range is whole. For example, arr [1.0,2.0,3.5] with start 0, close 2, value 4,
    // affectedCount 2 and not reversed gives IntStorage [4,4,1,2].
    if (start > 0 || close < arr.length) {
      newVal = (NumberValue) value;

      if (newVal.isInteger()) {
        boolean values = true;
        for (int i = start; i < close; i++) {
          if ((int) arr[i] != arr[i]) {
            values = false;
            break;
          }
        }
        if (values) {
          int[] intValues = new int[total];
          int newValue = (int) newVal.value;

          if (reversed) {
            for (int i = start; i < close; i++) {
              intValues[i - start] = (int) arr[i];
            }
            if (affectedCount > 1) {
              Arrays.fill(intValues, thisCount, total, newValue);
            } else {
              intValues[thisCount] = newValue;
            }
          } else {
            if (affectedCount > 1) {
              Arrays.fill(intValues, 0, affectedCount, newValue);
            } else {
              intValues[0] = newValue;
            }
            for (int i = start; i < close; i++) {
              intValues[(i - start) + affectedCount] = (int) arr[i];
            }
          }
          return new IntStorage(intValues);
        }
      }
    }
    // Double fallback: the full range, a non-integer value, or a fractional value in the range.
    newValues = new double[total];
    newVal = (NumberValue) value;
    if (reversed) {
      System.arraycopy(arr, start, newValues, 0, thisCount);
      if (affectedCount > 1) {
        Arrays.fill(newValues, thisCount, total, newVal.value);
      } else {
        newValues[thisCount] = newVal.value;
      }
    } else {
      if (affectedCount > 1) {
        Arrays.fill(newValues, 0, affectedCount, newVal.value);
      } else {
        newValues[0] = newVal.value;
      }
      System.arraycopy(arr, start, newValues, affectedCount, thisCount);
    }
    return new DoubleArrayRef(newValues);
  }

  @Override
  public ValueMatrix setArray(int start, int close, Formattable[] items, int start2, int close2, boolean reversed) {
    double[] merged;
    int      idx;
    int thisCount = close - start;
    int itemCount = close2 - start2;
    // mixed starts true only for a partial range and serves as the flag that allows ints.
    boolean mixed = start > 0 || close < arr.length;

    // The first item whose isDirty() is false returns a general cell array at once. A numeric item
    // that is not an integer clears mixed, but the scan continues in case a later item forces the
    // cell array.
    for (int i = start2; i < close2; i++) {
      if (items[i].isDirty()) {
        if (!mixed || ((NumberValue) items[i]).isInteger()) {
          continue;
        }
        mixed = false;
        continue;
      }
      Formattable[] cells = new Formattable[thisCount + itemCount];

      if (reversed) {
        for (idx = start; idx < close; idx++) {
          cells[idx - start] = new NumberValue(arr[idx]);
        }
        System.arraycopy(items, start2, cells, thisCount, itemCount);
      } else {
        System.arraycopy(items, start2, cells, 0, itemCount);
        for (idx = start; idx < close; idx++) {
          cells[itemCount + (idx - start)] = new NumberValue(arr[idx]);
        }
      }
      return new ElementArray(cells);
    }
    // Every value in this range must also be whole before ints are used.
    if (mixed) {
      for (int i = start; i < close; i++) {
        if ((int) arr[i] != arr[i]) {
          mixed = false;
          break;
        }
      }
    }
    if (mixed) {
      int[] mergedInts = new int[thisCount + itemCount];

      if (reversed) {
        for (idx = start; idx < close; idx++) {
          mergedInts[idx - start] = (int) arr[idx];
        }
        for (idx = start2; idx < close2; idx++) {
          mergedInts[thisCount + (idx - start2)] = (int) ((NumberValue) items[idx]).value;
        }
      } else {
        for (idx = start2; idx < close2; idx++) {
          mergedInts[idx - start2] = (int) ((NumberValue) items[idx]).value;
        }
        for (idx = start; idx < close; idx++) {
          mergedInts[itemCount + (idx - start)] = (int) arr[idx];
        }
      }
      return new IntStorage(mergedInts);
    }
    merged = new double[thisCount + itemCount];
    if (reversed) {
      System.arraycopy(arr, start, merged, 0, thisCount);
      for (idx = start2; idx < close2; idx++) {
        merged[thisCount + (idx - start2)] = ((NumberValue) items[idx]).value;
      }
    } else {
      for (idx = start2; idx < close2; idx++) {
        merged[idx - start2] = ((NumberValue) items[idx]).value;
      }
      System.arraycopy(arr, start, merged, itemCount, thisCount);
    }
    return new DoubleArrayRef(merged);
  }

  @Override
  public boolean contains(int idx, Formattable item) {
    // Only numeric items can match, compared with ==, so NaN never matches and 0.0 equals -0.0.
    if (item.isDirty()) {
      NumberValue check = (NumberValue) item;

      return check.value == arr[idx];
    }
    return false;
  }

  @Override
  public Object getData() {
    return arr;
  }

  @Override
  public Formattable compute(int start, double[] dest, int start2, int close2, CellCalculator calc, CellFlags flags) {
    // close2 is used as the number of values copied from start into dest at start2, and it is also
    // what the method returns, wrapped as a NumberValue. calc and flags are not read.
    System.arraycopy(arr, start, dest, start2, close2);
    return new NumberValue(close2);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder(32);

    // Formats a single element as "[x]", two to four as "n$[a,b,c]" and five or more as first and
    // last only. For example {1,2,3,4,5,6} gives "6$[1.0,...,6.0]", and an empty array gives
    // "0$[]".
    if (arr.length == 1) {
      sb.append('[').append(arr[0]);
    } else {
      sb.append(arr.length).append("$[");

      if (arr.length < 5) {
        for (int i = 0; i < arr.length; i++) {
          sb.append(i > 0 ? "," : "").append(arr[i]);
        }
      } else {
        sb.append(arr[0]).append(",...,").append(arr[arr.length - 1]);
      }
    }
    return ByteUtil.finishText(sb.append(']'));
  }
}
