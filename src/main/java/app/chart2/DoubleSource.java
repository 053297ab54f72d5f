/*
 * Iterator of Double values that also exposes asDouble, which returns a String.
 */
package app.chart2;

import app.collections2.ObjectIterator;

public interface DoubleSource extends ObjectIterator<Double> {
	String asDouble();

}
