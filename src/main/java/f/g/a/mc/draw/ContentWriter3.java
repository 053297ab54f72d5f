/*
 * Collects the objects of a drawing output and tracks the current graphics state. With empty
 * options, the constructor registers a fixed set of default colours, pens, fonts and placeholder
 * objects in order; otherwise it reserves one null slot per object counted in the options' header.
 * saveState and restoreState share the savedStates stack, pushing and popping the bounds and the
 * state object as a pair, so calls must be balanced.
 */
package f.g.a.mc.draw;

import app.chart.Color2;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;

import java.util.HashMap;
import java.util.Stack;

public class ContentWriter3 {
    public Stack savedStates;
    public Bounds graphicsState;
    public PageEntry options;
    public FunctionNames output;
    public HashMap fontsByName;
    public FloatPoint resources;
    public BillingResponseCode stateStack;
    public ByteBuffer2 pendingClip = null;

    public ContentWriter3(PageEntry options) throws Exception {
        this.options = options;
        // The state object is given a reference back to this writer.
        this.stateStack = new BillingResponseCode(this);
        this.graphicsState = BillingResult.createBounds();
        this.savedStates = new Stack();
        if (options.isEmpty()) {
            // register the default colours, pens and fonts
            this.output = new FunctionNames(true);
            // The order of these add calls fixes each default object's position in output,
            // including the repeated black colour and the repeated font names.
            addColor(Color2.white());
            addColor(Color2.black());
            addColor(Color2.fromRgb(128, 128, 128));
            addColor(Color2.fromRgb(64, 64, 64));
            addColor(Color2.black());
            addColor(new Color2());
            addPen(Color2.white());
            addPen(Color2.black());
            addPen(new Color2());
            addPen(new Color2());
            addFont("MS Sans Serif");
            addFont("Courier");
            addFont("MS Sans Serif");
            addFont("Tahoma");
            addFont("MS Sans Serif");
            this.output.add(new StreamTable());
            addFont("MS Sans Serif");
            addFont("MS Sans Serif");
            LongValue bitmapClipObj1 = new LongValue();
            this.output.add(bitmapClipObj1);
            LongValue bitmapClipObj2 = new LongValue();
            this.output.add(bitmapClipObj2);
            // The name-to-font map is created only on this path; the header path leaves it null.
            this.fontsByName = new HashMap();
            return;
        }
        // reserve an empty slot for each object of the header
        this.output = new FunctionNames(false);
        // Masking with 4294967295L treats the counter as unsigned 32-bit; a header count of 3 adds
        // three null slots.
        for (long i = 0; (4294967295L & i) < (options.isEmpty() ? 0 : options.header.objectCount); i++) {
            this.output.add(null);
        }
    }

    public void saveState() {
        this.savedStates.push(this.graphicsState);
        Bounds fGSCurrent = this.graphicsState;
        // The saved bounds stay on the stack untouched while later edits go to this fresh copy.
        this.graphicsState = new Bounds(fGSCurrent.x, fGSCurrent.y, fGSCurrent.width, fGSCurrent.height);
        // Pushed after the bounds, so restoreState pops it first.
        this.savedStates.push(this.stateStack);
        this.stateStack = this.stateStack.copy();
    }

    public final void addColor(Color2 color) throws Exception {
        ContentWriter colorObj = new ContentWriter();
        if (color.automatic) {
            // An automatic colour is stored as kind 1 with no colour value.
            colorObj.kind = 1;
        } else {
            colorObj.pool = color;
        }
        this.output.add(colorObj);
    }

    public final void addFont(String faceName) throws Exception {
        FontCharsetInfo fontObj = new FontCharsetInfo();
        fontObj.familyName = faceName;
        this.output.add(fontObj);
    }

    public final void addPen(Color2 color) throws Exception {
        PdfObject penObj = new PdfObject();
        if (color.automatic) {
            // An automatic pen becomes kind 5, and updateFlags runs after the kind is set.
            penObj.kind = 5;
            penObj.updateFlags();
        } else {
            penObj.params = color;
        }
        this.output.add(penObj);
    }

    public void restoreState() {
        this.stateStack = (BillingResponseCode) this.savedStates.pop();
        // A call without a matching saveState throws EmptyStackException from pop.
        this.graphicsState = (Bounds) this.savedStates.pop();
    }
}
