/*
 * Builds one subtable per child of the lookup table. A child whose index is 1 must be a
 * TableRecord and is wrapped in a StateMatcher that shares the lookup table; any other index stops
 * initialization with an exception.
 */
package font.opentype.layout;

import app.registry.ObjectConverter;
import app.text.StringUtils;
import com.aspose.slides.internal.fonts.FontTableFormatException;
import com.aspose.slides.internal.fonts.FontTableException;

public class LookupSet extends ContextualLookup {

	@Override
	public void initialize() {
		subtables = new BlockFilter[lookupTable.children.size];
		for (int i = 0; i < subtables.length; i++) {
			if (lookupTable.children.getAt(i).index == 1) {
				TableRecord head = ObjectConverter.castOrNull(lookupTable.children.getAt(i), TableRecord.class);
				// A child with index 1 that is not a TableRecord raises a format error naming the
				// lookup format.
				if (head != null) {
					subtables[i] = new StateMatcher(head, lookupTable);
				} else {
					throw new FontTableFormatException(
							StringUtils.format("Incorrect table passed for lookup {0}", lookupTable.format));
				}
			} else {
				throw new FontTableException(StringUtils.format("Unsupported format {1} for lookup type: {0}",
						lookupTable.format, lookupTable.children.getAt(i).index));
			}
		}
	}

	public LookupSet(Table table, int lookupType) {
		super(table, lookupType);
	}
}
