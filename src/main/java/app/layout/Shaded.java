/*
 * Contract for an item that reports two flags, a hidden state and a ShapeNode style.
 */
package app.layout;

public interface Shaded
{
  boolean isFlag();

  boolean isOther();

  ShapeNode getStyle();

  boolean isHidden();
}
