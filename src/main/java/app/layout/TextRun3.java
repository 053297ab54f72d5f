/*
 * Intrinsically sized run that always reports length 1 and carries Section children, TextRun5
 * props and a name.
 */
package app.layout;

import java.util.ArrayList;

public final class TextRun3 extends IntrinsicSized implements Cloneable
{
  @Override
  public final int getLength()
  {
    return 1;
  }

  public ArrayList<Section> children;
  public TextRun5 props;
  public String name;
}
