/*
 * Concrete BlockTable that adds nothing beyond the base constructor's table filling.
 */
package app.blocks;

import imaging.jpeg.FrameState;

public class DefaultBlockTable extends BlockTable {
    public DefaultBlockTable(FrameState source) {
        super(source);
    }
}
