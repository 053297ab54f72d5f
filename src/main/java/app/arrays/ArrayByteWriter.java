/*
 * Copies the elements that cover a byte range of an array into a new little-endian ByteBuffer,
 * treating the array as packed elements of elementSize bytes each. The constructor checks the
 * range with checkBounds and turns the byte offset and count into an inclusive element index span.
 * It then allocates a buffer of exactly that many whole elements and fills it in a switch on
 * ArrayElementType. fromClass, sizeOf and componentType derive the type and width a caller can
 * pass in with the array. The result stays in the public buffer field beside the span used.
 */
package app.arrays;

import com.aspose.slides.exceptions.ArgumentException;

import app.helpers.BasicCalculations;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.DoubleBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.LongBuffer;
import java.nio.ShortBuffer;

public class ArrayByteWriter {
  /**
   * One constant per primitive type and one per wrapper type, plus Object for any other element
   * class.
   */
  public enum ArrayElementType {
    Object(Object.class),
    BooleanPrimitive(boolean.class),
    BooleanObject(Boolean.class),
    BytePrimitive(byte.class),
    ByteObject(Byte.class),
    ShortPrimitive(short.class),
    ShortObject(Short.class),
    CharPrimitive(char.class),
    CharObject(Character.class),
    IntPrimitive(int.class),
    IntObject(Integer.class),
    FloatPrimitive(float.class),
    FloatObject(Float.class),
    LongPrimitive(long.class),
    LongObject(Long.class),
    DoublePrimitive(double.class),
    DoubleObject(Double.class);

    ArrayElementType(Class clazz) {
    }

    /**
     * Checks the primitive and then the wrapper for each type in turn and falls back to Object,
     * e.g. String.class gives Object, which sizeOf then rejects.
     */
    public static ArrayElementType fromClass(Class componentType) {      
      if (componentType.equals(boolean.class)) return BooleanPrimitive;
      if (componentType.equals(Boolean.class)) return BooleanObject;
      if (componentType.equals(byte.class)) return BytePrimitive;
      if (componentType.equals(Byte.class)) return ByteObject;
      if (componentType.equals(short.class)) return ShortPrimitive;
      if (componentType.equals(Short.class)) return ShortObject;
      if (componentType.equals(char.class)) return CharPrimitive;
      if (componentType.equals(Character.class)) return CharObject;
      if (componentType.equals(int.class)) return IntPrimitive;
      if (componentType.equals(Integer.class)) return IntObject;
      if (componentType.equals(float.class)) return FloatPrimitive;
      if (componentType.equals(Float.class)) return FloatObject;
      if (componentType.equals(long.class)) return LongPrimitive;
      if (componentType.equals(Long.class)) return LongObject;
      if (componentType.equals(double.class)) return DoublePrimitive;
      if (componentType.equals(Double.class)) return DoubleObject;
      return Object;
    }
  }


  public Object array;
  public ArrayElementType elementType;
  public int elementSize;
  public int startIndex;
  public int endIndex;
  public ByteBuffer buffer;

  /**
   * Widths in bytes match the Java primitive sizes. Booleans count as one byte, since the
   * constructor writes 1 or 0 per element. Object has no width and throws.
   */
  public static int sizeOf(ArrayElementType arrayType) {
        return switch (arrayType) {
            case BooleanPrimitive, BooleanObject, BytePrimitive, ByteObject -> 1;
            case ShortPrimitive, ShortObject, CharPrimitive, CharObject -> 2;
            case IntPrimitive, IntObject, FloatPrimitive, FloatObject -> 4;
            case LongPrimitive, LongObject, DoublePrimitive, DoubleObject -> 8;
            default -> throw new ArgumentException("Object must be an array of primitive.");
        };
  }

  /**
   * Throws for non-arrays. For an int[][] the component is int[], which fromClass maps to Object.
   */
  public static Class<?> componentType(Object obj) {
      Class<?> dataType = obj.getClass();
      if (!dataType.isArray()) throw new ArgumentException("Object must be an array.");
      return dataType.getComponentType();
  }

  /**
   * Throws when offset plus count runs past the array's length in bytes. For example, an int[4]
   * spans 16 bytes, so offset 10 with count 6 passes and offset 11 with count 6 throws.
   */
  public static void checkBounds(Object array, int offset, int count, int elementSize) {
    if (offset > Array.getLength(array) * elementSize - count) throw new ArgumentException("Offset or count were out of bounds");
  }

  public ArrayByteWriter(Object array, int offset, int count, ArrayElementType arrayType, int elementSize) {
    this.array = array;
    this.elementType = arrayType;
    this.elementSize = elementSize;

    checkBounds(array, offset, count, elementSize);

    // startIndex is the element holding the first requested byte, e.g. offset 6 with 4-byte
    // elements gives element 1, whose bytes start at 4. The buffer therefore begins on an element
    // boundary, not at offset.
    startIndex = offset / elementSize;
    // Every loop below uses endIndex as an inclusive bound, so the span holds endIndex -
    // startIndex + 1 whole elements.
    endIndex = BasicCalculations.averageSum(offset, count, -1, elementSize);

    // For example, startIndex 1 and endIndex 3 with 4-byte ints give 12 bytes.
    int totalSize = (endIndex - startIndex + 1) * this.elementSize;

    buffer = ByteBuffer.allocate(totalSize);
    // The order must be set before the as*Buffer views are made, because each view takes the byte
    // order the buffer has when the view is created; set later, multi-byte values would be written
    // big-endian.
    buffer.order(ByteOrder.LITTLE_ENDIAN);

    switch (arrayType) {
      case BooleanPrimitive: {
        final boolean[] a = (boolean[])array;
        for (int i = startIndex; i <= endIndex; i++) {            
          // Each boolean is written as one byte, 1 for true and 0 for false.
          buffer.put((byte)(a[i] ? 1 : 0));
        }
        break;
      }

      case BooleanObject: {
        final Boolean[] a = (Boolean[])array;
        // Wrapper arrays are unboxed per element, so a null element throws NullPointerException.
        for (int i = startIndex; i <= endIndex; i++) {            
          buffer.put((byte)(a[i] ? 1 : 0));
        }
        break;
      }

      case BytePrimitive: {
        final byte[] a = (byte[])array;
        for (int i = startIndex; i <= endIndex; i++) {            
          buffer.put(a[i]);
        }
        break;
      }

      case ByteObject: {
        final Byte[] a = (Byte[])array;
        for (int i = startIndex; i <= endIndex; i++) {            
          buffer.put(a[i]);
        }
        break;
      }

      case ShortPrimitive: {
        final short[] a = (short[])array;
        // Multi-byte types are written through a view that shares the buffer's content but keeps
        // its own position. The buffer itself therefore stays at position 0 after these cases,
        // while the single-byte cases above leave it at its limit.
        final ShortBuffer shortBuffer = buffer.asShortBuffer();
        for (int i = startIndex; i <= endIndex; i++) {            
          shortBuffer.put(a[i]);
        }
        break;
      }

      case ShortObject: {
        final Short[] a = (Short[])array;
        final ShortBuffer shortBuffer = buffer.asShortBuffer();
        for (int i = startIndex; i <= endIndex; i++) {            
          shortBuffer.put(a[i]);
        }
        break;
      }


      case CharPrimitive: {
        final char[] a = (char[])array;
        // Chars are written as their 16-bit UTF-16 code units, two bytes each, low byte first.
        final CharBuffer charBuffer = buffer.asCharBuffer();
        for (int i = startIndex; i <= endIndex; i++) {            
          charBuffer.put(a[i]);
        }
        break;
      }

      case CharObject: {
        final Character[] a = (Character[])array;
        final CharBuffer charBuffer = buffer.asCharBuffer();
        for (int i = startIndex; i <= endIndex; i++) {            
          charBuffer.put(a[i]);
        }
        break;
      }

      case IntPrimitive: {
        final int[] a = (int[])array;
        final IntBuffer intBuffer = buffer.asIntBuffer();
        for (int i = startIndex; i <= endIndex; i++) {            
          intBuffer.put(a[i]);
        }
        break;
      }

      case IntObject: {
        final Integer[] a = (Integer[])array;
        final IntBuffer intBuffer = buffer.asIntBuffer();
        for (int i = startIndex; i <= endIndex; i++) {            
          intBuffer.put(a[i]);
        }
        break;
      }

      case FloatPrimitive: {
        final float[] a = (float[])array;
        final FloatBuffer floatBuffer = buffer.asFloatBuffer();
        for (int i = startIndex; i <= endIndex; i++) {            
          floatBuffer.put(a[i]);
        }
        break;
      }

      case FloatObject: {
        final Float[] a = (Float[])array;
        final FloatBuffer floatBuffer = buffer.asFloatBuffer();
        for (int i = startIndex; i <= endIndex; i++) {            
          floatBuffer.put(a[i]);
        }
        break;
      }

      case LongPrimitive: {
        final long[] a = (long[])array;
        final LongBuffer longBuffer = buffer.asLongBuffer();
        for (int i = startIndex; i <= endIndex; i++) {            
          longBuffer.put(a[i]);
        }
        break;
      }

      case LongObject: {
        final Long[] a = (Long[])array;
        final LongBuffer longBuffer = buffer.asLongBuffer();
        for (int i = startIndex; i <= endIndex; i++) {            
          longBuffer.put(a[i]);
        }
        break;
      }

      case DoublePrimitive: {
        final double[] a = (double[])array;
        final DoubleBuffer doubleBuffer = buffer.asDoubleBuffer();
        for (int i = startIndex; i <= endIndex; i++) {            
          doubleBuffer.put(a[i]);
        }
        break;
      }

      case DoubleObject: {
        final Double[] a = (Double[])array;
        final DoubleBuffer doubleBuffer = buffer.asDoubleBuffer();
        for (int i = startIndex; i <= endIndex; i++) {            
          doubleBuffer.put(a[i]);
        }
        break;
      }

      // Reached only for Object, after the bounds were checked and the buffer allocated.
      default: {
            throw new com.aspose.slides.exceptions.ArgumentException("Object must be an array of primitive.");
      }
    }
  }
}
