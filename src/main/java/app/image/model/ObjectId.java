/*
 * Fixed identifiers for WMF, EMF, EMF+ and dual EMF, each built once from a GUID string when the
 * class is first loaded. An ObjectId holds a single StyleGuid. The constructor replaces the
 * default empty StyleGuid that the field initializer creates.
 */
package app.image.model;

import app.text.StyleGuid;

public final class ObjectId {
    public static ObjectId wmfId;
    public static ObjectId emfId;
    public static ObjectId emfPlusId;
    public static ObjectId emfDualId;

    public StyleGuid guid = new StyleGuid();

    static {
        new StyleGuid("f2e455dc-09b3-4316-8260-676ada32481c");
        wmfId = new ObjectId("66087055-ad66-4c7c-9a18-38a2310b8337");
        emfId = new ObjectId("e09d739d-ccd4-44ee-8eba-3fbf8be4fc58");
        new StyleGuid("edb33bce-0266-4a77-b904-27216099e717");
        emfPlusId = new ObjectId("1d5be4b5-fa4a-452d-9cdd-5db35105e7eb");
        new StyleGuid("6d42c53a-229a-4825-8bb7-5c99e2b9a8b8");
        emfDualId = new ObjectId("292266fc-ac40-47bf-8cfc-a85b89a655de");
        new StyleGuid("3a4e2661-3109-4e56-8536-42c156e7dcfa");
        new StyleGuid("8d0eb2d1-a58e-4ea8-aa14-108074b7b6f9");
        new StyleGuid("24d18c76-814a-41a4-bf53-1c219cccf797");
    }

    public ObjectId(String guid) {
        this.guid = new StyleGuid(guid);
    }
}
