package app.layout;

/// The `padding` shorthand, built from its four side properties.
///
/// @see OwnedFlag
public final class PaddingStyle extends QuadBorderShape {

  public StyleSheet3 style;
  
  public PaddingStyle(StyleSheet3 style) {
    super("padding");
    this.style = style;
  }
  
  @Override
  public OwnedFlag left() {
    // Each call builds a new OwnedFlag. The cast throws ClassCastException if another property
    // type is registered under this name.
    return new OwnedFlag((PaddingLeftProperty) style.propertiesByName.get("padding-left"), true);
  }
  
  @Override
  public OwnedFlag bottom() {
    return new OwnedFlag((PaddingBottomProperty) style.propertiesByName.get("padding-bottom"), true);
  }
  
  @Override
  public OwnedFlag right() {
    return new OwnedFlag((PaddingRightProperty) style.propertiesByName.get("padding-right"), true);
  }
  
  @Override
  public OwnedFlag top() {
    return new OwnedFlag((PaddingTopProperty) style.propertiesByName.get("padding-top"), true);
  }

}
