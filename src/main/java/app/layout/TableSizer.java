/*
 * Sizes table columns over a TableGrid built from the node. collectSpans folds each column's
 * single-column cells into its left, padding and border values and sets multi-column cells aside
 * in segments; resolveSpans restarts the working widths from those, widens the columns under each
 * deferred span and sets endIndex from absolute span widths; computeSizes sums the working widths
 * into startIndex and endIndex. resolveSpans sorts the segments list, so collectSpans must have
 * built it first.
 */
package app.layout;

import app.chart2.ByteUtil;
import java.util.ArrayList;
import java.util.Collections;

public final class TableSizer {
	public TableGrid table;
	public TableSizer(TableLayoutNode node)
	        throws Exception {
		this.table=new TableGrid(node);
	}
	/**
	 * Sums tops into startIndex and bottoms into endIndex, keeping endIndex at least its prior
	 * value, offsets both by currentIndex, and for a context width both absolute and percent sets
	 * both to the larger of startIndex and that value.
	 */
	public static void computeSizes(TableGrid g) {
		int oldbottom=g.endIndex;
		g.endIndex=0;
		/* Compute final widths. */
		g.startIndex=0;
		for( int i=0; i < g.cells.length; i++ ) {
			BoxMetrics s=g.cells[i];
			g.startIndex += s.top;
			g.endIndex += s.bottom;
		}
		g.endIndex=Math.max(g.endIndex, oldbottom);
		g.startIndex += g.currentIndex;
		g.endIndex += g.currentIndex;
		PreferredWidth width=g.context;
		if( width.isAbsolute() && width.isPercent() )
			g.endIndex=g.startIndex=Math
			        .max(g.startIndex, width.value);
	}
	public static void resolveSpans(
	        TableGrid g) {
		int length=g.cells.length;
		int fixedTotal=0;
		// Each call restarts from collectSpans's values: color from border, top from left, bottom
		// from padding.
		for( int c=0; c < length; c++ ) {
			BoxMetrics s=g.cells[c];
			s.color=s.border;
			s.top=s.left;
			s.bottom=s.padding;
		}
		Collections.sort(g.segments);
		int maxWidth=0;
		FrameSortKey r_;
		for( int k=0; k < g.segments.size(); k++ ) {
			r_=g.segments.get(k);
			if( r_.wrapType.value==0 )
				r_.wrapType=PreferredWidth.AUTO;

			int first=r_.order;
			int remaining=r_.sortColumn;
			int end_col=first+remaining;
			int diff=r_.offsetStart;
			int old_bottom=r_.offsetEnd;
			boolean percentOnly=true;
			int total_bottom=0;
			boolean allFixed=true;
			boolean hasMin=false;
			int total_top=0;
			int total_min=0;
			for( int j=first; j < g.cells.length
			        && remaining > 0; j++ ) {
				BoxMetrics	s=g.cells[j];
				PreferredWidth border=s.border;
				// Kind 2 counts as fixed; a percent kind 3 adds to total_min and keeps
				// percentOnly; any other column counts its color as fixed when absolute, else
				// turns free with color AUTO. Kind 1 also sets hasMin.
				switch( border.kind ) {
					case 2:
						fixedTotal += border.value;
						percentOnly=false;
						break;
					case 3:
						if( border.isPercent() ) {
							/* percent columns keep the span's percent-only state */
							total_min += s.border.value;
							allFixed=false;
						}
						else {
							if( s.color.isAbsolute() )
								fixedTotal += s.color.value;
							else {
								s.color=PreferredWidth.AUTO;
								allFixed=false;
							}
							percentOnly=false;
						}
						break;
					case 1:
						hasMin=true;
						// fall through
					default:
						if( s.color.isAbsolute() )
							fixedTotal += s.color.value;
						else {
							s.color=PreferredWidth.AUTO;
							allFixed=false;
						}
						percentOnly=false;
						break;
				}
				remaining--;
				total_top += s.top;
				total_bottom += s.bottom;
			}
			if( r_.wrapType.isAbsolute() ) {
				// An absolute span width that covers the fixed total with free columns left also
				// raises maxWidth to ceil(max of column and span totals times 5000 over that
				// width).
				if( fixedTotal<=r_.wrapType.value && !allFixed ) {
					maxWidth=Math.max(maxWidth,
							(int)Math.ceil(Math.max(total_bottom,old_bottom)
									*100.0F*50.0F/r_.wrapType.value));
					/* Allocate the remaining span width to the free columns. */
					int rest=r_.wrapType.value-fixedTotal;
					int total_free=0;
					for( int j=first; j < end_col; j++ ) {
						BoxMetrics s=g.cells[j];
						if( !s.color.isAbsolute() ) {
							total_free += s.bottom;
						}
					}
					// Shares go by bottom, and the last free column takes what remains: rest 300
					// over bottoms 100 and 200 gives 100, then 200.
					for( int j=first; j < end_col
					        && total_free> 0; j++ ) {
						BoxMetrics s=g.cells[j];
						if( !s.color.isAbsolute() ) {
							int bottom=s.bottom;
							int n=(int) ((float) rest*bottom/total_free);
							total_free -= bottom;
							rest -= n;
							if( n > 0 )
								s.color=new PreferredWidth(2, n);
							else
								s.color=PreferredWidth.AUTO;
						}
					}
				}
				else {
					r_.wrapType=PreferredWidth.AUTO;
				}
			}
			// Example: diff 600 over percents 25 and 75 with tops of 100 gives 150, then 450,
			// filling diff exactly.
			if( percentOnly ) {
				if( diff>total_top ) {
					for( int j=first; total_min> 0
					        && j < end_col; j++ ) {
						BoxMetrics s=g.cells[j];
						int w=Math.max(s.top,
						        s.border.value*diff/total_min);
						total_min -= s.border.value;
						diff -= w;
						s.top=w;
					}
				}
			}
			else if( hasMin && diff>total_top ) {
				// With a kind-1 column, absolute-bordered columns first get at least their border
				// value, stopping once total_min exceeds what is left of diff.
				int total_pad=total_bottom;
				for( int j=first; 0<=total_pad && j<end_col; j++ ) {
					BoxMetrics s=g.cells[j];
					if( s.border.isAbsolute() ) {
						if( total_min > diff )
							break;
						int w=Math.max(s.top,s.border.value);
						total_min -= s.border.value;
						total_top -= s.top;
						total_pad -= s.bottom;
						diff -= w;
						s.top=w;
					}
				}
				// The rest share what remains by bottom over total_pad, each capped at diff less
				// the other columns' tops so those can still reach their own top.
				for( int j=first;
				        j < end_col && 0<=total_pad && total_top<diff;
				        j++ ) {
					BoxMetrics s=g.cells[j];
					if( !s.border.isAbsolute() ) {
						if( diff < total_min )
							break;
						float share=diff;
						if( total_pad != 0 )
							share=share*s.bottom/total_pad;
						int max_min=Math.max(s.top, (int) share);
						int w=Math.min(diff-total_top+s.top,
						        max_min);
						total_pad -= s.bottom;
						total_top -= s.top;
						diff -= w;
						s.top=w;
					}
				}
			}
			if( r_.wrapType.isAbsolute() ) {
				for( ; first < end_col; first++ ) {
					BoxMetrics s=g.cells[first];
					s.padding=Math.max(s.padding,s.left);
				}
			}
			else if( (old_bottom > total_bottom) ) {
				// Spreads old_bottom by each column's share of total_bottom, never below its own
				// bottom: 900 over bottoms 100 and 200 gives 300, then 600.
				for( ; total_bottom >=0 && first < end_col; first++ ) {
					BoxMetrics s=g.cells[first];
					int min=s.bottom;
					float t=old_bottom;
					if( total_bottom != 0 )
						t=t*min/total_bottom;
					int w=Math.max(min,(int) t);
					total_bottom -= s.bottom;
					old_bottom -= w;
					s.bottom=w;
				}
			}
			fixedTotal=0;
		}
		/* Ensure table is not wider than maximum allowed. */
		g.endIndex=Math.min(maxWidth, 31680);
	}
	public static void collectSpans(TableGrid g) {
		g.segments=new ArrayList<>();
		boolean allAbsolute=true;
		for( int c_=0; c_ < g.cells.length; c_++ ) {
			BoxMetrics	s=g.cells[c_];

			FrameSortKey	tiny=null;
			FrameSortKey	big=null;
			for( int k=0; k < g.columns.size(); k++ ) {
				FrameSortKey	r_=g.getCell(k, -c_);
				if( r_==null || r_.hasFrame ) {
					continue;
				}
				// Any column holding a usable cell gets left and padding of at least 20.
				s.left=Math.max(s.left,20);
				s.padding=Math.max(s.padding,20);
				if( 1 < r_.sortColumn ) {
					// Wait with any rowspan
					ByteUtil.append(g.segments, r_);
				}
				else {
					s.left=Math.max(r_.offsetStart,s.left);
					if( r_.offsetEnd>s.padding ) {
						s.padding=r_.offsetEnd;
						big=r_;
					}

					PreferredWidth minwidth=r_.wrapType;
					// The width hint is capped at 31680, and a negative one becomes AUTO before
					// its kind is checked.
					if( minwidth.value>31680 )
						minwidth=PreferredWidth.ofAbsoluteInt(31680);
					if( minwidth.value<0 )
						minwidth=PreferredWidth.AUTO;

					switch( minwidth.kind ) {
						case 3:
							if( minwidth.value>0
							        && !s.border.isAbsolute() ) {
								// Example: hint 10 with paddings left 30, right 10, top 8, bottom
								// 5 gives pl = max(15,10) = 15, then max(10, max(4,5)+15) = 20.
								int w=minwidth.value;
								int pl=Math.max(r_.leftPad/2,r_.rightPad);
								pl=Math.max(w,Math.max(r_.topPad/2,r_.bottomPad)+pl);
								if( (!s.border.isAbsolute())
								        || pl>s.border.value
								        || (pl==s.border.value && big==r_) ) {
									s.border=PreferredWidth.ofAbsoluteInt(pl);
									tiny=r_;
								}
							}
							break;
						case 2:
							// A fixed cell width marks the grid through isUniform.
							g.isUniform=true;
							if( minwidth.value>0
							        && (!s.border.isAbsolute() || minwidth.value>s.border.value) ) {
								s.border=minwidth;
							}
							break;
						default:
							break;
					}
				}
			}
			// An absolute border below padding drops to AUTO unless tiny and big match, which
			// includes both being null when only kind-2 hints or none were seen.
			if( s.border.isAbsolute()
			        && s.border.value<s.padding
			        && tiny!=big ) {
				s.border=PreferredWidth.AUTO;
			}
			s.padding=Math.max(s.padding,s.left);
			if( s.border.isAbsolute() && s.border.value>s.padding )
				s.padding=s.border.value;
			if( !s.border.isAbsolute() || s.border.value<=0 )
				allAbsolute=false;
		}
		// When every column has a positive width, widen the columns to it.
		if( allAbsolute ) {
			for( int x=0; x < g.cells.length; x++ ) {
				BoxMetrics s=g.cells[x];
				s.padding=Math.max(s.padding,s.border.value);
				s.padding=Math.max(s.padding,s.left);
			}
		}
	}
}
