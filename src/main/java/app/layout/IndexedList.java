package app.layout;

import java.util.ArrayList;

/**
 * The digital signatures read from a document's package, in the order they were read.
 */
public class IndexedList extends ArrayList<SignatureInfo> {
}
