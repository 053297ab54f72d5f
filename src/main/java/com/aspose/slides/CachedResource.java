/*
 * Holds one named resource entry: a byte array, a type string, a value string and a resource
 * object, all set by the constructor; only the value can be replaced afterwards, through setValue.
 */
package com.aspose.slides;

final class CachedResource {
    ///#region fields

    private String name;
    private byte[] data;
    private String type;
    private String value;
    private com.aspose.slides.internal.resources.ResourceObject resource;
    ///#endregion

    public CachedResource(String name, byte[] data, String type, String value,
                          com.aspose.slides.internal.resources.ResourceObject resource) {
        this.name = name;
        this.data = data;
        this.type = type;
        this.value = value;
        this.resource = resource;
    }

    ///#region properties

    public final String getName() {
        return name;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final String getType() {
        return type;
    }

    /**
     * Hands out the stored array itself, not a copy, so a caller's writes to it show up in later
     * calls.
     */
    public final byte[] getData() {
        return data;
    }

    public final String getValue() {
        return value;
    }

    public final com.aspose.slides.internal.resources.ResourceObject getResource() {
        return resource;
    }
    ///#endregion
}
