/*
 * Draws a right-pointing arrow inside the cell, with two thin stripes at its left. Its shaft
 * starts at 15.78% of the width and its head begins at a computed offset. The shaft's inset from
 * top and bottom and the head offset come from the one or two transform-matrix values, or else
 * from defaults. The fill uses a brush built from the resize handle, and the outline uses a page
 * style from the frame handle. Each pass runs only when its handle is not none, fill comes before
 * outline, and the inherited cell content is drawn last.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Brush;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;
import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;

public class TrackRenderer2 extends BaseShape2
{            
        @Override
        public void drawDecorations() throws Exception
        {
            float x= baseX;
            float y= baseY;
            float width= cell.width;
            float height= cell.height;
            
            // This rectangle covers the whole cell and is used only to shape the fill brush.
            Path2 path= new Path2();
            path.moveTo(x, y);            
            path.lineTo(x+ width,y);
            path.lineTo(x+ width, y+ height);
            path.lineTo(x,y+ height);
            path.close();
            
            Brush resizeBrush= ShapeFactory.createBrush(cell.resizeHandle, path);
            PageStyle frameStyle= ShapeFactory.createPageStyle(cell.frameHandle);
                
            float offset, barHeight, trackHeight;
            
            if(cell.transformMatrix.items.size() == 2)
            {
                // offset is first held as a distance from the right edge; after the flip below it
                // becomes decoded/21600 of the width, e.g. 16200 on width 100 puts the head's base
                // at 75.
                offset= cell.width- ByteUtil.decodeAngle(((Attribute2)cell.transformMatrix.items.get(0)).value)/ 21600.0f* cell.width;
                barHeight= CellsCalculations.scaleDivideGroup(((Attribute2)cell.transformMatrix.items.get(1)).value, cell.height, 21600.0f); 
                trackHeight= cell.height - (barHeight*2);
            }
            else if(cell.transformMatrix.items.size() == 1)
            {
                // With one value, a raw 327 keeps that value as the head offset and computes the
                // shaft through Calculations with the 0.27 ratio; any other value goes into
                // trackHeight, and the head offset takes its default.
                if(((Attribute2)cell.transformMatrix.items.get(0)).value ==  327)
                {
                    trackHeight= Calculations.subtractTripleProduct(cell.height, 0.27027777f, 2.0f, cell.height);
                    offset= cell.width- ByteUtil.decodeAngle(((Attribute2)cell.transformMatrix.items.get(0)).value)/ 21600.0f* cell.width;
                }
                else
                {
                    trackHeight= cell.width- ByteUtil.decodeAngle(((Attribute2)cell.transformMatrix.items.get(0)).value)/ 21600.0f* cell.width;
                    offset= cell.width - 0.7558333f* cell.width; 
                }
            }
            else
            {
                // By default the head's base lies at 75.58% of the width and bars of 27.03% of the
                // height sit above and below the shaft, e.g. a shaft about 45.95 tall for height
                // 100.
                offset= cell.width - 0.7558333f* cell.width; 
                barHeight= 0.27027777f* cell.height;
                trackHeight= cell.height - (barHeight*2);
            }            
            
            // This turns the distance from the right edge into a distance from x.
            offset= width- offset;
            // barHeight is derived again from trackHeight, so every branch ends with the same
            // inset above and below the shaft, and trackBottom then equals trackHeight.
            barHeight= (height- trackHeight)/2;
            float trackBottom= height- 2* barHeight;
            
            // The stripes are fixed shares of the width: on width 100 they cover 0 to 3.3 and 6.4
            // to 12.5, before the shaft starts at 15.8.
            float stripWidth= width*0.03333f;
            float stripX= x + width * 0.06444f;
            float iconOffset= width* 0.15777f;
            float barWidth= width* 0.06065f;
            
            FloatPoint p[]= new FloatPoint[7];            
            Path2 iconPath= new Path2();
            // The seven points go from the shaft's top left, out to the head's upper corner, on to
            // the tip at mid height, and back along the bottom.
            p[0]= new FloatPoint(x+ iconOffset, y+ barHeight);
            p[1]= new FloatPoint(x+ offset, y+ barHeight);
            p[2]= new FloatPoint(x+ offset, y);
            p[3]= new FloatPoint(x+ width, y+ height/2);
            p[4]= new FloatPoint(x+ offset, y+ height);
            p[5]= new FloatPoint(x+ offset, y + height- barHeight);
            p[6]= new FloatPoint(x+ iconOffset, y+ height- barHeight);
            iconPath.addPolygon(p);

            /* draw rectangle */
            if(!cell.resizeHandle.isNone())        
            {
                // The fill pass draws both stripes at shaft height and then the arrow polygon, all
                // with one brush.
                canvas.fillRectShape(null, resizeBrush, x, y+ barHeight, stripWidth, height- 2* barHeight);
                canvas.fillRectShape(null, resizeBrush, stripX, y+ barHeight, barWidth, height- 2* barHeight);
                canvas.drawShapeFromPath(null, resizeBrush, iconPath);                
            }
            
            if(!cell.frameHandle.isNone())        
            {
                // The outline pass repeats the two stripes and the polygon with the frame style.
                canvas.fillRectWithMask(frameStyle, x, y+ barHeight, stripWidth, trackBottom);
                canvas.fillRectWithMask(frameStyle, stripX, y+ barHeight, barWidth, trackBottom); 
                canvas.strokePath(frameStyle, iconPath);                
            }
            // Cell content is drawn after both passes, so it appears above the arrow.
            super.drawCellContent();
            
        }
        
        public TrackRenderer2(AbstractGraphicsContext canvas, float x, float y, ViewElement cell)
        {
            super(canvas, x, y, cell);
            
        }

}
