package com.applovin.mediation;

import android.os.Bundle;

/** Stand-in for AppLovin's Google-mediation extras: a Bundle of the settings for AppLovin's adapter. */
public class AppLovinExtras {
    private AppLovinExtras() {
    }

    public static class Builder {
        private boolean muteAudio;

        public Builder setMuteAudio(boolean muteAudio) {
            this.muteAudio = muteAudio;
            return this;
        }

        public Bundle build() {
            Bundle extras = new Bundle();
            extras.putBoolean("mute_audio", muteAudio);
            return extras;
        }
    }
}
