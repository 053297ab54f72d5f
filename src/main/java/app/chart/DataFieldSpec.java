package app.chart;

public class DataFieldSpec {

	public String caption;
	public String fieldName;
	public boolean useCaption;
	public int function;
	public int baseFieldIndex;
	public int baseItemIndex;
	public int fieldIndex;
	public CellState state;
	public short numberFormat;
	/** The index of the workbook cell style carrying the number format (WorksheetCollection.getStyleIndexOf). */
	public int format = -1;
	/** How the values show: 0 normal, else a difference, percentage or running total against the base field and item. */
	public int displayFormat;

	/**
	 * With useCaption set, function 0 and caption "Sales" give "Sum of Sales".
	 */
	public String getLabel() {
		if (this.useCaption) {
			String functionName = null;
			switch (this.function) {
				case 0 :
					functionName = "Sum";
					break;
				case 1 :
					functionName = "Count";
					break;
				case 2 :
					functionName = "Average";
					break;
				case 3 :
					functionName = "Max";
					break;
				case 4 :
					functionName = "Min";
					break;
				case 5 :
					functionName = "PRODUCT";
					break;
				case 6 :
					functionName = "Count Nums";
					break;
				case 7 :
					functionName = "Sed Dev";
					break;
				case 8 :
					functionName = "STD Devp";
					break;
				case 9 :
					functionName = "Var";
					break;
				case 10 :
					functionName = "Varp";
			}

			return (new StringBuilder()).append(functionName).append(" of ").append(this.caption).toString();
		} else {
			// Without useCaption, the caption is returned as is, null included.
			return this.caption;
		}
	}
}
