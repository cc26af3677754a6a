package com.velsavex.configs;

/**
 * The ids of one ad channel, from the "ad" section of assets/config.json.
 */
public class AdConfig {
    public String app_id;
    public String appSecret;
    public String splash_pos_id;
}
