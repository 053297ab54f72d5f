package app.chart2;

import app.collections2.KeyValuePair;
import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.helpers.Calculations;
import app.media.chunks.NameTable2;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;
import odf.elements.DrawNameFormula;
import odf.elements.EnhancedGeometryElement;

public class ObjectUnboxer {
    /**
     * Generated names in the order expand creates them; reorder later moves a name ahead of any
     * name whose formula uses it.
     */
    public final ResizableArray<String> order = new ResizableArray<String>();
    /**
     * Equation names in the order the geometry lists them, filled by the constructor.
     */
    public final String[] tokenNames;
    /**
     * The index of a name here is both the case number evaluate switches on and the index into
     * arities.
     */
    public static final NameTable2 functionNames;
    public static final int[] arities;
    /**
     * Formulas keyed by name that expand splits; every splitting step of expand replaces this with
     * its working map before it recurses.
     */
    public LookupMap<String, String> rules;
    public static final String[] propertyNames;
    /** The view box of the enhanced geometry (x, y, width, height). */
    public final app.drawing3.IntRectangle parser;
    /**
     * Computed values by name; parseNumber resolves any argument that is not a plain integer here,
     * and toMap reads it.
     */
    public final LookupMap<String, NumberUnit> entries;
    /**
     * The index of a token here selects the case in convert.
     */
    public static final AttributeNames operatorTokens;
    public final LookupMap<String, String> groups;
    public final LookupMap<String, String> patterns;
    /**
     * Equation formula text by equation name, filled by the constructor.
     */
    public final LookupMap<String, String> constants;
    public final LookupMap<String, Integer> indices;
    public final LookupMap<String, String> aliases;
    
    public final double evaluate(final String str) {
        int i = 0;
        // Finds the first space; with none, i ends at the length and the whole string is taken as
        // the function name.
        for (int length = str.length(); i < length; ++i) {
            if (str.charAt(i) == ' ') {
                break;
            }
        }

        String token = StringUtils.substring(str, 0, i);
        byte function = (byte) functionNames.indexOf(token);
        // The arity limits how many arguments are read, and arguments that are not read stay 0.
        final int arity = arities[function];

        token = StringUtils.substringFrom(str, i);
        token = StringUtils.trim(token);
        final String[] args = StringUtils.splitByChar(token, ' ');
        double a = parseNumber(args[0]);
        double b = 0;
        double c = 0;

        if (arity > 1) {
            b = parseNumber(args[1]);
            if (arity > 2 && args.length > 2) {
                c = parseNumber(args[2]);
            }
        }

        double result;
        switch (function) {
            case 0:
                if (c == 0) {
                    c = 1;
                }
                result = a * b / c;
                break;
            case 1:
                result = a + b - c;
                break;
            case 3:
                // Any a of zero or below selects c.
                result = a > 0 ? b : c;
                break;
            case 8:
                result = ValueConverter.maxDouble(a, b);
                break;
            case 9:
                result = ValueConverter.minDouble(a, b);
                break;
            case 5:
                // at2 passes its second argument first to Math.atan2, so "at2 1 0" gives atan2(0,
                // 1) = 0.
                result = Math.atan2(b, a);
                break;
            case 4:
                result = ValueConverter.absDouble(a);
                break;
            case 13:
                // sin, cos and tan scale the function of the second argument by the first, which
                // is why convert supplies a leading 1.
                result = a * Math.sin(b);
                break;
            case 7:
                result = a * Math.cos(b);
                break;
            case 15:
                result = a * Math.tan(b);
                break;
            case 14:
                // Negative input is made positive first, so "sqrt -9" gives 3 and not NaN.
                result = Math.sqrt(ValueConverter.absDouble(a));
                break;
            case 16:
                result = a;
                break;
            // Names in functionNames that have no case here, such as mod, pin, cat2, sat2 and
            // "+/", yield 0.
            default:
                result = 0;
                break;
        }

        return result;
    }

    /**
     * Reads s as an optionally signed decimal integer, skipping spaces before and after the sign.
     * Any other character makes it look up the whole, unmodified s in entries and return that
     * entry's value. For example, " - 12" gives -12, while "f3" returns the value stored under
     * "f3".
     */
    public final double parseNumber(final String s) {
        int i = 0;
        double result = 0;

        if (! "".equals(s)) {
            final int length = s.length();
            for (; i < length; ++i) {
                if (s.charAt(i) != ' ') {
                    break;
                }
            }
            char c = s.charAt(i);
            int num = 1;

            // 45 and 43 are the character codes of '-' and '+'.
            if (c == 45) {
                ++i;
                num = -1;
                for (; i < length; ++i) {
                    if (s.charAt(i) != ' ') {
                        break;
                    }
                }
            }
            else if (s.charAt(i) == 43) {
                ++i;
                for (; i < length; ++i) {
                    if (s.charAt(i) != ' ') {
                        break;
                    }
                }
            }

            long num2 = 0;
            while (i < length) {
                c = s.charAt(i);
                // A trailing space also counts as a non-digit, so "12 " is looked up by name
                // rather than parsed.
                if (c < '0' || c > '9') {
                    // not a plain integer: look the value up by name
                    NumberUnit obj = entries.get(s);
                    result = obj.value;
                    return result;
                }
                // Digits accumulate in a long, so "305" builds 3, then 30, then 305; the sign is
                // applied once at the end.
                num2 *= 10L;
                num2 += c - '0';
                ++i;
            }
            result = num * num2;
        }
        else {
            // An empty string yields Long.MAX_VALUE converted to double rather than 0.
            result = 9223372036854775807L;
        }

        return result;
    }

    /**
     * Reads the view box into parser and records each equation; the other maps start empty.
     */
    public ObjectUnboxer(final EnhancedGeometryElement enhancedGeometryElement) {
        this.groups = new LookupMap<String, String>();
        this.rules = new LookupMap<String, String>();
        this.patterns = new LookupMap<String, String>();
        this.constants = new LookupMap<String, String>();
        this.indices = new LookupMap<String, Integer>();
        this.entries = new LookupMap<String, NumberUnit>();
        this.aliases = new LookupMap<String, String>();
        // One-element arrays act as out parameters for parseIntQuad, and the four values reach
        // IntRectangle in the same order they are passed to it.
        final int[] viewX = { 0 };
        final int[] viewY = { 0 };
        final int[] viewWidth = { 0 };
        final int[] viewHeight = { 0 };
        CssValues.parseIntQuad(enhancedGeometryElement.viewBox, viewX, viewY, viewWidth, viewHeight);
        this.parser = new app.drawing3.IntRectangle(viewX[0], viewY[0], viewWidth[0], viewHeight[0]);
        this.tokenNames = new String[enhancedGeometryElement.getEquations().length];
        for (int i = 0; i < enhancedGeometryElement.getEquations().length; ++i) {
            final DrawNameFormula drawNameFormula = enhancedGeometryElement.getEquations()[i];
            // Equation i's name lands in tokenNames[i], so tokenNames keeps document order while
            // constants maps each name to its formula text.
            this.constants.put(drawNameFormula.name, drawNameFormula.formula);
            this.tokenNames[i] = drawNameFormula.name;
        }
    }    
    
    static {
        new TripleValueParser("-5 0 1");
        new TripleValueParser("");
        new TripleValueParser("-5 0 1");
        new ValueParser("");
        new TupleParser("3.5cm -3.5cm 25cm");
        propertyNames = new String[] { "c", "w", "h", "ss", "ls", "hc", "vc", "l", "t", "r", "b" };
        functionNames = new NameTable2(new String[] { "*/", "+-", "+/", "?:", "abs", "at2", "cat2", "cos", "max", "min", "mod", "pin", "sat2", "sin", "sqrt", "tan", "val" });
        arities = new int[] { 3, 3, 3, 3, 1, 2, 3, 2, 2, 2, 3, 3, 3, 2, 1, 2, 1 };
        // The positions here are the case numbers in convert: 0 "*", 1 "/", 2 "+", 3 "-", then the
        // bracket tokens from 4 "abs[" to 13 "if[".
        operatorTokens = new AttributeNames(new String[] { "*", "/", "+", "-", "abs[", "sqrt[", "sin[", "cos[", "tan[", "atan[", "min[", "max[", "atan2[", "if[" });
    }
    
    /**
     * Splits the formula stored under s into single-operation formulas, each under a generated "f"
     * name appended to order. workingMap is a one-slot out parameter holding the working map, tokens
     * lists the tokens to split on, and bracketTokens decides which tokens take a bracketed argument
     * list.
     */
    public final void expand(final String s, final LookupMap<String, String>[] workingMap, final String[] tokens, final String[] bracketTokens) {
        // Each call rebuilds the working map from rules, and every branch below sets rules back to
        // that map before recursing, so later calls see the pieces already split off.
        workingMap[0] = new LookupMap<String, String>(this.rules, null);
        String str = workingMap[0].get(s);

        final String str2 = workingMap[0].get(s);
        boolean b = false;
        int num = 0;
        int i = 0;
        // This counts distinct entries of tokens found in the formula, not occurrences. Only a
        // formula holding two or more different tokens is split, so "a+b+c" stays whole.
        while (i < tokens.length) {
            if (StringUtils.indexOf(str2, tokens[i]) > -1 && ++num > 1) {
                b = true;
                break;
            }
            ++i;
        }
        if (b) {
            int num2 = tokens.length + 1;
            int n = str.length();
            // Once a token is found, every later index fails num3 < num2, so the first entry of
            // tokens present in str is chosen whatever its position. The order of tokens therefore
            // sets the split priority.
            for (int num3 = 0; num3 < tokens.length; ++num3) {
                int indexOf;

                indexOf = StringUtils.indexOf(str, tokens[num3]);
                if (indexOf < n && indexOf > -1 && num3 < num2) {
                    num2 = num3;
                    n = indexOf;
                }
            }
            // indexOf finds only the first occurrence of the chosen token.
            int indexOf = StringUtils.indexOf(str, tokens[num2]);
            // A parenthesised group is cut out whole. For "(a+b)*c", the opening is at 0 and the
            // match at 4, the inner "a+b" is stored under a new name such as f2, and the parent
            // becomes "f2*c".
            if ("(".equals(tokens[num2])) {
                final int closing = findClosing(str, indexOf, '(', ')');
                // New names are "f" plus the working map's entry count at that moment.
                String s2 = StringUtils.concatStrings("f", ValueConverter.formatIntWithDefaults(workingMap[0].count));
                int num4 = closing - indexOf;
                String s3 = StringUtils.substring(str, indexOf + 1, num4 - 1);
                this.order.appendItem(s2);
                workingMap[0].set(s2, s3);
                s3 = StringUtils.remove(str, indexOf, num4 + 1);
                s3 = StringUtils.insert2(s3, indexOf, s2);
                workingMap[0].set(s, s3);
                this.rules = workingMap[0];
                // The rewritten parent is expanded first and then the extracted piece, each until
                // it holds fewer than two different tokens.
                this.expand(s, workingMap, tokens, bracketTokens);
                this.expand(s2, workingMap, tokens, bracketTokens);
            }
            else {
                int num5 = -1;
                // open is the index of the token's last character, which must be the '[' that
                // findClosing starts from.
                if (SystemArray.indexOfElement(bracketTokens, Calculations.substringAfterLength(tokens[num2], 1, tokens[num2], 0)) > -1) {
                    final int open = indexOf + tokens[num2].length() - 1;
                    final int closing = findClosing(str, open, '[', ']');
                    final String substring = StringUtils.substring(str, open + 1, closing - open - 1);
                    // Each comma-separated argument gets its own name and is split recursively,
                    // and the names are gathered with a comma after each, as in "f3,f4,", before
                    // the list is trimmed for the rebuilt call.
                    final String[] arguments = StringUtils.splitByChar(substring, ',');
                    String concatNonNull = "";
                    for (int num6 = 0; num6 < arguments.length; ++num6) {
                        final String s4 = StringUtils.concatStrings("f", ValueConverter.formatIntWithDefaults(workingMap[0].count));
                        final String str3 = arguments[num6];
                        concatNonNull = StringUtils.concatNonNull(concatNonNull, StringUtils.concatStrings(s4, ","));
                        this.order.appendItem(s4);
                        workingMap[0].set(s4, str3);
                        this.rules = workingMap[0];
                        this.expand(s4, workingMap, tokens, bracketTokens);
                    }
                    concatNonNull = Calculations.substringAfterLength(concatNonNull, 1, concatNonNull, 0);
                    final String s5 = StringUtils.concatStrings("f", ValueConverter.formatIntWithDefaults(workingMap[0].count));
                    // The call is stored as, say, "min[f3,f4]" under another new name, and that
                    // name replaces the whole span from the token to its closing bracket in the
                    // parent formula.
                    final String s6 = StringUtils.concatStrings(tokens[num2], concatNonNull, "]");
                    this.order.appendItem(s5);
                    workingMap[0].set(s5, s6);
                    this.rules = workingMap[0];
                    this.expand(s5, workingMap, tokens, bracketTokens);
                    workingMap[0].set(s, StringUtils.insert2(StringUtils.remove(str, indexOf, closing - indexOf + 1), indexOf, s5));
                    this.rules = workingMap[0];
                    this.expand(s, workingMap, tokens, bracketTokens);
                }
                else {
                    // For an infix operator, num5 becomes the nearest token start before it and
                    // length the nearest token start after it, so the cut piece runs between its
                    // neighbours.
                    for (int num7 = 0; num7 < tokens.length; ++num7) {
                        final int indexOf2 = StringUtils.indexOf(str, tokens[num7]);
                        if (indexOf2 > -1 && indexOf2 > num5 && indexOf2 < indexOf) {
                            num5 = indexOf2;
                        }
                    }
                    int length = str.length();
                    for (int num8 = 0; num8 < tokens.length; ++num8) {
                        final int indexOf3 = StringUtils.indexOf(str, tokens[num8]);
                        if (indexOf3 > -1 && indexOf3 < length && indexOf3 > indexOf) {
                            length = indexOf3;
                        }
                    }
                    final String s7 = StringUtils.concatStrings("f", ValueConverter.formatIntWithDefaults(workingMap[0].count));
                    // For "a+b*c" with tokens "*", "/", "+", "-", the chosen "*" is at 3, num5 is
                    // 1 from "+" and length stays 5, so "b*c" is stored under a new name and the
                    // parent becomes "a+" followed by that name. With num5 = -1, the start is 0
                    // and the length covers everything up to the next token.
                    String substring2 = StringUtils.substring(str, (num5 == -1) ? 0 : (num5 + 1), length - num5 - 1);
                    this.order.appendItem(s7);
                    workingMap[0].set(s7, substring2);
                    substring2 = StringUtils.insert2(StringUtils.remove(str, (num5 == -1) ? 0 : (num5 + 1), length - num5 - 1), num5 + 1, s7);
                    workingMap[0].set(s, substring2);
                    this.rules = workingMap[0];
                    this.expand(s, workingMap, tokens, bracketTokens);
                    this.expand(s7, workingMap, tokens, bracketTokens);
                }
            }
            return;
        }

    }
    
    /**
     * Keys the result by each entry's unit rather than its name, with the entry's value as the
     * value; entries with a null or empty unit are left out.
     */
    public final LookupMap<String, Double> toMap() {
        final LookupMap<String, Double> dictionary = new LookupMap<String, Double>();
        final LookupMap.Enumerator<String, NumberUnit> enumerator = this.entries.iterator();
        try {
            while (enumerator.hasNext()) {
                enumerator.moveNext();
                final KeyValuePair<String, NumberUnit> keyValuePair = enumerator.current;
                if (! StringUtils.isNullOrEmpty(keyValuePair.value.unit)) {
                    dictionary.put(keyValuePair.value.unit, keyValuePair.value.value);
                }
            }
        }
        finally {
            // This runs even if iteration throws, and it releases the enumerator only when it is a
            // Callback.
            if (Callback.class.isInstance(enumerator)) {
                enumerator.dispose();
            }
        }
        return dictionary;
    }
    
    // Returns the index of the matching closing character, or 0 if there is none.
    public static int findClosing(final String str, int n, final char c, final char c2) {
        int num = 0;
        // Scanning starts after n, so n should point at the opening character. Each opening raises
        // the depth and each closing lowers it until a closing is met at depth 0. For "(a(b)c)"
        // from 0, the depth goes to 1 at 2 and back to 0 at 4, and 6 is returned.
        for (int i = n + 1; i < str.length(); ++i) {
            if (str.charAt(i) == c) {
                ++num;
            }
            if (str.charAt(i) == c2) {
                if (num == 0) {
                    return i;
                }
                --num;
            }
        }
        return 0;
    }
    
    public static String convert(final String s, final String[] tokens) {
        String s2 = "";
        final String trim = StringUtils.trim(s);
        final LookupMap<String, String> dictionary = new LookupMap<String, String>();
        dictionary.put("*", "*/");
        dictionary.put("/", "*/");
        dictionary.put("+", "+-");
        dictionary.put("-", "+-");
        dictionary.put("abs[", "abs");
        dictionary.put("sqrt[", "sqrt");
        dictionary.put("sin[", "sin");
        dictionary.put("cos[", "cos");
        dictionary.put("tan[", "tan");
        dictionary.put("atan[", "at2");
        dictionary.put("min[", "min");
        dictionary.put("max[", "max");
        dictionary.put("atan2[", "at2");
        dictionary.put("if[", "?:");
        // n records whether any token matched; -1 means none did.
        int n = -1;
        // Scanning starts at tokens[1], and every matching token overwrites the result, so the last
        // match in tokens order wins. A token absent from operatorTokens counts as a match but
        // leaves the result empty.
        for (int i = 1; i < tokens.length; ++i) {
            final int indexOf = StringUtils.indexOf(trim, tokens[i]);
            if (indexOf > -1) {
                switch (operatorTokens.indexOf(tokens[i])) {
                    case 2: {
                        // "a+b" gives "+- a b 0"; the right operand is everything after the sign.
                        s2 = StringUtils.concatStrings(dictionary.get(tokens[i]), " ", StringUtils.trim(StringUtils.substring(trim, 0, indexOf)), " ", StringUtils.trim(StringUtils.substring(trim, indexOf + 1, trim.length() - indexOf - 1)), " 0");
                        n = i;
                        break;
                    }
                    case 3: {
                        // A leading minus followed by 'f' or 'm' negates a name, as in "+- 0 0
                        // f1"; any other leading minus is a negative literal passed on whole, as
                        // in "val -5".
                        if (indexOf == 0) {
                            if ("f".equals(StringUtils.substring(trim, 1, 1)) || "m".equals(StringUtils.substring(trim, 1, 1))) {
                                s2 = StringUtils.concatStrings(dictionary.get(tokens[i]), " ", "0 0 ", StringUtils.trim(StringUtils.substring(trim, indexOf + 1, trim.length() - indexOf - 1)));
                            }
                            else {
                                s2 = StringUtils.concatStrings("val ", StringUtils.trim(trim));
                            }
                        }
                        else {
                            // "a-b" gives "+- a 0 b", which evaluate computes as a + 0 - b.
                            s2 = StringUtils.concatStrings(dictionary.get(tokens[i]), " ", StringUtils.trim(StringUtils.substring(trim, 0, indexOf)), " 0 ", StringUtils.trim(StringUtils.substring(trim, indexOf + 1, trim.length() - indexOf - 1)));
                        }
                        n = i;
                        break;
                    }
                    case 0: {
                        s2 = StringUtils.concatStrings(dictionary.get(tokens[i]), " ", StringUtils.trim(StringUtils.substring(trim, 0, indexOf)), " ", StringUtils.trim(StringUtils.substring(trim, indexOf + 1, trim.length() - indexOf - 1)), " 1");
                        n = i;
                        break;
                    }
                    case 1: {
                        s2 = StringUtils.concatStrings(dictionary.get(tokens[i]), " ", StringUtils.trim(StringUtils.substring(trim, 0, indexOf)), " 1 ", StringUtils.trim(StringUtils.substring(trim, indexOf + 1, trim.length() - indexOf - 1)));
                        n = i;
                        break;
                    }
                    case 4: {
                        // The fixed offsets drop the token from the front and the closing ']' from
                        // the end, so "abs[x]" gives "abs x"; sqrt uses 5 for the longer "sqrt[".
                        s2 = StringUtils.concatStrings(dictionary.get(tokens[i]), " ", StringUtils.trim(StringUtils.substring(trim, 4, trim.length() - 5)));
                        n = i;
                        break;
                    }
                    case 5: {
                        s2 = StringUtils.concatStrings(dictionary.get(tokens[i]), " ", StringUtils.trim(StringUtils.substring(trim, 5, trim.length() - 6)));
                        n = i;
                        break;
                    }
                    case 6: {
                        // sin, cos and tan supply a leading 1 as the factor evaluate multiplies
                        // by, so "cos[x]" becomes "cos 1 x".
                        s2 = StringUtils.concatStrings(dictionary.get(tokens[i]), " 1 ", StringUtils.trim(StringUtils.substring(trim, 4, trim.length() - 5)));
                        n = i;
                        break;
                    }
                    case 7: {
                        s2 = StringUtils.concatStrings(dictionary.get(tokens[i]), " 1 ", StringUtils.trim(StringUtils.substring(trim, 4, trim.length() - 5)));
                        n = i;
                        break;
                    }
                    case 8: {
                        s2 = StringUtils.concatStrings(dictionary.get(tokens[i]), " 1 ", StringUtils.trim(StringUtils.substring(trim, 4, trim.length() - 5)));
                        n = i;
                        break;
                    }
                    case 9: {
                        // "atan[x]" becomes "at2 x 1".
                        s2 = StringUtils.concatStrings(dictionary.get(tokens[i]), " ", StringUtils.trim(StringUtils.substring(trim, 5, trim.length() - 6)), " 1");
                        n = i;
                        break;
                    }
                    case 10: {
                        // min and max drop four leading characters and the closing bracket, split
                        // on commas and use only the first two arguments.
                        String remove = StringUtils.remove(trim, 0, 4);
                        remove = StringUtils.remove(remove, remove.length() - 1, 1);
                        final String[] args = StringUtils.splitByChar(remove, ',');
                        s2 = StringUtils.concatStrings(dictionary.get(tokens[i]), " ", StringUtils.trim(args[0]), " ", StringUtils.trim(args[1]));
                        n = i;
                        break;
                    }
                    case 11: {
                        String remove2 = StringUtils.remove(trim, 0, 4);
                        remove2 = StringUtils.remove(remove2, remove2.length() - 1, 1);
                        final String[] args = StringUtils.splitByChar(remove2, ',');
                        s2 = StringUtils.concatStrings(dictionary.get(tokens[i]), " ", StringUtils.trim(args[0]), " ", StringUtils.trim(args[1]));
                        n = i;
                        break;
                    }
                    case 12: {
                        // atan2 drops six leading characters and the closing bracket, then uses
                        // the first two arguments.
                        String remove3 = StringUtils.remove(trim, 0, 6);
                        remove3 = StringUtils.remove(remove3, remove3.length() - 1, 1);
                        final String[] args = StringUtils.splitByChar(remove3, ',');
                        s2 = StringUtils.concatStrings(dictionary.get(tokens[i]), " ", StringUtils.trim(args[0]), " ", StringUtils.trim(args[1]));
                        n = i;
                        break;
                    }
                    case 13: {
                        // if drops three leading characters and the closing bracket, then uses
                        // three arguments, giving "?: c t e".
                        String remove4 = StringUtils.remove(trim, 0, 3);
                        remove4 = StringUtils.remove(remove4, remove4.length() - 1, 1);
                        final String[] args = StringUtils.splitByChar(remove4, ',');
                        s2 = StringUtils.concatStrings(dictionary.get(tokens[i]), " ", StringUtils.trim(args[0]), " ", StringUtils.trim(args[1]), " ", StringUtils.trim(args[2]));
                        n = i;
                        break;
                    }
                    default: {
                        n = i;
                        break;
                    }
                }
            }
        }
        String result;
        if (n == -1) {
            result = StringUtils.concatStrings("val ", StringUtils.trim(trim));
        }
        else {
            result = s2;
        }
        return result;
    }
    
    /**
     * When s starts with '?', the result comes from Calculations.substringAfterLength applied to
     * it; any other s is returned unchanged.
     */
    public static String stripQuestion(final String s) {
        return StringUtils.startsWith(s, "?") ? Calculations.substringAfterLength(s, 1, s, 1) : s;
    }
    
    /**
     * Moves every name that key's formula uses ahead of key in order, then does the same for each
     * moved name, so names come before the formulas that use them. For order [f1, f2] with f1 =
     * "+- f2 3 0", f2 is found at 1 after f1 at 0 and moved to 0, giving [f2, f1].
     */
    public final void reorder(final LookupMap<String, String> dictionary, final String key) {
        final String[] references = StringUtils.splitByChar(dictionary.get(key), ' ');
        final int indexOf = this.order.indexOf(key);
        // Index 0 of the split formula is the function name, so references start at 1; numbers and
        // names not in order are skipped.
        for (int i = 1; i < references.length; ++i) {
            if (this.order.indexOf(references[i]) > -1) {
                final int indexOf2 = this.order.indexOf(references[i]);
                if (indexOf2 > indexOf) {
                    this.order.removeAt(indexOf2);
                    // Inserting at key's old index pushes key one place to the right, so each
                    // moved name lands before key even though indexOf is not recomputed.
                    this.order.insert(indexOf, references[i]);
                    this.reorder(dictionary, references[i]);
                }
            }
        }
    }
}
