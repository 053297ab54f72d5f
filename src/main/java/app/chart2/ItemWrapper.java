/*
 * Adapts a ValueResolver to the Resolver interface. resolve resolves the format against the holder
 * owner's style reference unless the format is empty, then wraps the result in a CellValue tagged
 * 4.
 */
package app.chart2;

public class ItemWrapper implements Resolver {
	public final ValueResolver format;

	public ItemWrapper(ValueResolver format) {
		this.format = format;
	}

	@Override
	public final String describe(CellReference2 key) {
		return format.formatKey(key);
	}

	@Override
	public final CellValue resolve(OwnerHolder holder) {
		CellReference2 reference = holder.owner.getStyle();
		ValueResolver resolved = format.isEmpty() ? format : format.resolve(reference);
		return new CellValue(resolved, 4);
	}

	@Override
	public String toString() {
		return format.toString();
	}
}
