/*
 * Mutable holder of a string name and a nullable Long value, both null until set.
 */
package com.aspose.slides;

class NameValuePair
{
	private String name;

	private Long value;

	public String getName()
	{
		return name;
	}

	public void setValue(Long value)
	{
		this.value = value;
	}

	public void setName(String value)
	{
        name = value;
	}

	public Long getValue()
	{
		return value;
	}
}
