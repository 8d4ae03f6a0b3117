/*
 * Mutable holder for two pieces of alert state: whether a nag screen should be shown, and an
 * optional formatted what's-new message.
 */
package com.galnorio.ebobirthday.model;

import android.text.Spanned;

public class AlertState {
    private boolean showNagScreen;

    /**
     * Stays null until it is set, and showNagScreen starts false.
     */
    private Spanned whatsNewMessage;

    public boolean isShowNagScreen() {
        return showNagScreen;
    }

    public void setShowNagScreen(boolean showNagScreen) {
        this.showNagScreen = showNagScreen;
    }

    public Spanned getWhatsNewMessage() {
        return whatsNewMessage;
    }

    public void setWhatsNewMessage(Spanned whatsNewMessage) {
        this.whatsNewMessage = whatsNewMessage;
    }
}
