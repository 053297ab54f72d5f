/*
 * Builds a map from each component's unsigned id to the plane filter that brings that component up
 * to the given horizontal and vertical tile counts. All choices are made in the constructor by
 * comparing each component's sampling factors with the tile counts. Equal factors need no change.
 * Half the horizontal count with an equal vertical count gives ByteReplicator, and half in both
 * directions gives InterpolatedTile. Any other factors that divide both counts evenly get a
 * general BlockExpander.
 */
package image.tile;

import app.collections2.LookupMap;
import imaging.jpeg.ComponentSpec;
import jpeg.sampling.BlockExpander;
import jpeg.sampling.ByteReplicator;
import jpeg.sampling.BytePlaneFilter;
import jpeg.sampling.NoOpPlaneFilter;

public class TileIndex {

    public final LookupMap<Integer,BytePlaneFilter> tiles = new LookupMap<Integer,BytePlaneFilter>();

    public TileIndex(ComponentSpec[] arrays,int horizontalTiles,int verticalTiles) {
        // The checks run in order, and each match moves on to the next component, so a component
        // gets at most one filter. For example, with counts 2 and 2, factors 2 and 1 miss the
        // first three cases, and because both divide 2 they reach BlockExpander.
        for(int index=0;index<arrays.length;index++) {
            ComponentSpec header = arrays[index];

            if((header.getHorizontalSampling() & 0xff) == horizontalTiles &&
                    (header.getVerticalSampling() & 0xff) == verticalTiles)	{
                tiles.put(header.componentId &0xff, new NoOpPlaneFilter());
                continue;
            }

            if((header.getHorizontalSampling() & 0xff) * 2 == horizontalTiles &&
                    (header.getVerticalSampling() & 0xff) == verticalTiles)
            {
                // The array index is passed as the filter's offset; InterpolatedTile uses it to
                // pick its plane in data[0].
                tiles.put(header.componentId &0xff, new ByteReplicator(header,index));
                continue;
            }

            if((header.getHorizontalSampling() & 0xff) * 2 == horizontalTiles &&
                    (header.getVerticalSampling() & 0xff) * 2 == verticalTiles)
            {
                tiles.put(header.componentId &0xff, new InterpolatedTile(header,index));
                continue;
            }


            // Bad subsampling or missing sampling factors
            if((header.getHorizontalSampling() & 0xff) == 0 || horizontalTiles % (header.getHorizontalSampling() & 0xff) != 0)
                continue;
            else if((header.getVerticalSampling() & 0xff) == 0 || verticalTiles % (header.getVerticalSampling() & 0xff) != 0)
                continue;

            // Components with a zero factor, or with a factor that does not divide the tile count,
            // were skipped above and get no map entry.
            tiles.put(header.componentId &0xff, new BlockExpander(header,index,horizontalTiles,verticalTiles));
        }
    }
}
