package app.layout;

public class EmbeddedObject2 extends FieldInstruction2
{
  public EmbeddedObject2()
  {

  }

  @Override
  public final ContextTask buildResult()
  {
    // The result is the document's total editing time, evaluated each time the field is built.
    Document func = state.startNode.getMainDocument();
    ValueNode value = new ValueNode(func.customProperties.getTotalEditingTime());

    ContentProcessor task = new ContentProcessor(this, value);

    return task;
  }

  public static Resolver factory = new DefaultFactory((byte) 0);

  /**
   * The byte argument is ignored; resolve returns the same editing time as the field.
   */
  public static final class DefaultFactory implements Resolver
  {
    public DefaultFactory(byte b)
    {
    }

    @Override
    public final AbstractValueNode resolve(Document context, TextLookup bubble)
    {
      return new ValueNode(context.customProperties.getTotalEditingTime());
    }
  }
}
