package com.velsavex.sdk;

/**
 * Handed to IAd.init by the game; this ad channel does not call it.
 */
public interface IShareListeners {
}
