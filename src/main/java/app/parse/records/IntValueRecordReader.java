/*
 * Reads a single value with Calculations.readStreamLong into a LongValueRecord stored in
 * buffer[0]. Unlike the similar readers, it does not mask the value to 32 bits.
 */
package app.parse.records;

import app.geometry.model.LongValueRecord;
import app.geometry.model.RecordHeader;
import app.helpers.Calculations;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class IntValueRecordReader extends TableParser {
	@Override
	public boolean parse(RecordHeader[] buffer,ByteStream rec) {
		LongValueRecord record=new LongValueRecord(buffer[0]);
		{
	        long cy= Calculations.readStreamLong(rec);
	        record.value = cy;
		}
        buffer[0]=record;
		return true;
	}
}
