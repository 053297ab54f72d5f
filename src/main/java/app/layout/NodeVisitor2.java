/*
 * Declares three callbacks a subclass must supply: two visits taking a document builder and chart
 * defaults, and a start taking an attribute reader.
 */
package app.layout;

public abstract class NodeVisitor2 {
   public abstract void onVisit(AbstractDocumentBuilder builder, ChartDefaults2 defaults) throws Exception;

   public abstract void onVisitFlagged(AbstractDocumentBuilder builder, ChartDefaults2 defaults, boolean flag) throws Exception;

   public abstract void onStart(AttributeReader reader, ChartDefaults2 defaults);
}
