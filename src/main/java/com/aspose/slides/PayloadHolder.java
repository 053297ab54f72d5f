/*
 * Settings object carrying a single SideElement payload, replaced and read through a plain setter
 * and getter.
 */
package com.aspose.slides;

import com.aspose.slides.internal.xmlmodel.SideElement;

class PayloadHolder extends SettingsBase
{
    private SideElement payload;

    /**
     * Returns the value of the Payload.
     */
    public SideElement getPayload()
    {
        return payload;
    }

    public void setPayload(SideElement value)
	{
		payload = value;
	}
}
