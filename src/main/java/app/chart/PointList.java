/*
 * Holds a raw ArrayList of points in its only field and has no behaviour of its own.
 */
package app.chart;

import java.util.ArrayList;

public class PointList {

	public ArrayList points;
}
