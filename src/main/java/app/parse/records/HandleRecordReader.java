/*
 * Reads a value with Calculations.readStreamLong and keeps its low 32 bits as the ICM mode of a
 * new IcmModeRecord. That record replaces buffer[0].
 */
package app.parse.records;

import app.geometry.model.IcmModeRecord;
import app.geometry.model.RecordHeader;
import app.helpers.Calculations;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class HandleRecordReader extends TableParser {
	@Override
	public boolean parse(RecordHeader[] buffer,ByteStream rec) {
		IcmModeRecord record=new IcmModeRecord(buffer[0]);
		{
	        long cy= Calculations.readStreamLong(rec) & 4294967295L;
	        record.icmMode = cy;
		}
        buffer[0]=record;
		return true;
	}
}
