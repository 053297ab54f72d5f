/*
 * Options type with only a no-argument constructor and no state.
 */
package app.hatch;

public class RenderOptions
{
  public RenderOptions()
  {
  }
}
