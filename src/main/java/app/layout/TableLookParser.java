package app.layout;

import app.codec2.NameTable;
import app.codec2.StringUtil;
import app.codec2.FieldOps2;

/**
 * Parses the {@code <w:tblLook>} element content.
 * <p/>
 * Recognised attributes: {@code firstRow}, {@code lastRow}, {@code firstColumn},
 * {@code lastColumn}, {@code noHBand}, {@code noVBand}.
 */
public final class TableLookParser {

    public static final NameTable LOOK_NAMES =
            new NameTable("firstRow", "firstColumn",
                          "lastColumn", "lastRow",
                          "noHBand", "noVBand");

    /**
     * Parse {@code <w:tblLook>} attributes into a normalised bitmask.
     *
     * @param reader attribute reader positioned at the {@code tblLook} element
     * @param state  parser state notified for each recognised attribute
     * @return normalised flag bitmask
     */
    public static int parse(AttributeReader reader, ParseState state) {
        // An empty or absent val falls back to 672, which is 32+128+512. Those are the firstRow
        // and firstColumn bits plus the bit a false noHBand sets.
        String valText = reader.getAttribute("val", null);
        int flags;
        if (StringUtil.isNotEmpty(valText)) {
            int parsed = StyleValues.parseHex(valText);
            flags = ParagraphProps.toggleFlag(parsed);
        } else {
            // Default mask used when no val attribute is present.
            flags = 672;
        }
        // Individual attributes are applied after val, so they override its bits. When a name
        // repeats, the last one wins. Names outside LOOK_NAMES reach no case and are skipped.
        while (reader.moveToNextAttribute()) {
            switch (LOOK_NAMES.indexOf(reader.currentName())) {
                // Cases follow the LOOK_NAMES order, not bit order: lastColumn sets 256 and
                // lastRow sets 64.
                case 0:
                    state.ensureMinimumLevel();
                    flags = FieldOps2.applyFlag(flags, 32, reader.readOnOffFlag());
                    break;
                case 1:
                    state.ensureMinimumLevel();
                    flags = FieldOps2.applyFlag(flags, 128, reader.readOnOffFlag());
                    break;
                case 2:
                    state.ensureMinimumLevel();
                    flags = FieldOps2.applyFlag(flags, 256, reader.readOnOffFlag());
                    break;
                case 3:
                    state.ensureMinimumLevel();
                    flags = FieldOps2.applyFlag(flags, 64, reader.readOnOffFlag());
                    break;
                case 4:
                    // noHBand and noVBand are inverted: "no" means disabled
                    state.ensureMinimumLevel();
                    flags = FieldOps2.applyFlag(flags, 512, !reader.readOnOffFlag());
                    break;
                case 5:
                    state.ensureMinimumLevel();
                    flags = FieldOps2.applyFlag(flags, 1024, !reader.readOnOffFlag());
                    break;
            }
        }
        return flags;
    }
}
