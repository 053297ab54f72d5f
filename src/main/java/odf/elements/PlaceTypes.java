/*
 * Name table of seven geographic place-type names, created with base index 1.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class PlaceTypes
{
    public static final NameTable2 PLACE_TYPES = new NameTable2(1, new String[]{
        "dataOnly",
        "postalCode",
        "county",
        "state",
        "countryRegion",
        "countryRegionList",
        "world"});
}
