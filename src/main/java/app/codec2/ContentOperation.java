/*
 * Base for a content step that carries an order value and writes itself through apply.
 */
package app.codec2;

public abstract class ContentOperation {
   public int order;

   public ContentOperation(int order) {
      this.order = order;
   }

   public abstract void apply(PdfWriter bodyWriter) throws Exception;
}
