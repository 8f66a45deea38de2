/*
 * Stand-in for the ad service's settings: only the placement that the photo viewer names. No ad
 * is shown anywhere (see AdHelper).
 */
package com.mivorio.dev672710.app701255;

public final class AdSettings {

    private AdSettings() {
    }

    public enum Placement {
        CONTENT
    }
}
