package app.chart;

import app.registry.AttributeNames;

public class CurrencyFormat {
    public static final AttributeNames currencyPair = new AttributeNames("CNY", "USD");

    // Only the first entry (CNY) gets the yuan sign.
    public static String symbolFor(String currencySymbol) {
        // Null and every code other than CNY, including unlisted codes, get the dollar sign.
        if (currencySymbol == null) {
             return "$";
        }
        return currencyPair.indexOf(currencySymbol) != 0 ? "$" : "￥";
    }
}
