/*
 * Maps names to group indices over the cells of the score child at staffIndex, and turns group
 * indices back into text. findGroupIndex matches a name against cell text, reusing a group whose
 * reference points at that cell or else appending a new one. getNameText and appendName read a
 * group's first reference to fetch its cell, and quote names wherever ByteUtil.needsQuotes says
 * to.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import java.util.ArrayList;

public class StaffNameFormatter
{
    public AbstractRecord score;
    public String defaultName = "(blank)";
    public byte[] data = null;
    public GroupList2 groups = null;
    public CellFormat2 layout = null;
    public int staffIndex;
    public int cachedIndex = -1;
    public String label;
    public String altLabel;

    public StaffNameFormatter(AbstractRecord b)
    {
        this.score = b;
        this.layout = new CellFormat2();
        this.groups = new GroupList2();
        CellFlags2 item = new CellFlags2();
        ByteUtil.addItem(this.layout.items, item);
        // staffIndex is still 0 here, so the level is always 0 (with the packed flag set).
        item.level = this.staffIndex;
        item.packedFlag = true;
        item.setFlags(1);
        // A null pattern makes the constructor throw a NullPointerException.
        if (this.score.container.owner.workbook.workbookState.engine.pattern == null)
        {
            throw null;
        } else {
            this.defaultName = "(blank)";
        }
    }

    public int findGroupIndex(String input)
    {
        String text = input.toUpperCase();
        if (Calculations.charFromEnd(text, 1) == ']')
        {
            int pos = text.lastIndexOf('[');
            if (pos != -1)
            {
                // The end index reduces to text.length() - 1, keeping what lies between the last
                // '[' and the final ']'. For example, "SHEET[NAME]" has '[' at 5 and gives "NAME".
                text = text.substring(pos + 1, text.length() - 2 - pos + pos + 1);
            }
        }
        // charAt(0) needs the text to be non-empty here; "X[]" reduces to an empty string and
        // throws StringIndexOutOfBoundsException.
        if (text.charAt(0) == '\'')
        {
            text = Calculations.substringLength(text, -2, 1, 1);
        }
        AbstractRecord score = this.score;
        GroupList2 groups = this.groups;
        int result = -1;
        CellEntry2 sq = (CellEntry2)score.children.get(staffIndex);
        if (sq == null) return result;

        ArrayList entries = sq.cells;
        String entryName;
        for (int i = 0; i < entries.size(); i++)
        {
            ValueHolder2 holder = (ValueHolder2)entries.get(i);
            if (holder.value == null)
            {
                // A cell without a value compares as defaultName, so "(blank)" in any case finds
                // it.
                entryName = this.defaultName;
            } else {
                entryName = ByteUtil.toText(holder.value);
            }
            entryName = entryName.toUpperCase();
            if (entryName.equals(text))
            {
                result = -1;
                // Only the low 16 bits of each reference index are compared with the cell
                // position. The inner break leaves the reference loop, and the check below leaves
                // the group loop.
                for (int groupIndex = 0; groupIndex < groups.getCount(); groupIndex++)
                {
                    CellRef gr = groups.getGroup(groupIndex);
                    for (int refIndex = 0; refIndex < gr.getRefs().getCount(); ++refIndex)
                    {
                        if ((gr.getRefs().getAt(refIndex).index & 65535) == i)
                        {
                            result = groupIndex; break;
                        }
                    }
                    if (result != -1) break;
                }
                if (result == -1)
                {
                    // The new group's index is the count before appending: with no groups, a match
                    // at cell 3 returns 0 and stores CellRef(staffIndex, 3).
                    result = groups.getCount();
                    CellRef gr = new CellRef(staffIndex, i);
                    ByteUtil.addItem(groups.items, gr);
                }
				// Only the first matching cell is used, and with no match the result stays -1.
				break;
            }
        }
        return result;
    }

    public String getNameText(int nameFormatIndex, int formatMode)
    {
        CellEntry2 sq = (CellEntry2)score.children.get(staffIndex);
        CellRef gr = groups.items.get(nameFormatIndex);
        // Uses only the group's first reference, so the group needs at least one.
        ValueHolder2 hv = (ValueHolder2)sq.cells.get(gr.getRefs().getAt(0).index & 65535);
        String name;
        if (hv.value != null)
        {
            name = ByteUtil.toText(hv.value);
        }
        else
        {
            name = this.defaultName;
        }
        if (ByteUtil.needsQuotes(name))
        {
            name = "'" + name + "'";
        }
        // Mode 1 prefixes the staff name, quoted the same way, and passes it with the brackets to
        // concatFourStrings; any other mode returns the name alone.
        if (formatMode == 1)
        {
            String staffName = sq.name;
            if (ByteUtil.needsQuotes(staffName))
            {
                staffName = "'" + staffName + "'";
            }
            return Calculations.concatFourStrings(staffName, "[", name, "]");
        }
        return name;
    }

    public void appendName(StringBuilder text, int groupIndex, boolean includeStaffName)
    {
        CellEntry2 sq = (CellEntry2)score.children.get(staffIndex);
        CellRef gr = groups.items.get(groupIndex);
        ValueHolder2 hv = (ValueHolder2)sq.cells.get(gr.getRefs().getAt(0).index & 65535);

        // Formats like getNameText, with includeStaffName in place of mode 1, but writes into the
        // caller's builder; the staff name and '[' go in before the cell name is read.
        if (includeStaffName)
        {
            String staffName = sq.name;
            if(ByteUtil.needsQuotes(staffName))
            {
                text.append('\'');
                text.append(staffName);
                text.append('\'');
            }
            else
            {
                text.append(staffName);
            }
            text.append('[');
        }

        String name;
        if (hv.value == null)
        {
            name = this.defaultName;
        }
        else
        {
            name = ByteUtil.toText(hv.value);
        }
        if(ByteUtil.needsQuotes(name))
        {
            text.append('\'');
            text.append(name);
            text.append('\'');
        }
        else
        {
            text.append(name);
        }
        if (includeStaffName) text.append(']');
    }
}
