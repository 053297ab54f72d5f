/*
 * Restores drawing state saved by SaveState. The record's savedDc decides how many ExecState
 * snapshots to pop from the context's pathStack, and the last one popped is written back into the
 * context's fields. Pen and brush handles come back only when the snapshot's copied handle table
 * and the live table hold equal objects under them.
 */
package ops;

import com.aspose.slides.exceptions.ArgumentException;
import f.g.b.yf0.color.CloneableNode;
import app.events.dispatch.OverlayCommand;
import app.geometry.model.RecordHeader;
import app.geometry.model.SaveDcRecord;
import emf.render.state.EmfRenderContext;
import emf.render.state.ExecState;

public class RestoreState extends OverlayCommand
{
    @Override
    public void draw(RecordHeader r, EmfRenderContext c)
    {
        SaveDcRecord sr = (SaveDcRecord)r;

        int save = sr.savedDc;

        ExecState state = null;
        // A non-negative value is the stack depth to return to; a negative one counts entries back from the top.
        if (save >= 0)
        {
            // A non-negative savedDc must be below the stack count; count 3 with savedDc 3 throws,
            // since no entry would be popped.
            if (c.pathStack.count <= save)
            {
                throw new ArgumentException("savedDc greater than number of elements in the stack");
            }
            // Pops until savedDc entries remain; with count 5 and savedDc 2, three pops occur and
            // state ends as the third entry from the bottom.
            while (c.pathStack.count > save)
            {
                state = c.pathStack.pop();
            }
        }
        else
        {
            // A negative savedDc pops that many entries from the top and stops early on an empty
            // stack; an empty stack leaves state null without an error.
            for (; save < 0 && c.pathStack.count > 0; save++)
            {
                state = c.pathStack.pop();
            }
        }
        // With nothing popped, the context keeps all its current values.
        if (state != null)
        {
            c.textHandle = state.savedY;
            state.leftBank.toValue().copyTo(c.defaultTextColor);
            c.clipHandle = state.size;
            c.penWidthUnits = state.width;
            c.penColorIndex = state.height;
            state.sampleBuffer.duplicate().copyTo(c.objectTable);
            c.stockObject = state.header;

            c.owner.rightMap = state.input.toBrush();

            c.transformDirty = true;
            c.paletteCache = state.output;
            c.regionHandle = state.lastTick;
            c.icmMode = state.frameCount;
            c.bitmapHandle = state.savedX;
            c.mapModeValue = state.lastPos;

            c.miterLimit = state.scale;
            c.brushHandle = state.limit;
            state.sampler.duplicate().copyTo(c.pathBuffer);
            c.polyFillMode = state.flags;
            CloneableNode curPen = c.handleTable.getObject(state.cycles);
            CloneableNode prevPen = state.objects.getObject(state.cycles);
            // A pen replaced since the save has an unequal object, so its handle and pen object
            // stay as they are.
            if (prevPen != null && prevPen.equals(curPen))
            {
                c.setPenHandle(state.cycles);
                c.penObject = state.decoder;
            }
            CloneableNode curBrush = c.handleTable.getObject(state.ticks);
            CloneableNode prevBrush = state.objects.getObject(state.ticks);
            if (prevBrush != null && prevBrush.equals(curBrush))
            {
                c.setBrushHandle(state.ticks);
                c.brushObject = state.memory;
            }
            c.setRegionHandle(state.endTime);
            c.setPaletteHandle(state.startTime);
            c.setFontHandle(state.budget);
            c.fontObject = state.stack;
            c.paletteObject = state.cache;
            c.regionCache = state.attachment;
            c.backgroundPen = state.reader;
            c.mapMode = state.mode;
            c.strokeHandle = state.offset;
            state.rightBank.toValue().copyTo(c.defaultFillColor);
            c.drawState = state.state;
            state.tempA.duplicate().copyTo(c.windowExtent);
            state.tempB.duplicate().copyTo(c.viewportExtent);
            c.pageTransform = state.buffer.toValue();
            c.transformDirty = true;
            c.emfPlayer = state.display;
        }
    }
}
