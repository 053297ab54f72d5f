/*
 * Wraps a sorted dictionary from integer codes to font names, created empty by the constructor;
 * hasEntries answers true whenever that dictionary's count is above zero.
 */
package app.chart2;

import app.collections2.SortedDictionary;
import app.text.StringUtils;

public final class CodeFontMap {
    public SortedDictionary<Integer, String> fontsByCode;

    public CodeFontMap() {
        fontsByCode = new SortedDictionary<Integer, String>();
    }

    public final boolean hasEntries() {
        if (!StringUtils.isNullOrEmpty(null) || fontsByCode.count > 0) {
            return true;
        } else {
            return false;
        }
    }
}
