package app.layout;

import app.codec2.DisposableList;

public final class RunStore {
	
	public DisposableList<FormatState> entries = new DisposableList<FormatState>(0);	
	
	/**
	 * Returns the entry's shading, or a new ElementProperties when the entry is null; nothing is stored.
	 */
	public final ElementProperties findRun(int varyByCat) {
		ElementProperties result;
		FormatState datum = 	entries	.get(varyByCat);
		if (datum != null) {
			result = datum.shading;
		} else {
			result = new ElementProperties();
		}
		return result;
	}

	
}
