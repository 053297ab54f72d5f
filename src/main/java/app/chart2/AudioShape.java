/*
 * Models an audio item drawn as a picture frame whose picture data is always the IndentSettings
 * created in the constructor. Play mode, looping, hidden-when-stopped and volume live in public
 * fields and are reached through the ZoomAwareControl accessors. Changing the play mode rewires
 * the slide timeline: the shape's effects are removed from the interactive sequences and the main
 * sequence, and one play effect is then added back. The text is readable and writable only while
 * no audio is attached and the layout level is not 2. Attached audio must come from the same
 * presentation as this shape.
 */
package app.chart2;

import app.collections2.ObjectIterator;
import app.io2.Path2;
import app.text.Callback;
import app.resources.ResourceLoader;
import com.aspose.slides.PptxEditException;

public class AudioShape extends PictureFrame implements ZoomAwareControl {

    public String altText3;
    public MediaSource audio;
    /**
     * Set through setZoomIndex, which also rebuilds the timeline effects; assigning this field
     * directly changes the stored mode but leaves the timeline as it was.
     */
    public int playMode;
    public boolean hidden3;
    public boolean looping;
    /**
     * Exposed through getFlags and setFlags, which read and write it without any range check.
     */
    public int volume;
    /** The CD audio range: start track and time, end track and time. */
    public int startTrack;
    public int startTime;
    public int endTrack;
    public int endTime;
    /**
     * Starts empty; getText ignores this value and returns an empty string while audio is attached
     * or the layout level is 2.
     */
    public String text = "";

    public AudioShape(ParentProvider context) {
        super(context, new IndentSettings());
    }

    @Override
    public TextStyleHolder3 getConfig() {
        return getAudioLayout();
    }

    @Override
    public IndentSettings getPictureData() {
        return getAudioLayout();
    }

    @Override
    public SeriesPoint getShapeIdHolder() {
        return getAudioLayout();
    }

    /**
     * The constructor passes an IndentSettings to the base class, so this cast holds. The config,
     * picture data and shape id holder overrides all return this same object.
     */
    public IndentSettings getAudioLayout() {
        return (IndentSettings) super.getPictureData();
    }

    @Override
    public final int getZoomIndex() {
        return playMode;
    }

    @Override
    public final void setZoomIndex(int value) {
        // The value is stored before the switch, so a value other than 0, 1 or 2 is kept but
        // leaves the timeline untouched.
        switch (playMode = value) {
            case 0: {
                // Clearing this shape's effects from every interactive sequence and from the main
                // sequence first keeps the effect added below from sitting next to an older one.
                ObjectIterator<ShapeTree> e = getSlide().getTimeline().interactiveSequences.getEnumerator();
                try {
                    while (e.hasNext()) {
                        e.next().removeEffectsByShape(this);
                    }
                } finally {
                    // The enumerator is disposed only when it also implements Callback.
                    if (Callback.class.isInstance(e)) {
                        e.dispose();
                    }
                }
                getSlide().getTimeline().mainSequence.removeEffectsByShape(this);
                // Modes 0 and 2 run the same steps and end with the same main-sequence effect;
                // only the stored playMode tells them apart.
                getSlide().getTimeline().mainSequence.addEffect(this, 56, 0, 0);
                break;
            }
            case 1: {
                ObjectIterator<ShapeTree> e = getSlide().getTimeline().interactiveSequences.getEnumerator();
                try {
                    while (e.hasNext()) {
                        e.next().removeEffectsByShape(this);
                    }
                } finally {
                    if (Callback.class.isInstance(e)) {
                        e.dispose();
                    }
                }
                getSlide().getTimeline().mainSequence.removeEffectsByShape(this);
                // Mode 1 instead adds a new interactive sequence entry for this shape and puts the
                // effect there, with a last argument of 1 rather than 0.
                ShapeTree ch = (ShapeTree) getSlide().getTimeline().interactiveSequences.addEntry(this);
                ch.addEffect(this, 56, 0, 1);
                break;
            }

            case 2: {
                ObjectIterator<ShapeTree> e = getSlide().getTimeline().interactiveSequences.getEnumerator();
                try {
                    while (e.hasNext()) {
                        e.next().removeEffectsByShape(this);
                    }
                } finally {
                    if (Callback.class.isInstance(e)) {
                        e.dispose();
                    }
                }
                getSlide().getTimeline().mainSequence.removeEffectsByShape(this);
                getSlide().getTimeline().mainSequence.addEffect(this, 56, 0, 0);
                break;
            }
        }
    }

    @Override
    public final boolean isLocked() {
        return looping;
    }

    @Override
    public final void setLocked2(boolean value) {
        looping = value;
    }

    @Override
    public final boolean isHiddenWhenStopped() {
        return hidden3;
    }

    @Override
    public final void setHiddenWhenStopped(boolean value) {
        hidden3 = value;
    }

    /**
     * getFlags reads volume, which setFlags writes.
     */
    @Override
    public final int getFlags() {
        return volume;
    }

    @Override
    public final void setFlags(int value) {
        volume = value;
    }

    public final String getText() {
        // An empty string is returned in place of the stored text when either condition holds.
        if (audio != null || (getAudioLayout().level == 2)) {
            return "";
        }

        return text;
    }

    public final void setText(String value) {
        // Under the same conditions as getText, the new value is dropped without notice.
        if (audio != null || (getAudioLayout().level == 2)) {
            return;
        }

        text = value;
        // The check runs after the field has been assigned.
        Path2.checkPath(value);
    }

    /**
     * Sets the picture fill to a default audio icon. The icon is loaded once, kept in the image
     * cache's fallbackImage and shared by every shape that uses that cache.
     */
    public final void applyAudioIcon() {
        PictureFormat fillFormat = (PictureFormat) this.pictureFormat.getTextBody();
        final ImageCache cache = (ImageCache) getTable().getImages();

        if (cache.fallbackImage == null) {
            cache.fallbackImage = (ImageFile) cache.loadFromInput(ResourceLoader.openDefaultResource("AudioFrame.png"));
        }

        fillFormat.setStyle(cache.fallbackImage);
    }

    /**
     * A null value clears the audio without any ownership check.
     */
    public final void setAudio(BinarySource value) {
        if (value != null) {
            SlideHost stylesHost = getSlideHost();
            // The owning table is resolved lazily by walking up from the media's parent, and the
            // result is cached back on the media so later calls skip the search.
            TableOwner node = ((MediaSource) value).owner;
            if (node == null) {
                // The one-element array serves as the output slot for findParent.
                TableOwner[] owners = {node};
                MathUtil.findParent(TableOwner.class, ((MediaSource) value).getParent(), owners);
                node = owners[0];
                ((MediaSource) value).owner = node;
            }

            // When the media's table is not this shape's slide host, the exception is thrown and
            // the audio field keeps its previous value.
            if (stylesHost != node.getTable()) {
                throw new PptxEditException("Can't assign Audio object from the another presentation.");
            }
        }

        audio = (MediaSource) value;
    }
}
