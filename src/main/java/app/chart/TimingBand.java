/*
 * Takes three long values at construction and keeps no state.
 */
package app.chart;

public class TimingBand {
  public TimingBand(long ref1, long ref2, long ref3) {}
}
