package app.layout;

import app.codec2.DisposableList;

public final class RunStore {
	
	public DisposableList<FormatState> entries = new DisposableList<FormatState>(0);	
	
	/**
	 * Returns the entry's shading, or a new Stroke when the entry is null; nothing is stored.
	 */
	public final Stroke findRun(int varyByCat) {
		Stroke result;
		FormatState datum = 	entries	.get(varyByCat);
		if (datum != null) {
			result = datum.shading;
		} else {
			result = new Stroke();
		}
		return result;
	}

	
}
