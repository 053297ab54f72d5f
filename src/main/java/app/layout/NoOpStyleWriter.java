package app.layout;

/**
 Handler that writes no style properties.
*/
public final class NoOpStyleWriter extends AlignedElementHandler {

  public NoOpStyleWriter() {
  }

  /**
   * Leaves the collection unchanged for every input.
   */
  @Override
  public final void applyStyleProps(FlagSource parse, NamedItemCollection p) {
  }
}
