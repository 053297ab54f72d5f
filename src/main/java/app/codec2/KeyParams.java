package app.codec2;

/**
 * Holds a cipher key, an integer size and a byte array, with an optional second array that the
 * three-argument constructor leaves null. The arrays are stored as given.
 */
public final class KeyParams implements KeyParameters {

  /** The cipher key.
   */
  public final CipherKey key;

  public final byte[] data;

  public final int size;

  public final byte[] extra;
  
  // ----------------------------------------------------------------------------

  public KeyParams(CipherKey k, int s, byte[] d) {
    this.key = k;
    this.data = d;
    this.size = s;
    this.extra = null;
  }

  public KeyParams(CipherKey k, int s, byte[] d, byte[] e) {
    this.key = k;
    this.data = d;
    this.size = s;
    this.extra = e;
  }
}
