/*
 * Holds a style tag's name, value, label, child items and depth; getLength always reports 3.
 */
package app.layout;

import java.util.ArrayList;

public final class StyleTag extends IntrinsicSized implements Cloneable {
  public String tag;
  public String value;
  public String label;
  public ArrayList<IntrinsicSized> children;
  public int depth = 0;

  @Override
  public final int getLength() {
    return 3;
  }
}
