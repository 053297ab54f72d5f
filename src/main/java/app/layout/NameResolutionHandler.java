/*
 * Rewrites parsed formula tokens that refer to names. In a token list it turns style-name
 * references into range or bookmark references, as allowed by two flags. For a queue holding a
 * single item, it swaps a style-name reference for a field reference or a renamed reference. The
 * one-argument constructor turns both kinds of resolution on.
 */
package app.layout;

import app.codec2.StringUtil;
import java.util.ArrayList;

public final class NameResolutionHandler implements LabelFormatter {
	public boolean keepSheetName;
	public boolean resolveNames;
	public boolean resolveRanges;
	
	public NameResolutionHandler(boolean keepSheetName) {
		this.keepSheetName = keepSheetName;
		this.resolveNames = true;
		this.resolveRanges = true;
	}
	
	public NameResolutionHandler(boolean keepSheetName, boolean resolveNames, boolean resolveRanges) {
		this.keepSheetName = keepSheetName;
		this.resolveNames = resolveNames;
		this.resolveRanges = resolveRanges;
	}
	
	@Override
	public final ItemQueue format(ItemQueue spreadsheetColumnTypes, PartAccessor part, String name) {
		if (spreadsheetColumnTypes.count() == 1) {
			Transformer2 item = spreadsheetColumnTypes.take();
			StyleNameReference styleName = (item instanceof StyleNameReference) ? (StyleNameReference)item : null;
			if (styleName != null) {
				if (keepSheetName) {
                    item = new FieldReference2(part, styleName.name);
                }
				else {
                    item = new StyleNameReference(name);
                }
			}
			spreadsheetColumnTypes.items.addLast(item);
		}
		return spreadsheetColumnTypes;
	}
	
	@Override
	public final boolean accept(char token, String extra, int delimiters, StringBuilder tokens) {
		return false;
	}
	
	@Override
	public final ArrayList<Object> transform(ArrayList<Object> tokens, PartAccessor part) throws Exception {
		int seperator = tokens.size();
		if (seperator == 0 || (!resolveNames && !resolveRanges)) {
            return tokens;
        }
		ArrayList<Object> MapEntryMap = new ArrayList<Object>(seperator);
		for (Object token : tokens) {
			Transformer2 item = null;
			Object item2 = token;
			StyleNameReference styleName = (token instanceof StyleNameReference) ? (StyleNameReference)token : null;
			if (styleName != null) {
				String name = styleName.name;
				if (resolveRanges) {
                    item = TextResolver2.create(part, name, false, false);
                }
				// A bookmark match overrides any range result. Names starting with a digit are
				// never looked up as bookmarks, but an empty name still is; for example "Total"
				// with a matching bookmark becomes a FieldReference2, while "1A" is tried only as
				// a range.
				if ((!StringUtil.isNotEmpty(name) || !Character.isDigit(name.charAt(0))) && resolveNames && NameLookup2.findBookmark(part.document, name) != null) {
                    item = new FieldReference2(part, name);
                }
				// When neither resolution yields an item, the original token is kept.
				if (item != null) {
					MapEntryMap.add(item);
					seperator = MapEntryMap.size();
				} else {
					MapEntryMap.add(item2);
					seperator = MapEntryMap.size();
				}
			} else {
				MapEntryMap.add(item2);
				seperator = MapEntryMap.size();
			}
		}
		return MapEntryMap;
	}
}
