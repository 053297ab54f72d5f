/*
 * Converts paths in both directions between Android Path objects and the engine's path data. The
 * constructor flattens an Android path into line and close commands on a PathBase.Builder and
 * copies its fill rule, then stores the builder as pathData. On API 26 and later it uses
 * Path.approximate; on older versions it samples each contour with PathMeasure. toAndroidPath goes
 * the other way, replaying a RenderContext pen's segments into a new Path.
 */
package f.g.b.yf0.path3;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Build;

import app.graphics.path2.PathBuilderBase;
import app.core.modules.engine.geometry.DefaultPathData;
import app.core.modules.engine.geometry.PathBase;
import app.core.modules.engine.geometry.PathIterator;
import f.g.b.yf0.render.RenderContext;

public class PathGeometry extends PathBuilderBase<Path> {

	/**
	 * The null argument makes the constructor return at once, so the clone gets only a
	 * DefaultPathData copy of pathData and a null path.
	 */
	@Override
	public Object cloneObject() {
		PathGeometry x = new PathGeometry(null);
		x.pathData = new DefaultPathData(pathData);
		return x;
	}

	
	public PathGeometry(Path path) {
		this.path = path;
		if (path == null) {
			return;
		}
		
		PathBase.Builder b;
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			b = new PathBase.Builder();

			float err = 0.25f;
			
			// triples of (fraction along the path, x, y)
			float[] approx = path.approximate(err);
			
			float lastX = 0;
			float lastY = 0;
			
			int n = approx.length / 3;
			
			float lastPos = 0;
			
			for ( int i = 0; i < n; i++ ) {
				int endPos = i * 3;
				int endX = endPos + 1;
				int endY = endPos + 2;
			    float t = approx[endPos];
			    float x = approx[endX];
			    float y = approx[endY];
			    
			    // a repeated fraction marks the start of a new contour
			    if ( i != 0 && lastPos != t ) {
			    	// lastX and lastY change only on moveTo, so they hold the contour's first
			    	// point; reaching that point again closes the contour instead of drawing a
			    	// line.
			    	if ( lastX == x && lastY == y ) {
			    		b.close();
			    	} else {
			    		b.lineTo(x, y);
			    	}
			    } else {
			    	b.moveTo(x, y);
			        lastX = x;
			        lastY = y;
			    }
			    
			    lastPos = t;
			}
		} else {
			b = new PathBase.Builder();

			PathMeasure pathMeasure = new PathMeasure(path, false);

			float[] coords = new float[2];

			do {
				float slop = 0.25f;
				
				float contourLength = pathMeasure.getLength();
				
				// Zero-length contours add nothing to the builder.
				if ( contourLength > 0 ) {
					int maxSegs = 128;
					// A 10-unit contour gets 41 segments with a step of about 0.244; a 100-unit
					// contour would need 401 segments and is capped at 128.
					int idealSegs = (int)(contourLength / slop) + 1;
	
					int numSegs = Math.min(maxSegs, idealSegs);
	
					float step = contourLength / numSegs;
					
					for ( int s = 0; s <= numSegs; s++ ) {
						// The final sample uses the exact length so that float error in s * step
						// cannot stop short of the end.
						float i = s == numSegs ? contourLength : s * step;
						pathMeasure.getPosTan(i, coords, null);
	
						if ( i == 0 ) {
							b.moveTo(coords[0], coords[1]);
						} else {
							b.lineTo(coords[0], coords[1]);
						}
					}
	
					if ( pathMeasure.isClosed() ) {
						b.close();
					}
				}
			} while (pathMeasure.nextContour());
		}
		
		Path.FillType fillType = path.getFillType();
		PathIterator.FillRule fillRule;

		// Inverse fill types map to the same rule as their plain forms, and anything that is not
		// even-odd becomes non-zero.
		switch ( fillType ) {
		case EVEN_ODD :
		case INVERSE_EVEN_ODD :
			fillRule = PathIterator.FillRule.WIND_EVEN_ODD;
			break;
		default: 
			fillRule = PathIterator.FillRule.WIND_NON_ZERO;
		}

		b.setFillType(fillRule);
	     
		this.pathData = b;
		
	}

	
	public static Path toAndroidPath(RenderContext dc) {
		Path path = new Path();
		
		PathIterator pen = dc.createPen(null);
		
		path.setFillType(pen.getFillRule() ==
				PathIterator.FillRule.WIND_EVEN_ODD ?
				android.graphics.Path.FillType.EVEN_ODD :
					android.graphics.Path.FillType.WINDING);
		
		float[] coords = new float[6];

		while ( !pen.isDone() ) {
			int segType = pen.nextSegment(coords);
			switch ( segType ) {
			case 0 :
				path.moveTo(coords[0], coords[1]);
				break;
			case 1 :
				path.lineTo(coords[0], coords[1]);
				break;
			case 2 :
				path.quadTo(coords[0], coords[1], coords[2], coords[3]);
				break;
			case 3 :
				path.cubicTo(coords[0], coords[1], coords[2], coords[3], coords[4], coords[5]);
				break;
			case 4 :
				path.close();
				break;
			}
			
			// Segment types outside 0 to 4 add nothing to the path, but the pen still advances
			// past them.
			pen.advance();
		}

		return path;
	}

	public Path path;
}
