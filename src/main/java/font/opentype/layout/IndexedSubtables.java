/*
 * Reads a list of offsets at this table's own offset. For each one it builds a rule table of the
 * configured type through that type's public no-argument constructor, points it at the offset
 * relative to this table, lets it read its own body, and appends it to rules in list order. The
 * rules array is created by the instance initializer and only appended to, so reading twice adds
 * the entries again.
 */
package font.opentype.layout;

import app.collections2.ResizableArray;
import com.aspose.slides.internal.fonts.FontTableFormatException;

/** 
 This class is container for subtables, that use indexed references.
*/
public class IndexedSubtables<RuleTableType extends SequenceRuleTable> extends Table2
{
	public Class<RuleTableType> ruleTableType;
	public ResizableArray<RuleTableType> rules;

	@Override
	public void readBody(final FontDataReader reader)
	{
		// Masking makes the stored offset count as an unsigned 32-bit value.
		reader.seek(this.offset & 0xffffffffL);
		ResizableArray<Integer> offsets = readIntList(reader);
		for (int index = 0; index < offsets.size; index++)
		{
			RuleTableType entry;
			try
			{
				entry = ruleTableType.getConstructor().newInstance();
			}
			catch (Exception e)
			{
				throw new RuntimeException(e);
			}
			// Only the low 16 bits of each read value are used, so 0x12345 becomes 0x2345; a zero
			// result is rejected before the entry reads its body.
			long relative = (offsets.getAt(index) & 0xffff);
			if (relative == 0L)
				throw new FontTableFormatException("Trying to load table with zero offset");
			// Addition binds tighter than the mask, so the sum is wrapped to 32 bits; for example,
			// base 0x100 plus 0x20 gives 0x120.
			entry.offset = (this.offset & 0xffffffffL) + relative & 0xffffffffL;
			entry.readBody(reader);
			rules.add(entry);
		}
	}

	{
		rules = new ResizableArray<RuleTableType>();
	}

	public IndexedSubtables(Class<RuleTableType> ruleTableType, final long offset, final long length)
	{
		super(offset, length);
		this.ruleTableType = ruleTableType;
	}
}
