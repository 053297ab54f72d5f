/*
 * Builds and caches one GuideEvaluator per integer component type, so every caller gets one shared
 * object for that type. A static initializer seeds the map with a null slot for each
 * ComponentProvider value. getComponent holds one global lock while it reads a slot. If the slot
 * is null, it picks a builder by type number: a preset loaded by name, or a factory method with no
 * arguments. It stores the result and returns what the map then holds, and it maps type -1 to the
 * same object as type 5.
 */
package app.chart2;

import app.collections2.LookupMap;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.EnumBase;
import java.util.Iterator;

/**
 * All state is static, so the whole process shares one cache and one lock, and there is nothing
 * per instance.
 */
public class ComponentCache {

	/**
	 * Maps a component type number to its built evaluator, and a null value means not built yet.
	 * Within this class, slots are written only by getComponent. Once a slot is non-null, that
	 * same object goes to every later caller, so a change a caller makes to the evaluator is seen
	 * by all of them.
	 */
	public static LookupMap<Integer, GuideEvaluator> cache = new LookupMap<>();

	/**
	 * Covers the read, check and store steps in getComponent as one unit. Without it, two threads
	 * asking for an unbuilt type could both run the builder and store different objects, and each
	 * would keep its own copy.
	 */
	public static final Object lock = new Object();

	static {
		// Every known component type gets an empty slot, filled lazily on first request
		Iterator iterator = EnumBase.getValuesArray(ObjectConverter
				.typeOf(ComponentProvider.class)).getIterator();

		try {

			// Walks each value of the enumeration once, giving one seeded key per value.
			while (iterator.hasNext()) {
				// Turns the enum value into the integer type number that getComponent later uses
				// as its lookup key.
				int componentType = ObjectConverter.toInt32(iterator.next(),
						(byte) 11);
				// Stores null, which is exactly what getComponent treats as not built yet. Seeding
				// therefore runs no builder, and each preset is first loaded when its type is
				// first requested.
				cache.addItem(Integer.valueOf(componentType), null);
			}
		} finally {
			// Runs even if a conversion or an insert throws partway through the loop, so an
			// iterator that implements Callback is disposed in every case. Iterators that do not
			// implement it are left as they are.
			if (Callback.class.isInstance(iterator)) {
				Callback disposable = (Callback) iterator;
				disposable.dispose();
			}
		}
	}

	/**
	 * Returns the cached evaluator for a type and builds it on first use. For example, the first
	 * call with 35 finds a null slot, loads "ellipse", stores it and returns it. A second call
	 * with 35 finds it non-null, skips the switch and returns the same object. If a builder
	 * returns null, nothing useful is cached and the next call runs the builder again. If a
	 * builder throws, the exception leaves the method, the lock is released and the slot stays
	 * null.
	 */
	public static GuideEvaluator getComponent(int componentType) {

		// The lock is held through the lookup, any build and the final read. While one type is
		// loading, callers asking for any other type wait as well.
		synchronized (lock) {
			GuideEvaluator component = cache.getItem(Integer.valueOf(componentType));

			// A non-null slot goes straight to the final read, so each builder runs at most once
			// per type after its first non-null result.
			if (component == null) {
				// A type that matches no case, such as 0 or any value above 187, stores nothing.
				// The final read then gives the same null the first lookup found.
				switch (componentType) {

				// This shared branch runs for either number. It always reloads "rect" and writes
				// it into slot 5, even when slot 5 already held an evaluator and only -1 was
				// empty. In that case the earlier slot-5 object is replaced, and from then on both
				// keys hold one new object.
				case -1:
				case 5:
					// -1 shares the instance registered for 5
					cache.setItem(Integer.valueOf(5), PresetShapeDefinitions
							.load("rect"));
					// Must come after slot 5 is written. Read any earlier, slot 5 would still hold
					// its old value, which is null on the first call.
					cache.setItem(Integer.valueOf(-1), cache.getItem(Integer.valueOf(5)));
					// Returns here instead of breaking, with the same value the final read would
					// give for either key.
					return cache.getItem(Integer.valueOf(componentType));

				// Cases that call a factory method store its result the same way the named loads
				// do, so the caching and null rules apply to both kinds.
				case 1:
					cache.setItem(Integer.valueOf(componentType), MathUtils
							.createForType1());
					break;

				case 2:
					// Each named case passes a fixed preset name. To change which preset a type
					// number uses, change only this string.
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("lineInv"));
					break;

				// The numbers are those PptAdjustConversions.codeIndexMap gives the binary shape
				// types (for example rectangle 5, parallelogram 7, star8 20). A preset whose factory
				// stands in the tree is called by its own name.
				case 3:
					// The createForType factories carry their case's own number: 3 calls
					// createForType3, 8 calls createForType8 and 1 calls MathUtils.createForType1.
					// The number in the method name can be matched directly to the type.
					cache.setItem(Integer.valueOf(componentType), ChartHelpers
							.createForType3());
					break;

				case 4:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("rtTriangle"));
					break;

				case 6:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("diamond"));
					break;

				case 7:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("parallelogram"));
					break;

				case 8:
					cache.setItem(Integer.valueOf(componentType), ChartHelpers
							.createForType8());
					break;

				case 9:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("nonIsoscelesTrapezoid"));
					break;

				case 10:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("pentagon"));
					break;

				case 11:
					cache.setItem(Integer.valueOf(componentType), MathUtils
							.createForType11());
					break;

				case 12:
					cache.setItem(Integer.valueOf(componentType), MathUtils
							.createForType12());
					break;

				case 13:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("octagon"));
					break;

				case 14:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("decagon"));
					break;

				case 15:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("dodecagon"));
					break;

				case 16:
					// The createTemplate numbers do not follow the case values. Types 16 to 20
					// call createTemplate6 to createTemplate10, and 23, 24 and 25 call templates
					// 1, 2 and 5. Type 72 calls template 4, 77 calls template 3 and 48 calls
					// template 11. To find which template a type uses, read its case, not the
					// number in the method name.
					cache.setItem(Integer.valueOf(componentType), ChartHelpers
							.createTemplate6());
					break;

				case 17:
					cache.setItem(Integer.valueOf(componentType), ChartHelpers
							.createTemplate7());
					break;

				case 18:
					cache.setItem(Integer.valueOf(componentType), ChartHelpers
							.createTemplate8());
					break;

				case 19:
					cache.setItem(Integer.valueOf(componentType), ChartHelpers
							.createTemplate9());
					break;

				case 20:
					cache.setItem(Integer.valueOf(componentType), ChartHelpers
							.createTemplate10());
					break;

				case 21:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("star10"));
					break;

				case 22:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("star12"));
					break;

				case 23:
					cache.setItem(Integer.valueOf(componentType), ChartHelpers
							.createTemplate1());
					break;

				case 24:
					cache.setItem(Integer.valueOf(componentType), ChartHelpers
							.createTemplate2());
					break;

				case 25:
					cache.setItem(Integer.valueOf(componentType), ChartHelpers
							.createTemplate5());
					break;

				case 26:
					// Types 26 to 29 load the four rounded-rectangle presets, and 30 to 33 load
					// the four snipped ones. Each run holds four consecutive numbers.
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("roundRect"));
					break;

				case 27:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("round1Rect"));
					break;

				case 28:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("round2SameRect"));
					break;

				case 29:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("round2DiagRect"));
					break;

				case 30:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("snipRoundRect"));
					break;

				case 31:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("snip1Rect"));
					break;

				case 32:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("snip2SameRect"));
					break;

				case 33:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("snip2DiagRect"));
					break;

				case 34:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("plaque"));
					break;

				case 35:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("ellipse"));
					break;

				case 36:
					cache.setItem(Integer.valueOf(componentType), ChartHelpers
							.createForType36());
					break;

				case 37:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("homePlate"));
					break;

				case 38:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("chevron"));
					break;

				case 39:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("pieWedge"));
					break;

				case 40:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("pie"));
					break;

				case 41:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("blockArc"));
					break;

				case 42:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("donut"));
					break;

				case 43:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("noSmoking"));
					break;

				case 44:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("rightArrow"));
					break;

				case 45:
					// In the arrow run 44 to 47, only type 45 comes from a factory method. Types
					// 44, 46 and 47 load by name.
					cache.setItem(Integer.valueOf(componentType), MathUtils
							.createForType45());
					break;

				case 46:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("upArrow"));
					break;

				case 47:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("downArrow"));
					break;

				case 48:
					cache.setItem(Integer.valueOf(componentType), ChartHelpers
							.createTemplate11());
					break;

				case 49:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("notchedRightArrow"));
					break;

				case 50:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("bentUpArrow"));
					break;

				case 51:
					cache.setItem(Integer.valueOf(componentType), MathUtils
							.createForType51());
					break;

				case 52:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("upDownArrow"));
					break;

				case 53:
					cache.setItem(Integer.valueOf(componentType), MathUtils
							.createForType53());
					break;

				case 54:
					cache.setItem(Integer.valueOf(componentType), MathUtils
							.createForType54());
					break;

				case 55:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("quadArrow"));
					break;

				case 56:
					cache.setItem(Integer.valueOf(componentType), MathUtils
							.createForType56());
					break;

				case 57:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("rightArrowCallout"));
					break;

				case 58:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("upArrowCallout"));
					break;

				case 59:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("downArrowCallout"));
					break;

				case 60:
					cache.setItem(Integer.valueOf(componentType), MathUtils
							.createForType60());
					break;

				case 61:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("upDownArrowCallout"));
					break;

				case 62:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("quadArrowCallout"));
					break;

				case 63:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("bentArrow"));
					break;

				case 64:
					cache.setItem(Integer.valueOf(componentType), ChartHelpers
							.createForType64());
					break;

				case 65:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("circularArrow"));
					break;

				case 66:
					cache.setItem(Integer.valueOf(componentType), MathUtils
							.createForType66());
					break;

				case 67:
					cache.setItem(Integer.valueOf(componentType), MathUtils
							.createForType67());
					break;

				case 68:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("curvedRightArrow"));
					break;

				case 69:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("curvedLeftArrow"));
					break;

				case 70:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("curvedUpArrow"));
					break;

				case 71:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("curvedDownArrow"));
					break;

				case 72:
					cache.setItem(Integer.valueOf(componentType), ChartHelpers
							.createTemplate4());
					break;

				case 73:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("cube"));
					break;

				case 74:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("can"));
					break;

				case 75:
					cache.setItem(Integer.valueOf(componentType), MathUtils
							.createForType75());
					break;

				case 76:
					cache.setItem(Integer.valueOf(componentType), MathUtils
							.createForType76());
					break;

				case 77:
					cache.setItem(Integer.valueOf(componentType), ChartHelpers
							.createTemplate3());
					break;

				case 78:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("moon"));
					break;

				case 79:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("smileyFace"));
					break;

				case 80:
					cache.setItem(Integer.valueOf(componentType), MathUtils
							.createForType80());
					break;

				case 81:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("irregularSeal2"));
					break;

				case 82:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("foldedCorner"));
					break;

				case 83:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("bevel"));
					break;

				case 84:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("frame"));
					break;

				case 85:
					cache.setItem(Integer.valueOf(componentType), MathUtils
							.createForType85());
					break;

				case 86:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("corner"));
					break;

				case 87:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("diagStripe"));
					break;

				case 88:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("chord"));
					break;

				case 89:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("arc"));
					break;

				case 90:
					cache.setItem(Integer.valueOf(componentType), MathUtils
							.createForType90());
					break;

				case 91:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("rightBracket"));
					break;

				case 92:
					cache.setItem(Integer.valueOf(componentType), MathUtils
							.createForType92());
					break;

				case 93:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("rightBrace"));
					break;

				case 94:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("bracketPair"));
					break;

				case 95:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("bracePair"));
					break;

				case 96:
					// Type 96 is the only case built by EvaluatorFactory. Every other factory case
					// calls MathUtils or ChartHelpers.
					cache.setItem(Integer.valueOf(componentType), EvaluatorFactory
							.createForType96());
					break;

				case 97:
					// Types 97 to 100 load bentConnector2 to bentConnector5 in order. The suffix
					// is the type minus 95, so 99 gives bentConnector4.
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("bentConnector2"));
					break;

				case 98:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("bentConnector3"));
					break;

				case 99:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("bentConnector4"));
					break;

				case 100:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("bentConnector5"));
					break;

				case 101:
					// Types 101 to 104 load curvedConnector2 to curvedConnector5. The suffix is
					// the type minus 99, so 103 gives curvedConnector4.
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("curvedConnector2"));
					break;

				case 102:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("curvedConnector3"));
					break;

				case 103:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("curvedConnector4"));
					break;

				case 104:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("curvedConnector5"));
					break;

				case 105:
					// Types 105 to 107 load callout1 to callout3. The suffix is the type minus
					// 104, so 106 gives callout2.
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("callout1"));
					break;

				case 106:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("callout2"));
					break;

				case 107:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("callout3"));
					break;

				case 108:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("accentCallout1"));
					break;

				case 109:
					// Type 109 sits between accentCallout1 at 108 and accentCallout3 at 110, but
					// it is built by a MathUtils factory instead of a named load.
					cache.setItem(Integer.valueOf(componentType), MathUtils
							.createForType109());
					break;

				case 110:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("accentCallout3"));
					break;

				case 111:
					// Types 111 to 113 load borderCallout1 to borderCallout3 with the suffix equal
					// to the type minus 110. Types 114 to 116 follow the same pattern for
					// accentBorderCallout with the type minus 113, so 115 gives
					// accentBorderCallout2.
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("borderCallout1"));
					break;

				case 112:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("borderCallout2"));
					break;

				case 113:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("borderCallout3"));
					break;

				case 114:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("accentBorderCallout1"));
					break;

				case 115:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("accentBorderCallout2"));
					break;

				case 116:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("accentBorderCallout3"));
					break;

				case 117:
					cache.setItem(Integer.valueOf(componentType), ChartHelpers
							.createForType117());
					break;

				case 118:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("wedgeRoundRectCallout"));
					break;

				case 119:
					cache.setItem(Integer.valueOf(componentType), ChartHelpers
							.createForType119());
					break;

				case 120:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("cloudCallout"));
					break;

				case 121:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("cloud"));
					break;

				case 122:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("ribbon"));
					break;

				case 123:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("ribbon2"));
					break;

				case 124:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("ellipseRibbon"));
					break;

				case 125:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("ellipseRibbon2"));
					break;

				case 126:
					cache.setItem(Integer.valueOf(componentType), MathUtils
							.createForType126());
					break;

				case 127:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("verticalScroll"));
					break;

				case 128:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("horizontalScroll"));
					break;

				case 129:
					cache.setItem(Integer.valueOf(componentType), ChartHelpers
							.createForType129());
					break;

				case 130:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("doubleWave"));
					break;

				case 131:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("plus"));
					break;

				case 132:
					// Types 132 to 160 load the flowChart presets by name. The one exception is
					// 144, which calls MathUtils.createForType144.
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("flowChartProcess"));
					break;

				case 133:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("flowChartDecision"));
					break;

				case 134:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("flowChartInputOutput"));
					break;

				case 135:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("flowChartPredefinedProcess"));
					break;

				case 136:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("flowChartInternalStorage"));
					break;

				case 137:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("flowChartDocument"));
					break;

				case 138:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("flowChartMultidocument"));
					break;

				case 139:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("flowChartTerminator"));
					break;

				case 140:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("flowChartPreparation"));
					break;

				case 141:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("flowChartManualInput"));
					break;

				case 142:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("flowChartManualOperation"));
					break;

				case 143:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("flowChartConnector"));
					break;

				case 144:
					cache.setItem(Integer.valueOf(componentType), MathUtils
							.createForType144());
					break;

				case 145:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("flowChartPunchedTape"));
					break;

				case 146:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("flowChartSummingJunction"));
					break;

				case 147:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("flowChartOr"));
					break;

				case 148:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("flowChartCollate"));
					break;

				case 149:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("flowChartSort"));
					break;

				case 150:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("flowChartExtract"));
					break;

				case 151:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("flowChartMerge"));
					break;

				case 152:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("flowChartOfflineStorage"));
					break;

				case 153:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("flowChartOnlineStorage"));
					break;

				case 154:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("flowChartMagneticTape"));
					break;

				case 155:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("flowChartMagneticDisk"));
					break;

				case 156:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("flowChartMagneticDrum"));
					break;

				case 157:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("flowChartDisplay"));
					break;

				case 158:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("flowChartDelay"));
					break;

				case 159:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("flowChartAlternateProcess"));
					break;

				case 160:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("flowChartOffpageConnector"));
					break;

				case 161:
					// Types 161 to 175 form the action-button run. Of these, 167, 170, 171, 173,
					// 174 and 175 come from MathUtils factories, and the rest load by name.
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("actionButtonBlank"));
					break;

				case 162:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("actionButtonHome"));
					break;

				case 163:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("actionButtonHelp"));
					break;

				case 164:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("actionButtonInformation"));
					break;

				case 165:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("actionButtonForwardNext"));
					break;

				case 166:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("actionButtonBackPrevious"));
					break;

				case 167:
					cache.setItem(Integer.valueOf(componentType), MathUtils
							.createForType167());
					break;

				case 168:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("actionButtonBeginning"));
					break;

				case 169:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("actionButtonReturn"));
					break;

				case 170:
					cache.setItem(Integer.valueOf(componentType), MathUtils
							.createForType170());
					break;

				case 171:
					cache.setItem(Integer.valueOf(componentType), MathUtils
							.createForType171());
					break;

				case 172:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("actionButtonMovie"));
					break;

				case 173:
					cache.setItem(Integer.valueOf(componentType), MathUtils
							.createForType173());
					break;

				case 174:
					cache.setItem(Integer.valueOf(componentType), MathUtils
							.createForType174());
					break;

				case 175:
					cache.setItem(Integer.valueOf(componentType), MathUtils
							.createForType175());
					break;

				case 176:
					// Types 176 to 181 load the six math operator presets in order, from mathPlus
					// to mathNotEqual.
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("mathPlus"));
					break;

				case 177:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("mathMinus"));
					break;

				case 178:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("mathMultiply"));
					break;

				case 179:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("mathDivide"));
					break;

				case 180:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("mathEqual"));
					break;

				case 181:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("mathNotEqual"));
					break;

				case 182:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("cornerTabs"));
					break;

				case 183:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("squareTabs"));
					break;

				case 184:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("plaqueTabs"));
					break;

				case 185:
					// Types 185 to 187 are the last cases. Because 187 is the highest number
					// handled, a request for 188 or above takes the unmatched path and returns
					// null.
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("chartX"));
					break;

				case 186:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("chartStar"));
					break;

				case 187:
					cache.setItem(Integer.valueOf(componentType), PresetShapeDefinitions
							.load("chartPlus"));
					break;

				}
			}

			// Reads the slot again instead of keeping the builder's result in a local. Every
			// builder case therefore returns exactly what the map now holds, and an unmatched type
			// returns the same null as before.
			return (cache.getItem(Integer.valueOf(componentType)));
		}
	}
}
