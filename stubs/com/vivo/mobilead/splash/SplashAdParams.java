// Stand-in for the vivo ad SDK, which no registry serves: the request of one splash ad.
package com.vivo.mobilead.splash;

import com.vivo.mobilead.model.BackUrlInfo;

public class SplashAdParams {
    final String positionId;
    final int orientation;

    private SplashAdParams(String positionId, int orientation) {
        this.positionId = positionId;
        this.orientation = orientation;
    }

    public static class Builder {
        private final String positionId;
        private int orientation = 1;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setAppTitle(String appTitle) {
            return this;
        }

        public Builder setAppDesc(String appDesc) {
            return this;
        }

        public Builder setFetchTimeout(int fetchTimeout) {
            return this;
        }

        public Builder setBackUrlInfo(BackUrlInfo backUrlInfo) {
            return this;
        }

        /** 1 portrait, 2 landscape. */
        public Builder setSplashOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams(positionId, orientation);
        }
    }
}
