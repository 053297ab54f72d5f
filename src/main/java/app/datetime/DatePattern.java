package app.datetime;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import globalization.CultureInfo;
import app.helpers.Calculations;

public class DatePattern {
    public final int dateOrder;
    public final char dateSeparator;
    public final String datePattern;
    public final String monthPattern;
    public final String dayPattern;
    public final boolean spacedFormat;
    public final String fullDatePattern;
    public final boolean reversedOrder;
    public final char groupSeparator;
    public final char timeSeparator;
    public final boolean hour12;
    public final char decimalSeparator;
    public final boolean dotDecimal;
    public final String hourPattern;
    public final String minutePattern;
    public final String secondPattern;

    // Returns the single character standing between two runs of pattern letters, or the null character if none.
    public static char findSeparator(String value, boolean isDate) {
        char separator = '\u0000';
        if (value != null && !value.equals("")) {
            boolean state = DatePattern.isDatePatternChar(value.charAt(0), isDate);
            for (int index = 1; index < value.length(); index++) {
                boolean current = DatePattern.isDatePatternChar(value.charAt(index), isDate);
                if (state) {
                    if (!current) {
                        index++;
                        if (index < value.length() && DatePattern.isDatePatternChar(value.charAt(index), isDate)) {
                            return value.charAt(index - 1);
                        }
                        state = false;
                    }
                } else if (current) {
                    state = true;
                }
            }
        }
        return separator;
    }

    public static boolean isDatePatternChar(char value, boolean isDate) {
        if (isDate) {
            return value == 'd' || value == 'y' || value == 'M' || value == 'D';
        } else {
            return DatePattern.isTimeChar(value);
        }
    }

    public static boolean isTimeChar(char chr) {
        return chr == 'H' || chr == 'k' || chr == 'K' || chr == 'h' || chr == 's' || chr == 'm' || chr == 'S';
    }

    public static String extractPattern(char subject, String value) {
        String index = null;
        int offset = value.indexOf((int) subject);

        if (offset >= 0) {
            int length, textLength;

            for (length = offset + 1, textLength = value.length(); length < textLength && value.charAt(length) == subject; length++) ;

            index = value.substring(offset, length);
        }
        return index;
    }

    public DatePattern(CultureInfo settings) {
        char separator;
        Locale locale = CultureInfo.toLocale(settings);
        char valueA = settings.getNumberFormat().numberDecimalSeparator.charAt(0);
        char valueB = settings.getNumberFormat().numberGroupSeparator.charAt(0);
        boolean isDotDecimal = false;
        // This culture id always uses fixed day-month-year patterns
        boolean validateDate = settings.getLcid() == 16393;

        if (!validateDate) {
            //  Date
            DateFormat format = DateFormat.getDateInstance(3, locale);

            if (format instanceof SimpleDateFormat) {
                String simplePtn;
                boolean timeFormatValidate = false;
                simplePtn = ((SimpleDateFormat) format).toPattern();
                if (!"zh".equals(locale.getLanguage())) {
                    String countryName = locale.getCountry();
                    if (countryName == null || countryName.equals("")) {
                        timeFormatValidate = false;
                    } else {
                        countryName = countryName.toUpperCase();

                        if (countryName.equals("CN") || countryName.equals("TW") || countryName.equals("HK") || countryName.equals("MO") || countryName.equals("SG") || countryName.equals("CHS") || countryName.equals("CHT")) {
                            timeFormatValidate = true;
                        }
                    }
                } else {
                    timeFormatValidate = true;
                }

                if (timeFormatValidate) {
                    simplePtn = simplePtn.replace('-', '/');
                }

                separator = DatePattern.findSeparator(simplePtn, true);

                if (separator != '\u0000') {
                    dateSeparator = separator;
                    int indexUsing = simplePtn.indexOf('y');

                    if (indexUsing < 0) {
                        if (Calculations.charFromEnd(simplePtn, 1) != separator) {
                            simplePtn = Calculations.concatChar(simplePtn, separator);
                        }

                        simplePtn = Calculations.concatSimple(simplePtn, "yyyy");
                    } else {
                        int yearEnd = indexUsing + 1;
                        int yearLength = 1;

                        for (; yearEnd < simplePtn.length() && simplePtn.charAt(yearEnd) == 'y'; yearEnd++) {
                            yearLength++;
                        }

                        simplePtn.substring(yearEnd - yearLength, yearEnd);
                    }

                    String monthPttn = DatePattern.extractPattern('M', simplePtn);
                    monthPattern = monthPttn != null ? monthPttn : "M";
                    String dayPttn = DatePattern.extractPattern('d', simplePtn);
                    dayPattern = dayPttn != null ? dayPttn : "d";
                    int indexYear = simplePtn.indexOf('y');
                    int indexMonth = simplePtn.indexOf('M');
                    int indexDay = simplePtn.indexOf('d');
                    StringBuilder strBuild;

                    if (indexYear > indexMonth) {

                        if (indexMonth > indexDay) {
                            dateOrder = 3;
                            strBuild = new StringBuilder(16);
                            strBuild.append(dayPattern);
                            strBuild.append(dateSeparator);
                            strBuild.append(monthPattern);
                            strBuild.append(dateSeparator);
                            strBuild.append("yyyy");
                            fullDatePattern = strBuild.toString();
                            strBuild.setLength(0);
                            strBuild.append(dayPattern);
                            strBuild.append('/');
                            strBuild.append(monthPattern);
                            strBuild.append("/yyyy");
                        } else if (indexYear <= indexDay) {
                            dateOrder = 6;
                            strBuild = new StringBuilder(16);
                            strBuild.append(monthPattern);
                            strBuild.append(dateSeparator);
                            strBuild.append("yyyy");
                            strBuild.append(dateSeparator);
                            strBuild.append(dayPattern);
                            fullDatePattern = strBuild.toString();
                            strBuild.setLength(0);
                            strBuild.append(monthPattern);
                            strBuild.append("/yyyy");
                            strBuild.append('/');
                            strBuild.append(dayPattern);
                        } else {
                            dateOrder = 2;
                            strBuild = new StringBuilder(16);
                            strBuild.append(monthPattern);
                            strBuild.append(dateSeparator);
                            strBuild.append(dayPattern);
                            strBuild.append(dateSeparator);
                            strBuild.append("yyyy");
                            fullDatePattern = strBuild.toString();
                            strBuild.setLength(0);
                            strBuild.append(monthPattern);
                            strBuild.append('/');
                            strBuild.append(dayPattern);
                            strBuild.append("/yyyy");
                        }
                    } else if (indexMonth < indexDay) {
                        dateOrder = 4;
                        strBuild = Calculations.newBuilderWithCapacity(16, "yyyy");
                        strBuild.append(dateSeparator);
                        strBuild.append(monthPattern);
                        strBuild.append(dateSeparator);
                        strBuild.append(dayPattern);
                        fullDatePattern = strBuild.toString();
                        strBuild.setLength(0);
                        strBuild.append("yyyy");
                        strBuild.append('/');
                        strBuild.append(monthPattern);
                        strBuild.append('/');
                        strBuild.append(dayPattern);
                    } else if (indexYear > indexDay) {
                        dateOrder = 7;
                        strBuild = new StringBuilder(16);
                        strBuild.append(dayPattern);
                        strBuild.append(dateSeparator);
                        strBuild.append("yyyy");
                        strBuild.append(dateSeparator);
                        strBuild.append(monthPattern);
                        fullDatePattern = strBuild.toString();
                        strBuild.setLength(0);
                        strBuild.append(dayPattern);
                        strBuild.append("/yyyy");
                        strBuild.append('/');
                        strBuild.append(monthPattern);
                    } else {
                        dateOrder = 5;
                        strBuild = Calculations.newBuilderWithCapacity(16, "yyyy");
                        strBuild.append(dateSeparator);
                        strBuild.append(dayPattern);
                        strBuild.append(dateSeparator);
                        strBuild.append(monthPattern);
                        fullDatePattern = strBuild.toString();
                        strBuild.setLength(0);
                        strBuild.append("yyyy");
                        strBuild.append('/');
                        strBuild.append(dayPattern);
                        strBuild.append('/');
                        strBuild.append(monthPattern);
                    }

                    datePattern = strBuild.toString();

                } else {
                    dateSeparator = '/';
                    monthPattern = "M";
                    dayPattern = "d";
                    dateOrder = 2;
                    fullDatePattern = "M/d/yyyy";
                    datePattern = "M/d/yyyy";
                }
            } else {
                dateSeparator = '/';
                monthPattern = "M";
                dayPattern = "d";
                dateOrder = 2;
                fullDatePattern = "M/d/yyyy";
                datePattern = "M/d/yyyy";
            }

        } else {
            dateSeparator = '-';
            monthPattern = "MM";
            dayPattern = "dd";
            dateOrder = 3;
            fullDatePattern = "dd-MM-yyyy";
            datePattern = "dd/MM/yyyy";
        }

        //  Time
        DateFormat timeFormat = DateFormat.getTimeInstance(2, locale);
        String textFormat;

        if (timeFormat instanceof SimpleDateFormat) {
            String secondPtn = "ss";
            textFormat = ((SimpleDateFormat) timeFormat).toPattern();
            hour12 = textFormat.indexOf(" a") > -1 || textFormat.indexOf("a ") > -1;

            char timeSep = DatePattern.findSeparator(textFormat, false);

            if (timeSep != '\u0000') {
                timeSeparator = timeSep;
                int lastSeparator = textFormat.lastIndexOf(timeSep);

                int endIndex;
                for (endIndex = lastSeparator + 1; endIndex < textFormat.length() && DatePattern.isTimeChar(textFormat.charAt(endIndex)); endIndex++) ;

                textFormat = textFormat.substring(0, endIndex);

                String hourPtn = DatePattern.extractPattern('H', textFormat);
                hourPattern = hourPtn != null ? hourPtn : "H";
                String minutePtn = DatePattern.extractPattern('m', textFormat);
                minutePattern = minutePtn != null ? minutePtn : "mm";

                String extractedSeconds = DatePattern.extractPattern('s', textFormat);
                if (extractedSeconds != null) {
                    secondPtn = extractedSeconds;
                }

            } else {
                timeSeparator = ':';
                hourPattern = "H";
                minutePattern = "mm";
            }

            secondPattern = secondPtn;

        } else {
            timeSeparator = ':';
            hourPattern = "H";
            minutePattern = "mm";
            secondPattern = "ss";
            hour12 = false;
        }

        decimalSeparator = valueA;
        groupSeparator = valueB;
        spacedFormat = false;
        reversedOrder = false;

        if (valueA == '.' && valueB == ',') {
            isDotDecimal = true;
        }

        dotDecimal = isDotDecimal;
    }

    public char getDecimalSeparator() {
        return this.decimalSeparator;
    }

    public char getGroupSeparator() {
        return this.groupSeparator;
    }

}
