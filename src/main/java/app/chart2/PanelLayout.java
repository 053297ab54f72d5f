/*
 * A TextSpanPainter built from a ShapeLoader, adding no behaviour of its own.
 */
package app.chart2;

public class PanelLayout extends TextSpanPainter {

  public PanelLayout(ShapeLoader layout) {
	super(layout);

  }

}
