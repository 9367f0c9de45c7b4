/* Stand-in for the Vungle SDK: the settings of the next video. */
package com.vungle.publisher;

public final class AdConfig {
    private boolean soundEnabled = true;
    private boolean backButtonImmediatelyEnabled;
    private boolean showClose = true;
    private Orientation orientation = Orientation.autoRotate;

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    public void setBackButtonImmediatelyEnabled(boolean enabled) {
        this.backButtonImmediatelyEnabled = enabled;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }
}
