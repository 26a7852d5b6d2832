/*
 * Retrofit endpoint that GETs testads.json relative to the client's base URL and parses it into
 * AdsResponse.
 */
package com.alnera.jsonData;

import retrofit2.Call;
import retrofit2.http.GET;

public interface GetDataService {
    @GET("testads.json")
    Call<AdsResponse> getAdsResponse();
}
