/*
 * Holds one enabled flag, true by default; the Document constructor argument is not kept.
 */
package app.layout;

public class Options
{
  public boolean enabled = true;

  public Options(Document doc)
  {
  }
}
