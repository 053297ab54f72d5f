/*
 * Mutable pair of int coordinates, which default to 0 and 0.
 */
package app.chart;

public class Point3 {
public int x;
public int y;

public Point3() {
	
}

public Point3(int x, int y) {
	this.x = x;
	this.y = y;
}
}
