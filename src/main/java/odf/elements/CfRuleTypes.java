/*
 * Maps a rule-type name to its position in a fixed four-name table, or to 0 if the name is not
 * listed.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class CfRuleTypes
{
	public static final NameTable2 CF_TYPES = new NameTable2(1, new String[]{"value", "cellColor", "fontColor", "icon"});

	public static int typeIndex(String ruleType)
	{
		return CF_TYPES.containsName(ruleType) ? CF_TYPES.indexOf(ruleType) : 0;
	}
}
