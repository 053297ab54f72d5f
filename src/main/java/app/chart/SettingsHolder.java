package app.chart;

public class SettingsHolder
{
  public PaintColor settings = new PaintColor(false);
  public int count;
}
