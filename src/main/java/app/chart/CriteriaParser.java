/*
 * Turns a criteria string into an operator code plus one or two operand strings, and copies a
 * named style onto a cell. parseOperator handles empty input and the bracketed cell-content forms.
 * It hands the between forms to splitOperands and everything else to parseOperatorPrefix, which
 * reads a leading comparison sign. The code comes back as the return value, and the operand text
 * is written into the caller's array.
 */
package app.chart;

import app.registry.AttributeNames;
import app.chart.StringUtil;
import app.helpers.Calculations;
import java.util.ArrayList;

public class CriteriaParser {
    /**
     * Order matters: parseOperator treats lookup result 0 as bare "cell-content" and results 1 and
     * 2 as the two between forms.
     */
    public static final AttributeNames CELL_CONTENT_TYPES = new AttributeNames("cell-content", "cell-content-is-between", "cell-content-is-not-between");
    public ArrayList formats = new ArrayList();
    public ArrayList conditions = new ArrayList();

    /**
     * The operands array needs two slots whenever a between form can occur. Empty or null input
     * yields code 1 with an empty first operand.
     */
    public static int parseOperator(String criteria, String[] operands) {
        int opCode = 1;
        if (StringUtil.isNullOrEmpty(criteria)) {
            operands[0] = "";
        } else {
            // 40 is the character '('.
            int groupStart = criteria.indexOf(40);
            if (groupStart != -1) {
                String opStr = criteria.substring(0, groupStart + 0);
                int contentType = CELL_CONTENT_TYPES.indexOf(opStr);
                if (contentType != 0) {
                    if (contentType == 1) {
                        splitOperands(criteria, groupStart, operands);
                        return 0;
                    } else if (contentType == 2) {
                        splitOperands(criteria, groupStart, operands);
                        return 7;
                    }
                } else {
                    // For "cell-content()>=5", '(' sits at 12, so the scan starts at 14 on '>' and
                    // returns 3 with operand "5".
                    groupStart++;
                }
            }
            // Without '(' groupStart is -1, so the scan starts at character 0. Any other bracketed
            // prefix starts the scan right after '('.
            opCode = parseOperatorPrefix(criteria, groupStart, operands);
        }
        return opCode;
    }

    public static void splitOperands(String criteria, int opIndex, String[] operands) {
        int start = opIndex + 1;
        int noOffset = 0;
        int sepIndex = TextScanner.findSeparator(',', criteria, start);
        // Without a comma, the whole remainder after the opening character becomes the single
        // operand.
        if (sepIndex == -1) {
            operands[0] = criteria.substring(start);
        } else {
            operands[0] = Calculations.substringDiffRange(sepIndex, opIndex, 1, start, criteria, start);
            int secondStart = sepIndex + 1;
            operands[1] = Calculations.substringDiffStart(criteria.length() - sepIndex - 1, opIndex != -1 ? 1 : noOffset, secondStart, criteria, secondStart);
        }
    }

    /**
     * Codes are 1 for "=", a bare "!" or no sign, 2 for ">", 3 for ">=", 4 for "<", 5 for "<=" and
     * 8 for "!=". A character must exist at index+1, or charAt throws.
     */
    public static int parseOperatorPrefix(String criteria, int index, String[] operands) {
        int opCode = 1;
        int pos = index + 1;
        char first = criteria.charAt(pos);
        if (first == '!') {
            int next = pos + 1;
            if (next < criteria.length() && criteria.charAt(next) == '=') {
                opCode = 8;
                pos = next + 1;
            }
            operands[0] = criteria.substring(pos);
        } else if (first != '<') {
            if (first == '=') {
                operands[0] = criteria.substring(pos + 1);
            } else if (first != '>') {
                operands[0] = criteria;
            } else {
                int next = pos + 1;
                if (next < criteria.length() && criteria.charAt(next) == '=') {
                    opCode = 3;
                    pos = next + 1;
                } else {
                    opCode = 2;
                    pos = next;
                }
                operands[0] = criteria.substring(pos);
            }
        } else {
            int next = pos + 1;
            if (next < criteria.length() && criteria.charAt(next) == '=') {
                opCode = 5;
                pos = next + 1;
            } else {
                opCode = 4;
                pos = next;
            }
            operands[0] = criteria.substring(pos);
        }
        return opCode;
    }

    public static void applyNamedStyle(Cell7 cell, String styleName, SheetContext2 context) {
        // The name "Default", in any letter case, leaves the cell format untouched.
        if (!CellsUtils.compareIgnoreCase(styleName, "Default")) {
            int id = context.getNameId(styleName);
            TableStyleElement format = context.workbook.sheets.getStyleOrDefault(id);
            cell.getFormat().copyFrom(format, null);
            // Flag 33 and the fill pattern are carried across separately after the general copy.
            if (format.isSet(33)) {
                cell.getFormat().markSet(33);
                cell.getFormat().setFillPattern(format.getFillPattern());
            }
        }
    }


}
