/*
 * Decodes a byte stream into characters while limiting how many characters a caller may read
 * between resets. The constructor records the stream position, picks the given or detected codec,
 * fills a first buffer and checks it for a leading signature before decoding it into text. Reading
 * goes through hasMoreChars and nextChar: once the decoded text runs out and the buffer was filled
 * to capacity, fillBuffer rereads from the recorded position into a larger buffer and the whole
 * buffer is decoded again, so readPos keeps its place in the longer text.
 */
package app.codec2;

public final class CharStreamReader {

  public int bufferedLength;
  public byte[] buffer;
  public TextCodec decoder;

  public ByteStream2 source;
  public String text;
  public boolean resetPending;
  public int charBudget;
  public int readPos;
  public long sourceMark;

  public static byte[][] knownSignatures = new byte[][] { ByteArrays.EMPTY, CodePages.UTF16_BE_BOM, CodePages.UTF16_LE_BOM, CodePages.UTF32_BE_BOM,
      CodePages.UTF32_LE_BOM, CodePages.MAC_PREFIX, CodePages.UTF8_BOM };
  public int skipLength, signatureLength;
  public int signatureIndex = 0;

  public CharStreamReader(ByteStream2 mainStream, TextCodec codePage) throws Exception {
    resetPending = true;
    // The budget is only set here because resetPending was set just before.
    resetBudget();

    this.buffer = ByteArrays.EMPTY;
    source = mainStream;
    sourceMark = source.getPosition();
    // The detector receives the same stream, and the position saved just before is what every
    // later refill rewinds to.
    decoder = codePage == null ? CharsetDetector.detect(source) : codePage;

    fillBuffer();
    if (bufferedLength >= CodePages.MAC_PREFIX.length) {
      /* find the longest known signature at the start of the buffer */
      for (signatureIndex = knownSignatures.length; --signatureIndex >= 0;) {
        byte[] prefix = knownSignatures[signatureIndex];
        signatureLength = prefix.length;

        int i;
        for (i = 0; i < signatureLength; i++)
          if (prefix[i] != buffer[i])
            break;

        if (i == signatureLength)
          break;
      }

      // Only the signature at index 5 is recorded as bytes to skip; any other match leaves
      // skipLength at zero.
      skipLength = signatureIndex == 5 ? signatureLength : 0;
    }

    // Decoding starts after the matched signature bytes, so a byte order mark never appears in
    // text.
    text = decoder.decodeString(buffer, signatureLength, bufferedLength - signatureLength);
  }

  public boolean containsInHead(String substring) {
    // The search is limited to at most the first 512 characters, or the whole text when it is
    // shorter.
    return StringUtils2.indexOfSubstring(text, substring, Math.min(text.length(), 512)) != -1;
  }

  public char nextChar() throws Exception {
    if (!hasMoreChars())
      return '\0';

    charBudget--;
    return text.charAt(readPos++);
  }

  public boolean hasMoreChars() throws Exception {
    if (charBudget <= 0)
      return false;

    if (readPos < text.length())
      return true;

    // A buffer that is not full means the last fill reached the end of the stream, so there is
    // nothing more to decode.
    boolean hasMemory = bufferedLength != buffer.length;
    if (!hasMemory && fillBuffer())
      text = decoder.decodeString(buffer, signatureLength, bufferedLength - signatureLength);

    return readPos < text.length();
  }

  public void unread() {
    // This undoes one nextChar, so it is only valid after a call that returned a real character.
    charBudget++;
    readPos--;
  }

  public void resetBudget() {
    if (resetPending)
      charBudget = 1024;
  }

  public boolean fillBuffer() throws Exception {
    // A partly filled buffer means the stream was already exhausted, so the method reports false
    // without reading.
    boolean hasMemory = bufferedLength != buffer.length;
    if (hasMemory)
      return false;

    int positionExp = bufferedLength;
    // The buffer starts at 512 bytes and grows fourfold, so 512 becomes 2048, and all bytes are
    // reread from the saved position.
    buffer = new byte[buffer.length == 0 ? 512 : buffer.length * 4];

    source.setPosition(sourceMark);
    int len;
    for (bufferedLength = 0, len = 0; (len = source.read(buffer, bufferedLength, buffer.length - bufferedLength)) != 0;)
      bufferedLength += len;

    // The method returns true only when this read produced more bytes than the previous fill held.
    return bufferedLength > positionExp;
  }

  public void reset() throws Exception {
    source.setPosition(sourceMark);
    text = null;
    readPos = 0;
    resetPending = true;

    resetBudget();
  }

  public boolean startsWithText(String text) {
    int i = 0;
    if (bufferedLength < text.length())
      return false;

    for (i = 0; i < text.length(); i++) {
      // Bytes are compared as unsigned values with the characters, so only characters below 256
      // can ever match.
      if ((buffer[i] & 0xff) != text.charAt(i))
        return false;
    }

    return true;
  }

  public boolean startsWithBytes(byte[] prefix) {
    int i = 0;
    if (bufferedLength < prefix.length)
      return false;

    for (i = 0; i < prefix.length; i++) {
      if (buffer[i] != prefix[i])
        return false;
    }

    return true;
  }
}
