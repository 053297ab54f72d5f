package app.codec2;

public final class Windows1252Charset extends ParamsHolder {
    public static IntHashMap MAPPINGS;

    static {
        // Each Windows-1252 character in the byte range 0x80–0x9F maps to 0xF000 plus its byte
        // value. The euro sign U+20AC, byte 0x80, maps to 0xF080.
        MAPPINGS = new IntHashMap();

        MAPPINGS.insert(0x20AC, 0xF080, true); // € EURO SIGN
        MAPPINGS.insert(0x201A, 0xF082, true); // ‚ SINGLE LOW-9 QUOTATION MARK
        MAPPINGS.insert(0x0192, 0xF083, true); // ƒ LATIN SMALL LETTER F WITH HOOK
        MAPPINGS.insert(0x201E, 0xF084, true); // „ DOUBLE LOW-9 QUOTATION MARK
        MAPPINGS.insert(0x2026, 0xF085, true); // … HORIZONTAL ELLIPSIS
        MAPPINGS.insert(0x2020, 0xF086, true); // † DAGGER
        MAPPINGS.insert(0x2021, 0xF087, true); // ‡ DOUBLE DAGGER
        MAPPINGS.insert(0x02C6, 0xF088, true); // ˆ MODIFIER LETTER CIRCUMFLEX ACCENT
        MAPPINGS.insert(0x2030, 0xF089, true); // ‰ PER MILLE SIGN

        MAPPINGS.insert(0x0160, 0xF08A, true); // Š LATIN CAPITAL LETTER S WITH CARON
        MAPPINGS.insert(0x2039, 0xF08B, true); // ‹ SINGLE LEFT-POINTING ANGLE QUOTATION MARK
        // 0x8D has no entry because Windows-1252 leaves that byte undefined. 0x81 is skipped above
        // for the same reason.
        MAPPINGS.insert(0x0152, 0xF08C, true); // Œ LATIN CAPITAL LIGATURE OE

        MAPPINGS.insert(0x017D, 0xF08E, true); // Ž LATIN CAPITAL LETTER Z WITH CARON

        // 0x8F and 0x90 are undefined in Windows-1252 and have no entry.
        MAPPINGS.insert(0x2018, 0xF091, true); // ‘ LEFT SINGLE QUOTATION MARK
        MAPPINGS.insert(0x2019, 0xF092, true); // ’ RIGHT SINGLE QUOTATION MARK
        MAPPINGS.insert(0x201C, 0xF093, true); // “ LEFT DOUBLE QUOTATION MARK
        MAPPINGS.insert(0x201D, 0xF094, true); // ” RIGHT DOUBLE QUOTATION MARK
        MAPPINGS.insert(0x2022, 0xF095, true); // • BULLET
        MAPPINGS.insert(0x2013, 0xF096, true); // – EN DASH
        MAPPINGS.insert(0x2014, 0xF097, true); // — EM DASH
        MAPPINGS.insert(0x02DC, 0xF098, true); // ˜ SMALL TILDE
        MAPPINGS.insert(0x2122, 0xF099, true); // ™ TRADE MARK SIGN

        MAPPINGS.insert(0x0161, 0xF09A, true); // š LATIN SMALL LETTER S WITH CARON
        MAPPINGS.insert(0x203A, 0xF09B, true); // › SINGLE RIGHT-POINTING ANGLE QUOTATION MARK
        MAPPINGS.insert(0x0153, 0xF09C, true); // œ LATIN SMALL LIGATURE OE

        // 0x9D is undefined in Windows-1252 and has no entry.
        MAPPINGS.insert(0x017E, 0xF09E, true); // ž LATIN SMALL LETTER Z WITH CARON
        MAPPINGS.insert(0x0178, 0xF09F, true); // Ÿ LATIN CAPITAL LETTER Y WITH DIAERESIS
    }

    public Windows1252Charset() {
        // Every instance is handed the same static map.
        super(MAPPINGS);
    }
}
