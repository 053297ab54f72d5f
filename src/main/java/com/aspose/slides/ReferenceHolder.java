/*
 * Settings object carrying one timing SourceReference as its data source, stored and returned
 * exactly as given.
 */
package com.aspose.slides;

class ReferenceHolder extends SettingsBase
{
    private com.aspose.slides.internal.timing.SourceReference dataSource;

    public com.aspose.slides.internal.timing.SourceReference getDataSource()
    {
        return this.dataSource;
    }

    public void setDataSource(com.aspose.slides.internal.timing.SourceReference value)
    {
        this.dataSource = value;
    }
}
