/*
 * An AbstractRecord2 that only adds a public FloatPoint target.
 */
package app.chart;

import app.layout.model.FloatPoint;

public class RefRecord extends AbstractRecord2 {
   public FloatPoint target;
}
