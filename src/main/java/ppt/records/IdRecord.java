/*
 * Header record whose constructor sets secondId to 2 and sets countA and countB from 4294967295L.
 */
package ppt.records;

import app.registry.ObjectConverter;

public class IdRecord extends ExtendedHeaderRecord {

    public IdRecord() {
secondId = 2 & 0xFFFFFFFFL;
countA = ObjectConverter.toInt32(4294967295L, 10);
countB = ObjectConverter.toInt32(4294967295L, 10);
    }
}
