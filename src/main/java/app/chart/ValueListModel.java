/*
 * Manages a list of CellEntry2 fields and a properties entry whose itemRefs point into that list
 * by a 16-bit index. normalizeValue converts an incoming cell value to its stored form and marks
 * the field's type flags. indexOf finds fields by case-insensitive name and adds a reference on
 * first use, while appendTo and getString print the referenced field's name, quoted when needed.
 * The remaining methods count visible fields, test or set bits in count, and drop references on
 * dispose.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.Iterator;

public class ValueListModel extends AbstractRecord {

    /**
     * Out-parameters: slot 0 of each array is cleared first and set again only for date or string
     * values.
     */
    public Object normalizeValue(Object value, CellEntry2 info, boolean[] isStringValue, boolean[] isDateValue) {
        isStringValue[0] = false;
        isDateValue[0] = false;
        if (value == null) {
            return null;
        }
        // A value whose type code matches no case comes back unchanged, with no flags touched.
        int typeCode = ByteUtil.getTypeCode(value.getClass());
        switch(typeCode) {
            case 3:
                if (!info.hasTextFlag()) {
                    info.setTextFlag(true);
                }
                break;
            case 9:
                if (!info.hasIntegerFlag()) {
                    info.setIntegerFlag(true);
                }
                break;
            case 14:
                if ((info.flags & '\uffff' & 352) != 288) {
                    info.setNumberFlag(true);
                }
                // Whole numbers become Integer within int magnitude and Long within long
                // magnitude, otherwise the Double stays: 42.0 becomes 42, 3.0E10 a long, 2.5
                // stays. -2147483648.0 takes the long branch because its absolute value exceeds
                // Integer.MAX_VALUE, and NaN and infinities fail both tests and stay Double.
                double numericValue = ((Double)value).doubleValue();
                if (Math.abs(numericValue) <= Integer.MAX_VALUE && numericValue == (int)numericValue) {
                    if (!info.hasIntegerFlag()) {
                        info.setIntegerFlag(true);
                    }
                    value = (int)numericValue;
                } else if (Math.abs(numericValue) <= Long.MAX_VALUE && numericValue == (long)numericValue) {
                    if (!info.hasIntegerFlag()) {
                        info.setIntegerFlag(true);
                    }
                    value = (long)numericValue;
                } else {
                    // A fractional value clears the integer flag when isIntegerOnly is true.
                    if (info.isIntegerOnly()) {
                        info.setIntegerFlag(false);
                    }

                    value = numericValue;
                }
                break;
            case 16:
                isDateValue[0] = true;
                DateValue date = (DateValue)value;
                // drop the sub-second part, rounding to the nearest second
                if (date.getMilliseconds() != 0) {
                    // Above 500 ms the date moves up to the next second, otherwise down, so 700 ms
                    // adds 300 and exactly 500 subtracts 500.
                    date = date.addMilliseconds(date.getMilliseconds() > 500 ? 1000 - date.getMilliseconds() : -date.getMilliseconds());
                }
                if (!info.hasDateFlag()) {
                    info.setDateFlag(true);
                }
                value = date;
                break;
            case 18:
                isStringValue[0] = true;
                String text = (String)value;
                // Over 255 characters: with isEnabled the text is cut to 255, otherwise it is kept
                // whole and the field is marked textTooLong, so a 300-character string becomes 255
                // or stays 300.
                if (text.length() > 255) {
                    if (this.isEnabled) {
                        text = text.substring(0, 255);
                    } else {
                        info.textTooLong = true;
                    }
                }

                if (!info.hasTextFlag()) {
                    info.setTextFlag(true);
                }
                value = text;
        }


        return value;
    }

    @Override
    public void appendTo(StringBuilder sb, int index) {
        // Without a properties entry nothing is appended; getString returns an empty string in the
        // same case.
        if (this.properties == null) {
            return;
        } else {
            // index selects a reference in properties.itemRefs, and the low 16 bits of that
            // reference pick the field in children.
            CellRef nameEntry = (CellRef)this.properties.itemRefs.get(index);
            CellEntry2 fieldInfo = (CellEntry2)this.children.get(nameEntry.index & '\uffff');
            String name = fieldInfo.name;
            if (name == null) {
                if (this.container.owner.workbook.workbookState.engine.pattern == null) {
                    throw null;
                }

                // An unnamed field prints as (blank), quoted under the same rule as named fields.
                name = "(blank)";
            }

            if (ByteUtil.needsQuoting(name)) {
                sb.append('\'');
                sb.append(name);
                sb.append('\'');
            } else {
                sb.append(name);
            }

        }
    }

    @Override
    public void collectInto(ArrayList list) {
        for(int i = 0; i < this.children.size(); ++i) {
            CellEntry2 field = (CellEntry2)this.children.get(i);
            // Fields with grouping, and calculated fields, are always added. Others are added only
            // when they have a groupRange and their groupItems are null or empty; a field with
            // non-empty groupItems or no groupRange is skipped.
            if (field.grouping == null && !field.isCalculated()) {
                ArrayList items = field.groupItems;
                if ((items == null || items.size() != 0 || field.groupRange == null) && (field.groupItems != null || field.groupRange == null)) {
                    continue;
                }
            }
            list.add(field);
        }

    }

    @Override
    public boolean isNative() {
        // True for any settings type other than 1 and 4.
        return this.settings.type() != 1 && this.settings.type() != 4;
    }

    @Override
    public int indexOf(String name) {
        ArrayList fields = this.children;
        // Matching is case-insensitive because both sides are uppercased; a name starting with a
        // quote first goes through Calculations.substringLength.
        name = name == null ? null : name.toUpperCase();
        if (name != null && name.length() > 0 && name.charAt(0) == '\'') {
            name = Calculations.substringLength(name, -2, 1, 1);
        }

        // Side effect: properties is reassigned from the children list on every call, and a
        // matching field that has no reference yet gets one appended.
        this.properties = (CellEntry2)Calculations.getFromSizeMinus(this.children, 1);
        ArrayList bitmask = this.properties.itemRefs;

        int i;
        // Existing references are searched first, so the returned value is a position in itemRefs,
        // not in children.
        for(i = 0; i < bitmask.size(); ++i) {
            CellEntry2 field = (CellEntry2)fields.get(((CellRef)bitmask.get(i)).index & '\uffff');
            if (field.name != null && field.name.toUpperCase().equals(name)) {
                return i;
            }
        }

        // The first matching field in children order wins, and its new reference goes at the end,
        // so the returned index is the list size before adding; a null or unmatched name returns
        // -1.
        for(i = 0; i < fields.size(); ++i) {
            CellEntry2 field = (CellEntry2)fields.get(i);
            if (field.name != null && field.name.toUpperCase().equals(name)) {
                int index = bitmask.size();
                bitmask.add(new CellRef(i));
                return index;
            }
        }

        return -1;
    }

    @Override
    public String getString(int index) {
        if (this.properties == null) {
            return "";
        } else {
            CellRef nameEntry = (CellRef)this.properties.itemRefs.get(index);
            CellEntry2 fieldInfo = (CellEntry2)this.children.get(nameEntry.index & '\uffff');
            String name = fieldInfo.name;
            if (name == null) {
                if (this.container.owner.workbook.workbookState.engine.pattern == null) {
                    throw null;
                }

                name = "(blank)";
            }

            // Same naming and quoting rule as appendTo, returned as a string.
            return ByteUtil.needsQuoting(name) ? "'" + name + "'" : name;
        }
    }

    public ValueListModel(ScriptList scriptList) {
        this.container = scriptList;
        this.owner = new DateValue();
        this.header = new RecordList3();
    }

    @Override
    public void dispose() {
        // After this, getSize returns 0 because children is null, and getString and appendTo
        // produce nothing because properties is null.
        this.header = null;
        this.settings = null;
        this.attributes = null;
        this.entries = null;
        this.children = null;
        this.container = null;
        this.pageSetup = null;
        this.properties = null;
        this.extraData = null;
        this.formats = null;
        this.name = null;
    }

    @Override
    public int getKind() {
        // With raw data present, the stored dataOffset is the answer. Otherwise the page setup's
        // row count, or for a type-1 setting with an external value one less than its item count,
        // else 0.
        if (this.rawData != null) {
            return this.dataOffset;
        } else {
            return this.pageSetup != null && this.pageSetup.rows != null ? this.pageSetup.rows.size() : (this.settings != null && this.settings.type() == 1 && ((ExternalReference)this.settings).getValue() != null ? ((ExternalReference)this.settings).getValue().getItemCount() - 1 : 0);
        }
    }

    @Override
    public void setFlag(boolean val, int field) {
        // Clears the field's bits, then sets them again limited to the low 16 bits; with count 0x5
        // and field 0x4, false gives 0x1 and true gives 0x5.
        this.count &= ~field;
        if (val) {
            this.count |= field & '\uffff';
        }
    }

    @Override
    public byte getType() {
        return this.settings.type();
    }

    @Override
    public int getSize() {
        if (this.children == null) {
            return 0;
        } else {
            int count = 0;
            Iterator iterator = this.children.iterator();

            while(iterator.hasNext()) {
                CellEntry2 field = (CellEntry2)iterator.next();
                // Counts only fields that are neither calculated nor hidden.
                if (!field.isCalculated() && !field.hidden) {
                    ++count;
                }
            }

            return count;
        }
    }

    @Override
    public boolean hasFlag(int field) {
        // True if any bit of field is set in the low 16 bits of count.
        return (field & this.count & '\uffff') != 0;
    }
}
