/*
 * Abstract base that pairs an SvgPath with a read() method yielding a float.
 */
package app.chart;

public abstract class FloatSource {
  public SvgPath source;
  
  public FloatSource(SvgPath source) {
    this.source = source;
  }
  
  public abstract float read();
}
