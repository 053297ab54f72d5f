package app.layout;

/// Field instruction whose result is a [ValueNode] of the document's
/// character count.
public class DefaultRenderAction extends FieldInstruction2 {
  
  /**
   * One shared factory; its byte argument is ignored.
   */
  public static Resolver factory = new DefaultRenderFactory((byte) 0);
  
  @Override
  public final ContextTask buildResult() {
    Document document = state.startNode.getMainDocument();
    // Each call builds a new ValueNode from the document's current character count; nothing is
    // cached between calls.
    ValueNode fieldResult = new ValueNode(document.customProperties.getCharacters());
    return new ContentProcessor(this, fieldResult);
  }

  public static final class DefaultRenderFactory implements Resolver {
    
    public DefaultRenderFactory(byte ignored) {
    }
  
    /// Creates a [ValueNode] of the document's character count.
    ///
    /// @param document the document whose character count is used
    /// @param textLookup not used
    @Override
    public final AbstractValueNode resolve(Document document, TextLookup textLookup) {
      // Same result as buildResult, but without needing a current field.
      return new ValueNode(document.customProperties.getCharacters());
    }
  }

}
