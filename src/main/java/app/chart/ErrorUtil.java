/*
 * Converts between date values and day serials in the 1900 and 1904 systems, returning -1 or the
 * empty date when a value is out of range, and tells whether a string is one of the seven codes in
 * ERROR_CODES.
 */
package app.chart;

import app.crypto.DateComparator;
import app.registry.AttributeNames;

public class ErrorUtil {
    public static final AttributeNames ERROR_CODES = new AttributeNames(new String[]{"#DIV/0!", "#N/A", "#NAME?", "#NULL!", "#NUM!", "#REF!", "#VALUE!"});

    public ErrorUtil() {
    }

    public static double dateToSerial(DateValue value, boolean epoch1904) {
        double serial;
        if(epoch1904) {
            serial = DateComparator.subtract(value, WorkbookConstants.date1904Start).getTotalDays();
            return serial < 0.0D?-1.0D:serial;
        }
        else if(DateComparator.subtract(DateValue.EMPTY_DATE, value).getTotalDays() < 0.0D) {
            return -1.0D;
        }
        else {
            // Dates from date1900Start onward count from date1899Base, and earlier dates count
            // from date1899FirstDay.
            DateValue base = DateComparator.subtract(value, WorkbookConstants.date1900Start).getTotalDays() >= 0.0D? WorkbookConstants.date1899Base: WorkbookConstants.date1899FirstDay;
            serial = DateComparator.subtract(value, base).getTotalDays();
            return serial < 0.0D?-1.0D:serial;
        }
    }

    public static DateValue serialToDate(double value, boolean epoch1904) {
        // Serials above 2958465.99 map to EMPTY_DATE.
        if(value > 2.95846599E6D) {
            return DateValue.EMPTY_DATE;
        }
        else {
            // In 1904 mode 1462 is added first, so 0 becomes 1462; then any value under 60 gains
            // one, so serial 10 is read as 11.
            double t = epoch1904?value + 1462.0D:value;
            if(t < 60.0D) {
                ++t;
            }

            return DateValue.fromSerial(t);
        }
    }

    public static boolean isErrorCode(String value) {
        if(value != null && value.length() != 0) {
            // Only strings that start with '#' (code 35) are looked up; null and empty strings
            // give false.
            if(value.charAt(0) != 35) {
                return false;
            }
            else {
                switch(ERROR_CODES.indexOf(value)) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        return true;
                    default:
                        return false;
                }
            }
        }
        else {
            return false;
        }
    }
}
