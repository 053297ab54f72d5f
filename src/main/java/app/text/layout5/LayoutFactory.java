/*
 * Produces a LayoutRenderer for a destination width and height.
 */
package app.text.layout5;

public interface LayoutFactory {
  LayoutRenderer getLayout( int destWidth, int destHeight );
}
