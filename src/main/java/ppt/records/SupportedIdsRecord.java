/*
 * Control record whose getChildTypes lists nine child types, each followed by a second value. That
 * value is Integer.MAX_VALUE for all but 61764, which has 1.
 */
package ppt.records;

import app.registry.ObjectConverter;

public class SupportedIdsRecord extends AbstractControlRecord {
    @Override
    public int[] getChildTypes() {
        return IDS;
    }

    public static final int[] IDS = {
            4018, Integer.MAX_VALUE,
            12000, Integer.MAX_VALUE,
            12007, Integer.MAX_VALUE,
            12006, Integer.MAX_VALUE,
            12010, Integer.MAX_VALUE,
            12011, Integer.MAX_VALUE,
            11008, Integer.MAX_VALUE,
            61764, 1,
            11010, Integer.MAX_VALUE
    };

    public final ChildRecordsContainer getChildRecordsContainer() {
    // Looks up the type-11010 child and passes it through ObjectConverter.castOrNull with
    // ChildRecordsContainer as the target class.
    return ObjectConverter.castOrNull(findChildByType(11010), ChildRecordsContainer.class);
    }
}
