/*
 * Snapshots the render context's drawing state into a new ExecState and pushes it onto pathStack
 * for RestoreState to pop. Plain values are assigned directly, while colors, extents and buffers
 * are duplicated and copied into the snapshot's own objects. The handle table is copied slot by
 * slot so restore can compare the saved objects with the live ones.
 */
package ops;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.NotImplementedException;
import f.g.b.yf0.color.CloneableNode;
import app.events.dispatch.OverlayCommand;
import app.image.header.ExtendedInfoHeader;
import app.logging.DebugLog;
import app.geometry.model.BitmapRecord;
import app.geometry.model.RecordHeader;
import app.registry.ObjectConverter;
import emf.render.state.EmfRenderContext;
import emf.render.state.ExecState;
import emf.render.state.ObjectTable;

public class SaveState extends OverlayCommand
{
    @Override
    public void draw(RecordHeader r, EmfRenderContext c)
    {
        ExecState result = new ExecState();

        result.savedY = c.textHandle;
        c.defaultTextColor.toValue().copyTo(result.leftBank);
        result.size = c.clipHandle;
        result.width = c.penWidthUnits;
        result.height = c.penColorIndex;
        c.objectTable.duplicate().copyTo(result.sampleBuffer);
        result.header = c.stockObject;
        result.input = c.owner.rightMap.toBrush();
        c.owner.defaultSet.duplicate().copyTo(result.scratch);
        result.output = c.paletteCache;
        result.lastTick = c.regionHandle;
        result.frameCount = c.icmMode;
        result.savedX = c.bitmapHandle;
        result.lastPos = c.mapModeValue;
        result.scale = c.miterLimit;
        result.limit = c.brushHandle;
        c.pathBuffer.duplicate().copyTo(result.sampler);
        result.flags = c.polyFillMode;

        // Handles are captured as raw values, and pen, brush, font and palette objects are
        // captured through the context's getters.
        result.endTime = c.regionHandleCache;
        result.startTime = c.paletteHandle;
        result.cycles = c.penHandle;
        result.ticks = c.brushHandleValue;
        result.budget = c.fontHandle;
        result.decoder = c.getPen();
        result.memory = c.getBrush();
        result.stack = c.getFont();
        result.cache = c.getPalette();
        result.attachment = c.regionCache;
        // With no region cache, the save continues if the handle's low half is zero or the table
        // has no object for it. Any object found there throws: NotImplementedException for
        // BitmapRecord or ExtendedInfoHeader, and ArgumentException for other types.
        if (result.attachment == null)
        {
            long prevRgn = c.regionHandleCache;
            // only the low 32 bits carry the handle
            if ((prevRgn & 0XffffffffL) != 0)
            {
                CloneableNode tbl = c.handleTable.getObject(prevRgn);
                if (tbl != null)
                {
                    if (ObjectConverter.isInstanceOfType(tbl, BitmapRecord.class))
                    {
                        BitmapRecord rc = (BitmapRecord)tbl;
                        throw new NotImplementedException();
                    }
                    else
                    {
                        if (ObjectConverter.isInstanceOfType(tbl, ExtendedInfoHeader.class))
                        {
                            ExtendedInfoHeader ih = (ExtendedInfoHeader)tbl;
                            throw new NotImplementedException();
                        }
                        else
                        {
                            throw new ArgumentException("Unknown color space type. Object:" + tbl);
                        }
                    }
                }
            }
        }

        result.reader = c.backgroundPen;
        result.mode = c.mapMode;
        result.offset = c.strokeHandle;
        c.defaultFillColor.toValue().copyTo(result.rightBank);
        result.state = c.drawState;
        c.windowExtent.duplicate().copyTo(result.tempA);
        c.viewportExtent.duplicate().copyTo(result.tempB);
        result.buffer = c.pageTransform.toValue();

        // deep copy of the handle table, cloning every stored object
        ObjectTable table = c.handleTable;
        // The copy keeps the live table's length so each handle index points to the same slot;
        // empty slots stay null.
        ObjectTable.Slot[] entries = new ObjectTable.Slot[table.slots.length];
        for (int i = 0; i < table.slots.length; i++)
        {
            ObjectTable.Slot entry = table.slots[i];
            if (entry != null)
            {
                ObjectTable.Slot entryCopy;
                try
                {
                    // Each stored node is copied and its marked flag carried over; RestoreState
                    // compares these copies with the live table's objects.
                    entryCopy = new ObjectTable.Slot(entry.node.copy());
                    entryCopy.marked = entry.marked;
                }
                catch (CloneNotSupportedException e)
                {
                    DebugLog.warn(e.getMessage());
                    entryCopy = null;
                }
                entries[i] = entryCopy;
            }
        }
        result.objects = new ObjectTable(entries);

        result.display = c.emfPlayer;
        // The push comes last, so an exception thrown above leaves pathStack unchanged.
        c.pathStack.push(result);
    }
}
