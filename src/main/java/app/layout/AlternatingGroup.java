/*
 * Abstract element handler that keeps a string value, with a static check that an element list has
 * an odd count and a type-7 element at every odd index, as in 0 to 4 with types 7 at 1 and 3.
 */
package app.layout;

import app.codec2.StringUtil;

public abstract class AlternatingGroup extends ElementHandler {
    public String value;

    public AlternatingGroup(String str) {
        StringUtil.isNotEmpty(str);
        this.value = str;
    }

    public static boolean isAlternatingGroup(ElementList2 elementList2) {
        if (elementList2.getCount() % 2 != 1) {
            return false;
        }
        for (int i = 1; i < elementList2.getCount(); i += 2) {
            if (elementList2.get(i).type != 7) {
                return false;
            }
        }
        return true;
    }
}
