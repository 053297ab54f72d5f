package app.codec2;

import app.helpers.Calculations;

/** Superclass to all SampleArray implementation classes. */
public abstract class SampleArray
{
  /**
   * Indexed by data type 0 to 5.
   */
  public static final int[] BIT_SIZES = {8, 16, 16, 32, 32, 64};

  // Number of elements in the data.
  public int sampleCount;

  public int bitIndex;

  // Actual sample data
  public int[] bits;

/**
 * Returns the size in bits of the specified data type (0 to 5).
 *
 * @param dataType The data type index.
 * @return The size in bits of the specified data type.
 * @throws IllegalArgumentException if the type is out of range.
 */
public static int bitSizeOf(int dataType)
{
  // Checked explicitly so a bad type gives a clear IllegalArgumentException instead of an index
  // error.
  if (dataType < 0 || dataType > 5)
  {
    throw new IllegalArgumentException(Calculations.concatStringInt(
        "Unknown data type ", dataType));
  }
  return BIT_SIZES[dataType];
}

  /** Constructs a sample array with one element. */
  public SampleArray(int dataType, int bitIndex)
  {
    this(dataType, bitIndex, 1);
  }

  /** Constructs a sample array with the specified number of elements.
      @param sampleCount How many elements long this array should be. */
  public SampleArray(int dataType, int bitIndex, int sampleCount)
  {
    this.sampleCount = sampleCount;
    this.bitIndex = 0;
    // A negative sampleCount fails here with NegativeArraySizeException. All samples start at 0.
    bits = new int[sampleCount];
  }

  /** Gets element at the <code>index</code> location. */
  public abstract int getSample(int index);

  /** Gets element <code>index</code> from this array. */
  public abstract int getSampleAt(int index, int bitIndex);

  /** Sets element <code>index</code> in this array to <code>value</code>. */
  public abstract void setSample(int index, int value, int bitIndex);
}
