/*
 * Exposes a paragraph as a data source whose name and reference text come from a rendered label.
 * Two integer properties of the paragraph pick a format entry from the document's renderer and a
 * position within it, and a table cursor moved to that position produces the label.
 */
package app.layout;

public final class DocumentFieldRef implements DataSource {
   public int index;
   public Paragraph document;

   public DocumentFieldRef(Paragraph document, int index) {
      document.hasStyleListId();
      this.document = document;
      this.index = index;
   }

   @Override
   public final String getName() {
      return this.buildText();
   }

   @Override
   public final Paragraph getStyle() {
      return this.document;
   }

   /**
    * Returns the index given at construction, not a count of items.
    */
   @Override
   public final int getCount() {
      return this.index;
   }

   @Override
   public final boolean hasContent() {
      return false;
   }

   @Override
   public final boolean isEnabled() {
      return true;
   }

   /**
    * Appends a named node and a named field for name at the end of the document, and returns an
    * empty range.
    */
   @Override
   public final ElementRange findReference(String name) {
      NamedNode node = new NamedNode(this.document.requireMainDocument(), name, 0);
      NamedField field = new NamedField(this.document.requireMainDocument(), name);
      this.document.insertChild(node, this.document.lastChild, true);
      this.document.insertChild(field, this.document.lastChild, true);
      return ElementRange.EMPTY;
   }

   public final String buildText() {
      // Both properties must hold Integer values; if a property is absent, unboxing it throws
      // NullPointerException.
      int formatId = ((Integer)this.document.getProperty(1120)).intValue();
      int position = ((Integer)this.document.getProperty(1110)).intValue();
      FormatSnapshot format = this.document.getDocument().renderer.findEntry(formatId);
      TableCursor cursor = new TableCursor(format);
      // The cursor is moved to the stored position within the chosen format before rendering, so
      // the label reflects that position.
      cursor.advance(format, position, true);
      return DocumentSupport.renderLabel(cursor, null);
   }

   @Override
   public final ElementRange getReference() {
      // Wraps freshly built label text in one span; the returned range starts and ends on that
      // same span.
      TextSpan2 span = new TextSpan2(this.document.requireMainDocument(), this.buildText());
      return new ElementRange(span, true, span, true);
   }
}
