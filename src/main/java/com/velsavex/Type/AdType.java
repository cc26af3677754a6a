/*
 * Names two kinds of ad a caller can ask for: rewarded video and interstitial video.
 */
package com.velsavex.Type;

public class AdType {
    public enum YzAdType {
        REWARDVIDEO, //激励视频
        INSERTVIDEO  //插屏视频
    }
}
