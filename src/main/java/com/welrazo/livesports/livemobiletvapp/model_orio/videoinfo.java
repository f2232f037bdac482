/*
 * Filled by Constant.parse; equality is by identity.
 */
package com.welrazo.livesports.livemobiletvapp.model_orio;

/**
 * One video of the feed.
 */
public class videoinfo {
    public String id;
    public String videourl;
    public String thumbnail_original;
}
