/*
 * Holds drawing parameters and reports type 2, with a length exposed through the Positioned
 * getValue and setValue pair.
 */
package f.g.a.mc.draw;

import app.chart.Color2;
import app.layout.model.RasterImage;

public class PdfObject implements Positioned {
  
    public int kind = 0;
    public float scale = 1;
    public long length;
    public Color2 params = Color2.black();
    public int mode = 0;
    public int state = 1;
    public RasterImage ownerRef;
    
    @Override
    public int getType() {
        return 2;
    }

    @Override
    public void setValue(long length) {
        this.length = length;
    }

    @Override
    public long getValue() {
        return length;
    }

    
    /**
     * Only a low four-bit kind of 5 sets state to 0; for example, kind 0x15 matches.
     */
    public final void updateFlags () {
        if ((kind & 0xf)== 5) state = 0;
    }


}
