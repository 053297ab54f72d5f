package app.chart;

/** The kind of storage a new DocumentFile is made as; an OLE compound file is the one kind. */
public enum StorageKind {
    compound
}
