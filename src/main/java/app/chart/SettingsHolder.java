/*
 * Pairs an Attribute built with false and an integer count.
 */
package app.chart;

public class SettingsHolder
{
  public Attribute settings = new Attribute(false);
  public int count;
}
