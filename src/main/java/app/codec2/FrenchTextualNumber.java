/*
 * Supplies French number words to its NumberWordsBase base. appendNumber writes a value below one
 * hundred from the unit and tens tables, appendScaled writes the hundreds word, and formatGroup
 * writes the scale word. Cardinal and ordinal words come from parallel tables, and appendLabel
 * turns a written word into an ordinal. The inherited table getters throw because the static
 * helpers build the words instead.
 */
package app.codec2;

import java.util.ArrayList;

public final class FrenchTextualNumber extends NumberWordsBase {
	public static String[] cardinalUnits = { "un", "deux", "trois", "quatre", "cinq", "six", "sept", "huit", "neuf", "dix", "onze", "douze", "treize", "quatorze", "quinze", "seize" };

	public static String[] ordinalUnits = { "unième", "deuxième", "troisième", "quatrième", "cinquième", "sixième", "septième", "huitième", "neuvième", "dixième", "onzième", "douzième", "treizième", "quatorzième", "quinzième", "seizième" };

	public static String[] cardinalTens = { "dix", "vingt", "trente", "quarante", "cinquante", "soixante" };

	public static String[] ordinalTens = { "dixième", "vingtième", "trentième", "quarantième", "cinquantième", "soixantième" };

	public static String[] scaleWords = { "mille", "million", "milliard" };

	@Override
	public String getName() {
		return "et";
	}

	@Override
	public boolean isGenderMarked() {
		return false;
	}

	@Override
	public String[] getTensNames() {
		throw new UnsupportedOperationException("The CardinalTens property not actual for FrenchTextualNumber");
	}

	@Override
	public String[] getAlternateTensNames() {
		throw new UnsupportedOperationException("The OrdinalTens property not actual for FrenchTextualNumber");
	}

	@Override
	public String[] getGenderedUnitNames() {
		throw new UnsupportedOperationException("The CardinalFirst19 property not actual for FrenchTextualNumber");
	}

	@Override
	public String[] getUnitNames() {
		throw new UnsupportedOperationException("The OrdinalFirst19 property not actual for FrenchTextualNumber");
	}

	@Override
	public String getZeroWord(boolean wantCardinal) {
		return "zéro";
	}

	@Override
	public String getHundredWord() {
		return "ième";
	}

	@Override
	public void appendLabel(StringBuilder sb) {
		// The builder must hold at least one char; a final 'e' is dropped, so for example "quatre"
		// becomes "quatrième".
		boolean endsWithE = sb.charAt(sb.length() - 1) == 'e';
		if (endsWithE)
			sb.setLength(sb.length() - 1);
		sb.append("ième");
	}

	@Override
	public void appendNumber(StringBuilder sb, int value, int trailingZeros, boolean cardinal, boolean isFirst, boolean isLast, boolean extendedForm, ArrayList<Integer> parts, int partIndex) {
		if (value == 0) {
			return;
		}
		int tensPart = value / 10;
		int unitsPart = value - tensPart * 10;
		if (value < 70) {
			// An ordinal 1 that is neither the first nor the last part is written as "premier".
			if (value == 1 && !cardinal && !isFirst && !isLast) {
				appendWithSeparator(sb, "premier", true, getSpace());
			} else {
				String text = formatCardinal(value, cardinal);
				appendWithSeparator(sb, text, true, getSpace());
			}
		} else if (value < 80) {
			// 70 to 79 are soixante plus 10 to 19: 71 gives linkWord(7, 1) = " et " and "onze", so
			// "soixante et onze", while 75 gives "soixante-quinze".
			String text = tensWord(6, true) + linkWord(7, unitsPart) + formatCardinal(value - 60, cardinal);
			appendWithSeparator(sb, text, true, getSpace());
		} else if (value == 80) {
			// 80 ignores cardinal: extendedForm gives "quatre-vingts", otherwise the last part
			// gets "quatre-vingt" and any other part gets "quatre-vingtième".
			String text = extendedForm ? "quatre-vingts" : (isLast ? "quatre-vingt" : "quatre-vingtième");
			appendWithSeparator(sb, text, true, getSpace());
		} else {
			// Above 80 the link is always a hyphen because tensPart is over 7, so 91 gives
			// "quatre-vingt-onze".
			String text = "quatre-vingt" + linkWord(tensPart, unitsPart) + formatCardinal(value - 80, cardinal);
			appendWithSeparator(sb, text, true, getSpace());
		}
	}

	/**
	 * Builds 1 to 69 and returns an empty string for other values. Only the last word takes the
	 * ordinal form, so ordinal 23 is "vingt-troisième" and cardinal 17 is "dix-sept".
	 */
	public static String formatCardinal(int value, boolean wantCardinal) {
		if (value <= 0)
			return "";
		if (value < 17) {
			return unitWord(value, wantCardinal);
		} else if (value < 70) {
			int tensPart = value / 10;
			int unitsPart = value - tensPart * 10;
			if (unitsPart == 0)
				return tensWord(tensPart, wantCardinal);
			else
				return tensWord(tensPart, true) + linkWord(tensPart, unitsPart) + unitWord(unitsPart, wantCardinal);
		} else
			return "";
	}

	public static String linkWord(int tensPart, int unitsPart) {
		// " et " is used only for a units digit of 1 with tens up to 7, as in "vingt et un"; 81
		// and 91 take a hyphen.
		return (tensPart > 7 || unitsPart != 1) ? "-" : " et ";
	}

	/**
	 * This helper and unitWord index their tables from 1, so value 0, or a value past the end of
	 * the table, throws ArrayIndexOutOfBoundsException.
	 */
	public static String tensWord(int value, boolean wantCardinal) {
		String[] table = wantCardinal ? cardinalTens : ordinalTens;
		return table[value - 1];
	}

	public static String unitWord(int value, boolean wantCardinal) {
		String[] table = wantCardinal ? cardinalUnits : ordinalUnits;
		return table[value - 1];
	}

	@Override
	public String formatGroup(int value, boolean isLast, int trailingZeros, ArrayList<Integer> parts) {
		// Value 1 selects "mille", 2 selects "million" and 3 selects "milliard".
		return scaleWords[value - 1];
	}

	@Override
	public void appendScaled(StringBuilder sb, int value, boolean cardinal, boolean isFirst, boolean isLast, boolean extendedForm, boolean includeLabelVariants, ArrayList<Integer> parts, int partIndex) {
		// A first part always uses the cardinal "cent". Otherwise cardinal 3 gives "trois cents",
		// cardinal 1 gives plain "cent" with no unit word, and an ordinal gives "centième".
		boolean useCardinal = cardinal || isFirst;
		if (value != 1) {
			String word = unitWord(value, true);
			appendWithSeparator(sb, word, true, getSpace());
		}
		String hundredWord = useCardinal ? (value == 1 || isFirst) ? "cent" : "cents" : "centième";
		appendWithSeparator(sb, hundredWord, true, getSpace());
	}

    @Override
    public final boolean usesGenderForms() {
        return isGenderMarked();
    }
}
