package app.chart2;

import app.media.chunks.BiMap;
import app.text.Nullable2;

/**
 * Maps a model placeholder type (0 title, 1 body, 2 centered title, 3 subtitle, 4 date, 5 slide
 * number, 6 footer, 7 header, 8 object, 9 chart, 10 table, 11 clip art, 12 diagram, 13 media,
 * 14 slide image, 15 picture) to the placeholder id of a binary presentation's placeholder record:
 * 1-10 master ids (title, body, centered title, subtitle, notes slide image, notes body, date,
 * slide number, footer, header), 11 notes slide image, 12 notes body, 13-16 title, body, centered
 * title, subtitle, 17/18 vertical title/body, 19 object, 20 graph, 21 table, 22 clip art,
 * 23 organization chart, 24 media clip, 25 vertical object, 26 picture; 0 is none.
 */
public final class PlaceholderTypes {

    /** Placeholders on a master slide. */
    public static final BiMap<Byte, Integer> masterTypes = map(new int[] {0, 1, 1, 2, 2, 3, 3, 4, 4, 7, 5, 8, 6, 9, 7, 10});

    /** Placeholders on a notes page. */
    public static final BiMap<Byte, Integer> defaultTypes = map(new int[] {1, 12, 4, 7, 5, 8, 6, 9, 7, 10, 14, 11});

    /** Placeholders on a notes page with vertical text. */
    public static final BiMap<Byte, Integer> alternateTypes = map(new int[] {0, 17, 1, 18, 8, 25, 4, 7, 5, 8, 6, 9, 7, 10, 14, 11});

    /** Placeholders on a slide, indexed by model type. */
    private static final int[] slideTypes = {13, 14, 15, 16, 7, 8, 9, 10, 19, 20, 21, 22, 23, 24, 11, 26};

    private static BiMap<Byte, Integer> map(int[] pairs) {
        BiMap<Byte, Integer> result = new BiMap<Byte, Integer>();
        for (int i = 0; i < pairs.length; i += 2)
            result.add((byte) pairs[i], pairs[i + 1]);
        return result;
    }

    /** The placeholder id on a slide; 0 for a type outside the table. */
    public static int toSlideType(byte type) {
        return type >= 0 && type < slideTypes.length ? slideTypes[type] : 0;
    }

    /**
     * The placeholder id on a notes master or handout master: slide image, notes body and the
     * header/footer placeholders; 0 (no placeholder) for any other type.
     */
    public static int toNotesType(byte type) {
        switch (type) {
            case 1:
                return 6;
            case 14:
                return 5;
            case 4:
            case 5:
            case 6:
            case 7:
                return masterTypes.getValueOrDefault(type, 0).intValue();
            default:
                return 0;
        }
    }

    /** The date format id of a date/time field kind ("datetime1" ...) for the given language. */
    public static int toFormatId(String fieldKind, int lcid) {
        return PptAdjustConversions.lookupCodeByName(fieldKind, new Nullable2<Integer>(lcid));
    }
}
