/*
 * Plain run settings. A new instance starts with spacing 2, offset 0, width 0 and a null label.
 */
package app.layout;

public final class RunSettings
{
  public int spacing;
  public int offset;
  public int width;
  public String label;

  public RunSettings()
  {
    spacing = 2;
    offset = 0;
  }
}
