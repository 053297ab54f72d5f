/*
 * Keeps a gradient stop's opacity and colour in a ScalarValue held by the lazyRef inherited from
 * AbstractElement, next to the ColorFormat3 in colorFormat. The constructors that take an alpha
 * create that scalar at once around a new colour format, while the one-argument constructor leaves
 * lazyRef to the base class. getOpacity falls back to ScalarValue.DEFAULT when no scalar is held.
 * copyStateFrom copies opacity and colour from another stop into this one.
 */
package app.chart2;

import app.drawing3.Color2;
import app.registry.ObjectConverter;

public final class TransparencyNode extends AbstractElement implements GradientStop {
        public TransparencyNode(ParentProvider parent) {
            super(parent);
        }

        public TransparencyNode(ParentProvider parent, float alpha, int tag) {
            super(parent);
            // ensureCreated runs first, and its content is then replaced by a scalar built on the
            // colour format just created. The stored scalar and colorFormat therefore share one
            // ColorFormat3.
            this.lazyRef.ensureCreated();
            this.colorFormat = new ColorFormat3(this, tag);
            this.lazyRef.value = new ScalarValue(parent, alpha, this.colorFormat);
        }

        public TransparencyNode(ParentProvider parent, float alpha, Color2 color) {
            super(parent);
            this.lazyRef.ensureCreated();
            this.colorFormat = new ColorFormat3(this, color.copy());
            this.lazyRef.value = new ScalarValue(parent, alpha, this.colorFormat);
        }

        public TransparencyNode(ParentProvider parent, float alpha, int tag, boolean flag) {
            super(parent);
            this.lazyRef.ensureCreated();
            this.colorFormat = new ColorFormat3(this, tag, flag);
            this.lazyRef.value = new ScalarValue(parent, alpha, this.colorFormat);
        }

        @Override
        public void initialize() {
            this.colorFormat = new ColorFormat3(this);
        }

        @Override
        public final float getOpacity() {
            if (this.lazyRef.hasValue()) {
                return this.getScalarValue().value;
            }
            return ScalarValue.DEFAULT.value;
        }

        /**
         * The default and the new value go to lazyRef.update first. If a scalar is held
         * afterwards, it then takes the new value.
         */
        public final void setOpacity(float value) {
            this.lazyRef.update(ScalarValue.DEFAULT.value, value);
            if (this.lazyRef.hasValue()) {
                ScalarValue valueSrc = this.getScalarValue();
                valueSrc.setValue(value);
            }
        }

        @Override
        public final ColorFormat3 getColorFormat() {
            this.lazyRef.ensureCreated();
            return this.colorFormat;
        }

        public final ScalarValue getScalarValue() {
            return (ScalarValue) this.lazyRef.value;
        }

        @Override
        public Object createContent() {
            return new ScalarValue(this.parent, this.colorFormat);
        }

        /**
         * Does nothing when neither stop holds a scalar. From a TransparencyNode that has a
         * scalar, it copies value and colour and bumps this scalar's revision; from one without,
         * it sets this node's value to null. From a ScalarValue, it copies getOpacity and
         * getColorFormat the same way. Copying needs this node to hold a scalar and throws
         * NullPointerException otherwise.
         */
        public final void copyStateFrom(GradientStop other) {
            if (this.lazyRef.hasValue() || ((AbstractElement) other).lazyRef.hasValue()) {
                this.lazyRef.markDirty();
                TransparencyNode scalarSrc = (TransparencyNode)
                        ObjectConverter.castOrNull(other, TransparencyNode.class);

                if (scalarSrc != null) {
                    if (scalarSrc.lazyRef.hasValue()) {
                        ScalarValue valueSrc = this.getScalarValue();
                        ScalarValue valueDst = scalarSrc.getScalarValue();
                        if (valueSrc == null) {
                            throw new NullPointerException();
                        } else {
                            valueSrc.value = valueDst.value;
                            valueSrc.observer.assignColor(valueDst.observer);
                            valueSrc.bumpRevision();
                        }
                    } else {
                        this.lazyRef.setValue(null);
                    }
                } else if (ObjectConverter.isInstanceOfType(other, ScalarValue.class)) {
                    ScalarValue valueSrc = this.getScalarValue();
                    if (valueSrc == null) {
                        throw new NullPointerException();
                    } else {
                        valueSrc.value = other.getOpacity();
                        valueSrc.observer.assignColor(other.getColorFormat());
                        valueSrc.bumpRevision();
                    }
                }
            }
        }

        public ColorFormat3 colorFormat;
    }
