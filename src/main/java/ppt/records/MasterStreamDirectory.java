/*
 * Record list that finds the entries named "___PPT10" and "___PPT9" and casts their controls to
 * specific record types. Each getter returns null when the name is not found.
 */
package ppt.records;

public class MasterStreamDirectory extends RecordList
{
	public SupportedIdsRecord getPpt10Record()
	{
        AbstractSheetRecord record = findPairByName("___PPT10");
        return record == null ? null : (SupportedIdsRecord) record.getControl();
	}

	public RecordGroupContainer getPpt9Record()
	{
        AbstractSheetRecord record = findPairByName("___PPT9");
        return record == null ? null : (RecordGroupContainer) record.getControl();
	}
}
