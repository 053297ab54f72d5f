/*
 * A registry of RegistryItem entries tied to one XmlDocument; constructing it installs an
 * AttachmentListener for this registry as the document's listener, replacing any listener set
 * before.
 */
package xml.namespace.writer;

import app.registry.ItemRegistry;

public class ListenerAttachment extends ItemRegistry<RegistryItem> {
    public final XmlDocument owner;

    public ListenerAttachment(XmlDocument owner) {
        this.owner = owner;
        this.owner.listener = new AttachmentListener(this);
    }
}
