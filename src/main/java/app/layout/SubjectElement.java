/*
 * Field that yields the document's Subject property, first overwriting it with the field's first
 * argument when there is one. buildResult wraps the text in a ContentProcessor, and the static
 * factory wraps it in a StyleNameReference. Both share buildSubjectHeader, so both can change the
 * document's property.
 */
package app.layout;

public class SubjectElement extends FieldInstruction2 {

   public static Resolver factory = new SubjectElement.Factory((byte) 0);

   public SubjectElement() {
   }

   @Override
   public final ContextTask buildResult() throws Exception {
      // The document is reached from the field's start node and must exist, since
      // requireMainDocument is used.
      Document document = this.state.startNode.requireMainDocument();
      String content = buildSubjectHeader(document, this.getCodeEvaluator());
      return new ContentProcessor(this, content, true);
   }

   /**
    * When the first argument is present, it overwrites the document's Subject property before
    * reading it back. The returned string is the Subject property.
    */
   public static String buildSubjectHeader(Document document, TextLookup args) throws Exception {
      PageEntry properties = document.customProperties;
      String text = args.textAt(0);

      // A null first argument leaves the Subject untouched, and the current value is still
      // returned.
      if (text != null) {
         properties.getProperty("Subject").setValue(text);
      }

      text = properties.getSubject();
      return text;
   }

   public static final class Factory implements Resolver {

      public Factory(byte unused) {
      }

      @Override
      public final AbstractValueNode resolve(Document document, TextLookup args) throws Exception {
         String xml = buildSubjectHeader(document, args);
         return new StyleNameReference(xml);
      }
   }
}
