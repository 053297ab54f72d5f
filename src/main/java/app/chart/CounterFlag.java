package app.chart;

/**
 * Pairs a counter starting at 0 with a flag that starts enabled.
 */
public class CounterFlag {
  public int count;
  public boolean enabled;

  public CounterFlag() {
    enabled = true;
  }
}
