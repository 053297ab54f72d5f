package app.layout;

/// Field instruction whose result is a [ValueNode] over the document's
/// custom properties.
public class DefaultRenderAction extends FieldInstruction2 {
  
  /**
   * One shared factory; its byte argument is ignored.
   */
  public static Resolver factory = new DefaultRenderFactory((byte) 0);
  
  @Override
  public final ContextTask buildResult() {
    Document document = state.startNode.getMainDocument();
    // Each call builds a new ValueNode from the document's current custom properties; nothing is
    // cached between calls.
    ValueNode fieldResult = new ValueNode(document.customProperties.getEntries());
    return new ContentProcessor(this, fieldResult);
  }

  public static final class DefaultRenderFactory implements Resolver {
    
    public DefaultRenderFactory(byte ignored) {
    }
  
    /// Creates a [ValueNode] over the document's custom properties.
    ///
    /// @param document the document whose custom properties are used
    /// @param textLookup not used
    @Override
    public final AbstractValueNode resolve(Document document, TextLookup textLookup) {
      // Same result as buildResult, but without needing a current field.
      return new ValueNode(document.customProperties.getEntries());
    }
  }

}
