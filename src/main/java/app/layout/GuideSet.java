/*
 * Evaluates named shape guides into a table of doubles. FormulaFactory builds formulas from
 * expression text, and they are kept in lists. reset clears the table, stores width and height as
 * w and h, and rebuilds the built-in list. It then evaluates built-ins, added formulas and
 * adjustments in that order, each result going into values under its name. Formulas read other
 * guides through parseNumber, which falls back to getGuideValue for any token that is not a
 * number, so a guide must be evaluated before any formula naming it.
 */
package app.layout;

import app.codec2.KeyedDoubleTable;

import app.codec2.*;
import app.chart2.*;
import java.util.ArrayList;
import java.util.Arrays;

public final class GuideSet implements Marker3
{
    public FormulaFactory builder;
    /**
     * Current value of each guide by name; cleared and refilled by reset.
     */
    public KeyedDoubleTable<String> values;

    public ArrayList<NamedValue7> adjustments;
    public ArrayList<NamedValue7> formulas;
    /**
     * Built-in guides, null until reset builds them; copy only copies them when set.
     */
    public ArrayList<NamedValue7> extraFormulas;

    public GuideSet()
    {
        this.formulas = new ArrayList();
        this.builder = new FormulaFactory();
        this.values = new KeyedDoubleTable();
        this.adjustments = new ArrayList();
    }

    /**
     * A token that parses as a number is used directly, e.g. '2.5'; anything else, such as 'wd2',
     * is looked up as a guide name. validator must be a GuideSet or the cast fails.
     */
    public static double parseNumber(String number, Marker3 validator)
    {
        double rc = NumberFormats.parseDouble(number);
        if (!Double.isNaN(rc))
        {
            return rc;
        }
        // Otherwise read the value from the guide set
        return ((GuideSet) validator).getGuideValue(number);
    }

    public final double getGuideValue(String name)
    {
        double value = values.get(name);
        // Compares against -Double.MAX_VALUE, the value this code treats as an absent name, and
        // turns it into IllegalArgumentException.
        if (value == -1.7976931348623157e308)
        {
        	throw new IllegalArgumentException(StringUtils2.format("Guide with name '{0}' not found.", name) + "\r\n" +"Parameter name: " + name);
        }
        return value;
    }

    public final void addAll(ArrayList<NamedValue7> formulas)
    {
        for (NamedValue7 formula : formulas)
        {
            // Formulas are evaluated in list order and each result is stored at once, so a later
            // formula in the same list can read an earlier one.
            values.put(formula.name, formula.value.evaluate(this), false);
        }
    }

    public final void addFormula(String kind, String control, boolean division)
    {
        // createFormula takes the expression first and the name second, as reset's calls show, so
        // control is the expression and kind the name.
        NamedValue7 formula = builder.createFormula(control, kind, division);
        ByteUtil.addToList(formulas, formula);
    }

    public final GuideSet copy()
    {
        // The new set gets its own FormulaFactory, and each formula and adjustment passes through
        // copy() before going into the new lists.
        GuideSet interpreter = new GuideSet();
        interpreter.adjustments = new ArrayList();
        for (NamedValue7 v : adjustments)
        {
            ByteUtil.addToList(interpreter.adjustments, v.copy());
        }
        interpreter.formulas = new ArrayList();
        for (NamedValue7 f : formulas)
        {
            ByteUtil.addToList(interpreter.formulas, f.copy());
        }
        interpreter.values = new KeyedDoubleTable();
        KeyedDoubleTable<String> d = this.values;
        if (d == null)
        {
            throw null;
        }
        // Walks the table's slots directly, skipping free slots marked by a negative hash, and
        // throws if the table's version changes mid-walk.
        int version = d.version;
        int index = -1;
        while (true)
        {
            boolean hasFreeElements = false;
            while (index + 1 < d.size)
            {
                index++;
                if (d.hashes[index] < 0)
                    continue;
                hasFreeElements = true;
                break;
            }
            if (hasFreeElements)
            {
                if (version != d.version)
                {
                    throw new IllegalStateException("The dictionary has been " + "changed, the enumeration can not proceed.");
                }
                KeyedDoubleTable target = interpreter.values;
                if (index == -1)
                {
                    throw new IllegalStateException("An enumeration should be started before " + "accessing current key or value.");
                }
                Object key = d.keys.get(index);
                if (index == -1)
                {
                    throw new IllegalStateException("An enumeration should be started before " + "accessing current key or value.");
                }
                double value = d.values[index];
                target.put(key, value, true);
            }
            else
            {
                break;
            }
        }
        if (extraFormulas != null)
        {
            interpreter.extraFormulas = new ArrayList();
            for (NamedValue7 f : extraFormulas)
            {
                interpreter.extraFormulas.add(f.copy());
            }
        }
        return interpreter;
    }
    /* Resets all the guides to their initial values. */
    public final void reset(double width, double height)
    {
        KeyedDoubleTable<String> table = values;
        if (table.size != 0)
        {
            // Empties the table by resetting its arrays and counters in place; incrementing
            // version makes any walk that checks it, such as copy's, fail.
            KeyedDoubleTable.fillMinusOne(table.buckets);
            RuntimeHelpers.clearRange(table.hashes, 0, table.size);
            RuntimeHelpers.clearRange(table.next, 0, table.size);
            for (int i = 0; i < table.size; i++)
            {
                table.keys.set(i, null);
            }
            Arrays.fill(table.values, 0, table.size, 0.0);
            table.freeHead = -1;
            table.size = 0;
            table.freeCount = 0;
            table.version++;
        }
        // w and h go in first because the built-in formulas below read them.
        values.put("w", width, false);
        values.put("h", height, false);

        FormulaFactory c = builder;
        ArrayList<NamedValue7> list = new ArrayList<NamedValue7>(34);

        FormulaFactory formulaFactory = c;
        list.add(formulaFactory.createFormula("val 16200000", "3cd4", false));
        list.size();
        list.add(formulaFactory.createFormula("val 8100000", "3cd8", false));
        list.size();
        list.add(formulaFactory.createFormula("val 13500000", "5cd8", false));
        list.size();
        list.add(formulaFactory.createFormula("val 18900000", "7cd8", false));
        list.size();
        list.add(formulaFactory.createFormula("val 10800000", "cd2", false));
        list.size();
        list.add(formulaFactory.createFormula("val 5400000", "cd4", false));
        list.size();
        list.add(formulaFactory.createFormula("val 2700000", "cd8", false));
        list.size();
        list.add(formulaFactory.createFormula("val h", "b", false));
        list.size();
        list.add(formulaFactory.createFormula("val 0", "l", false));
        list.size();
        list.add(formulaFactory.createFormula("val 0", "t", false));
        list.size();
        list.add(formulaFactory.createFormula("val w", "r", false));
        list.size();
        list.add(formulaFactory.createFormula("*/ w 1.0 2.0", "hc", false));
        list.size();
        list.add(formulaFactory.createFormula("*/ h 1.0 2.0", "hd2", false));
        list.size();
        list.add(formulaFactory.createFormula("*/ h 1.0 3.0", "hd3", false));
        list.size();
        list.add(formulaFactory.createFormula("*/ h 1.0 4.0", "hd4", false));
        list.size();
        list.add(formulaFactory.createFormula("*/ h 1.0 5.0", "hd5", false));
        list.size();
        list.add(formulaFactory.createFormula("*/ h 1.0 6.0", "hd6", false));
        list.size();
        list.add(formulaFactory.createFormula("*/ h 1.0 8.0", "hd8", false));
        list.size();
        list.add(formulaFactory.createFormula("*/ h 1.0 2.0", "vc", false));
        list.size();
        list.add(formulaFactory.createFormula("*/ w 1.0 2.0", "wd2", false));
        list.size();
        list.add(formulaFactory.createFormula("*/ w 1.0 3.0", "wd3", false));
        list.size();
        list.add(formulaFactory.createFormula("*/ w 1.0 4.0", "wd4", false));
        list.size();
        list.add(formulaFactory.createFormula("*/ w 1.0 5.0", "wd5", false));
        list.size();
        list.add(formulaFactory.createFormula("*/ w 1.0 6.0", "wd6", false));
        list.size();
        list.add(formulaFactory.createFormula("*/ w 1.0 8.0", "wd8", false));
        list.size();
        list.add(formulaFactory.createFormula("*/ w 1.0 10.0", "wd10", false));
        list.size();
        list.add(formulaFactory.createFormula("*/ w 1.0 32.0", "wd32", false));
        list.size();
        // 'ss' comes before the 'ssd' guides because they read it during the same pass.
        list.add(formulaFactory.createFormula("max w h", "ls", false));
        list.size();
        list.add(formulaFactory.createFormula("min w h", "ss", false));
        list.size();
        list.add(formulaFactory.createFormula("*/ ss 1.0 2.0", "ssd2", false));
        list.size();
        list.add(formulaFactory.createFormula("*/ ss 1.0 4.0", "ssd4", false));
        list.size();
        list.add(formulaFactory.createFormula("*/ ss 1.0 6.0", "ssd6", false));
        list.size();
        list.add(formulaFactory.createFormula("*/ ss 1.0 8.0", "ssd8", false));
        list.size();
        list.add(formulaFactory.createFormula("*/ ss 1.0 16.0", "ssd16", false));
        list.size();
        list.add(formulaFactory.createFormula("*/ ss 1.0 32.0", "ssd32", false));
        list.size();
        this.extraFormulas = list;

        // Built-ins, then added formulas, then adjustments; each formula can read only what is
        // already in values.
        addAll(extraFormulas);
        addAll(formulas);
        addAll(adjustments);
    }
}
