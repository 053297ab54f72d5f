/*
 * Lists the writing scripts and character groups that fallback fonts are organised by, with LATIN
 * last.
 */
package f.g.b.yf0.fallback;

/**
 * Ordinals serve as array indexes in the fallback code, so reordering or inserting constants
 * shifts them.
 */
public enum Script {
    CJK,
    ARABIC,
    THAI,
    HINDI,
    TAMIL,
    TELUGU,
    TIBET,
    MONGOL,
    ETHIOPIC,
    SYRIAC,
    THAANA,
    ARMENIAN,
    GEORGIAN,
    SUPERSCRIPT, SUBSCRIPT,
    LAO,
    KHMER,
    THAI_EXTRA,
    HIRAGANA, KATAKANA, YI_SYLLABLES,
    CHEROKEE, CANADIAN_ABORIGINAL,
    HANGUL_JAMO, FULLWIDTH, BENGALI, GUJARATI,
    KANNADA, MALAYALAM, ORIYA, SINHALA, HANGUL_SYLLABLES,
    HIGH_AND_LOW_SURROGATES, LATIN
}
