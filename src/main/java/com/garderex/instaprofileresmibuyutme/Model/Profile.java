/*
 * A mutable pair of a name and a photo held as raw bytes, stored into and read back from
 * DatabaseHelper in the tests.
 */
package com.garderex.instaprofileresmibuyutme.Model;

public class Profile {
    private String pName;
    private byte[] pPhoto;

    public String getpName() {
        return pName;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }

    public byte[] getpPhoto() {
        return pPhoto;
    }

    public void setpPhoto(byte[] pPhoto) {
        this.pPhoto = pPhoto;
    }
}
