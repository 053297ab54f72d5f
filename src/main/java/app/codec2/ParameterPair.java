package app.codec2;

/** Holds two sets of key material.
 */
public final class ParameterPair {

  public FlagOption left;

  public FlagOption right;

  /** Creates a new instance.
   */
  public ParameterPair(FlagOption l, FlagOption r) {
    // Both references are stored as given, without null checks.
    this.left = l;
    this.right = r;
  }
}
