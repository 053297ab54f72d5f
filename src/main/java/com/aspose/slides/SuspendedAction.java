package com.aspose.slides;

class SuspendedAction extends ChartNode {
    private final ChartContext owner;

    SuspendedAction(ChartContext owner) {
        this.owner = owner;
    }

    // runs the update with the flag cleared, then restores it
    @Override
    protected void onFinish() {
        // Reads the flag first so a flag that was already false is restored as false.
        boolean was = owner.isSuspended();
        owner.setSuspended(false);
        owner.update();
        owner.setSuspended(was);
    }

    @Override
    public int getLayerIndex() {
        return 20;
    }
}
