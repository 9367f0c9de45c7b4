/* Stand-in for the Vungle SDK: the settings of the next video; no video plays here, so they are not kept. */
package com.vungle.publisher;

public final class AdConfig {
    public void setSoundEnabled(boolean soundEnabled) {
    }

    public void setBackButtonImmediatelyEnabled(boolean enabled) {
    }

    public void setShowClose(boolean showClose) {
    }

    public void setOrientation(Orientation orientation) {
    }
}
