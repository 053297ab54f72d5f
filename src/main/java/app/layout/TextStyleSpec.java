package app.layout;

/// Start and end values with their sizes, together with a style name and label.
public final class TextStyleSpec {
  
  public String styleName;
  public String styleLabel;
  public Node2 startFont;
  public int startSize;
  public Node2 endFont;
  public int endSize;
  
}
