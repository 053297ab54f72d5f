package app.codec2;

/** Holds two sets of key material.
 */
public final class ParameterPair {

  public KeyMaterial left;

  public KeyMaterial right;

  /** Creates a new instance.
   */
  public ParameterPair(KeyMaterial l, KeyMaterial r) {
    // Both references are stored as given, without null checks.
    this.left = l;
    this.right = r;
  }
}
