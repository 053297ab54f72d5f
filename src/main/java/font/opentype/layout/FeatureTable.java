package font.opentype.layout;

/**
 * CompositeTable whose entries section is a lookup record table of SubstitutionReader items.
 */
public class FeatureTable extends CompositeTable
{
	public FeatureTable( GlyphContext map, long tag, long sourceOffset, long codePageOffset)
	{
		super(map, tag, sourceOffset, codePageOffset);
	}

	public LookupRecordTable<SubstitutionReader> entries;

	@Override
	public void readEntries(int entryOffset, FontDataReader reader)
	{
		// The entry offset is masked to 16 bits, added to this table's offset and kept to 32 bits
		// before loading.
		LookupRecordTable<SubstitutionReader> mappings = new LookupRecordTable<SubstitutionReader>(
				SubstitutionReader.class, (this.offset & 0xffffffffL) + (entryOffset & 0xffff) & 0xffffffffL);

		Table2.load(mappings, reader);

		this.entries = mappings;
	}


};
