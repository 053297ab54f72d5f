package app.layout;

public class CommentsNode extends FieldInstruction2 {
   public final static class CommentsFactory implements Resolver {
      @Override
      public final AbstractValueNode resolve(final Document b, final TextLookup ju) throws Exception {
         return new StyleNameReference(buildComments(b, ju));
      }
   }

   public static Resolver factory = new CommentsFactory();

   /**
    * With an argument, the Comments property is set first. The returned text is the Comments
    * property, unchanged when no argument is given.
    */
   public static String buildComments(final Document b, final TextLookup ju) throws Exception {
      final PageEntry builtins = b.customProperties;
      final String value = ju.textAt(0);
      if (value != null) {
         builtins.getProperty("Comments").setValue(value);
      }
      return builtins.getComments();
   }

   public CommentsNode() {}

   @Override
   public final ContextTask buildResult() throws Exception {              
      return new ContentProcessor(this, buildComments(this.state.startNode.getMainDocument(), this.getCodeEvaluator()), true);
   }   
}
