/*
 * Supplies the Polish wording for NumberWordsBase: word tables, scale words and the hooks that
 * append the tens, units and hundreds of one three-digit group into a StringBuilder. Each hook
 * chooses among three forms: a cardinal form, an ordinal form for groupIndex 0, and, for higher
 * groups, either a plain form or a compounding stem depending on allZero(groups, groupIndex). The
 * shared helpers hasLeadingGroup and isPluralBlocked turn the separated and combined flags and the
 * next entry of groups into spacing decisions. The table getters at the end map the base's names
 * onto these arrays, with unitsCardinal served as the gendered unit names and unitsOrdinal as the
 * plain ones.
 */
package app.codec2;

import java.util.ArrayList;

public final class PolishNumberWriter extends NumberWordsBase {
    public static String[] unitsCardinal = {"jeden", "dwa", "trzy", "cztery", "pi\u0119\u0107", "sze\u015b\u0107", "siedem",
            "osiem", "dziewi\u0119\u0107", "dziesi\u0119\u0107", "jedena\u015bcie", "dwana\u015bcie", "trzyna\u015bcie",
            "czterna\u015bcie", "pi\u0119tna\u015bcie", "szesna\u015bcie", "siedemna\u015bcie", "osiemna\u015bcie",
            "dziewi\u0119tna\u015bcie"};
    public static String[] unitsOrdinal = {"pierwszy", "drugi", "trzeci", "czwarty", "pi\u0105ty", "sz\u00f3sty", "si\u00f3dmy",
            "\u00f3smy", "dziewi\u0105ty", "dziesi\u0105ty", "jedenasty", "dwunasty", "trzynasty", "czternasty",
            "pi\u0119tnasty", "szesnasty", "siedemnasty", "osiemnasty", "dziewi\u0119tnasty"};
    public static String[] tensCardinal = {"dwadzie\u015bcia", "trzydzie\u015bci", "czterdzie\u015bci",
            "pi\u0119\u0107dziesi\u0105t", "sze\u015b\u0107dziesi\u0105t", "siedemdziesi\u0105t", "osiemdziesi\u0105t",
            "dziewi\u0119\u0107dziesi\u0105t"};
    public static String[] tensOrdinal = {"dwudziesty", "trzydziesty", "czterdziesty", "pi\u0119\u0107dziesi\u0105ty",
            "sze\u015b\u0107dziesi\u0105ty", "siedemdziesi\u0105ty", "osiemdziesi\u0105ty",
            "dziewi\u0119\u0107dziesi\u0105ty"};
    /**
     * groupPrefix reads this with digit - 1, so a tens digit of 1 maps to the first entry, and the
     * nine entries cover digits 1 to 9.
     */
    public static String[] tensStems = {"dziesi\u0105cio", "dwudziesto", "trzydziesto", "czterdziesto",
            "pi\u0119\u0107dziesi\u0105cio", "sze\u015b\u0107dziesi\u0105cio", "siedemdziesi\u0105cio",
            "osiemdziesi\u0105cio", "dziewi\u0119\u0107dziesi\u0105cio"};
    /**
     * unitPrefix reads this with digit - 1, so its nineteen entries cover unit values 1 to 19.
     */
    public static String[] multiplierStems = {"jedno", "dwu", "trzy", "cztero", "pi\u0105cio", "sze\u0105cio", "siedmio",
            "\u00f3\u0105mio", "dziewi\u0105cio", "dziesi\u0105cio", "jedenasto", "dwunasto", "trzynasto", "czternasto",
            "pi\u0119tnasto", "szesnasto", "siedemnasto", "osiemnasto", "dziewi\u0119tnasto"};

    /**
     * Returns false only when remainder is 0 and isPluralBlocked reports false. Otherwise it is
     * true for cardinals and for group 0, and true for higher ordinal groups only when
     * allZero(groups, groupIndex) is false.
     */
    public static boolean hasLeadingGroup(int remainder, boolean separated, boolean combined, boolean cardinal, ArrayList<Integer> groups, int groupIndex) {
        return (remainder == 0 && !isPluralBlocked(separated, combined, groups, groupIndex)) ? false : (cardinal || groupIndex == 0 || !allZero(groups, groupIndex));
    }

    /**
     * Returns false only when the words are not separated but are combined, and the next group
     * ends in round tens of 20 or more. For example, 30 and 120 give false (120 % 100 = 20, 120 %
     * 10 = 0), while 15 and 31 give true. In that case groups must hold an entry at groupIndex +
     * 1, or get throws.
     */
    public static boolean isPluralBlocked(boolean separated, boolean combined, ArrayList<Integer> groups, int groupIndex) {
        if (!separated && combined) {
            int next = groupIndex + 1;
            if (groups.get(next).intValue() % 100 >= 20 && groups.get(next).intValue() % 10 == 0) {
                return false;
            }
        }
        return true;
    }

    @Override // app.codec2.NumberWordsBase
    public final boolean allowsSkip(boolean cardinal, int value, ArrayList<Integer> groups, int groupIndex) {
        // The base's rule runs first and can veto the skip. Past it, cardinals always allow the
        // skip, and ordinals allow it only when allZero is false.
        if (!super.allowsSkip(cardinal, value, groups, groupIndex)) {
            return false;
        }
        if (cardinal) {
            return true;
        }
        return !allZero(groups, groupIndex);
    }

    /**
     * Cardinals and higher groups with allZero false use getTensName(digit, true). Group 0
     * ordinals use getTensName(digit, false). The remaining case, a higher ordinal group with
     * allZero true, returns a compounding stem from tensStems.
     */
    public final String groupPrefix(int digit, boolean cardinal, ArrayList<Integer> groups, int groupIndex) {
        if (cardinal) {
            return getTensName(digit, true);
        }
        if (groupIndex == 0) {
            return getTensName(digit, false);
        }
        if (!allZero(groups, groupIndex)) {
            return getTensName(digit, true);
        }
        return tensStems[digit - 1];
    }

    /**
     * Makes the same three-way choice as groupPrefix for a single digit or teen value, falling
     * back to multiplierStems.
     */
    public final String unitPrefix(int digit, boolean cardinal, ArrayList<Integer> groups, int groupIndex) {
        if (cardinal) {
            return getUnitName(digit, true);
        }
        if (groupIndex == 0) {
            return getUnitName(digit, false);
        }
        if (!allZero(groups, groupIndex)) {
            return getUnitName(digit, true);
        }
        return multiplierStems[digit - 1];
    }

    @Override // app.codec2.NumberWordsBase
    public final String[] getTensNames() {
        return tensCardinal;
    }

    public final String[] getTensNamesAlt() {
        return tensOrdinal;
    }

    public final String[] getUnitNamesFeminine() {
        return unitsCardinal;
    }

    @Override // app.codec2.NumberWordsBase
    public final String[] getUnitNames() {
        return unitsOrdinal;
    }

    @Override // app.codec2.NumberWordsBase
    public final void appendTens(StringBuilder builder, int tens, int remainder, boolean separated, boolean combined, boolean joined, boolean cardinal, ArrayList<Integer> groups, int groupIndex) {
        // The leading flag comes from hasLeadingGroup and the separator from getSpace, so tens
        // without units are spaced like the other group words.
        appendWithSeparator(builder, groupPrefix(tens, cardinal, groups, groupIndex), hasLeadingGroup(remainder, separated, combined, cardinal, groups, groupIndex), getSpace());
    }

    @Override // app.codec2.NumberWordsBase
    public final String formatGroup(int thousandIndex, boolean cardinal, int groupValue, ArrayList<Integer> groups) {
        // Thousands take a word by grammatical number. A group value of 1 gives "tysiąc"; a last
        // digit of 2 to 4 outside 10 to 20 gives "tysiące"; everything else gives "tysięcy". So 22
        // gives tysiące, 12 gives tysięcy, and 102 gives tysiące because 102 % 100 = 2. Ordinals
        // switch to a fixed adjective form when groups.get(0) is 0.
        if (thousandIndex == 1) {
            if (groupValue == 1) {
                if (!cardinal && groups.get(0).intValue() == 0) {
                    return "tysi\u0105czny";
                }
                return "tysi\u0105c";
            }
            if (!cardinal && groups.get(0).intValue() == 0) {
                return "tysi\u0119czny";
            }
            int lastDigit = groupValue % 10;
            if (lastDigit == 2 || lastDigit == 3 || lastDigit == 4) {
                int lastTwoDigits = groupValue % 100;
                if (lastTwoDigits < 10 || lastTwoDigits > 20) {
                    return "tysi\u0105ce";
                }
            }
            return "tysi\u0119cy";
        }
        if (thousandIndex == 2) {
            // Millions and milliards use one word whatever groupValue is. Only thousandIndex 1 to
            // 3 are handled; anything else throws IllegalArgumentException.
            return cardinal ? "milion" : "milionowy";
        }
        if (thousandIndex == 3) {
            return cardinal ? "miliard" : "miliardowy";
        }
        throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: thousandIndex");
    }

    @Override // app.codec2.NumberWordsBase
    public final void appendTensUnits(StringBuilder builder, int tens, int units, int remainder, boolean separated, boolean combined, boolean joined, boolean cardinal, ArrayList<Integer> groups, int groupIndex) {
        boolean hasLeadingGroup = hasLeadingGroup(remainder, separated, combined, cardinal, groups, groupIndex);
        // Drops the space between tens and units when the words are joined without separation, or
        // for a higher ordinal group with allZero true, so the two stems fuse into one word.
        String space = (!separated && joined) || (!cardinal && groupIndex != 0 && allZero(groups, groupIndex)) ? "" : " ";
        // The fused or spaced text is appended with a space separator only when hasLeadingGroup
        // holds, else with an empty one.
        appendWithSeparator(builder, groupPrefix(tens, cardinal, groups, groupIndex) + space + unitPrefix(units, cardinal, groups, groupIndex), true, hasLeadingGroup ? " " : "");
    }

    @Override // app.codec2.NumberWordsBase
    public final void appendUnits(StringBuilder builder, int units, int remainder, boolean separated, boolean combined, boolean joined, boolean cardinal, ArrayList<Integer> groups, int groupIndex) {
        boolean hasLeadingGroup = hasLeadingGroup(remainder, separated, combined, cardinal, groups, groupIndex);
        String unitPrefix = unitPrefix(units, cardinal, groups, groupIndex);
        // As in appendTensUnits, the separator is a space only when hasLeadingGroup holds.
        String str = "";
        if (hasLeadingGroup) {
            str = " ";
        }
        appendWithSeparator(builder, unitPrefix, true, str);
    }

    @Override // app.codec2.NumberWordsBase
    public final void appendScaled(StringBuilder builder, int hundreds, boolean separated, boolean standalone, boolean combined, boolean joined, boolean cardinal, ArrayList<Integer> groups, int groupIndex) {
        String suffix;
        String digitWord;
        // Computed once because it steers the separator flag of both the digit word and the
        // hundreds suffix.
        boolean isPluralBlocked = isPluralBlocked(separated, combined, groups, groupIndex);
        // A hundreds digit of 1 gets no digit word, so cardinal 100 is the suffix "sto" alone.
        if (hundreds != 1) {
            if (cardinal) {
                // In cardinals, 2 takes "dwie" (200 becomes "dwie" then "ście"); other digits come
                // from getUnitName(hundreds, true).
                digitWord = hundreds == 2 ? "dwie" : getUnitName(hundreds, true);
            } else if (groupIndex == 0) {
                // For group 0 ordinals, 2 becomes "dwu" unless standalone is set.
                if (hundreds == 2) {
                    digitWord = !standalone ? "dwu" : "dwie";
                } else {
                    digitWord = getUnitName(hundreds, true);
                }
            } else {
                // In higher groups, allZero false keeps the cardinal digit words. Otherwise 2
                // becomes "dwu" and 6 gets its own spelling.
                if (!allZero(groups, groupIndex)) {
                    digitWord = hundreds == 2 ? "dwie" : getUnitName(hundreds, true);
                } else if (hundreds == 2) {
                    digitWord = "dwu";
                } else {
                    digitWord = hundreds != 6 ? getUnitName(hundreds, true) : "szeu\u015b\u0107";
                }
            }
            appendWithSeparator(builder, digitWord, isPluralBlocked, getSpace());
        }
        suffix = "set";
        // This branch covers ordinals that are either in a higher group with allZero true, or in
        // group 0 without standalone. Group 0 gives "setny", so a non-standalone ordinal 200 is
        // "dwu" then "setny". Higher groups give "stu" for digits below 5 and keep "set" from 5
        // up.
        if (!cardinal && (groupIndex != 0 || !standalone) && (groupIndex == 0 || allZero(groups, groupIndex))) {
            if (groupIndex == 0) {
                suffix = "setny";
            } else if (hundreds < 5) {
                suffix = "stu";
            }
        } else if (hundreds == 1) {
            suffix = "sto";
        } else if (hundreds == 2) {
            suffix = "\u015bcie";
        } else if (hundreds == 3 || hundreds == 4) {
            suffix = "sta";
        }
        // The suffix's flag is true only for a hundreds digit of 1 with isPluralBlocked true.
        appendWithSeparator(builder, suffix, (hundreds != 1 || !isPluralBlocked) ? false : true, getSpace());
    }

    @Override // app.codec2.NumberWordsBase
    public final String getZeroWord(boolean cardinal) {
        return cardinal ? "zero" : "zerowy";
    }

    public final String getLanguageName() {
        return "i";
    }

    @Override // app.codec2.NumberWordsBase
    public final String getHyphen() {
        return " ";
    }

    @Override // app.codec2.NumberWordsBase
    public final boolean isGenderMarked() {
        return false;
    }

    @Override // app.codec2.NumberWordsBase
    public final String getHundredWord() {
        // Empty because appendScaled writes the hundreds words itself.
        return "";
    }

    /** The base's names for the tables and the language name above. */
    @Override // app.codec2.NumberWordsBase
    public final String[] getAlternateTensNames() {
        return getTensNamesAlt();
    }

    @Override // app.codec2.NumberWordsBase
    public final String[] getGenderedUnitNames() {
        return getUnitNamesFeminine();
    }

    @Override // app.codec2.NumberWordsBase
    public final String getName() {
        return getLanguageName();
    }

    @Override // app.codec2.NumberWordsBase
    public final boolean usesGenderForms() {
        return isGenderMarked();
    }
}
