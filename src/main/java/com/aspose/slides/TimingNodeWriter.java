/*
 * Fills a timing element's common time data and its begin and end condition lists from a binary
 * TimeNodeContainer. The node atom and property list are read first, then the begin and end
 * conditions, then the modifiers. A null container leaves every target untouched.
 */
package com.aspose.slides;

import com.aspose.slides.internal.timing.CommonTimeNodeData;
import com.aspose.slides.internal.timing.TimeNodeElement;

class TimingNodeWriter
{
	public static void writeTimingNode(CommonTimeNodeData commonTime, TimeNodeElement.ConditionList onBeginList, TimeNodeElement.ConditionList onEndList, com.aspose.slides.internal.records.TimeNodeContainer timeNode, ExportContext context)
	{
		if (timeNode == null)
		{
			return;
		}		

		// The atom and property readers take only the slide context, while the condition readers
		// take the whole export context.
		TimeNodeConverter.readTimeNodeAtom(commonTime, timeNode.getTimeNodeAtom(), context.getSlideContext());
		TimeNodeConverter.readPropertyList(commonTime, timeNode.getPropertyList(), context.getSlideContext());
		ConditionConverter.readConditions(onBeginList, timeNode.getBeginConditions(), context);
		ConditionConverter.readConditions(onEndList, timeNode.getEndConditions(), context);
		TimeNodeConverter.readModifiers(commonTime, timeNode.getModifiers());
	}
}
