package com.talrebex.models.network.rest;

import com.talrebex.models.data.appcms.api.epg.Tms;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Url;

/**
 * The EPG endpoint, for Retrofit to implement. It GETs the full url it is given.
 */
public interface AppCMSEPGRest {
    @GET
    Call<Tms> fetchEpgSingleChannelData(@Url String url, @HeaderMap Map<String, String> headers);
}
