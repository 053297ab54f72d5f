/*
 * A DefaultProperties3 variant whose only behaviour is that getKind reports 22.
 */
package app.layout;

public final class ChartFrame extends DefaultProperties3
{
  @Override
  public final int getKind()
  {
    return 22;
  }

}
