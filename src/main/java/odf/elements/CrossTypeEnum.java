/*
 * Registers four named values with EnumBase when the class first loads: NotDefined, crSelf, crCh
 * and crDes, mapped to 0 through 3 and typed as Integer.
 */
package odf.elements;

import app.text.EnumBase;

public final class CrossTypeEnum extends EnumBase {
    static {
        register(new PlainEnumInfo(CrossTypeEnum.class, Integer.class) {
            { nameValues.put("NotDefined", 0L);
        names = null; nameValues.put("crSelf", 1L);
        names = null; nameValues.put("crCh", 2L);
        names = null; nameValues.put("crDes", 3L);
        names = null; }});
    }
}
