package app.draw.tool;

import app.drawing3.FloatPoint;
import app.graphics.brush.CompoundPath;
import app.path.PathItem;
import app.path.PathItemList;
import app.render.stroke.DashPattern;

import java.util.Iterator;

/**
 * Picks a shape mode from the option code and replays a path through it, returning the rebuilt
 * path, transform, start point and center in a ToolSession.
 */
public class ShapeFactory {
	
	public final ToolSession createBuilder(
	DashPattern host,
	int option,
	CompoundPath settings2,
	PathItemList path) {
		
		ShapeMode mode = null;
		
		// 17..20 are the arc modes, 255 is the straight path mode
		if(option == 17
		|| option == 19
		|| option == 18
		|| option == 20)
		{
			mode = new ArcMode(host, option);
		}
		else if(option == 255) {
			// Without settings2, or for an unlisted option, the session returned just holds the
			// input path.
			if(settings2 == null) {
				mode = null;
			}
			else if(settings2.hasStrokePath()) {
				mode = new StrokeMode(host, settings2);
			}
			else {
				mode = new LineMode(host, settings2);
			}
		}
		
		if(mode == null) {
			var session = new ToolSession();
			session.path = path;
			return session;
		}
		
		var G = mode.createContext();
		
		Iterator<PathItem> iterator = path.iterator();
		while(iterator.hasNext()) {
			PathItem item = iterator.next();
			
			// Items after completion are copied unchanged.
			if(G.finished) {
				G.path.items.addLast(item);
				continue;
			}
			
			float[] cs = item.coords;
			G.points = cs;
			
			switch(item.type) {
				case 2: { // move to
					G.startX = (cs[0]);
					G.startY = (cs[1]);
					mode.setPoint(G, cs[0], cs[1]);
				}
				break;
				case 4: { // line to
					mode.onMove(G);
				}
				break;
				case 6: { // quad to
					mode.onCurve(G);
				}
				break;
				case 8: { // cubic to
					mode.onCurveEnd(G);
				}
				break;
				// The close item itself is not copied; it only marks the build finished so any
				// later items are appended.
				case 10: { // close
					G.finished = true;
				}
				break;
			}
		}
		
		// center may still be null if no segment hook ran, and then the session's end is null.
		mode.finish(G);
		
		var session = new ToolSession();
		session.path = G.path;
		session.settings = G.transform;
		session.start = new FloatPoint(G.startX, G.startY);
		session.end = G.center;
		return session;
	}
}
