/*
 * Evaluates a title field along two paths that share buildTitle. The field instruction builds its
 * result from the start node's main document, and the static factory resolver wraps the title in a
 * style name reference. On both paths a non-null first argument is written to the Title custom
 * property before the title is read back.
 */
package app.layout;

public class TitleElement extends FieldInstruction2 {
   /**
    * One shared resolver instance; its constructor ignores the marker byte.
    */
   public static Resolver factory = new TitleElement.TitleFactory((byte) 0);

   /**
    * Only a non-null first argument updates the Title property. In both cases the Title property
    * is returned.
    */
   public static String buildTitle(Document document, TextLookup args) throws Exception {
      PageEntry properties = document.customProperties;
      String text = args.textAt(0);
      if (text != null) {
         properties.getProperty("Title").setValue(text);
      }

      return properties.getTitle();
   }

   /**
    * The title comes from the document that owns the start node, not from a document passed in.
    */
   @Override
   public final ContextTask buildResult() throws Exception {
      Document document = this.state.startNode.getMainDocument();
      String title = buildTitle(document, this.getCodeEvaluator());
      return new ContentProcessor(this, title, true);
   }

   public static final class TitleFactory implements Resolver {
      public TitleFactory(byte marker) {
      }

      @Override
      public final AbstractValueNode resolve(Document document, TextLookup args) throws Exception {
         String title = TitleElement.buildTitle(document, args);
         return new StyleNameReference(title);
      }
   }
}
