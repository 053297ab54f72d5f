package app.layout;

import app.codec2.Transform3D;
import app.codec2.Bitmap2;
import app.codec2.ByteSource;
import app.codec2.FloatRect;
import app.codec2.GraphicsObject;
import app.codec2.TableRecord;

/** Styles the shape records a pipeline hands on: takes the shape's stroke and fill, then paints each record. */
public interface RecordProcessor {
    void read(ByteSource stroke);

    void write(GraphicsObject fill);

    Bitmap2 process(Bitmap2 target, TableRecord record, Transform3D transform, FloatRect bounds) throws Exception;
}
