package app.layout;

import java.util.HashMap;

public final class CaseRuleChecker
{
    public static CaseRuleChecker instance = new CaseRuleChecker();

    public static char[] DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

    public CaseRuleChecker()
    {
        new HashMap<>();
    }

    public static void applyCaseRule(StringBuilder sb, int[] caseRule, int position, boolean skipIfUpperCase)
    {
        // An empty builder returns before the scan.
        if (sb.length() == 0)
        {
            return;
        }

        // Both flags start true and stay true only if every char passes. A digit or a space makes
        // both false.
        boolean lower = true;
        boolean upper = true;
        for (int i = 0; i < sb.length(); i++)
        {
            lower = (lower && Character.isLowerCase(sb.charAt(i)));
            upper = (upper && Character.isUpperCase(sb.charAt(i)));
        }

        if (skipIfUpperCase && upper)
        {
            return;
        }

        String newStr = sb.toString();
        if (!lower)
        {
            newStr.toLowerCase();
        }
        throw null;
    }
}
