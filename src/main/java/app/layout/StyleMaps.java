/*
 * Holds nineteen Point2 fields, mapA to mapS, each created when the object is built, so none
 * starts null.
 */
package app.layout;

public final class StyleMaps {

	public Point2
			mapA = new Point2(),
			mapB = new Point2(),
			mapC = new Point2(),
			mapD = new Point2(),
			mapE = new Point2(),
			mapF = new Point2(),
			mapG = new Point2(),
			mapH = new Point2(),
			mapI = new Point2(),
			mapJ = new Point2(),
			mapK = new Point2(),
			mapL = new Point2(),
			mapM = new Point2(),
			mapN = new Point2(),
			mapO = new Point2(),
			mapP = new Point2(),
			mapQ = new Point2(),
			mapR = new Point2(),
			mapS = new Point2();
}
