/*
 * Keeps a series' CellState2 entries in a list sorted by ascending index, with one entry per
 * index, and finds or creates entries by index. getOrInsert tries a direct hit at list position v
 * and then falls back to insertSorted, a recursive bisection that creates and places a new entry
 * when the index is absent and reports this through a one-element boolean array. findEntry also
 * sends new entries a handler update from the owning series, and countEntries derives a legend
 * count from the series name formula.
 */
package app.chart;

import java.util.ArrayList;

import f.g.a.mc.draw.ByteUtil;

public class SortedEntries {
	/**
	 * An equal index replaces the stored entry, and the first larger index gets pt inserted before
	 * it; the fall-through case, where pt exceeds every index, appends.
	 */
	public void addSorted(CellState2 pt) {
		for (int i = 0; i < this.entries.size(); i++) {
			int s = ((CellState2) this.entries.get(i)).index;
			if (s > pt.index) {
				this.entries.add(i, pt);
				return ;
			} else if (s == pt.index) {
				this.entries.set(i,pt);
				return;
			}
		}
		ByteUtil.append(this.entries, pt);
	}
	
	public CellState2 findEntry(int index) {
		boolean[] isNew = new boolean[] { false };
		CellState2 p = getOrInsert(index, isNew);
		
		// Only a newly created entry gets the update with the series' value link; existing entries
		// come back as they are.
		if (isNew[0]) {
			if (owner.valueLink != null) {
				p.getHandler().update(owner.getValueLink(), null);
			}
		}
		return p;
	}
	
	public CellState2 get(int index) {
		return (CellState2) entries.get(index);
	}
	
	public SortedEntries(ChartSeries ser) {
		this.owner = ser;
		this.entries = new ArrayList();
	}
	
	public int size() {
		return entries.size();
	}

	public CellState2 find(int v) {
		boolean[] isCreatedArg = new boolean[] { false };
		CellState2 p = getOrInsert(v, isCreatedArg);
		boolean created = isCreatedArg[0];
		return p;
	}
	
	public int countEntries() {
		// Each evaluated value counts once; with plot-visible-only on, disabled values are
		// subtracted, and chart types 46 and 49 add one. With no name formula the count is 0.
		int leg = 0;
		Formula legFormula = owner.nameFormula;
		if (legFormula != null) {
			boolean[] changed = new boolean[1];
			int entriesCount=0;
			ArrayList calcValues = legFormula.evaluate(true, owner.seriesCollection.chart.plotVisibleOnly(), changed, false);
			boolean wasChanged = changed[0];
			leg = entriesCount + calcValues.size();
			if (owner.seriesCollection.chart.plotVisibleOnly()) {
				for (int i = 0; i < calcValues.size(); i++) {
					TypedValue2 pt = (TypedValue2) calcValues.get(i);
					if (!pt.enabled) {
						leg -= 1;
					}
				}
			}
			if (owner.chartTypeInfo != null) {
				if ((this.owner.chartTypeInfo.typeId == 46) ||(this.owner.chartTypeInfo.typeId == 49)) {
					leg += 1;
				}
			}
		}
		return leg;
	}

	/**
	 * Bisects positions l to r inclusive; both ends and the midpoint are checked, so recursion
	 * leaves them out. E.g. indexes 2,5,9,14 with v=9: m=1 holds 5, so the search moves to 2..2
	 * and finds 9.
	 */
	public final CellState2 searchRange(int v, int l, int r) {
		switch (r-l) {
		case 0: {
			CellState2 pointL = (CellState2) entries.get(l);
			if (v == pointL.index) {
				return pointL;
			} else {
				return null;
			}
		}
		case 1: {
			CellState2 pointR = (CellState2) entries.get(r);
			CellState2 pointL = (CellState2) entries.get(l);
			if (v == pointL.index) {
				return pointL;
			} else if (v == pointR.index) {
				return pointR;
			}
			return null;
		}
		default:
			break;
		}
		CellState2 pointR = (CellState2) entries.get(r);
		CellState2 pointL = (CellState2) entries.get(l);
		if (v > pointR.index) {
			return null;
		} else if (v == pointR.index) {
			return pointR;
		} else if (v > pointL.index && v < pointR.index) {
			int m = (r + l) / 2;
			CellState2 pointM = (CellState2) entries.get(m);
			if (v > pointM.index) {
				// When m and r are adjacent nothing lies between them, so v is absent.
				if (r - m == 1) { return null; }
				return searchRange(v, m + 1, r - 1);
			} else if (v == pointM.index) {
				return pointM;
			} else {
				if (m - l == 1) { return null; }
				return searchRange(v, l + 1, m - 1);
			}
		} else if (v == pointL.index) {
			return pointL;
		} else {
			return null;
		}
	}
	
	/**
	 * Same bisection as searchRange, but an absent v is inserted where it keeps the order, and
	 * isNew is cleared on a match. E.g. indexes 2,5,9 with v=7: m=1 holds 5 and r−m is 1, so the
	 * new entry goes in at position 2, giving 2,5,7,9.
	 */
	public final CellState2 insertSorted(int v, int l, int r, boolean[] isNew) {
		isNew[0] = true;
		if (r - l == 0) {
			CellState2 pfirst = (CellState2) entries.get(l);
			if (v > pfirst.index) {
				CellState2 point = new CellState2(owner, v);
				if (l == entries.size() - 1) {
					ByteUtil.append(entries, point);
				} else {
					entries.add(l + 1, point);
				}
				return point;
			} else if (v == pfirst.index) {
				isNew[0] = false;
				return pfirst;
			} else {
				CellState2 point = new CellState2(owner, v);
				entries.add(l, point);
				return point;
			}
		} else if (r - l == 1) {
			CellState2 pLast = (CellState2) entries.get(r);
			CellState2 pfirst = (CellState2) entries.get(l);
			if (v > pLast.index) {
				CellState2 point = new CellState2(owner, v);
				if (r == entries.size() - 1) {
					ByteUtil.append(entries, point);
				} else {
					entries.add(r + 1, point);
				}
				return point;
			} else if (v == pLast.index) {
				isNew[0] = false;
				return pLast;
			} else if (v > pfirst.index && v < pLast.index) {
				CellState2 point = new CellState2(owner, v);
				entries.add(r, point);
				return point;
			} else if (v == pfirst.index) {
				isNew[0] = false;
				return pfirst;
			} else {
				CellState2 point = new CellState2(owner, v);
				entries.add(l, point);
				return point;
			}
		} else {
			CellState2 pLast = (CellState2) entries.get(r);
			CellState2 pfirst = (CellState2) entries.get(l);
			if (v > pLast.index) {
				CellState2 point = new CellState2(owner, v);
				if (r == entries.size() - 1) {
					ByteUtil.append(entries, point);
				} else {
					entries.add(r + 1, point);
				}
				return point;
			} else if (v == pLast.index) {
				isNew[0] = false;
				return pLast;
			} else if (v > pfirst.index && v < pLast.index) {
				int m = (r + l) / 2;
				CellState2 pointM = (CellState2) entries.get(m);
				if (v > pointM.index) {
					if (r - m == 1) {
						CellState2 point = new CellState2(owner, v);
						entries.add(r, point);
						return point;
					}
					return insertSorted(v, m + 1, r - 1, isNew);
				} else if (v == pointM.index) {
					isNew[0] = false;
					return pointM;
				} else {
					if (m - l == 1) {
						CellState2 point = new CellState2(owner, v);
						entries.add(m, point);
						return point;
					}
					return insertSorted(v, l + 1, m - 1, isNew);
				}
			} else if (v == pfirst.index) {
				isNew[0] = false;
				return pfirst;
			} else {
				CellState2 point = new CellState2(owner, v);
				entries.add(l, point);
				return point;
			}
		}
	}
	
	public final CellState2 getOrInsert(int v, boolean[] isNew) {
		isNew[0] = true;
		if (this.entries.size() == 0) {
			CellState2 pt = new CellState2(this.owner, v);
			ByteUtil.append(entries, pt);
			return pt;
		} else if(entries.size()>v){
			CellState2 p = (CellState2) entries.get(v);
			if (v == p.index) {
				isNew[0] = false;
				return p;
			}
		}
		return insertSorted(v, 0, entries.size() - 1, isNew);
	}
	
	/**
	 * Raw list of CellState2 in ascending index order, which the search methods depend on.
	 */
	public ArrayList entries;
	public ChartSeries owner;
}
