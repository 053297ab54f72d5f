/*
 * A node that passes its text to the visitor's writeText when visited.
 */
package app.layout;

public final class StringLabel extends ScopedNode {
  public String text;
  public StringLabel(String text) {
    this.text = text;
  }
  @Override
  public final void accept(XhtmlDocumentWriter visitor) {
    visitor.writeText(this.text);
  }
}
