package ppt.records;

/** The record of type 14002 (PowerPoint 2002 photo album information), kept as its raw bytes. */
public class PhotoAlbumInfo10Atom extends RawDataRecord {
    public PhotoAlbumInfo10Atom() {
        super(14002);
    }
}
