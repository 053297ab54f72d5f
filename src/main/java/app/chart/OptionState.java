/*
 * Holds an on/off flag and a count, starting false and zero.
 */
package app.chart;

public class OptionState
{
  public boolean enabled = false;
  public int count = 0;
}
