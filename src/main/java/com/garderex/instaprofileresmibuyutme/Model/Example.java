/*
 * Gson target for the top-level JSON object, binding its "user" member into a User.
 */
package com.garderex.instaprofileresmibuyutme.Model;

import com.google.gson.annotations.SerializedName;

public class Example {
    @SerializedName("user")
    private User user;

    public User getUser() {
        return user;
    }
}
