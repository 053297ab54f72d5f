/*
 * Renders a shape whose outline has one special corner and places the shape's content inside that
 * outline. Both drawCurrent and createPath work out the same two corner sizes, w and h. They come
 * from the element's segments list when one exists, or from 0.16 of the shorter side otherwise.
 * element.zoom, from 1 to 4, picks the corner. createPath turns the sizes into a closed Path2 with
 * a rounded corner, a straight cut corner, or a plain rectangle when both sizes are zero, while
 * drawCurrent shrinks the bounds away from the corner before handing them to
 * ElementRenderer.drawContent.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class RoundedCornerShape extends ElementRenderer {
    /**
     * Default corner size as a fraction of the shorter side, used only when element.segments is
     * null; for 200 by 100 bounds both sizes become 0.16 × 100 = 16.
     */
    static final float _sampleRatio = 0.16f;
    /**
     * Only forwards its arguments to ElementRenderer; the geometry is read from element at draw
     * time, so no state is prepared here.
     */
    public RoundedCornerShape(AbstractGraphicsContext graph, float w, float h, ViewElement style) throws Exception {
        super(graph, w,h, style);
    }

    @Override
    public void drawCurrent() throws Exception {
    	Bounds obound = element.getBounds();
    	float h, w;
        // There are three cases: a list with entries supplies both sizes from entries 0 and 1,
        // scaled against the shorter side with 100000f; an empty list gives zero sizes; no list
        // falls back to _sampleRatio. createPath repeats the same derivation, so the content inset
        // and the outline stay matched only while both copies are changed together.
        if (element.segments != null){
            if(element.segments.items.size() > 0)	{
            	w = CellsCalculations.scaleListValue(element.segments.items, 0, Math.min(obound.width,obound.height), 100000f);
            	h = CellsCalculations.scaleListValue(element.segments.items, 1, Math.min(obound.width,obound.height), 100000f);
            }
        	else
            	w = h = 0;
        }else {
            w = _sampleRatio * Math.min(obound.width,obound.height);
            h = _sampleRatio * Math.min(obound.width,obound.height); 
        }
        
    	// Both sizes at or below zero means the outline is a plain rectangle, so the content gets
    	// the full bounds; if only one size is zero, the inset below still runs.
    	if(w <= 0 && h <= 0) {
    		super.drawContent(obound);
    	}
    	else
    	{
    		// Inset the content bounds away from the rounded corner
    		Bounds bnds = new Bounds(obound.x, obound.y, obound.width, obound.height);
    		// The insets are a third of w and half of h; with w = h = 16, sx ≈ 5.33 and sy = 8.
    		float sx = w /3, sy = h / 2;
    		float dx=0, dy=0, dw=0, dh=0;
    		
    		// Each case moves the content away from the chosen corner. dx and dy push the left and
    		// top edges in, dw and dh pull the right and bottom edges in, and the vertical inset
    		// always takes the larger of sx and sy. A zoom outside 1 to 4 leaves all four at zero,
    		// so the content fills the whole bounds.
    		switch(element.zoom)
            {
                // With w = h = 16 this gives dx = 8, dw ≈ 5.33, dy = 8 and dh = 0, so for 200 by
                // 100 bounds the content box starts at x+8, y+8 and measures about 186.67 by 92.
                case 1:
                    dw = sx;
                    dh = 0;
                    dx = sy;
                    dy = sx > sy ? sx : sy;
                    break;
                case 2:
                    dw = sx;
                    dh = sx > sy ? sx : sy;
                    dx = sy;
                    dy = 0;
                    break;
                case 3:
                    dw = sy;
                    dh = sx > sy ? sx : sy;
                    dx = sx;
                    dy = 0;
                    break;
                case 4: 
                	dw = sy;
                    dh = 0;
                    dx = sx;
                    dy = sx > sy ? sx : sy;
                    break;
            }
    		
        	// dx and dy are also taken off width and height, so the right and bottom edges stay in
        	// place when the left and top edges move; dw and dh then pull those edges in.
        	bnds.x += dx;
        	bnds.width -= dx;
        	bnds.width -= dw; 
        	bnds.y += dy;
        	bnds.height -= dy;
            bnds.height -= dh;            
            
            super.drawContent(bnds);
    	}
    }
    
    /** Builds the outline with one rounded corner chosen by the element's corner style. */
	@Override
	public Path2 createPath(Bounds obound) {
		// pnts holds the corner points for the active case; in the rounded cases only some of them
		// are joined by addLine, with the arc covering the special corner.
		Path2 path = new Path2();
	    FloatPoint[] pnts = new FloatPoint[6];
	    float dx;
	    float w, h;

     	// This is the same size derivation as in drawCurrent, so keep the two in step.
     	if (element.segments != null){
            if(element.segments.items.size() > 0){
            	w = CellsCalculations.scaleListValue(element.segments.items, 0, Math.min(obound.width,obound.height), 100000f);
            	h = CellsCalculations.scaleListValue(element.segments.items, 1, Math.min(obound.width,obound.height), 100000f);
            }
        	else
            	w = h = 0;
        }else {
            w = _sampleRatio * Math.min(obound.width,obound.height);
            h = _sampleRatio * Math.min(obound.width,obound.height); 
        } 

     	// arc diameter
     	dx = w * 2;

    	// without a corner config the rounded outline is always used
    	if (element.segments == null || (w != 0 && h != 0))
        {
            // Both sizes are set, or defaulted when there is no list. A quarter arc whose square
            // box of side dx sits in the chosen corner replaces that corner: zoom 1 is top-left, 2
            // bottom-left, 3 bottom-right and 4 top-right. The added lines trace the remaining
            // sides.
            switch (element.zoom)
            {
            	case 1:
            		{
            			pnts[0] = new FloatPoint(obound.x + w, obound.y);	        			// top-left
            			pnts[1] = new FloatPoint(obound.right() - h, obound.y);				// top-right
            			pnts[2] = new FloatPoint(obound.right(), obound.y + h);				// top-right-ac
            			pnts[3] = new FloatPoint(obound.right(), obound.bottom());			// bottom-right
            			pnts[4] = new FloatPoint(obound.x, obound.bottom());				// bottom-left
            			pnts[5] = new FloatPoint(obound.x, obound.y + w);					// top-left-ac
						                                         
        				// With w = 16 the arc box is the 32 by 32 square at the top-left, so the
        				// curve meets the left and top edges 16 units from the corner, at pnts[5]
        				// and pnts[0].
        				path.addArc(obound.x, obound.y, dx, dx, 180, 90);
        				path.addLine(pnts[1], pnts[2]);
        				path.addLine(pnts[2], pnts[3]);
        				path.addLine(pnts[3], pnts[4]);
                		break;
            		}
            	case 3: 
            		{
            			pnts[0] = new FloatPoint(obound.x, obound.y);					// top-left
            			pnts[1] = new FloatPoint(obound.right(), obound.y);				// top-right
            			pnts[2] = new FloatPoint(obound.right(), obound.bottom() - w);		// bottom-right-ac
            			pnts[3] = new FloatPoint(obound.right() - w, obound.bottom());		// bottom-right
            			pnts[4] = new FloatPoint(obound.x + h, obound.bottom());			// bottom-left-ac
            			pnts[5] = new FloatPoint(obound.x, obound.bottom() - h);			// bottom-left

        				path.addLine(pnts[0], pnts[1]);
        				path.addArc(obound.right() - dx, obound.bottom() - dx, dx, dx, 0, 90);
        				path.addLine(pnts[4], pnts[5]);
        				path.addLine(pnts[5], pnts[0]);
                		break;
                	}
            	case 2: 
                    { 
                        pnts[0] = new FloatPoint(obound.x, obound.y);					// top-left
                        pnts[1] = new FloatPoint(obound.right(), obound.y);				// top-right
                        pnts[2] = new FloatPoint(obound.right(), obound.bottom() - h);		// bottom-right-ac
                        pnts[3] = new FloatPoint(obound.right() - h, obound.bottom());		// bottom-right
                        pnts[4] = new FloatPoint(obound.x + w, obound.bottom());			// bottom-left-ac
                        pnts[5] = new FloatPoint(obound.x, obound.bottom() - w);			// bottom-left

                        path.addLine(pnts[0], pnts[1]);
                        path.addLine(pnts[1], pnts[2]);
                        path.addLine(pnts[2], pnts[3]);
                        path.addArc(obound.x, obound.bottom() - dx, dx, dx, 90, 90);
                		break;
                    } 
            	case 4:
            		{
            			pnts[0] = new FloatPoint(obound.x + h, obound.y);				// top-left
            			pnts[1] = new FloatPoint(obound.right() - w, obound.y);			// top-right
            			pnts[2] = new FloatPoint(obound.right(), w);						// top-right-ac
            			pnts[3] = new FloatPoint(obound.right(), obound.bottom());			// bottom-right
            			pnts[4] = new FloatPoint(obound.x, obound.bottom());				// bottom-left
            			pnts[5] = new FloatPoint(obound.x, obound.y + h);				// top-left-ac
        				path.addArc(obound.right() - dx, obound.y, dx, dx, 270, 90);
        				path.addLine(pnts[3], pnts[4]);
        				path.addLine(pnts[4], pnts[5]);
        				path.addLine(pnts[5], pnts[0]);
                		break;
            		}
            }
        }
    	else if(w == 0 && h != 0)
    	{
    		// This branch is reachable only with a non-empty segments list whose first size scales
    		// to zero. The corner is cut by a straight diagonal running from h along one edge to h
    		// along the other, which gives a five-point polygon. In this branch zoom 4 cuts
    		// top-left, 2 bottom-right, 3 bottom-left and 1 top-right.
    		switch(element.zoom)
    		{
    			case 4: 
    			{
    				pnts[0] = new FloatPoint(obound.x + h, obound.y);				// top-left
    				pnts[1] = new FloatPoint(obound.right(), obound.y);				// top-right
    				pnts[2] = new FloatPoint(obound.right(), obound.bottom());			// bottom-right
    				pnts[3] = new FloatPoint(obound.x, obound.bottom());				// bottom-left
    				pnts[4] = new FloatPoint(obound.x, obound.y + h);				// top-left-ac	
    				break;
    			}
    			case 2: 
    			{
    				pnts[0] = new FloatPoint(obound.x, obound.y);					// top-left
    				pnts[1] = new FloatPoint(obound.right(), obound.y);				// top-right
    				pnts[2] = new FloatPoint(obound.right(), obound.bottom() - h);		// bottom-right-ac	
    				pnts[3] = new FloatPoint(obound.right() - h, obound.bottom());		// bottom-right
    				pnts[4] = new FloatPoint(obound.x, obound.bottom());				// bottom-left
    				break;
    			}
    			case 3: 
    			{
    				pnts[0] = new FloatPoint(obound.x, obound.y);					// top-left
    				pnts[1] = new FloatPoint(obound.right(), obound.y);				// top-right
    				pnts[2] = new FloatPoint(obound.right(), obound.bottom());  		// bottom-right
    				pnts[3] = new FloatPoint(obound.x + h, obound.bottom());			// bottom-left-ac
    				pnts[4] = new FloatPoint(obound.x, obound.bottom() - h);			// bottom-left
    				break;
    			}
    			case 1: 
    			{
    				pnts[0] = new FloatPoint(obound.x, obound.y);					// top-left
    				pnts[1] = new FloatPoint(obound.right() - h, obound.y);			// top-right
    				pnts[2] = new FloatPoint(obound.right(), obound.y + h);			// top-right-ac
    				pnts[3] = new FloatPoint(obound.right(), obound.bottom());			// bottom-right
    				pnts[4] = new FloatPoint(obound.x, obound.bottom());				// bottom-left
    				break;
    			}
    		}
    		// The lines join the five points in order and return to pnts[0], so the polygon is
    		// already closed before path.close().
    		path.addLine(pnts[0], pnts[1]);
    		path.addLine(pnts[1], pnts[2]);
			path.addLine(pnts[2], pnts[3]);
			path.addLine(pnts[3], pnts[4]);
			path.addLine(pnts[4], pnts[0]);    
			
    	}
    	else if(w != 0 && h == 0)
    	{
    		// Only h is zero, so the corner gets a quarter arc of diameter 2w, placed in the same
    		// corner per zoom as in the first branch, with its ends w from the corner along each
    		// edge.
    		switch(element.zoom)
    		{
    			case 1: 
    			{
    				pnts[0] = new FloatPoint(obound.x + w, obound.y);		// top-left
    				pnts[1] = new FloatPoint(obound.right(), obound.y);		// top-right
    				pnts[2] = new FloatPoint(obound.right(), obound.bottom());  // bottom-right
    				pnts[3] = new FloatPoint(obound.x, obound.bottom());		// bottom-left
    				pnts[4] = new FloatPoint(obound.x, obound.y + w);		// top-left-ac
    				
    				path.addArc(obound.x, obound.y, dx, dx, 180, 90);
    				path.addLine(pnts[1], pnts[2]);
    				path.addLine(pnts[2], pnts[3]);
    				break;
    			}
    			case 2: 
    			{
    				pnts[0] = new FloatPoint(obound.x, obound.y);					// top-left
    				pnts[1] = new FloatPoint(obound.right(), obound.y);				// top-right
    				pnts[2] = new FloatPoint(obound.right(), obound.bottom());			// bottom-right
    				pnts[3] = new FloatPoint(obound.x + w, obound.bottom());			// bottom-left-ac
    				pnts[4] = new FloatPoint(obound.x, obound.bottom() - w);			// bottom-left
    				
    				path.addLine(pnts[0], pnts[1]);
    				path.addLine(pnts[1], pnts[2]);
    				path.addArc(obound.x, obound.bottom() - dx, dx, dx, 90, 90);
    				break;
    			}				
    			case 3:
    			{
    				pnts[0] = new FloatPoint(obound.x, obound.y);					// top-left
    				pnts[1] = new FloatPoint(obound.right(), obound.y);				// top-right
    				pnts[2] = new FloatPoint(obound.right(), obound.bottom() - w);		// bottom-right-ac
    				pnts[3] = new FloatPoint(obound.right() - w, obound.bottom());		// bottom-right
    				pnts[4] = new FloatPoint(obound.x, obound.bottom());		   		// bottom-left
    				
    				path.addLine(pnts[0], pnts[1]);
    				path.addArc(obound.right() - dx, obound.bottom() - dx, dx, dx, 0, 90);
    				path.addLine(pnts[3], pnts[4]);
    				break;
    			}
    			case 4:	
    			{
    				pnts[0] = new FloatPoint(obound.x, obound.y);					// top-left
    				pnts[1] = new FloatPoint(obound.right() - w, obound.y);			// top-right
    				pnts[2] = new FloatPoint(obound.right(), obound.y + w);		   	// top-right-ac
    				pnts[3] = new FloatPoint(obound.right(), obound.bottom());		   	// bottom-right
    				pnts[4] = new FloatPoint(obound.x, obound.bottom());		   		// bottom-left
    				
    				path.addArc(obound.right() - dx, obound.y, dx, dx, 270, 90);
    				path.addLine(pnts[3], pnts[4]);
    				path.addLine(pnts[4], pnts[0]);
    				break;		
    			}
    		}
    	}
    	else{
    		// Both sizes are zero while a segments list is present, so no corner is shaped.
    		path.addRect(obound);
    	}

    	// Closes the figure so the last drawn point joins the first.
    	path.close();
		return path;
	}
}
