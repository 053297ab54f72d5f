/*
 * Holds a group of GroupItem entries with a title and a sequence number. The list starts empty and
 * getItems returns it directly, so callers add to it in place.
 */
package com.aspose.slides;

import java.util.ArrayList;
import java.util.List;

class ItemGroup
{
	private String title;

	private Long sequenceNumber;

	private List<GroupItem> items = new ArrayList<GroupItem>();

	public List<GroupItem> getItems()
	{
		return items;
	}

	public void setSequenceNumber(Long value)
	{
		sequenceNumber = value;
	}

	public void setTitle(String value)
	{
        title = value;
	}
}
