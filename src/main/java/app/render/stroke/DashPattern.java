/*
 * Clones the given pen via deepClone and raises the copy's width to minimumWidth when it is
 * thinner, keeping the original width and the minimum alongside it.
 */
package app.render.stroke;

import app.drawing3.Pen;

public class DashPattern
{

    public DashPattern(Pen pen, float minimumWidth)
    {

        this.lineFormat = (Pen) pen.deepClone();
        this.minimumWidth = minimumWidth;

        this.originalWidth = this.lineFormat.width;


        if (this.originalWidth < minimumWidth)
        {
            this.lineFormat.checkMutable();
            this.lineFormat.width = minimumWidth;
        }


    }


    public final Pen lineFormat;
    public final float originalWidth;
    public final float minimumWidth;

}
