package app.layout;

/**
 * The LASTSAVEDBY field (also INFO LastSavedBy): the name of the last person who saved the
 * document, from its built-in LastSavedBy property.
 */
public class LastSavedByField extends FieldInstruction2 {

   public static Resolver factory = new LastSavedByField.Factory();

   public LastSavedByField() {
   }

   @Override
   public final ContextTask buildResult() throws Exception {
      Document document = this.state.startNode.getMainDocument();
      return new ContentProcessor(this, document.customProperties.getLastSavedBy(), true);
   }

   public static final class Factory implements Resolver {

      @Override
      public final AbstractValueNode resolve(Document document, TextLookup args) throws Exception {
         return new StyleNameReference(document.customProperties.getLastSavedBy());
      }
   }
}
