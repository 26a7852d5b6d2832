/*
 * Gson binds each field here to the JSON key named in its @SerializedName, so field names can
 * differ from the keys. Every value is kept as a String, including ads_frequency. The class has
 * only getters, so instances are meant to be filled by deserialization. A key missing from the
 * JSON leaves its field null.
 */
package com.alnera.jsonData;

import com.google.gson.annotations.SerializedName;

public class AdsResponse {

    @SerializedName("admob_bannerid")
    private String admobBannerid;
    @SerializedName("admob_appid")
    private String admobAppid;
    @SerializedName("admob_nativeid")
    private String admobNativeid;

    /**
     * The getter sits above its field; Gson maps by annotation, so member order has no effect.
     */
    public String getStartapp() {
        return startapp;
    }

    @SerializedName("startapp")
    private String startapp;
    @SerializedName("admob_intertestialid")
    private String admobIntertestialid;
    @SerializedName("startapp_id")
    private String startappId;
    @SerializedName("facebook_intertesial")
    private String facebookIntertesial;
    @SerializedName("facebook")
    private String facebook;
    /**
     * Kept as text, so any numeric use of the frequency needs parsing, and a non-numeric value
     * only fails at that point.
     */
    @SerializedName("ads_frequency")
    private String adsFrequency;
    @SerializedName("admob")
    private String admob;

    @SerializedName("facebook_nativid")
    private String facebookNativid;
    @SerializedName("facebook_banner")
    private String facebookBanner;

    public String getAdmobBannerid() {
        return admobBannerid;
    }

    public String getAdmobAppid() {
        return admobAppid;
    }

    public String getAdmobNativeid() {
        return admobNativeid;
    }

    public String getAdmobIntertestialid() {
        return admobIntertestialid;
    }

    public String getStartappId() {
        return startappId;
    }

    public String getFacebookIntertesial() {
        return facebookIntertesial;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getAdsFrequency() {
        return adsFrequency;
    }

    public String getAdmob() {
        return admob;
    }

    public String getFacebookNativid() {
        return facebookNativid;
    }

    public String getFacebookBanner() {
        return facebookBanner;
    }

}
