/*
 * Holds static tables that map animation attribute and effect names to the names and numeric codes
 * used elsewhere. The tables are filled once in the static initializer and are only read by the
 * methods shown. applyAliases uses ATTRIBUTE_NAMES to rewrite attribute names inside an expression
 * as "#"-prefixed names. applyEffect builds a wipe key from an effect snapshot, looks up its type
 * and direction, and writes type, count and depth into a LevelHolder. If the key has no entry, it
 * logs an error through the element context instead.
 */
package app.chart2;

import app.collections2.KeyValuePair;
import app.collections2.LookupMap;
import app.text.Callback;
import app.text.StringUtils;

import java.util.ArrayList;

public class EffectTables
{
	public final static LookupMap<String, String> STYLE_ALIASES;
	public final static LookupMap<String, String> ATTRIBUTE_NAMES;
	public final static LookupMap<String, Integer> WIPE_TYPES;
	public final static LookupMap<String, Integer> WIPE_DIRECTIONS;

	static
	{
		STYLE_ALIASES = new LookupMap<String, String>();

		STYLE_ALIASES.addEntry("visible", "visible");

		ATTRIBUTE_NAMES = new LookupMap<String, String>();

		ATTRIBUTE_NAMES.addEntry("visibility", "style.visibility");
		ATTRIBUTE_NAMES.addEntry("width", "ppt_w");
		ATTRIBUTE_NAMES.addEntry("height", "ppt_h");
		ATTRIBUTE_NAMES.addEntry("x", "ppt_x");
		ATTRIBUTE_NAMES.addEntry("y", "ppt_y");
		ATTRIBUTE_NAMES.addEntry("rotate", "r");
		ATTRIBUTE_NAMES.addEntry("skewX", "xshear");
		ATTRIBUTE_NAMES.addEntry("skewY", "yshear");

		WIPE_TYPES = new LookupMap<String, Integer>();
		
		WIPE_TYPES.addEntry("", Integer.valueOf(0));
		WIPE_TYPES.addEntry("blindsWipe", Integer.valueOf(2));
		WIPE_TYPES.addEntry("irisWipe-rectangle", Integer.valueOf(3));
		WIPE_TYPES.addEntry("checkerBoardWipe", Integer.valueOf(4));
		WIPE_TYPES.addEntry("ellipseWipe", Integer.valueOf(5));
		WIPE_TYPES.addEntry("irisWipe-diamond", Integer.valueOf(6));
		WIPE_TYPES.addEntry("dissolve", Integer.valueOf(7));
		WIPE_TYPES.addEntry("fade", Integer.valueOf(8));
		WIPE_TYPES.addEntry("fourBoxWipe", Integer.valueOf(11));
		WIPE_TYPES.addEntry("randomBarWipe", Integer.valueOf(12));
		WIPE_TYPES.addEntry("waterfallWipe", Integer.valueOf(15));
		WIPE_TYPES.addEntry("fanWipe", Integer.valueOf(16));
		WIPE_TYPES.addEntry("pinWheelWipe", Integer.valueOf(17));
		WIPE_TYPES.addEntry("barWipe", Integer.valueOf(18));

		WIPE_DIRECTIONS = new LookupMap<String, Integer>();

		WIPE_DIRECTIONS.addEntry("", Integer.valueOf(0));
		WIPE_DIRECTIONS.addEntry("horizontal", Integer.valueOf(9));
		WIPE_DIRECTIONS.addEntry("vertical", Integer.valueOf(26));
		WIPE_DIRECTIONS.addEntry("across", Integer.valueOf(1));
		WIPE_DIRECTIONS.addEntry("up", Integer.valueOf(23));
		WIPE_DIRECTIONS.addEntry("down", Integer.valueOf(2));
		WIPE_DIRECTIONS.addEntry("left", Integer.valueOf(13));
		WIPE_DIRECTIONS.addEntry("right", Integer.valueOf(17));
		WIPE_DIRECTIONS.addEntry("cornersIn", Integer.valueOf(10));
		WIPE_DIRECTIONS.addEntry("cornersOut", Integer.valueOf(14));
		WIPE_DIRECTIONS.addEntry("horizontalRight", Integer.valueOf(3));
		WIPE_DIRECTIONS.addEntry("horizontalLeft", Integer.valueOf(4));
		WIPE_DIRECTIONS.addEntry("verticalRight", Integer.valueOf(24));
		WIPE_DIRECTIONS.addEntry("verticalLeft", Integer.valueOf(25));
		// Several names share a code: topToBottom with down, leftToRight with right, and both
		// two-blade names with each other.
		WIPE_DIRECTIONS.addEntry("topToBottom", Integer.valueOf(2));
		WIPE_DIRECTIONS.addEntry("leftToRight", Integer.valueOf(17));
		WIPE_DIRECTIONS.addEntry("oneBlade", Integer.valueOf(18));
		WIPE_DIRECTIONS.addEntry("twoBladeHorizontal", Integer.valueOf(19));
		WIPE_DIRECTIONS.addEntry("twoBladeVertical", Integer.valueOf(19));
		WIPE_DIRECTIONS.addEntry("fourBlade", Integer.valueOf(21));
	}

	/**
	 * Each key is replaced by "#" plus its mapped name, e.g. "width" becomes "#ppt_w". Every
	 * key is replaced in one pass over the original value; substituted text is not scanned again.
	 */
	public static String applyAliases(String value)
	{
		// Keys are tried in the map's iteration order, and at each position the first key that
		// matches wins, so this order decides which of two overlapping keys is used.
		LookupMap.EntryIterator it = ATTRIBUTE_NAMES.getIterator();
		ArrayList<String> keys = new ArrayList<String>();
		ArrayList<String> names = new ArrayList<String>();
		try
		{
			while (it.hasNext())
			{
				it.advance();
				KeyValuePair pair = it.current;
				keys.add((String) pair.key);
				names.add(StringUtils.format("#{0}", pair.value));
			}
			return replaceInOnePass(value, keys, names);
		}
		finally
		{
			// The iterator is disposed only when it is also a Callback.
			if (Callback.class.isInstance(it))
			{
				it.dispose();
			}
		}
	}

	private static String replaceInOnePass(String value, ArrayList<String> keys, ArrayList<String> names)
	{
		// A null value is returned unchanged rather than scanned.
		if (value == null)
		{
			return value;
		}
		StringBuilder result = new StringBuilder();
		int i = 0;
		while (i < value.length())
		{
			int matched = -1;
			for (int k = 0; k < keys.size(); k++)
			{
				String key = keys.get(k);
				// Keys are matched at any position, not only at word boundaries, so "max" becomes
				// "ma#ppt_x". Zero-length keys are skipped because they would leave i unchanged
				// and loop forever.
				if (key.length() > 0 && value.startsWith(key, i))
				{
					matched = k;
					break;
				}
			}
			if (matched >= 0)
			{
				result.append(names.get(matched));
				i += keys.get(matched).length();
			}
			else
			{
				// Text that matches no key is copied one character at a time.
				result.append(value.charAt(i));
				i++;
			}
		}
		return result.toString();
	}

	public static void applyEffect(LevelHolder wipe, ElementSnapshot effect, ContextHolder elementContext)
	{
		String type = effect.layoutName;

		String class1 = type;

		// irisWipe needs its shape in the key: with masterName "rectangle" the key becomes
		// "irisWipe-rectangle", which maps to type 3.
		if (StringUtils.equalsNullSafe("irisWipe", class1))
		{
			class1 = StringUtils.concatStrings(class1, "-", effect.masterName);
		}

		if (CssValues.hasText(effect.layoutName) && WIPE_TYPES.containsKey(class1))
		{
			Integer wipeType = WIPE_TYPES.getValue(class1);
			wipe.setType(wipeType.intValue());
			// The direction is looked up from masterName, so for irisWipe the same value serves as
			// both shape suffix and direction. A missing or unknown direction sets count 0.
			if (CssValues.hasText(effect.masterName) && WIPE_DIRECTIONS.containsKey(effect.masterName))
			{
				wipe.setCount((WIPE_DIRECTIONS.getValue(effect.masterName)).intValue());
			}
			else
			{
				wipe.setCount(0);
			}

			// Only indexes 1 and 2 are passed through as depth; every other index gives -1.
			switch (effect.index)
			{
			case 1:
				wipe.setDepth(1);
				break;

			case 2:
				wipe.setDepth(2);
				break;

			default:
				wipe.setDepth(-1);
				break;
			}
		}
		else
		{
			// When the key has no table entry, the LevelHolder is left untouched and only an error
			// is logged.
			reportUnknownEffect(effect.fontName, elementContext);
		}
	}

	public static void reportUnknownEffect(String attr, ContextHolder context)
	{
		// The message is logged with severity 1.
		context.context.log.reportError(StringUtils.format("Unknown effect attribute: {0}", attr), 1);
	}
}
