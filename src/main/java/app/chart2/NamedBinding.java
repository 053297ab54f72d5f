/*
 * Pairs a name, empty by default, with a PortionFormatData2 value for an owning TextPortion.
 */
package app.chart2;

public final class NamedBinding {
	public final TextPortion owner;
	public String name;
	public PortionFormatData2 value;

	public NamedBinding(TextPortion owner) {
		this.name = "";
		this.owner = owner;
	}

	public final PortionFormatData2 getValue() {
		return this.value;
	}
}
