/*
 * Draws a connector as one straight stroke across its cell, using a page style built from the
 * cell's frame handle. drawDecorations turns the start and end arrow types into insets, then draws
 * a vertical, horizontal or diagonal line depending on whether the cell has zero width or zero
 * height, with the zoom value choosing the direction. Only the diagonal branch writes its
 * shortened endpoints back to the cell.
 */
package app.chart;

import f.g.a.mc.draw.PageStyle;
import app.helpers.Calculations;
import app.layout.model.FloatPoint;

public class ConnectorRenderer extends BaseShape2
{
	@Override
	public void drawDecorations()
	{
		// A finished frame handle draws nothing and leaves the cell's offset and anchor unchanged.
		if (this.cell.frameHandle.isFinished())
		{
			return;
		}

		PageStyle s = ShapeFactory.createPageStyle(this.cell.frameHandle);
		Segment f = this.cell.frameHandle;
		double total = f.width;
		// Only start arrow type 5 moves the start inward, by about 0.6 of the segment width, so a
		// width of 10 gives px = 6; every other type leaves px at 0.
		double px = 0.0D;switch (f.startArrowType)
		{
		case 2:
			break;
		case 3:
			break;
		case 4:
			break;
		case 1:
			break;
		case 5:

			px = total * 0.6000000238418579D;
		}

		double py = 0.0D;
		switch (this.cell.frameHandle.endArrowType)
		{
		case 2:
			break;
		case 3:
			break;
		case 4:
			break;
		case 1:
			break;
		case 5:
			py = total * 0.6000000238418579D;
		}

		float x0;float y0;float x1;float y1;
		// A zero-width cell is drawn vertically through the centre of its bounds; zoom 1 or 4 runs
		// from top + px down to bottom - py, and other values run upward.
		if (this.cell.width == 0.0F)
		{
			float left = this.cell.getBounds().x;
			x0 = this.cell.getBounds().width / 2.0F + left;

			float top = this.cell.getBounds().y;
			left = this.cell.getBounds().x;
			x1 = this.cell.getBounds().width / 2.0F + left;

			float bottom = this.cell.getRect().getBottom();
			if (this.cell.zoom == 1 || this.cell.zoom == 4)
			{
				y0 = (float)px + top;
				y1 = bottom - (float)py;
				this.canvas.strokeLine(s, x0, y0, x1, y1);
			}
			else
			{
				y0 = bottom - (float)px;
				y1 = top + (float)py;
				this.canvas.strokeLine(s, x1, y0, x0, y1);
			}
		}
		else if (this.cell.height == 0.0F)
		{
			// A zero-height cell is drawn horizontally at its vertical centre, using the cell's
			// left and top fields; zoom 1 or 2 runs left to right.
			float left = this.cell.left;
			float top = this.cell.top;
			y0 = this.cell.getBounds().height / 2.0F + top;
			float right = this.cell.left + this.cell.width;
			top = this.cell.top;
			y1 = this.cell.getBounds().height / 2.0F + top;

			if (this.cell.zoom == 1 || this.cell.zoom == 2)
			{
				x0 = (float)px + left;
				x1 = right - (float)py;
				this.canvas.strokeLine(s, x0, y0, x1, y1);
			}
			else
			{
				x1 = right - (float)px;
				x0 = left + (float)py;
				this.canvas.strokeLine(s, x1, y1, x0, y0);
			}	
		}
		else
		{
			float xd = this.cell.width;
			float yd = this.cell.height;
			
			double l = Math.pow(this.cell.width, 2.0D);
			// Each inset is split into x and y parts in proportion to width and height over r, so
			// with px = 6 and width 3 the x part is 18 / r.
			double r = Calculations.powerSqrtOffset(this.cell.height, 2.0D, l);
			l = xd * px / r;
			double ye = yd * px / r;
			double xe = xd * py / r;
			double yp = yd * py / r;
			
			FloatPoint p0 = new FloatPoint(this.cell.getBounds().x, this.cell.getBounds().y);
			FloatPoint p1 = new FloatPoint(this.cell.getBounds().x, this.cell.getBounds().y + this.cell.height);
			FloatPoint p2 = new FloatPoint(this.cell.getBounds().x + this.cell.width, this.cell.getBounds().y + this.cell.height);
			FloatPoint p3 = new FloatPoint(this.cell.getBounds().x + this.cell.width, this.cell.getBounds().y);

			// Zoom 1, 2 and 3 choose the corner pairs (x,y) to (x+w,y+h), (x,y+h) to (x+w,y), and
			// the reverse of the first; any other value runs (x+w,y) to (x,y+h).
			if (this.cell.zoom == 1)
			{
				p0.x += (float)l;
				p0.y += (float)ye;
				p2.x -= (float)xe;
				p2.y -= (float)yp;
				this.canvas.strokeLineFromPoints(s, p0, p2);
				this.cell.offset = p0;
				this.cell.anchor = p2;
			}
			else if (this.cell.zoom == 2)
			{
				p1.x += (float)l;
				p1.y -= (float)ye;
				p3.x -= (float)xe;
				p3.y += (float)yp;
				this.canvas.strokeLineFromPoints(s, p1, p3);
				this.cell.offset = p1;
				this.cell.anchor = p3;
			}
			else if (this.cell.zoom == 3)
			{
				p2.x -= (float)l;
				p2.y -= (float)ye;
				p0.x += (float)xe;
				p0.y += (float)yp;
				this.canvas.strokeLineFromPoints(s, p2, p0);
				this.cell.offset = p2;
				this.cell.anchor = p0;
			}
			else
			{
				p3.x -= (float)l;
				p3.y += (float)ye;
				p1.x += (float)xe;
				p1.y -= (float)yp;
				this.canvas.strokeLineFromPoints(s, p3, p1);
				this.cell.offset = p3;
				this.cell.anchor = p1;
			}
		}
	}

	public ConnectorRenderer(AbstractGraphicsContext canvas, float x, float y, ViewElement c)
	{
		super(canvas, x, y, c);
	}
}
