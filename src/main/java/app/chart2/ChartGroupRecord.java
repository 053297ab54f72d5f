/*
 * Holds up to five text master style levels copied from a TextMasterStyleAtom and builds an
 * IndentLevels group from them. Each record registers itself on construction, either in the
 * cache's style map or in its slide's placeholder array, at the atom's instance. loadLevels copies
 * the levels and clears built. linkLevels cascades each level into the next once. buildGroup fills
 * group slots 1 to 5 from levels 0 to 4, using a per-level format found in the slide's master
 * stream.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.Nullable2;
import com.aspose.slides.exceptions.InvalidOperationException;
import ppt.records.EscherContainerBase;
import ppt.records.FlagsRecord;
import ppt.records.HandoutRecord;
import ppt.records.MasterStreamDirectory;
import ppt.records.ParagraphFormat;
import ppt.records.ParagraphFormat9;
import ppt.records.PathInfoContainer;
import ppt.records.Record;
import ppt.records.SlideContainer2;
import ppt.records.TextMasterStyleAtom;
import ppt.records.TextMasterStyleLevel;

public final class ChartGroupRecord {
	public IndentLevels chartGroup;
	public TextMasterStyleLevel[] levels = new TextMasterStyleLevel[5];
	public boolean built = false;
	public boolean initialized = false;
	public Slide owner;
	public SlideCache context;
	public int index;

	public ChartGroupRecord(TextMasterStyleAtom atom, SlideCache cache) {
		context = cache;
		index = atom.header.instance;
		// The instance is narrowed to short and widened back, so the map key is its sign-extended
		// low 16 bits.
		cache.styleMap.register((int)(short)index, this);

		loadLevels(atom);
	}
	public ChartGroupRecord(TextMasterStyleAtom atom, Slide slide) {
		owner = slide;
		context = slide.context;
		index = atom.header.instance;
		slide.getPlaceholders()[index] = this;
		loadLevels(atom);
	}

	public final void loadLevels(TextMasterStyleAtom atom) {
		// A fresh array is used, so slots beyond the atom's level count stay null, and buildGroup
		// stops at the first null slot.
		levels = new TextMasterStyleLevel[5];
		for (int i = 0; i < atom.levels.size; i++) {
			levels[i] = new TextMasterStyleLevel();
			levels[i].copyFrom(atom.levels.getAt(i));
		}
		// Clearing built lets linkLevels run again over the newly loaded levels.
		built = false;
	}

	public final void buildGroup() {
		if (chartGroup == null) {
			chartGroup = new IndentLevels(owner.getSlideObject());
		}
		TextMasterStyleLevel[] levels = this.levels;
		int levelCount = 4;
		if (levels.length >= 1 && chartGroup != null) {
			int instance = 1;
			Integer indexValue = index;
			if (indexValue == null)
				throw new InvalidOperationException("Nullable object must have a value.");
			chartGroup.lazyRef.create();
			Nullable2 value = chartGroup.getState().counts;
			value.hasValue = true;
			value.value = indexValue;

			Slide slide = this.owner;
			SlideContainer2 info = slide != null ? ObjectConverter.castOrNull(slide.container, PathInfoContainer.class) : null;

			// find the handout record of this instance
			HandoutRecord handout = null;
			if (info != null) {
				int tct = index;
				MasterStreamDirectory structure = info.getMasterStream();
				if (structure != null) {
					EscherContainerBase shapeContainer = structure.getPpt9Record();

					if (shapeContainer != null) {
						ResizableArray.ListEnumerator<Record> iterator = shapeContainer.children.objectIterator();
						try {
							while (iterator.hasNext()) {
								Record record = iterator.next();
								// A record matches when the low 16 bits of its type code are 0xfad
								// and its instance equals this record's index; the first match
								// wins.
								if ((record.getTypeCode() & 0xffff) == 0xfad && record.header.instance == tct) {
									handout = (HandoutRecord)record;
									break;
								}
							}
						}
						finally {
							ObjectConverter.isIteratorOf(iterator, Callback.class);
						}
					}
				}
			}

			// levelCount plus instance gives five passes, and level n is stored at group slot n +
			// 1.
			for (int level = 0; level < levelCount + instance; level++) {
				TextMasterStyleLevel atomLevel = levels[level];
				// The handout format is used only when the handout has an entry for this level;
				// otherwise null is passed.
				ParagraphFormat9 wnd = (handout != null && handout.levelEntries.size > level) ? handout.levelEntries.getAt(level).format : null;
				if (atomLevel == null)
					break;


				ParagraphFormat style = atomLevel.paragraphProps;
				FlagsRecord font = atomLevel.characterProps;

				LayoutNode3 createdLevel = StyleConverter.createRun(chartGroup, style, wnd, font, context);
				chartGroup.getLevels()[level + instance] = createdLevel;
			}
		}
		// initialized is set even when no levels were built.
		initialized = true;
	}

	public final void linkLevels() {
		if (built)
			return;

		// each level inherits from the level above it
		for (int level = 0; level < 4; level++) {
			// In ascending order, level 2 copies from level 1 after level 1 has received level 0;
			// a pair is skipped when either slot is null.
			TextMasterStyleLevel sourceAtom = levels[level];
			if (sourceAtom != null) {
				TextMasterStyleLevel targetAtom = levels[level + 1];
				if (targetAtom != null) {
					targetAtom.copyFrom(sourceAtom);
				}
			}
		}
		built = true;
	}
}
