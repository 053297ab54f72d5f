/*
 * A mutable holder with only public fields and no methods, so any code that holds an instance
 * reads and writes them directly, with no checks. Only sampleBuffer and the rectangle, point and
 * color fields from scratch onward are allocated along with the object, so they are non-null from
 * the start. Every other reference field starts null and every numeric field starts at zero until
 * something assigns it.
 */
package emf.render.state;

import app.imaging.core.metafile.objects.TextMetric;
import app.imaging.core.metafile.objects.LongRange;
import app.drawing3.Pen;
import app.drawing3.Brush;
import app.drawing3.Color2;
import app.drawing3.Font;
import app.graphics.brush.GraphicsPath;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import app.graphics.brush.AffineMatrix;
import app.drawing3.Transformable;

public final class ExecState {
	public TextMetric header;
	public ObjectTable objects;
	public Object attachment;

    public Brush input;
    public Brush output;
    public Pen decoder;
    public Font stack;
    public f.g.b.yf0.color.ItemBuffer cache;
    public GraphicsPath reader;
    public Transformable memory;

    public LongRange state;

    public AffineMatrix buffer;
    public int flags;
    public float scale;

    public int width;
    public int height;
    public long offset;
    public long size;

    public long lastTick;
    public long lastPos;

    public long cycles;
    public long ticks;

    public long limit;
    public long budget;

    public long startTime;
    public long endTime;

    public long savedX;
    public long savedY;
    public int mode;
    public IntPoint sampleBuffer = new IntPoint();

	public svg.render.RenderContext display;
	public long frameCount;
	public IntRectangle scratch = new IntRectangle();
	public Color2 leftBank = new Color2();
	public Color2 rightBank = new Color2();
	public IntRectangle tempB = new IntRectangle();
	public IntPoint sampler = new IntPoint();
	public IntRectangle tempA = new IntRectangle();

}
