/*
 * Gathers items into pending under a numeric state. When the state changes or flush is called, it
 * turns them into one record appended to table, which is created on the first flush and also
 * handed to owner.owner. enterState creates pending, so it must run before items are added.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.FloatPoint;
import java.util.ArrayList;

public class RuleBuilder{

	public static final boolean assertionsOff = !RuleBuilder.class.desiredAssertionStatus();
	
	public PathData writer;
	public ViewSettings2 owner;
	
	public int state;
	public ArrayList pending;
	public RecordList4 table;
	public boolean dirty;
	
	/**
	 * The state chooses the record. State 6 gives RefRecord for one item, else RecordArray; 7
	 * gives TileStyles for three, else DrawingAnchorArray; 8 gives PointRecord for two, else
	 * PointsRecord.
	 */
	public final void flush(){
		if (pending != null){
			assert (owner != null);
			int size = pending.size();
			assert (size > 0);
			if (table == null){
				table = new RecordList4();
				owner.owner = table;
			}
			Object item = null;
			switch (state){
				case 6:
					if (size == 1) {
						RefRecord sr = new RefRecord();
						sr.target = (FloatPoint)pending.get(0); 
						item = sr;					
					} else {
						RecordArray fr = new RecordArray();
						fr.formulas = SvgPathElement.toPointArray(pending);
						item = fr;
					}
					break;
				case 7:
					if (size == 3){
						TileStyles g = new TileStyles();
						g.fillStyle = (FloatPoint)(pending.get(0)); 
						g.borderStyle = (FloatPoint)(pending.get(1)); 
						g.strokeStyle = (FloatPoint)(pending.get(2)); 
						item = g;
					}
					else{
						assert (size % 3 == 0);
						DrawingAnchorArray a = new DrawingAnchorArray();
						a.anchors = SvgPathElement.toPointArray(pending);
						item = a; 
					}
					break;
				case 8:
					if (size == 2){
						PointRecord pp = new PointRecord();
						pp.point = (FloatPoint)(pending.get(0)); 
						pp.point = (FloatPoint)(pending.get(1)); 
						item = pp; 
					}
					else{
						assert (size % 2 == 0);
						PointsRecord pa = new PointsRecord();
						pa.points = SvgPathElement.toPointArray(pending);
						item = pa; 
					}
					break;
				default:
					assert (false);
					break;
			}	
			ByteUtil.addItem(table.items, item);
			int aaa = table.items.size();
			// With pending null and state 0, the next enterState calls flush, which finds nothing,
			// and then starts a fresh list.
			pending = null;
			state = 0;
		}
		
		
	}
		
	public final void enterState(int count, int newState){
		assert (writer != null);
		assert (owner != null);
		assert (count != 0);
		// Calls with the same state keep adding to the current list; only a change of state
		// flushes it.
		if (state != newState){
			flush();
			state = newState;
		}
		if (pending == null) {
			pending = new ArrayList();
		}
	}
	
}
