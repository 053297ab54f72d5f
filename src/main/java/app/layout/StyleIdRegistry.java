/*
 * Gives every style a unique id string when the registry is built. Visible styles start from their
 * built-in name passed through localNames, hidden ones from their own name. Alias lists from the
 * owner also get ids, stored per style, all made unique against one usedIds set.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.Collection2;
import app.codec2.DisposableList;
import app.codec2.NameMatcher;
import app.codec2.StringSet;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.helpers.Calculations;

public final class StyleIdRegistry {

	public DisposableList<String> idsByIndex;
	public DisposableList<String[]> listIdsByIndex;
	public Collection2<String> usedIds;
	/**
	 * Matches runs of characters other than letters, digits and hyphen, which makeUniqueStyleId
	 * deletes.
	 */
	public static NameMatcher nonIdCharPattern = new NameMatcher("[^-a-zA-Z0-9]*", 0);
	

	public StyleIdRegistry(StyleCollection3 stylesById) {
		int styleCount = stylesById.stylesById.size;
		this.idsByIndex = new DisposableList<String>(styleCount);
		this.listIdsByIndex = new DisposableList<String[]>(0);
		this.usedIds = new StringSet();

		for (int i = 0; i < styleCount; ++i) {
			Style style = stylesById.getStyleById(i);
			String styleName;
			if (style.isVisible()) {
				styleName = StyleCollection3.getBuiltInName(style.parentId, style.name);
				styleName = AlignmentEnum2.localNames.getOrDefault(styleName, styleName);
			} else {
				styleName = style.name;
			}
			int styleId = style.styleId;
			String styleId2 = makeUniqueStyleId("a", styleName);
			// Stored under style.styleId, not the loop index, so getStyleId takes the style's id.
			this.idsByIndex.set(styleId, styleId2, true);
			String listId = style.owner.getAliases(style, false);
			if (StringUtil.isNotEmpty(listId)) {
				String[] ids = StringUtils2.splitByChar(listId, ',');
				// Aliases are handled last to first, so on a clash the later alias claims the
				// plain name; an alias that cleans to empty falls back to the style's own id.
				for (int index = ids.length - 1; index >= 0; --index) {
					ids[index] = this.makeUniqueStyleId(styleId2, ids[index]);
				}
				this.listIdsByIndex.set(styleId, ids, true);
			}
		}
	}

	public String getStyleId(int styleId) {
		return this.idsByIndex.get(styleId);
	}

	/**
	 * E.g. "Heading 1" cleans to "Heading1"; if that is taken, numbers from 0 are appended by
	 * concatStringNumber until unused. An id that cleans to empty uses prefix instead.
	 */
	public String makeUniqueStyleId(String prefix, String id) {
		id = nonIdCharPattern.pattern.matcher(id).replaceAll("");
		if (!StringUtils2.equalsNullSafe(id, "")) {
			prefix = id;
		}
		ChartXmlWriter.checkNotEmpty(prefix, "styleId");
		int num = 0;
		String result = prefix;
		while (this.usedIds.contains(result)) {
			result = Calculations.concatStringNumber(prefix, num);
			++num;
		}
		this.usedIds.add(result);
		return result;
	}
}
