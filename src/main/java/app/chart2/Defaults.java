package app.chart2;

public class Defaults {
	/**
	 * One shared OperationFactory, created when the class loads.
	 */
	public static final OperationFactory instance = new OperationFactory();

}
