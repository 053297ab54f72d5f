/*
 * Builds a style rule with a single declaration under this property's name, holding the given
 * nodes as an ObjectSequence and passing the priority flag through.
 */
package app.layout;

public final class CssStringProperty extends StyleProperty {
  public CssStringProperty(String name) {
    super(name, false);
  }

  @Override
  public final StyleProperties toRule(ElementList2 nodes, boolean priority) {
    ObjectSequence os = new ObjectSequence(nodes);
    return new StyleProperties(new StyleDeclaration(this.name, os, priority));
  }
}
