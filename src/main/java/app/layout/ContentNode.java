package app.layout;

public class ContentNode extends SizedElement {
    public OleMimeTypeResolver style;
  
    @Override
    public boolean accept(Visitor visitor) throws Exception {
      return Node2.isContinueAction(visitor.visit(this));
    }
  
    public ContentNode(Document2 target, ChartDefaults2 attrs, int info) {
      super(target, '\u0014', attrs, info);
      // The short constructor leaves style null.
      this.style = null;
    }
  
    public ContentNode(Document2 target, ChartDefaults2 attrs, int info, OleMimeTypeResolver style) {
      super(target, '\u0014', attrs, info);
      this.style = style;
    }
  
    @Override
    public int getNodeType() {
      return 23;
    }
}
