/*
 * Abstract pair of hooks: one writes content to a PdfWriter, the other writes structure to a
 * Session.
 */
package app.codec2;

public abstract class ContentVisitor
{
   public abstract void writeContent(PdfWriter pdfWriter) throws Exception;

   public abstract void writeStructure(Session context) throws Exception;
}
