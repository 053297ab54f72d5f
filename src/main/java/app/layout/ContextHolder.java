/*
 * Holds the OdtDocumentWriter passed to its constructor.
 */
package app.layout;

public final class ContextHolder {
  public ContextHolder(OdtDocumentWriter host) {
    this.context = host;
  }

  public OdtDocumentWriter context;
}
