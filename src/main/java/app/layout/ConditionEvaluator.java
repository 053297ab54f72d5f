/*
 * Evaluates a test condition made of a left operand (readSecond), a comparison operator
 * (readFirst) and a right operand (readThird). evaluate first checks that the parts are present
 * and the operator is known, returning error or boolean value nodes instead of throwing. It then
 * resolves each operand as literal text, bookmark text or a parsed formula. If either side ends up
 * as text, the comparison is textual: a wildcard regular expression for = and <>, or collator
 * order otherwise. If neither side is text, both are read as doubles and compared through
 * compareValues.
 */
package app.layout;

import app.codec2.CollatorHolder;
import app.codec2.NameMatcher;
import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.helpers.Calculations;

public final class ConditionEvaluator {

    /**
     * The order matters: compareValues maps indexes 0 to 5 to exactly these operators.
     */
    public static final NameTable comparisonOps = new NameTable(new String[] { "=", "<>", ">", "<", ">=", "<=" });

    public static boolean isComparisonOp(final String key) {
        final int paramIndex;
        switch (paramIndex = ConditionEvaluator.comparisonOps.indexOf(key)) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return true;
            default:
                return false;
        }
    }

    /**
     * Built from the field instruction; its document is used for bookmark lookups and formula
     * parsing.
     */
    public PartAccessor evaluation;

    public TextSource3 condition;

    public ConditionEvaluator(final FieldInstruction2 instruction, final TextSource3 pair) {
        this.condition = pair;
        this.evaluation = new PartAccessor(instruction);
    }

    /**
     * The checks run in a fixed order. A missing left operand gives an error. If only the operator
     * is missing, the result is true. An unknown operator gives an error, and so does a missing
     * right operand.
     */
    public static AbstractValueNode evaluate(final FieldInstruction2 instruction, final TextSource3 condition) throws Exception {
        final ConditionEvaluator evaluator = new ConditionEvaluator(instruction, condition);
        if (condition.readSecond() == null) {
            return new BookmarkError("Error! Missing test condition.");
        }
        if (condition.readFirst() == null) {
            return new BooleanValue(true);
        }
        if (!isComparisonOp(evaluator.condition.readFirst())) {
            return new BookmarkError("Error! Unknown op code for conditional.");
        }
        if (condition.readThird() == null) {
            return new BookmarkError("Error! Missing second part of test condition.");
        }
        // An operand counts as literal when it is quoted or when StringUtil recognises it as a
        // literal.
        final boolean left = Checks.isQuoted(condition.readSecond()) || StringUtil.isLiteral(condition.readSecond());
        final boolean right = Checks.isQuoted(condition.readThird()) || StringUtil.isLiteral(condition.readThird());
        AbstractValueNode leftDataType = null, rightDataType;
        if (left && right) {
            leftDataType = new StyleNameReference(condition.readSecond());
            rightDataType = new StyleNameReference(condition.readThird());
        }
        else if (left) {
            leftDataType = new StyleNameReference(condition.readSecond());
            // If the right operand names no bookmark, resolveName returns null, and coerceToText
            // later turns it back into the operand's own text.
            rightDataType = evaluator.resolveName(condition.readThird());
        }
        else if (right) {
            // A bookmark on the left is compared as text with the literal on the right. When the
            // left names no bookmark, both sides are parsed as formulas instead, the right one as
            // a boolean formula.
            leftDataType = evaluator.resolveName(condition.readSecond());
            if (leftDataType != null) {
                rightDataType = new StyleNameReference(condition.readThird());
            }
            else {
                leftDataType = DocumentSupport.parseFormula(evaluator.evaluation, Checks.toExpression(condition.readSecond()), new NameResolutionHandler(false, false, false));
                rightDataType = DocumentSupport.parseBoolFormula(evaluator.evaluation, Checks.toExpression(condition.readThird()));
            }
        }
        else {
            leftDataType = DocumentSupport.parseFormula(evaluator.evaluation, Checks.toExpression(condition.readSecond()), new NameResolutionHandler(false, true, false));
            rightDataType = DocumentSupport.parseFormula(evaluator.evaluation, Checks.toExpression(condition.readThird()), new NameResolutionHandler(false, true, false));
        }
        // Null results, nodes whose getWidth is true and boolean values are all replaced by the
        // raw operand text, so an unresolved side is compared as a string.
        leftDataType = coerceToText(leftDataType, condition.readSecond());
        rightDataType = coerceToText(rightDataType, condition.readThird());
        if (leftDataType instanceof StyleNameReference || rightDataType instanceof StyleNameReference) {
            final String leftString = leftDataType.readString();
            final String rightString = rightDataType.readString();
            final String leftNormalized = Checks.normalizeText(leftString);
            String rightNormalized = Checks.normalizeText(rightString);
            // Wildcards only apply to = and <>. Ordering operators such as < always use collator
            // comparison, even if the text contains * or ?.
            final boolean equality = "=".equals(evaluator.condition.readFirst()) || "<>".equals(evaluator.condition.readFirst());
            // 63 and 42 are the character codes of '?' and '*'.
            final boolean wildcard = rightNormalized.indexOf(63) != -1 || rightNormalized.indexOf(42) != -1;
            boolean match;
            if (equality && wildcard) {
                // Builds a regular expression from the wildcard pattern: '*' matches any run, '?' any single character.
                final StringBuilder regex = new StringBuilder("\\A");
                final int patternLength = rightNormalized.length();
                final int wildcardIndex = rightNormalized.indexOf(42);
                // This reshaping only happens when the first '*' is neither the first nor the last
                // character. Example: left "ab" and pattern "ab*d" give wildcardIndex 2, which
                // equals the left length, so the '*' becomes '?' and the pattern becomes "ab?d".
                if (wildcardIndex > 0 && wildcardIndex < patternLength - 1) {
                    if (leftNormalized.length() == wildcardIndex) {
                        rightNormalized = rightNormalized.replace('*', '?');
                    }
                    else if (wildcardIndex == patternLength - 2) {
                        rightNormalized = StringUtils2.left(rightNormalized, patternLength - 1);
                    }
                    else if (wildcardIndex == leftNormalized.length() - 1) {
                        rightNormalized = StringUtils2.left(rightNormalized, wildcardIndex + 1);
                    }
                    else if (wildcardIndex > 1) {
                        final int trimOffset = rightNormalized.length() - 1 - wildcardIndex;
                        final int trimLength = (trimOffset <= wildcardIndex) ? trimOffset : wildcardIndex;
                        rightNormalized = StringUtils2.removeRange(rightNormalized, wildcardIndex + 1, trimLength);
                    }
                    else {
                        final int trimOffset2 = leftNormalized.length() - wildcardIndex - 1;
                        final int trimLength2 = rightNormalized.length() - wildcardIndex - 1 - trimOffset2;
                        final int trimLengthFinal = (trimLength2 <= 0) ? 1 : trimLength2;
                        rightNormalized = StringUtils2.removeRange(rightNormalized, wildcardIndex + 1, trimLengthFinal);
                    }
                }
                // Only the first '*' becomes ".*"; any later '*' is escaped as a literal.
                // patternLength still holds the length before reshaping, so the loop stops after a
                // '*' found at that old last index.
                boolean firstWildcard = true;
                char c = '\0';
                boolean breakLoop = false;
                for (int charPos = 0; charPos < rightNormalized.length(); ++charPos) {
                    c = rightNormalized.charAt(charPos);
                    switch (c) {
                        case '*': {
                            if (firstWildcard) {
                                regex.append(".*");
                                firstWildcard = false;
                            }
                            else {
                                regex.append("\\u").append(NumberFormats.formatHex4(c));
                            }
                            breakLoop = (charPos == patternLength - 1);
                            break;
                        }
                        case '?': {
                            regex.append('.');
                            break;
                        }
                        default: {
                            regex.append("\\u").append(NumberFormats.formatHex4(c));
                            break;
                        }
                    }
                    if (breakLoop) {
                        break;
                    }
                }
                regex.append("\\z");
                final String pattern = regex.toString();
                int appendLength = pattern.length();
                // Reserves 100 extra characters per backslash, so the buffer has room if an escape
                // expands into the long \w class below.
                for (int newCharIndex = 0; newCharIndex < pattern.length(); ++newCharIndex) {
                    if (pattern.charAt(newCharIndex) == '\\') {
                        appendLength += 100;
                    }
                }
                // Rewrites escape sequences, expanding \w into a Unicode-aware word character class.
                final StringBuffer patternBuilder = new StringBuffer(appendLength);
                boolean escaped = false;
                for (int j = 0; j < pattern.length(); ++j) {
                    int codePoint = pattern.codePointAt(j);
                    // A code point above 65535 takes two chars, so the low surrogate is skipped.
                    if (pattern.codePointAt(j) > 65535) {
                        ++j;
                    }
                    if (!escaped) {
                        if (codePoint == 92) {
                            escaped = true;
                        }
                        else {
                            patternBuilder.append(Character.toChars(codePoint));
                        }
                    }
                    else {
                        switch (codePoint) {
                            case 92: {
                                patternBuilder.append("\\\\");
                                break;
                            }
                            case 119: {
                                patternBuilder.append("[\\pL\\pM\\p{Nd}\\p{Nl}\\p{Pc}[\\p{InEnclosedAlphanumerics}&&\\p{So}]]");
                                break;
                            }
                            default: {
                                Calculations.appendCodePoint(patternBuilder, '\\', codePoint);
                                break;
                            }
                        }
                        escaped = false;
                    }
                }
                // A backslash left open at the end of the pattern is written back unchanged.
                if (escaped) {
                    patternBuilder.append('\\');
                }
                final String finalPattern = patternBuilder.toString();
                // Because the pattern is anchored with \A and \z, find succeeds only when the
                // whole left text matches.
                final boolean positiveComparison = NameMatcher.compile(finalPattern, 33).matcher(leftNormalized).find();
                final boolean negateCondition = "=".equals(evaluator.condition.readFirst());
                // With "=", match is true when the regex matches. With "<>", match is true when it
                // does not.
                match = (positiveComparison == negateCondition);
            }
            else {
                // The collator result is compared against zero, so "<" holds exactly when the left
                // text sorts before the right.
                final int stringComparison = CollatorHolder.b().compare(leftNormalized, rightNormalized);
                match = evaluator.compareValues(stringComparison, 0.0);
            }
            return new BooleanValue(match);
        }
        // Reached only when neither side is a text node, so both are compared as numbers.
        final double leftValue = leftDataType.readDouble();
        final double rightValue = rightDataType.readDouble();
        final boolean comparison = evaluator.compareValues(leftValue, rightValue);
        return new BooleanValue(comparison);
    }

    public static AbstractValueNode coerceToText(final AbstractValueNode node, final String key) {
        if (node == null || node.getWidth() || node instanceof BooleanValue) {
            return new StyleNameReference(key);
        }
        return node;
    }

    /**
     * The operator is read again from the condition on each call. Anything outside the six known
     * operators throws IllegalArgumentException, though evaluate has already rejected those.
     */
    public final boolean compareValues(final double leftValue, final double rightValue) throws Exception {
        final int translateLabelIndex = ConditionEvaluator.comparisonOps.indexOf(this.condition.readFirst());
        switch (translateLabelIndex) {
            case 0: {
                return leftValue == rightValue;
            }
            case 1: {
                return leftValue != rightValue;
            }
            case 2: {
                return leftValue > rightValue;
            }
            case 3: {
                return leftValue < rightValue;
            }
            case 4: {
                return leftValue >= rightValue;
            }
            case 5: {
                return leftValue <= rightValue;
            }
            default: {
                throw new IllegalArgumentException();
            }
        }
    }

    /**
     * Looks the name up as a bookmark in the accessor's document and returns the bookmark's text
     * as a text node, or null when no bookmark by that name exists.
     */
    public final AbstractValueNode resolveName(final String name) throws Exception {
        final BookmarkRange pair = NameLookup2.findBookmark(this.evaluation.document, name);
        if (pair != null) {
            return new StyleNameReference(pair.getText(true));
        }
        return null;
    }
}
