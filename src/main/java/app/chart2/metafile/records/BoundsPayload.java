/*
 * CopyableRecord payload made of an int, two shorts and a RectangleS bounds, all public.
 */
package app.chart2.metafile.records;

import app.imaging.model.CopyableRecord;
import f.g.b.yf0.dib.RectangleS;

public class BoundsPayload extends CopyableRecord {

        public int value;
        public short flag;
        public short kind;
        public RectangleS bounds;
}
