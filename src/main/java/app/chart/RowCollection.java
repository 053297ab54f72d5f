package app.chart;

import app.layout.ListUtil;
import f.g.a.mc.draw.ByteUtil;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Items are ConditionalFormatRules; get and getRow cast unchecked, so any other item throws
 * ClassCastException.
 */
public class RowCollection extends ItemList
{
    @Override
    public Object get(int index)
    {
        ConditionalFormatRules item = (ConditionalFormatRules)(items.get(index));
        return item;
    }

    public Worksheet owner;
    public RowCollection(Worksheet sheet)
    {
        owner = sheet;
    }

    /**
     * Appends a RowGroup object at the end of the collection.
     */
    public int appendRow()
    {
        ConditionalFormatRules g = new ConditionalFormatRules(this);
        ByteUtil.addItem(items, g);
        // Returns the index of the new item, which is always the last one.
        return getCount() - 1;
    }


    /**
     * Adds a RowGroup object to the end of the collection.
     */
    public int addRow(ConditionalFormatRules g)
    {
        ByteUtil.addItem(items, g);
        return getCount() - 1;
    }

    /**
     * Gets the ConditionalFormat object at the specified index.
     */
    public ConditionalFormatRules getRow(int index)
    {
        return (ConditionalFormatRules) items.get(index);
    }


    /**
     * Returns a value indicating whether any of the row groups
     * has related rows.
     */
    public boolean hasGroupedRows()
    {
        if (getCount() == 0)
        {
            return false;
        }
        else
        {
            Iterator iterator = iterator();
            while (iterator.hasNext())
            {
                // Returns at the first group with a nonzero countMatchingRules(true).
                if (((ConditionalFormatRules) iterator.next()).countMatchingRules(true) != 0)
                    return true;
            }
            return false;
        }
    }

    /**
     * Moves blank rules out of mixed groups, then drops groups left with no ranges or no rules. It
     * always returns true.
     */
    public boolean removeEmptyGroups()
    {
        ConditionalFormatRules cf, ncf;
        for (int i = 0; i < getCount(); i++)
        {
            cf = getRow(i);

            //Copy non-blank rules to another ConditionalFormat object,
            //and remove from the original object.
            int numMatches = cf.countMatchingRules(false);
            // Splits a group only when some, but not all, of its rules match.
            if (numMatches != 0 && numMatches != cf.getRuleCount())
            {
                //The ConditionalFormat object contains both empty and non-empty rules.
                ncf = new ConditionalFormatRules(cf.owner);
                // Gets its own copy of the range list, so later changes to one group leave the other intact.
                ncf.cellRanges = new ArrayList(cf.cellRanges);
                ncf.dirty = cf.dirty;
                ncf.hasPending = cf.hasPending;

                for (int j = 0; j < cf.getRuleCount(); j++)
                {
                    ListUtil.checkInterrupted();

                    if (cf.getRule(j).isBlank(false))
                    {
                        FormatCondition cr = cf.getRule(j);
                        ByteUtil.addItem(ncf.rules, cr);
                        cf.rules.remove(j);
                        // Steps back because the removal shifted the next rule into slot j.
                        j--;
                    }
                }
                ItemList cfs = cf.context.getConditionalFormats();
                // The new group is added to the context's column groups, not to this collection.
                ByteUtil.addItem(cfs.items, ncf);
                cfs.getCount();
            }

            //It is possible that after removing all CF rules,
            //there is no range associated either. So, the
            //ConditionalFormat object is empty too. In this
            //case, the object should be removed from the collection.
            if (cf.getRangeCount() == 0 && !cf.dirty)
            {
                // Stepping i back makes the group shifted into slot i the next one visited.
                items.remove(i);
                i--;
                continue;
            }

            //Now remove blank rules.
            for (int j = 0; j < cf.getRuleCount(); j++)
            {
                FormatCondition rule = cf.getRule(j);
                // A null rule always counts as blank and is removed.
                boolean blank = rule == null;
                if(rule != null)
                {
                    switch(rule.type)
                    {
                        default:
                            // Type 5 loses its formula when the group covers several ranges.
                            rule.setFormula(rule.type != 5 || cf.cellRanges.size() <= 1 ? rule.getText() : null);
                            break;
                        case 0:
                        case 1:
                            // For types 0 and 1, a missing first formula makes the rule blank. Type 0
                            // with operator 0 or 7 and no second formula is blank too.
                            if (rule.formula1 == null)
                                blank = true;
                            else if (rule.type == 0)
                            {
                                if ((rule.operator == 0 || rule.operator == 7) && rule.formula2 == null)
                                    blank = true;
                            }
                            break;
                        // Types 2 to 4 are never blank here.
                        case 2:
                        case 3:
                        case 4:
                            break;
                    }
                }

                if (blank)
                {
                    cf.rules.remove(j);
                    j--;
                }
                else
                    continue;
            }

            //Finally delete the current CF object, if it doesn't
            //contain any rules.
            if (cf.getRuleCount() == 0)
            {
                items.remove(i);
                i--;
            }
        }

        return true;
    }


    /**
     * Splits a group with several ranges into one group per range.
     */
    public final void splitRow(ConditionalFormatRules sourceRow, int sourceRowIndex)
    {
        //Create a CellArea mapper
        SheetMapper cam = new SheetMapper(0,
            sourceRow.context, owner);

        //Get rows
        ArrayList rows = sourceRow.cellRanges;

        int rowIndex = sourceRowIndex;
        // Goes from the last range down to index 1, so range 0 stays with the source and removals
        // never shift ranges not yet visited.
        for(int i = rows.size() - 1; i > 0; i--)
        {
            // sourceRowIndex must be the source's own index. New groups follow it in reverse range
            // order: with three ranges, range 2 lands at index+1 and range 1 at index+2.
            rowIndex++;

            //Create a new row
            ConditionalFormatRules row = new ConditionalFormatRules(this);
            items.add(rowIndex, row);

            row.hasPending = sourceRow.hasPending;

            //Copy the row area from source row
            CellRect rect = CellRect.copyOf((CellRect) (rows.get(i)));
            ByteUtil.addItem(row.cellRanges, rect);

            //Copy all rules from the source row
            FormatCondition srcRule, trgRule;
            for (int j = 0; j < sourceRow.getRuleCount(); j++)
            {
                srcRule = sourceRow.getRule(j);
                // Each new group gets its own rule objects, built through the mapper.
                trgRule = new FormatCondition(row);
                trgRule.copyFrom(srcRule, cam);
                ByteUtil.addItem(row.rules, trgRule);
            }

            //Remove the row from the source row.
            rows.remove(i);
        }
    }

    /** The groups as backup saved them, for restore. */
    public ArrayList savedItems;

    /** Saves the groups, as a render finds them, for restore. */
    public void backup()
    {
        savedItems = new ArrayList(items);
    }

    /** Puts back the groups backup saved. */
    public void restore()
    {
        if (savedItems != null)
        {
            items = savedItems;
            savedItems = null;
        }
    }
}
