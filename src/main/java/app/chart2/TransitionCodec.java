/*
 * Converts slide transitions between numeric codes on a LevelHolder and an animation effect whose
 * filter string reads like wipe(down): an effect name, then an optional direction in parentheses.
 * Two static tables map codes to those names. writeTransition looks the names up to find codes and
 * stores them on the holder, and readTransition builds a new animEffect element from the holder's
 * codes. Both methods also pass a prList between the holder's StringToken config and the effect.
 */
package app.chart2;

import app.collections2.SortedDictionary;
import app.text.StringUtils;
import odf.elements.AnimationEffect;
import odf.elements.CommonBehavior;
import odf.elements.StyleEntry.StyleFactory;
import odf.elements.XmlElementBase;

public class TransitionCodec {
	/**
	 * Effect codes 0 to 18 keyed to filter names, with 0 as the empty name.
	 */
	public static SortedDictionary<Integer, String> transitionEffects;

	/**
	 * Direction codes 0 to 26 keyed to direction names, with 0 as the empty name; a few of the
	 * names are digit strings.
	 */
	public static SortedDictionary<Integer, String> transitionDirections;

	static {
		TransitionCodec.transitionEffects = new SortedDictionary<Integer, String>();
		TransitionCodec.transitionDirections = new SortedDictionary<Integer, String>();
	
		// Keys are added in ascending order, so in each table a value's position equals its key;
		// for example, fade sits at position 8 with key 8.
		TransitionCodec.transitionEffects.add(0, "");
		TransitionCodec.transitionEffects.add(1, "barn");
		TransitionCodec.transitionEffects.add(2, "blinds");
		TransitionCodec.transitionEffects.add(3, "box");
		TransitionCodec.transitionEffects.add(4, "checkerboard");
		TransitionCodec.transitionEffects.add(5, "circle");
		TransitionCodec.transitionEffects.add(6, "diamond");
		TransitionCodec.transitionEffects.add(7, "dissolve");
		TransitionCodec.transitionEffects.add(8, "fade");
		TransitionCodec.transitionEffects.add(9, "image");
		TransitionCodec.transitionEffects.add(10, "pixelate");
		TransitionCodec.transitionEffects.add(11, "plus");
		TransitionCodec.transitionEffects.add(12, "randombar");
		TransitionCodec.transitionEffects.add(13, "slide");
		TransitionCodec.transitionEffects.add(14, "stretch");
		TransitionCodec.transitionEffects.add(15, "strips");
		TransitionCodec.transitionEffects.add(16, "wedge");
		TransitionCodec.transitionEffects.add(17, "wheel");
		TransitionCodec.transitionEffects.add(18, "wipe");
	
		TransitionCodec.transitionDirections.add(0, "");
		TransitionCodec.transitionDirections.add(1, "across");
		TransitionCodec.transitionDirections.add(2, "down");
		TransitionCodec.transitionDirections.add(3, "downLeft");
		TransitionCodec.transitionDirections.add(4, "downRight");
		TransitionCodec.transitionDirections.add(5, "fromBottom");
		TransitionCodec.transitionDirections.add(6, "fromLeft");
		TransitionCodec.transitionDirections.add(7, "fromRight");
		TransitionCodec.transitionDirections.add(8, "fromTop");
		TransitionCodec.transitionDirections.add(9, "horizontal");
		TransitionCodec.transitionDirections.add(10, "in");
		TransitionCodec.transitionDirections.add(11, "inHorizontal");
		TransitionCodec.transitionDirections.add(12, "inVertical");
		TransitionCodec.transitionDirections.add(13, "left");
		TransitionCodec.transitionDirections.add(14, "out");
		TransitionCodec.transitionDirections.add(15, "outHorizontal");
		TransitionCodec.transitionDirections.add(16, "outVertical");
		TransitionCodec.transitionDirections.add(17, "right");
		TransitionCodec.transitionDirections.add(18, "1");
		TransitionCodec.transitionDirections.add(19, "2");
		TransitionCodec.transitionDirections.add(20, "3");
		TransitionCodec.transitionDirections.add(21, "4");
		TransitionCodec.transitionDirections.add(22, "8");
		TransitionCodec.transitionDirections.add(23, "up");
		TransitionCodec.transitionDirections.add(24, "upLeft");
		TransitionCodec.transitionDirections.add(25, "upRight");
		TransitionCodec.transitionDirections.add(26, "vertical");
	}

	public static void writeTransition(final LevelHolder source, final AnimationEffect target) {
		final StringToken tg = (StringToken)((BaseNode)source).config;
		source.setDepth(target.transition);
		tg.prList = target.prList;
		// A missing filter, or an effect name not found in the table, leaves type at 0.
		int type = 0;
		if (target.filter != null) {
			// the filter has the form "effect" or "effect(direction)"
			final String filter = StringUtils.trim(target.filter);
			final int lindex = StringUtils.indexOfChar(filter, '(');
			final String str = (lindex != -1) ? StringUtils.substring(filter, 0, lindex) : filter;
			// The position of the matching name is turned back into its key through getKeys, so
			// wipe gives position 18 and type 18.
			final int cindex = TransitionCodec.transitionEffects.indexOfValue(str);
			if (cindex != -1) {
				type = (Integer)((SortedDictionary.KeyList)TransitionCodec.transitionEffects.getKeys()).getAt(cindex);
			}
		}
		source.setType(type);
		int dir = 0;
		if (target.filter != null) {
			final String filter2 = StringUtils.trim(target.filter);
			final int startindex = StringUtils.indexOfChar(filter2, '(');
			if (startindex != -1) {
				final int count = StringUtils.indexOfChar(filter2, ')');
				// For wipe(down) the opening parenthesis is at 4 and the closing one at 9, so the
				// text starts at 5 and the count 9 - 4 - 1 = 4 takes down.
				final String str2 = StringUtils.substring(filter2, startindex + 1, count - startindex - 1);
				// The literal text null, like an unknown direction name, leaves dir at 0.
				if (!"null".equals(str2)) {
					final int cindex2 = TransitionCodec.transitionDirections.indexOfValue(str2);
					if (cindex2 != -1) {
						dir = (Integer)((SortedDictionary.KeyList)TransitionCodec.transitionDirections.getKeys()).getAt(cindex2);
					}
				}
			}
		}
		source.setCount(dir);
	}

	/**
	 * Builds a fresh animEffect through the factory and hands its common behavior back in cb[0],
	 * since the method returns nothing.
	 */
	public static void readTransition(final LevelHolder source, final StyleFactory factory, final CommonBehavior[] cb) {
		final StringToken tg = (StringToken)((BaseNode)source).config;
		final AnimationEffect me = (AnimationEffect)(XmlElementBase)factory.create("animEffect").value;
		cb[0] = me.cBhvr;
		// The level is narrowed to a byte, so only its low eight bits reach transition.
		me.transition = (byte)source.getLevel();
		me.prList = tg.prList;
		// A direction code of 0 writes the bare effect name; any other code appends the direction
		// in parentheses, so type 18 with direction 2 gives wipe(down).
		if (source.getCount4() == 0) {
			me.filter = (String) TransitionCodec.transitionEffects.get(source.getType());
		}
		else {
			me.filter = StringUtils.concatObjects(TransitionCodec.transitionEffects.get(source.getType()), '(', TransitionCodec.transitionDirections.get(source.getCount4()), ')');
		}
	}
}
