package app.layout;

public class NamedRenderer extends PositionedElement {
  public NamedRenderer(StyleProperty p, ObjectSequence vl, boolean imp,
      ObjectSequence valueList) {
    super(vl, imp);
    this.renderer = p;
    this.context = valueList;
  }

  @Override
  public final String getKind() {
    return renderer.name;
  }

  public final void render(PropertySet3 icssPropertySet3)
      throws Exception {
    // Passes origin and the target set to the property's applyToStyle. getKind reports the same
    // property's name.
    renderer.applyToStyle(this.origin, icssPropertySet3);
  }

  public StyleProperty renderer;

  public ObjectSequence context;

}
