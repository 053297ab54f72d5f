/*
 * Spells numbers as words for a language chosen by a subclass. appendNumber splits a two-digit
 * value into tens and units and routes it to appendUnits, appendTens or appendTensUnits. Each of
 * these looks words up in the subclass's name arrays and appends them through appendWithSeparator.
 * Overridable properties set the separators, the word order and when the alternate or gendered
 * arrays are used. Scaling and whole-group formatting are left to the abstract appendScaled and
 * formatGroup.
 */
package app.codec2;

import java.util.ArrayList;

public abstract class NumberWordsBase
{
    // STATIC METHODS

    public static void appendWithSeparator(StringBuilder sb, String token, boolean allowSpace, String separator)
    {
        // A separator goes in only between tokens: none is added before the first token, when
        // allowSpace is false or when the separator is null. A null token adds nothing itself.
        if ((allowSpace && sb.length() != 0) && separator != null) sb.append(separator);
        if (token != null) sb.append(token);
    }

    // METHODS

    public static boolean allZero(ArrayList<Integer> groups, int level)
    {
        // Only the first level groups are checked, so level 0 returns true whatever the list
        // holds.
        for (int i = 0; i < level; i = (i + 1))
        {
            if (groups.get(i) != 0) return false;
        }
        return true;
    }

    public boolean allowsSkip(boolean isTerminal, int position, ArrayList<Integer> groups, int level)
    {
        // Skipping is allowed for the terminal group, or anywhere when omitsOne is false.
        // Position, groups and level are not consulted here.
        return isTerminal || !this.omitsOne();
    }

    public final String getTensName(int index, boolean useAlternate)
    {
        // the tens arrays start at two (twenty)
        int offset;
        // For tens 2 to 9 coming from appendNumber, the offsets run 0 to 7, so the tens arrays
        // need at least eight entries.
        offset = (index - 2);
        if (useAlternate) return this.getAlternateTensNames()[offset];
        return this.getTensNames()[offset];
    }

    public final String getUnitName(int index, boolean gendered)
    {
        // the unit arrays start at one
        int offset;
        // appendNumber passes units 1 to 19, reaching slot 18, so each unit array needs at least
        // nineteen entries.
        offset = (index - 1);
        if (gendered) return this.getGenderedUnitNames()[offset];
        return this.getUnitNames()[offset];
    }

    public void appendLabel(StringBuilder output)
    {
        String suffix;
        suffix = this.getHundredWord();
        if (suffix != null) output.append(suffix);
    }

    public void appendNumber(
            StringBuilder output,
            int value,
            int scale,
            boolean isLast,
            boolean phraseStart,
            boolean negativeScale,
            boolean compound,
            ArrayList<Integer> groups,
            int level)
    {
        // Zero and negative values append nothing, and 1 to 19 are single words. For example, 47
        // becomes tens 4 and units 7 and goes to appendTensUnits, while 30 goes to appendTens.
        if (value < 20)
        {
            if (value > 0) this.appendUnits(output, value, scale, isLast, phraseStart, negativeScale, compound, groups, level);
        } else
        {
            int tens;
            tens = (value / 10);
            int units;
            units = (value - (tens * 10));
            if (units == 0)
                this.appendTens(output, tens, scale, isLast, phraseStart, negativeScale, compound, groups, level);
            else
                this.appendTensUnits(
                        output,
                        tens,
                        units,
                        scale,
                        isLast,
                        phraseStart,
                        negativeScale,
                        compound,
                        groups,
                        level);
        }
    }

    public void appendTens(
            StringBuilder output,
            int tens,
            int scale,
            boolean isLast,
            boolean phraseStart,
            boolean negativeScale,
            boolean compound,
            ArrayList<Integer> groups,
            int level)
    {
        // The isLast flag picks the alternate tens array instead of the plain one.
        appendWithSeparator(
                output,
                this.getTensName(tens, isLast),
                true,
                this.getSpace());
    }

    public void appendTensUnits(
            StringBuilder output,
            int tens,
            int units,
            int scale,
            boolean isLast,
            boolean phraseStart,
            boolean negativeScale,
            boolean compound,
            ArrayList<Integer> groups,
            int level)
    {
        String token;
        int index;
        // A nonzero index, set only for the last group at phrase start in normal order, changes
        // the leading separator from getSpace to getJoiner.
        index = (phraseStart && isLast) && !this.isReversedOrder() ? 1 : 0;
        // With the default properties, normal order gives tens, space, unit for a group that is
        // not last, and tens, hyphen, unit for the last one. Reversed order always gives the
        // gendered unit, a hyphen, then the tens.
        token = (!isLast && !this.isReversedOrder() ? this.getSpace() : this.getHyphen());
        token = (!this.isReversedOrder()
                ? this.getTensName(tens, isLast) + token + this.getUnitName(units, isLast)
                : this.getUnitName(units, true) + token + this.getTensName(tens, isLast));
        appendWithSeparator(output, token, true, index != 0 ? this.getJoiner() : this.getSpace());
    }

    public void appendUnits(
            StringBuilder output,
            int units,
            int scale,
            boolean isLast,
            boolean phraseStart,
            boolean negativeScale,
            boolean compound,
            ArrayList<Integer> groups,
            int level)
    {
        int index;
        index = (phraseStart && isLast) && !this.isReversedOrder() ? 1 : 0;
        // The literal "eins" replaces the looked-up word for one only in reversed order, for the
        // last group, and when negativeScale is false. The separator is a hyphen instead of a
        // space for the last group at phrase start in normal order.
        appendWithSeparator(
                output,
                units == 1 && this.isReversedOrder() && isLast && !negativeScale ? "eins" : this.getUnitName(units, isLast),
                true,
                index != 0 ? this.getHyphen() : this.getSpace());
    }

    public abstract void appendScaled(
            StringBuilder output,
            int scale,
            boolean feminine,
            boolean allowSkip,
            boolean groupStart,
            boolean groupEnd,
            boolean compound,
            ArrayList<Integer> groups,
            int level);

    public abstract String formatGroup(int value, boolean showLabels, int scale, ArrayList<Integer> groups);

    // PROPERTIES

    public abstract String getName();

    public abstract String getHundredWord();

    public String getSpace()
    {
        return " ";
    }

    public String getHyphen()
    {
        return "-";
    }

    public abstract String getZeroWord(boolean allowZero);

    public abstract boolean usesGenderForms();

    public boolean usesSuffix()
    {
        return false;
    }

    public String getJoiner()
    {
        return " ";
    }

    public boolean isReversedOrder()
    {
        return false;
    }

    public boolean omitsOne()
    {
        return false;
    }

    public boolean isGenderMarked()
    {
        return false;
    }

    public String getPrefix(int divisor, boolean prefer)
    {
        return "";
    }

    public String getCombining(int number, boolean prefer)
    {
        return "";
    }

    public abstract String[] getAlternateTensNames();

    public abstract String[] getTensNames();

    public abstract String[] getGenderedUnitNames();

    public abstract String[] getUnitNames();

}
