/*
 * Builds a closed zig-zag outline of 24 teeth around the centre of the bounds, then draws the cell
 * text inside the bounds shrunk by an inset. createMatrix stores that inset in offset, and
 * drawCellContent reads it. The text box uses whatever the last path build left, 0 before any.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;
import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;

public class PieSliceShape extends BaseShape2
{

	public PieSliceShape(AbstractGraphicsContext canvas, float x0, float y0, ViewElement e0) {
		super(canvas, x0, y0, e0);
		
	}


	/**
	 * Inset shared by createMatrix, which computes it, and drawCellContent, which shrinks the text
	 * box by it.
	 */
	public float offset = 0;

	@Override
	public Path2 createMatrix(Bounds r0) {
		float x = r0.x;
		float y = r0.y;
		float width = r0.width;
		float height = r0.height;

		if(cell.transformMatrix.items.size()>0){
			offset = (1f - ByteUtil.decodeAngle(((Attribute2)cell.transformMatrix.items.get(0)).value) /10800f ) * (height/2);
		}
		else{
			// Without a stored adjustment, the inset is 0.7708333 of half the height, about 38.5
			// for a height of 100.
			offset = (height/2) * 0.7708333f;
		}

		float rw = height / 2;

		float rh = Calculations.subtractDiffScaled(rw, offset, 2.0f, height);


		// Inner horizontal radius, scaled from rh by the width-to-height ratio so the inner points
		// follow the box's proportions.
		float rv = rh * width / height;

		Path2 p = new Path2();

		FloatPoint[] pa = new FloatPoint[3];
		// 24 segments of 15 degrees, each with a point on the inner radius at its middle
		for(int i = 0;i<24;i++){
			// Steps of 15 degrees converted with π/180. Each pass draws two lines: from one outer
			// point to a mid-step inner point, then on to the next outer point. All coordinates
			// are truncated to whole pixels.
			double angle = i*15*0.017453292519943295;

			pa[0] = new FloatPoint(
					(int)Calculations.scaleAddPlus(Math.cos(angle), width, 2.0, x + (width/2)),
					(int)Calculations.scaleAddPlus( -Math.sin(angle), height, 2.0, y + (height/2)));			

			angle = (i+1)*15*0.017453292519943295;

			pa[2] = new FloatPoint(
					(int)Calculations.cosRatioOffset(angle, width, 2.0, x + (width/2)),		
					(int)Calculations.scaleAddPlus( -Math.sin(angle), height, 2.0, y + (height/2)));	

			angle = (i*15+7.5)*0.017453292519943295;

			pa[1] = new FloatPoint(
					(int)Calculations.scaleAddPlus(Math.cos(angle), rv, 2.0, x + (width/2)),				
					(int)Calculations.scaleAddPlus( -Math.sin(angle), rh, 2.0, y + (height/2)));		

			p.lineTo(pa[0], pa[1]);
			p.lineTo(pa[1], pa[2]);
		}

				return p;
	}

	@Override
	public void drawCellContent() throws Exception{

		if(canvas==null) throw new NullPointerException();

		Bounds r = cell.getRect();
		
		// Removing offset from the size and shifting the origin by half of it (below) centres the
		// text box within the outline.
		r.width -= offset;
		r.height -= offset;
		
		if(!cell.frameHandle.isEmpty()){
			r.inflate(-cell.frameHandle.width/2, -cell.frameHandle.width/2);
		}		

		float inset = ShapeFactory.computeInset(cell.font.getSize());

		// Alignment 0 or 8 trims the inset from the right unless the data source has a right
		// margin. Alignment 7 or 9 moves the left edge in unless there is a left margin.
		switch (cell.alignH){
		case 0:
		case 8:
			if((int)cell.dataSource.right == 0)
				r.width-=inset;       
			break;				
		case 7:
		case 9:
			if((int)cell.dataSource.left == 0)
				r.x+=inset;       
			break;				

		}

		r.x = r.x + (float)cell.dataSource.left + offset/2;		
		r.y = r.y + (float)cell.dataSource.top + offset/2;						

		int fh = cell.font.getLineHeight();

		// A box shorter than one line is grown to the line height, keeping its vertical centre.
		if(r.height < fh){
			r = new Bounds(r.x,r.y - (fh - r.height)/2, r.width, fh);
		}

		// A lone newline has nothing to draw.
		if(cell.text.equals("\n")) 
			return;

		ShapeFactory.drawLabel(canvas, cell, r, cell.text , cell.strokeWidth, cell.font, cell.fillColor, cell.alignH,cell.alignV);

	}


}
