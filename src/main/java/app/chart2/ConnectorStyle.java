/*
 * Builds connector layout settings from the parameters of a DiagramLayout2 algorithm. Each
 * parameter is matched by its numeric type code, and a parameter that never appears keeps its
 * default value.
 */
package app.chart2;

import odf.elements.DiagramLayout2;
import odf.elements.TypeValElement;

public class ConnectorStyle extends AlgorithmParameters {
  /**
   * The default is 360, but a parsed 360 becomes 0, because startAngle and rotation are both
   * reduced modulo 360.
   */
  public double rotation = 360d;
  public boolean alongPath;
  public double startAngle;
  public boolean useFNode;

  public ConnectorStyle(DiagramLayout2 fayAlg) {
    super();
    index = 2;
    kind = 2;
    for (TypeValElement tParam : fayAlg.getParams()) {
      if (tParam.type == 37)
        alongPath = "alongPath".equals(tParam.val);
      if (tParam.type == 45)
        startAngle = parseDoubleOr(tParam.val, 0d) % 360d;
      if (tParam.type == 43)
        rotation = parseDoubleOr(tParam.val, 0d) % 360d;
      if (tParam.type == 47) {
        "trans".equals(tParam.val);
      }
      if (tParam.type == 12)
        useFNode = "fNode".equals(tParam.val);
      // When the same type code appears more than once, the parameter processed last wins.
      if (tParam.type == 54)
        kind = toVerticalAlignment(tParam.val);
      if (tParam.type == 21)
        index = toHorizontalAlignment(tParam.val);
    }
  }
}
