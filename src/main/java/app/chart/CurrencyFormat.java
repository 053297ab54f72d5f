package app.chart;

import app.chart.office.styles.names.BuiltinStyleNames;

public class CurrencyFormat {
    public static final BuiltinStyleNames currencyPair = new BuiltinStyleNames("CNY", "USD");

    // Only the first entry (CNY) gets the yuan sign.
    public static String symbolFor(String currencySymbol) {
        // Null and every code other than CNY, including unlisted codes, get the dollar sign.
        if (currencySymbol == null) {
             return "$";
        }
        return currencyPair.indexOf(currencySymbol) != 0 ? "$" : "￥";
    }
}
