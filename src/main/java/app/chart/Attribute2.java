package app.chart;

/**
 * One shape adjustment of a view element: its id (327 to 336) and its value.
 */
public class Attribute2 {
  public int id;
  public int value;

  public int getType() {
    return id;
  }

  public int getValue() {
    return value;
  }
}
