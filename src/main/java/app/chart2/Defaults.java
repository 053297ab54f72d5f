package app.chart2;

public class Defaults {
	/**
	 * One shared OperationFactory, created when the class loads.
	 */
	public static final OperationFactory instance = new OperationFactory();

	/** The default type of a sheet table (worksheet), as a table part writes no tableType for it. */
	public static final int FORMAT = odf.elements.TablePart.DEFAULT_TABLE_TYPE;

}
