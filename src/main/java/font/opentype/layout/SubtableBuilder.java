/*
 * Builds the lookup's subtables from lookupTable's already loaded children. initialize must run
 * after those are read, since it sizes the subtables array from them and wraps each type-2 child
 * in a PairPositioningSubtable that also keeps the lookup table.
 */
package font.opentype.layout;

import com.aspose.slides.internal.fonts.FontTableFormatException;
import com.aspose.slides.internal.fonts.FontTableException;
import app.registry.ObjectConverter;
import app.text.StringUtils;

public class SubtableBuilder extends ContextualLookup
{
    @Override
    public void initialize() {
        // One slot per child, at the child's position; a throw leaves the later slots null.
        this.subtables = new BlockFilter[this.lookupTable.children.size];

        for( int i = 0; i < this.lookupTable.children.size; i++ ) {
            // Only child type 2 is handled. Any other type throws FontTableException, naming the lookup format and
            // the child type.
            switch( this.lookupTable.children.getAt( i ).index) {
                case 2:
                    ContextFormat2Subtable st = ObjectConverter.castOrNull(
                            this.lookupTable.children.getAt( i ),
                            ContextFormat2Subtable.class
                    );
                    // A type-2 child that is not a ContextFormat2Subtable throws FontTableFormatException.
                    if(st == null) {
                        throw new FontTableFormatException(StringUtils.format("Incorrect table passed for lookup {0}", this.lookupTable.format));
                    }
                    this.subtables[i] = new PairPositioningSubtable( st, this.lookupTable );
                    break;

                default:
                    // Arguments go in as format then child type, so the message shows the child
                    // type first; e.g. lookup format 3 with a child of type 1 gives "Unsupported
                    // format 1 for lookup type: 3".
                    throw new FontTableException( StringUtils.format( "Unsupported format {1} for lookup type: {0}",
                            this.lookupTable.format, this.lookupTable.children.getAt(i).index));
            }
        }
    }

    public SubtableBuilder( Table table, int gdef ) {
        super( table, gdef );
    }

}
