/*
 * Builds an 18-byte record body from a Chart2's axis settings, and converts axis crossing values
 * into the numbers stored in it. The constructor starts from fixed defaults. For each setting that
 * is not automatic, it clears one bit of the flag byte at offset 16 and writes the value as two
 * bytes at that setting's offset. convertValue supplies the x and y values, turning them into
 * month counts, year counts or date serials, depending on the label position and on whether the
 * workbook uses the 1904 date system.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class AxisDataRecord
        extends RecordHeader4 {
    public AxisDataRecord(Chart2 chart) {
        byte[] temp;
        int flag = 0;
        this.recordType = 4194;
        this.dataLength = 18;
        // The bytes at offsets 4 and 8 default to 1, and the flag byte at 16 starts as -17 (0xEF,
        // every bit set except 0x10); later steps clear bits, or set 0x10 and 0x40.
        byte[] densString = new byte[18];
        this.data = densString;
        densString[4] = 1;
        densString[8] = 1;
        densString[16] = -17;
        // Read once and handed to every convertValue call, so that date-based x and y values are
        // counted from 1904 instead of 1900.
        boolean f1904 = chart.chart.workbook.workbook.usesDate1904();
        if (chart.axisType == 2) {
            byte[] byArray = this.data;
            byArray[16] = (byte) (byArray[16] | 0x10);
            // flag becomes 1 only for axis type 2 with autoScale off and a non-zero labelPosition;
            // only then does convertValue treat the x and y values as dates.
            if (!chart.autoScale) {
                byte[] byArray2 = this.data;
                byArray2[16] = (byte) (byArray2[16] & 0xDF);
                if (chart.labelPosition != 0) {
                    flag = 1;
                }
            }
            // Runs for axis type 2 whether or not autoScale is on; label positions other than 1
            // and 2 leave byte 12 at 0.
            switch (chart.labelPosition) {
                case 1: {
                    this.data[12] = 1;
                    break;
                }
                case 2: {
                    this.data[12] = 2;
                }
            }
        }
        if (!chart.minAuto) {
            byte[] byArray = this.data;
            byArray[16] = (byte) (byArray[16] & 0xFB);
            // Tick marks are stored only for axis types 0 and 2, and only when the minimum is not
            // automatic.
            if (chart.axisType == 2 || chart.axisType == 0) {
                switch (chart.tickMarks) {
                    case 1: {
                        this.data[6] = 1;
                        break;
                    }
                    case 2: {
                        this.data[6] = 2;
                    }
                }
            }
            // The int cast truncates toward zero, so 2.7 becomes 2; the first two bytes of the
            // encoding replace the default 1 at offset 4.
            temp = ByteUtil.toIntBytes((int) chart.minValue);
            System.arraycopy(temp, 0, this.data, 4, 2);
        }
        if (!chart.maxAuto) {
            temp = this.data;
            temp[16] = (byte) (temp[16] & 0xF7);
            if (chart.axisType == 2 || chart.axisType == 0) {
                switch (chart.minorTick) {
                    case 1: {
                        this.data[10] = 1;
                        break;
                    }
                    case 2: {
                        this.data[10] = 2;
                    }
                }
            }
            temp = ByteUtil.toIntBytes((int) chart.maxValue);
            System.arraycopy(temp, 0, this.data, 8, 2);
        }
        // The x value goes to offset 0 and the y value to offset 2, each after convertValue, so a
        // date can be stored as a month count, a year count or a serial.
        if (!chart.xAuto) {
            temp = this.data;
            temp[16] = (byte) (temp[16] & 0xFE);
            temp = ByteUtil.toIntBytes((int) this.convertValue(chart.xValue, flag != 0, chart.labelPosition, f1904));
            System.arraycopy(temp, 0, this.data, 0, 2);
        }
        if (!chart.yAuto) {
            temp = this.data;
            temp[16] = (byte) (temp[16] & 0xFD);
            temp = ByteUtil.toIntBytes((int) this.convertValue(chart.yValue, flag != 0, chart.labelPosition, f1904));
            System.arraycopy(temp, 0, this.data, 2, 2);
        }
        // Bit 0x80 stays set only for axis type 0.
        if (chart.axisType != 0) {
            temp = this.data;
            temp[16] = (byte) (temp[16] & 0x7F);
        }
        if (chart.secondMode == 2) {
            temp = this.data;
            temp[16] = (byte) (temp[16] & 0xBF);
            temp = ByteUtil.toIntBytes((int) chart.secondValue);
            System.arraycopy(temp, 0, this.data, 14, 2);
        }
        // This check follows the secondMode step, so a reversed axis keeps bit 0x40 even after
        // secondMode 2 has cleared it.
        if (chart.reversed) {
            temp = this.data;
            temp[16] = (byte) (temp[16] | 0x40);
        }
    }

    /**
     * When isDate is false, the mode is ignored. When isDate is true, mode 1 yields months since
     * the base year, mode 2 yields whole years since it, and any other mode yields a serial
     * number.
     */
    public double convertValue(Object objValue, boolean isDate, int mode, boolean f1904) {
        DateValue date;
        double baseValue = 0.0;
        if (isDate) {
            if (objValue instanceof Double) {
                baseValue = (Double) objValue;
                switch (mode) {
                    case 1: {
                        date = ErrorUtil.serialToDate(baseValue, f1904);
                        // Example: a date with year 1905 and month 3, outside the 1904 system,
                        // gives (1905 - 1900) * 12 + 3 - 1 = 62.
                        return (double) ((date.getYear() - (f1904 ? 1904 : 1900)) * 12 + date.getMonth() - 1);
                    }
                    case 2: {
                        date = ErrorUtil.serialToDate(baseValue, f1904);
                        return (double) (date.getYear() - (f1904 ? 1904 : 1900));
                    }
                }
                // In any mode other than 1 or 2, a Double is returned unchanged as a serial.
                return baseValue;
            } else {
                date = (DateValue) objValue;
                switch (mode) {
                    case 1: {
                        return (double) ((date.getYear() - (f1904 ? 1904 : 1900)) * 12 + date.getMonth() - 1);
                    }
                    case 2: {
                        return (double) (date.getYear() - (f1904 ? 1904 : 1900));
                    }
                }
                // In any mode other than 1 or 2, a DateValue is turned into its serial for the
                // chosen date system.
                return ErrorUtil.dateToSerial(date, f1904);
            }
        } else {
            // Without isDate, Doubles pass through and anything else is cast to DateValue; other
            // types throw ClassCastException.
            if (objValue instanceof Double) {
                baseValue = (Double) objValue;
            } else {
                DateValue dtValue = (DateValue) objValue;
                baseValue = ErrorUtil.dateToSerial(dtValue, f1904);
            }
        }
        return baseValue;
    }
}
