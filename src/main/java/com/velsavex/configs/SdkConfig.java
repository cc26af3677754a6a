package com.velsavex.configs;

/**
 * The game's own settings, from the "sdk" section of assets/config.json.
 */
public class SdkConfig {
    /** The tag that every log line of the ad channel carries. */
    public String adName;
    /** "portrait" or "landscape". */
    public String screenOrientation;
}
