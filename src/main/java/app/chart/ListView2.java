/*
 * Item list whose get returns null for an index out of range, instead of failing.
 */
package app.chart;

public class ListView2 extends ItemList {

	public ListView2(CellStyle2 wrapper) {
		super();
	}
	
	@Override
	public CellValue4 get(int i) {
		if(i>=0 && i < items.size()) {
			return (CellValue4)items.get(i);
		}
		return null;
	}

}
