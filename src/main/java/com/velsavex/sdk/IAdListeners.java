package com.velsavex.sdk;

/**
 * The game's side of an ad channel: events to report, and the end of a rewarded ad.
 */
public interface IAdListeners {
    void sendEvent(String event);

    void doFail(String type, String msg);

    void doComplete(String type);
}
