/*
 * Copies sheet entries between the in-memory list and its XML form through SheetEntryConverter,
 * one entry at a time and in order. readEntries appends to the existing list without clearing it
 * and does nothing for a null XML list. writeEntries sets the XML count, then adds one new XML
 * entry per item, and does nothing for a null source list.
 */
package com.aspose.slides;

import com.aspose.slides.internal.timing.XmlSheetEntry;
import com.aspose.slides.internal.timing.XmlSheetEntryList;
import app.text.IDisposable;

import java.util.Iterator;

class SheetEntryIO
{
    public static void readEntries(SheetEntryList sdata, XmlSheetEntryList xws)
    {
        if (xws == null)
            return;

        for (XmlSheetEntry ss : xws.getEntries())
        {
            SheetEntry ssi = new SheetEntry();
            SheetEntryConverter.read(ssi, ss);
            sdata.add(ssi);
        }
    }

    public static void writeEntries(SheetEntryList sdata, XmlSheetEntryList xws)
    {
        if (sdata == null)
            return;

        // The count is stored as an unsigned value through the 0xFFFFFFFF mask.
        xws.setCount((sdata.getCount()) & 0xFFFFFFFFL);
        Iterator iterator = sdata.iterator();
        try
        {
            while (iterator.hasNext())
            {
                SheetEntryConverter.write((SheetEntry)iterator.next(), xws.getEntryList().addNew());
            }
        }
        finally
        {
            // Disposes the iterator when it supports disposal, even if a write throws.
            if (app.registry.ObjectConverter.implementsType(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }
    }
}
