/*
 * Holds the state for playing back one metafile: an object table, a renderer built on it, a
 * resource tracker, a stack of saved graphics states and listeners told before and after each path
 * node is rendered. The constructor fills the table, builds the renderer and registers the tracker
 * as the first listener. saveState and restoreState work as a stack: a save snapshots clip,
 * viewport, transform and drawing modes from the renderer, and a restore pops the newest snapshot,
 * applies it and releases it. After release the renderer field is null, so the context cannot be
 * used again.
 */
package app.codec2;

import app.chart2.ByteUtil;
import java.util.ArrayList;

public final class RenderContext2
    implements Releasable
{
    public Metafile document;
    public ObjectTable2 styles;
    public ResourceTracker layoutEngine;
    public MetafileRenderer4 state;
    public RenderOptions options;

    /**
     * Snapshots pushed by saveState; each restore takes the newest one first.
     */
    public ReverseStack<PclPageContext> stateStack = new ReverseStack();
    /**
     * Every listener receives every node in list order, with the tracker added first.
     */
    public ArrayList<PathAppender> listeners = new ArrayList();

    public Releasable overlay;

    public RenderContext2(Metafile metafile, boolean emfPlus, RenderOptions options)
    {
        this.document = metafile;
        this.options = options;
        this.styles = new ObjectTable2(emfPlus);

        // EMF+ mode seeds the table with six color handles, four color records and ten entries,
        // eight of them fonts tied to the table's indirect field.
        if (emfPlus)
        {
            styles.addHandle(ColorRef.White);
            styles.addHandle(ColorRef.Black);
            styles.addHandle(ColorRef.SysColor3D);
            styles.addHandle(new ColorRef(255, 64, 64, 64));
            styles.addHandle(ColorRef.Black);
            styles.addHandle(ColorRef.Transparent);
            styles.addRecord(ColorRef.White);
            styles.addRecord(ColorRef.Black);
            styles.addRecord(ColorRef.Transparent);
            styles.addRecord(ColorRef.Transparent);
            FontStyle font1 = new FontStyle(this.styles.indirect);
            font1.fontName = "Microsoft Sans Serif";
            this.styles.addEntry(font1);

            FontStyle font2 = new FontStyle(this.styles.indirect);
            font2.fontName = "Courier New";
            this.styles.addEntry(font2);

            FontStyle font3 = new FontStyle(this.styles.indirect);
            font3.fontName = "Microsoft Sans Serif";
            this.styles.addEntry(font3);

            FontStyle font4 = new FontStyle(this.styles.indirect);
            font4.fontName = "Tahoma";
            this.styles.addEntry(font4);

            FontStyle font5 = new FontStyle(this.styles.indirect);
            font5.fontName = "Microsoft Sans Serif";
            this.styles.addEntry(font5);

            this.styles.addEntry(new IndexedItemList());

            FontStyle font6 = new FontStyle(this.styles.indirect);
            font6.fontName = "Microsoft Sans Serif";
            this.styles.addEntry(font6);

            FontStyle font7 = new FontStyle(this.styles.indirect);
            font7.fontName = "Microsoft Sans Serif";
            this.styles.addEntry(font7);

            this.styles.addEntry(new WrapperNode());
            this.styles.addEntry(new WrapperNode());
        }
        else
        {
            // Otherwise the table gets one null slot per object the WMF header reports, the low 16
            // bits of wmfInfo.flags read as unsigned. With flags 0x00010005 that is 5 null
            // entries; a metafile that reports EMF+ gets none.
            int length = 0;
            if (!metafile.isEmfPlus())
            {
                length = metafile.wmfInfo.flags & 0xFFFF;
            }
            int item = 0;
            // Masking the counter to an unsigned long keeps the comparison unsigned; length lies
            // in 0 to 65535.
            while ((item & 0xFFFFFFFFL) < length)
            {
                this.styles.addEntry(null);
                item++;
            }
        }

        // The tracker reads the renderer's canvas and viewport, so the renderer must be built
        // before it.
        this.state = new MetafileRenderer4(this.styles, metafile, emfPlus, this.options);
        this.layoutEngine = new ResourceTracker(FloatRect.fromBounds(metafile.bounds), this.state.canvas, this.state.viewport);

        ByteUtil.addElement(this.listeners, this.layoutEngine);
    }

    @Override
    public void release() throws Exception
    {
        // Snapshots still on the stack are released without being applied; the renderer is cleared
        // first, so any later saveState or restoreState fails.
        this.state.release();
        this.state = null;
        while (this.stateStack.size() > 0)
        {
            this.stateStack.pop().release();
        }
        if (this.overlay != null)
        {
            this.overlay.release();
            this.overlay = null;
        }
    }

    public void restoreState()
    {
        // A restore with no matching save is ignored rather than failing.
        if (this.stateStack.size() == 0)
        {
            return;
        }
        PclPageContext context = this.stateStack.pop();
        // The snapshot is released even when applying it throws, so its resources are freed either
        // way.
        try
        {
            this.state.applyState(context);
        }
        finally
        {
            if (context != null)
            {
                context.release();
            }
        }
    }

    public void saveState()
    {
        MetafileRenderer4 renderer = this.state;
        PclPageContext item = new PclPageContext();

        ClipState canvas = renderer.canvas;
        // The three transform parts go through duplicate() when present and stay null otherwise;
        // the later fields, such as the brush, pen and font objects, are stored as they are.
        item.clipState = new PointTransform(canvas.clipPath, canvas.pendingPath, canvas.cachedClip);
        item.viewportState = new ViewportState(renderer.viewport);
        SegmentBuffer transformState = renderer.transformState;
        item.transformState = new RequestState();
        item.transformState.critical = transformState.dirty;
        item.transformState.parsed = (transformState.pending != null) ? transformState.pending.duplicate() : null;
        item.transformState.value = (transformState.history != null) ? transformState.history.duplicate() : null;
        item.transformState.oid = (transformState.committed != null) ? transformState.committed.duplicate() : null;
        item.currentPoint = renderer.currentPoint;
        item.lastPosition = renderer.pendingValue;
        // Renderer fields land in snapshot fields of other names: mapMode in widthCode, drawMode
        // in heightCode, bkMode in fillCode, textAlign in strokeCode and polyFill in penCode; keep
        // this mapping when changing either side.
        item.widthCode = renderer.mapMode;
        item.heightCode = renderer.drawMode;
        item.fillCode = renderer.bkMode;
        item.strokeCode = renderer.textAlign;
        item.viewportOrigin = renderer.viewportOrigin;
        item.penCode = renderer.polyFill;
        item.brushObject = renderer.brushObject;
        item.fontSpec = renderer.fontSpec;
        item.textFormat = renderer.textFormat;
        item.penObject = renderer.penObject;
        item.strokeStyle = renderer.strokeStyle;
        this.stateStack.push(item);
    }

    public void notifyBeforeRender(PathNode node)
        throws Exception
    {
        // Listeners run in registration order, and an exception from one stops those after it.
        for (PathAppender r : listeners)
        {
            r.appendToCopy(node);
        }
    }

    public void notifyAfterRender(PathNode node)
        throws Exception
    {
        // The after-render counterpart, in the same order and with the same stop on an exception.
        for (PathAppender l : listeners)
        {
            l.appendToOutput(node);
        }
    }
}
