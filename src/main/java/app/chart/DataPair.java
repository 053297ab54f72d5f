/*
 * Pairs a DataCase header with a DataField body.
 */
package app.chart;

public class DataPair {
	public DataCase header;
	public DataField body;
}
