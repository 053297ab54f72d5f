package app.chart2;

import app.contenttype.ContentPart;
import app.text.ItemFilter;
import app.text.StringUtils;

/**
 * A filter which accepts only parts whose name matches the link path of the
 * specified object.
 */
public final class NameFilter extends ItemFilter {
	public final OleObjectShape key;

	/**
	 * Determines whether the item satisfies the filter.
	 */
	@Override
	public boolean matches(Object item) {
		// The item must be a ContentPart. The comparison is null-safe, so a null part name matches
		// a null link path.
		ContentPart part = (ContentPart) item;
		return StringUtils.equalsNullSafe(part.partName, key.linkPath);
	}

	public NameFilter(OleObjectShape object) {
		key = object;
	}
}
