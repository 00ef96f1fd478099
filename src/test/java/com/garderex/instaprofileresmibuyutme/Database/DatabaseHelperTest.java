/*
 * Checks DatabaseHelper on a Robolectric application context. Inserting a name that is already
 * stored adds no second row and keeps the first photo. Updating by name replaces only that name's
 * photo.
 */
package com.garderex.instaprofileresmibuyutme.Database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garderex.instaprofileresmibuyutme.Model.Profile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * Builds a Profile whose photo is a single byte, so stored photos can be compared as small
     * arrays.
     */
    private static Profile profil(String name, int photo) {
        Profile profile = new Profile();
        profile.setpName(name);
        profile.setpPhoto(new byte[]{(byte) photo});
        return profile;
    }

    @Test
    public void ayniAdIkinciKezEklenmezVeGuncellemeResmiDegistirir() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // A fresh database yields null rather than an empty list.
        assertNull(db.getProfile());

        db.insertProfile(profil("ayse", 1));
        db.insertProfile(profil("ayse", 2));
        db.insertProfile(profil("mehmet", 3));
        assertEquals(2, db.getProfile().size());
        // Index 0 is ayse with photo 1, so the second ayse insert with photo 2 was dropped and
        // rows come back in insertion order.
        assertArrayEquals(new byte[]{1}, db.getProfile().get(0).getpPhoto());

        db.updateProfile(profil("ayse", 4));
        assertArrayEquals(new byte[]{4}, db.getProfile().get(0).getpPhoto());
        assertArrayEquals(new byte[]{3}, db.getProfile().get(1).getpPhoto());
    }
}
