package app.layout;

/**
 Field instruction whose result comes from a {@link ResultBuilder}.
*/
public class PageHandler extends FieldInstruction2 {

  public ResultBuilder layout;

  public PageHandler() {
  }

  @Override
  public final ContextTask buildResult() throws Exception {
    // Each call replaces the builder kept in layout.
    layout = new ResultBuilder(this);
    return layout.build();
  }
}
