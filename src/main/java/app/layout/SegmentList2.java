package app.layout;

import app.chart2.ByteUtil;
import app.codec2.IntValueMap;
import app.codec2.Color2;
import java.util.ArrayList;

// Stores colors as an indexed list.
final class SegmentList2 {

	ArrayList<Color2> entries = new ArrayList<Color2>();
	ArrayList<ColorSpec> specs = new ArrayList<ColorSpec>();
	IntValueMap<Color2> lookup = new IntValueMap<Color2>();

	// Initializes a color table by adding one transparent color.
	SegmentList2(boolean addTransparent) {
		if (addTransparent)
			add(Color2.Transparent, null);
	}

	/**
	 * Always appends a new cell, even for a color already present, and returns its index. The
	 * entries and specs lists stay the same length.
	 */
	final int add(Color2 color, ColorSpec v) {
		ByteUtil.appendItem(entries, color);
		int cell = entries.size() - 1;
		lookup.put(color, cell, false);
		ByteUtil.appendItem(specs, v);
		return cell;
	}

	final int getCount() {
		return entries.size();
	}

	/**
	 * An index out of range gives Transparent instead of throwing.
	 */
	final Color2 getEntry(int index) {
		if (index >= 0 && index < entries.size()) {
			return entries.get(index);
		} else
			return Color2.Transparent;
	}
}
