/*
 * Handles one loader step per index. It reads a name from the secondary border list and a label
 * from the tertiary list. For a non-empty name, it pushes the builder's current section and
 * appends a new named entry in category General to the story list.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ChartXmlWriter;
import app.codec2.StringUtil;
import app.codec2.ThreadRng;

@SuppressWarnings(value = { "incomplete-switch" })
public final class StyleNameApplier extends StepwiseProcessor {

	@Override
	public final void process(DocumentLoader2 loader, int index)
	{
		BorderSpecs context = loader.annotationTable;
		// An index equal to the name count does nothing.
		if (index == context.secondaryBorder.values.size())
		{
		}
		else
		{
			String propertyName = context.secondaryBorder.values.get(index);
			// The label list may be shorter than the name list; a missing label becomes the empty
			// string.
			String theLabel = index < context.tertiaryBorder.items.size() ? context.tertiaryBorder.items.get(index) : "";
			SectionBuilder state = loader.layoutBuilder;
			if (state == null)
			{
				throw new NullPointerException();
			}
			if (StringUtil.isNotEmpty(propertyName))
			{
				BookmarkField document = BookmarkField.class.isInstance(state.context) ? (BookmarkField)state.context : null;
				NamedCategoryNode customProperty = new NamedCategoryNode(document);
				ChartXmlWriter.checkNotEmpty(propertyName, "name");
				customProperty.name = propertyName;
				ChartXmlWriter.checkNotNull(theLabel, "style");
				customProperty.label = theLabel;
				ChartXmlWriter.checkNotEmpty("General", "category");
				customProperty.category = "General";
				customProperty.order = 1;
				customProperty.kind = ThreadRng.getLog(propertyName);
				ByteUtil.append(state.sectionStack, state.current);
				ByteUtil.append(state.storyList, customProperty);
			}
		}
	}
}
