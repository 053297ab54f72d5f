package app.layout;

/**
 * Writes an element as a start call followed by a matching end call on the same builder.
 */
public abstract class ElementWriterBase {
  public abstract void writeStart(AbstractDocumentBuilder argc) throws Exception;

  public abstract void writeEnd(AbstractDocumentBuilder argc) throws Exception;

  /** A simple field's content (its result), read as the element's children. */
  public void parseField(AbstractDocumentBuilder builder) throws Exception {
    writeEnd(builder);
  }
}
