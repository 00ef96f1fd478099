/*
 * Gson fills profilePicUrlHd from the JSON member profile_pic_url_hd and leaves it null when that
 * member is absent.
 */
package com.garderex.instaprofileresmibuyutme.Model;

import com.google.gson.annotations.SerializedName;

public class User {
    @SerializedName("profile_pic_url_hd")
    private String profilePicUrlHd;

    public String getProfilePicUrlHd() {
        return profilePicUrlHd;
    }
}
