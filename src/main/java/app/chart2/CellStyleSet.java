/*
 * Pulls eight style records out of a shape header's record collection, each from its own numeric
 * key, and keeps in each field what ObjectConverter.as gives for LongValueRecord.
 */
package app.chart2;

import app.registry.ObjectConverter;
import ppt.records.LongValueRecord;
import ppt.records.RecordCollection;
import ppt.records.ShapeRecordInfo;

public class CellStyleSet {
    public LongValueRecord fontStyle;
    public LongValueRecord fillStyle;
    public LongValueRecord numberStyle;
    public LongValueRecord alignStyle;
    public LongValueRecord borderStyle;
    public LongValueRecord protectionStyle;
    public LongValueRecord titleStyle;
    public LongValueRecord noteStyle;
    
    public CellStyleSet(ShapeRecordInfo header) {
        // header.records must not be null, since every lookup below is made on it.
        RecordCollection records = header.records;
        
        fontStyle = ObjectConverter.as(records.get(512), LongValueRecord.class);
        fillStyle = ObjectConverter.as(records.get(522), LongValueRecord.class);
        numberStyle = ObjectConverter.as(records.get(524), LongValueRecord.class);
        alignStyle = ObjectConverter.as(records.get(526), LongValueRecord.class);
        borderStyle = ObjectConverter.as(records.get(528), LongValueRecord.class);
        protectionStyle = ObjectConverter.as(records.get(529), LongValueRecord.class);
        titleStyle = ObjectConverter.as(records.get(517), LongValueRecord.class);
        noteStyle = ObjectConverter.as(records.get(518), LongValueRecord.class);
    }
}
