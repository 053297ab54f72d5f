package app.layout;

/**
 * Opacity feature with a default of 1.0 that matches only values of type 3.
 */
public final class OpacityRule extends MediaFeature {
  public OpacityRule() {
    super("opacity", true, new NumberValue2(1.0d));
  }

  @Override
  public final boolean matches(CssValue value) {
    return value.type == 3;
  }
}
