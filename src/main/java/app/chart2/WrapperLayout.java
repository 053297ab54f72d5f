/*
 * Text box built on an ItemBase's state, with that item as owner and fixed type code 5.
 */
package app.chart2;

public class WrapperLayout extends TextBox {
	public ItemBase data;

	public WrapperLayout(ItemBase data) {
		super(data.state, new TextFieldFormatter(data.state));
		this.data = data;
		this.owner = data;
	}

	public int getTypeCode() {
		return 5;
	}

}
