package app.chart2;

import app.vba.ModuleStream;

/** A module stream paired with a name. */
public final class NamedSource implements Tag2 {
	/**
	 * Both the tag and the module stream are fixed at construction.
	 */
	public final String tag;
	public final ModuleStream v;

	public NamedSource(String tag, ModuleStream v) {
		this.tag = tag;
		this.v = v;
	}
}
