/*
 * Start node whose constructor resets the inherited state to its initial values, then stores the
 * given symbol table. The reset sets index and depth to -1, flag to false, count and offset to 0,
 * and every map slot to null.
 */
package pdf.core;

import java.util.Map;

public class Context2 extends BookmarkStartNode {


    public SymbolTable table = null;


    public Context2(SymbolTable table, BookmarkEndNode block) {
        super(block);
        if (this.state != null){
            this.state.index = -1;
            this.state.flag = false;
            this.state.depth = -1;
            this.state.count = 0;
            this.state.offset = 0;

            // The null check sits in the loop condition, so a state without maps skips the
            // clearing.
            for (int i1 = 0; state.maps != null && i1 < state.maps.length; i1++)
                state.maps[i1] = null;
        }
		PageEntry oldTable = this.table;
		if (oldTable != null)
			oldTable.setOffset(0);
		this.table = table;
	}


}
