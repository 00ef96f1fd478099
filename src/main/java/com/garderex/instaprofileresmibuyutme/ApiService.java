/*
 * Declares one Retrofit GET whose path is the username, inserted unescaped, with an integer "__a"
 * query, parsed as Example.
 */
package com.garderex.instaprofileresmibuyutme;

import com.garderex.instaprofileresmibuyutme.Model.Example;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {
    @GET("{username}")
    Call<Example> getUser(@Path(value = "username", encoded = true) String username, @Query("__a") int bit);
}
