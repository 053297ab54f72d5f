/*
 * Builds a character reference for each code point of the text and encodes it with the encoder's
 * charset. The bytes are appended to a growing buffer, which is trimmed to the used length at the
 * end.
 */
package app.codec2;

/**
 * Encodes each code point of the text as an &#x...; character reference.
 */
public final class CharRefEncoder implements CharEncoder
{
  @Override
  public final byte[] encode2(BufferingCharsetEncoder encoder, char[] text)
  {
    // Starts at ten bytes per char; an empty text gives capacity 0 and returns an empty array.
    int capacity = text.length * 10;
    RuntimeHelpers.checkNonNegative(capacity, "capacity");
    byte[] result = new byte[capacity];
    int size = 0;
    CharSource reader = new CharSource(new String(text));

    while (reader.hasNext())
    {
      int codePoint = reader.nextCodePoint();

      String reference = "&#x" + NumberFormats.formatIntGrouped(codePoint) + ";";
      // The byte length of each reference depends on the charset, which is why the buffer may have
      // to grow.
      java.nio.ByteBuffer encoded = encoder.charset().encode(reference);
      byte[] bytes = new byte[encoded.remaining()];
      encoded.get(bytes);
      ArrayUtil.checkNotNull(bytes, "array");
      int count = bytes.length;

      ArrayUtil.checkRange(size, 0, size, "index");
      if (count == 0)
        continue;

      int newSize = size + count;

      // Grow the buffer: double it (or start at 4), at least to the required size
      if (result.length < newSize)
      {
        int newCapacity;
        if (result.length == 0)
          newCapacity = 4;
        else
          newCapacity = result.length * 2;
        if (newCapacity < newSize)
          newCapacity = newSize;
        if (newCapacity != result.length)
        {
          RuntimeHelpers.checkNonNegative(newCapacity, "value");
          if (newCapacity < size)
            throw new IllegalArgumentException("The specified capacity is less than the current size.\r\nParameter name: value");
          if (newCapacity > 0)
          {
            byte[] grown = new byte[newCapacity];
            if (size > 0)
              RuntimeHelpers.copyArray(result, 0, grown, 0, size);
            result = grown;
          }
          else
            result = new byte[0];
        }
      }

      // Insert the encoded bytes at the end of the buffer
      if (size < size)
        RuntimeHelpers.copyArray(result, size, result, newSize, size - size);
      if (result == bytes)
      {
        RuntimeHelpers.copyArray(result, 0, result, size, size);
        RuntimeHelpers.copyArray(result, newSize, result, size * 2, size - size);
      }
      else
        RuntimeHelpers.copyArray(bytes, 0, result, size, count);

      size = newSize;
    }

    // The returned array holds exactly size bytes, without the spare capacity.
    byte[] trimmed = new byte[size];
    RuntimeHelpers.copyArray(result, 0, trimmed, 0, size);
    return trimmed;
  }
}
