/*
 * Keeps a document writer together with a StyleWriter built over that same writer.
 */
package app.layout;

public final class PartReader {
   public OdtDocumentWriter source;
   public StyleWriter reader;

   public PartReader(OdtDocumentWriter source) {
      this.source = source;
      this.reader = new StyleWriter(this.source);
   }
}
