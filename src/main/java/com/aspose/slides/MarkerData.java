/*
 * Stores the extension list that MarkerConverter reads from a marker element and writes back to
 * one.
 */
package com.aspose.slides;

import odf.elements.ExtensionList;

class MarkerData extends SettingsBase
{
	private ExtensionList data;

	public ExtensionList getData()
	{
		return data;
	}

	public void setData(ExtensionList value)
	{
		data = value;
	}

}
