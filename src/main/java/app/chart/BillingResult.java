package app.chart;

/**
 * The box Placement2.createBox makes: the book the placement belongs to and the bounding region
 * of its location mode.
 */
public class BillingResult {
	public Workbook workbook;
	public Attribute region;

	public BillingResult(Workbook workbook, Attribute region) {
		this.workbook = workbook;
		this.region = region;
	}
}
