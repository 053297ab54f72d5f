/*
 * Builds one shared table of style records when the class loads, and each new instance takes its
 * settings from that table. The keys come in groups of three: 1–3, 9–11, 17–19, 25–27, 33–35 and
 * 41–43. Within most groups the first two keys differ only in ratio, 25 versus 5, and the third
 * uses PresetTable.levelIds. Groups differ in whether a ScalarElement is present, in the Mapping
 * mode (0 or 2) and in the SmallHeader value.
 */
package app.layout;

public final class IndexSource extends FrameCallback {

	/**
	 * This table is static and public, so every instance and any other caller share and can change
	 * it.
	 */
	public static StyleTable styleTable = new StyleTable();
	static {
		styleTable.setStyle(1,
				new StyleRecord(new ScalarElement(((byte) 12), null),
						new Mapping(0, ((byte) 0), PresetTable.ratio(25.0)),
						null));

		// Key 2 repeats key 1 with ratio 5.0 instead of 25.0.
		styleTable.setStyle(2,
				new StyleRecord(new ScalarElement(((byte) 12), null),
						new Mapping(0, ((byte) 0), PresetTable.ratio(5.0)),
						null));

		// Key 3 uses PresetTable.percentRate rather than ratio.
		styleTable.setStyle(3,
				new StyleRecord(new ScalarElement((byte) 12, null),
						new Mapping(0, PresetTable.levelIds, PresetTable.percentRate(25.0)),
						null));

		styleTable.setStyle(9,
				new StyleRecord(new ScalarElement(((byte) 12), null),
						new Mapping(0, ((byte) 0), PresetTable.ratio(25.0)),
						new SmallHeader(0)));

		styleTable.setStyle(10,
				new StyleRecord(new ScalarElement(((byte) 12), null),
						new Mapping(0, ((byte) 0), PresetTable.ratio(5.0)),
						new SmallHeader(0)));

		styleTable.setStyle(11,
				new StyleRecord(new ScalarElement(((byte) 12), null),
						new Mapping(0, PresetTable.levelIds, PresetTable.ratio(25.0)),
						new SmallHeader(0)));

		styleTable.setStyle(17,
				new StyleRecord(null,
						new Mapping(2, ((byte) 0), PresetTable.ratio(25.0)),
						new SmallHeader(1)));

		styleTable.setStyle(18,
				new StyleRecord(null,
						new Mapping(2, ((byte) 0), PresetTable.ratio(5.0)),
						new SmallHeader(1)));

		styleTable.setStyle(19,
				new StyleRecord(null,
						new Mapping(2, PresetTable.levelIds, PresetTable.ratio(25.0)),
						new SmallHeader(1)));

		styleTable.setStyle(25,
				new StyleRecord(null,
						new Mapping(2, ((byte) 0), PresetTable.ratio(25.0)),
						new SmallHeader(2)));

		styleTable.setStyle(26,
				new StyleRecord(null,
						new Mapping(2, ((byte) 0), PresetTable.ratio(5.0)),
						new SmallHeader(2)));

		styleTable.setStyle(27,
				new StyleRecord(null,
						new Mapping(2, PresetTable.levelIds, PresetTable.ratio(25.0)),
						new SmallHeader(2)));

		// Keys 33 and 34 hold identical records with a Mapping flag of 1 and no ratio.
		styleTable.setStyle(33,
				new StyleRecord(new ScalarElement(((byte) 0), null),
						new Mapping(0, ((byte) 1), null),
						null));

		styleTable.setStyle(34,
				new StyleRecord(new ScalarElement(((byte) 0), null),
						new Mapping(0, ((byte) 1), null),
						null));

		// Key 35 moves levelIds and the ratio into the ScalarElement instead of the Mapping.
		styleTable.setStyle(35,
				new StyleRecord(new ScalarElement(PresetTable.levelIds, PresetTable.ratio(25.0)),
						new Mapping(0, ((byte) 1), null),
						null));

		styleTable.setStyle(41,
				new StyleRecord(null,
						new Mapping(2, ((byte) 0), PresetTable.ratio(25.0)),
						new SmallHeader(2)));

		// Key 42 uses a Mapping flag of 1 with no ratio, unlike its neighbours 41 and 43.
		styleTable.setStyle(42,
				new StyleRecord(null,
						new Mapping(2, ((byte) 1), null),
						new SmallHeader(2)));

		styleTable.setStyle(43,
				new StyleRecord(null,
						new Mapping(2, PresetTable.levelIds, PresetTable.ratio(25.0)),
						new SmallHeader(2)));
	}

	public IndexSource(LayoutContext2 layout) {
		// The layout is passed to FrameCallback first. The style is then looked up by the root's
		// level.
		super(layout);
		// Settings are fixed at construction; a later change to the style number is not picked up.
		this.settings = styleTable.getStyle(layout.root.level);
	}
}
