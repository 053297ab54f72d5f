/*
 * Maps numbering format ids to the sample strings shown for each style, kept in one shared
 * PropertyBag that the static block fills once. parseFormatId looks a string up in that bag and
 * falls back to id 255. formatName turns an id back into its sample, after redirecting ids that
 * have no entry of their own.
 */
package app.layout;

import app.codec2.PropertyBag;

// Registry of numbering format codes and their display samples.
public final class NumberingFormats2 {

    /**
     * Ids 14, 15, 23, 28 and 40 are never registered; formatName maps them onto registered ids.
     */
    public static PropertyBag formats = new PropertyBag(true);

    static {
        formats.setString(0, "1");

        formats.setString(1, "I");

        formats.setString(2, "i");

        formats.setString(3, "A");

        formats.setString(4, "a");

        formats.setString(5, "1st, 2nd, 3rd, ...");

        formats.setString(6, "One, Two, Three, ...");

        formats.setString(7, "First, Second, Third, ...");

        formats.setString(8, "1, A, B, ...");

        formats.setString(9, "*, †, ‡, ...");

        formats.setString(10, "一, 一〇, 一〇〇, ...");

        formats.setString(11, "一, 二, 三, ...");

        formats.setString(12, "ｱ, ｲ, ｳ, ...");

        formats.setString(13, "ｲ, ﾛ, ﾊ, ...");

        formats.setString(16, "壱, 弐, 参, ...");

        formats.setString(17, "一, 二, 三, 万, ...");

        formats.setString(18, "①, ②, ③, ...");

        formats.setString(19, "１, ２, ３, ...");

        formats.setString(20, "ア, イ, ウ, ...");

        formats.setString(21, "イ, ロ, ハ, ...");

        formats.setString(22, "01, 02, 03, ...");

        formats.setString(24, "가, 나, 다, ...");

        formats.setString(25, "ㄱ, ㄴ, ㄷ, ...");

        formats.setString(26, "\u2488, \u2489, \u248a, ...");

        formats.setString(27, "⑴, ⑵, ⑶, ...");

        formats.setString(29, "\u3220, \u3221, \u3222, ...");

        formats.setString(30, "甲, 乙, 丙, ...");

        formats.setString(31, "子, 丑, 寅, ...");

        formats.setString(32, "甲子, 乙丑, 丙寅, ...");

        formats.setString(33, "一, 十, 一\u25cb\u25cb(繁), ...");

        formats.setString(34, "壹, 貳, 參, ...");

        formats.setString(35, "一, 十, 一百(繁), ...");

        formats.setString(36, "一, 一\u25cb, 一\u25cb\u25cb(繁), ...");

        formats.setString(37, "一, 十, 一\u25cb\u25cb(简), ...");

        formats.setString(38, "壹, 贰, 叁, ...");

        formats.setString(39, "一, 十, 一百(简), ...");

        formats.setString(41, "일, 일영, 일영영, ...");

        formats.setString(42, "일, 이, 삼, ...");

        formats.setString(43, "하나, 둘, 셋, ...");

        formats.setString(44, "一, 一零, 一零零, ...");

        formats.setString(45, "א, י, ק, ...");

        formats.setString(46, "أ, ب, ت, ...");

        formats.setString(47, "א, ב, ג, ...");

        formats.setString(48, "أ, ب, ج, ...");

        formats.setString(49, "क, ख, ग, ...");

        formats.setString(50, "अ, आ, इ, ...");

        formats.setString(51, "१, २, ३, ...");

        formats.setString(52, "एक, दो, तीन, ...");

        formats.setString(53, "ก, ข, ค, ...");

        formats.setString(54, "๑, ๒, ๓, ...");

        formats.setString(55, "หนึ่ง, สอง, สาม, ...");

        formats.setString(56, "m\u00f4\u0323t, hai, ba, ...");

        formats.setString(57, "- 1 -, - 2 -, - 3 -, ...");

        formats.setString(58, "а, б, в, ...");

        formats.setString(59, "А, Б, В, ...");

        // 255 is the id that parseFormatId returns when a string is not found.
        formats.setString(255, "");
    }

    public static int parseFormatId(String stringOr) {
        return formats.getIntOr(stringOr, 255);
    }

    /** The readers' name for parseFormatId. */
    public static int parse(String stringOr) {
        return parseFormatId(stringOr);
    }

    /**
     * Redirects 14 to 19, 15 and 23 to 0, 28 to 18, and 40 to 0. Any other id is looked up as it
     * is, and an id without an entry, such as 60, gets the default passed to getStringOr.
     */
    public static String formatName(int formatId) {
        if (formatId == 14) {
            formatId = 19;
        } else if (formatId != 15 && formatId != 23) {
            if (formatId == 28) {
                formatId = 18;
            } else if (formatId == 40) {
                formatId = 0;
            }
        } else {
            formatId = 0;
        }

        return formats.getStringOr(formatId, "");
    }
}
