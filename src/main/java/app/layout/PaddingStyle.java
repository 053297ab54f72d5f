package app.layout;

/// The `padding` shorthand, built from its four side properties.
///
/// @see ColumnFormat
public final class PaddingStyle extends QuadBorderShape {

  public StyleSheet3 style;
  
  public PaddingStyle(StyleSheet3 style) {
    super("padding");
    this.style = style;
  }
  
  @Override
  public ColumnFormat left() {
    // Each call builds a new ColumnFormat. The cast throws ClassCastException if another property
    // type is registered under this name.
    return new ColumnFormat((PaddingLeftProperty) style.propertiesByName.get("padding-left"), true);
  }
  
  @Override
  public ColumnFormat bottom() {
    return new ColumnFormat((PaddingBottomProperty) style.propertiesByName.get("padding-bottom"), true);
  }
  
  @Override
  public ColumnFormat right() {
    return new ColumnFormat((PaddingRightProperty) style.propertiesByName.get("padding-right"), true);
  }
  
  @Override
  public ColumnFormat top() {
    return new ColumnFormat((PaddingTopProperty) style.propertiesByName.get("padding-top"), true);
  }

}
