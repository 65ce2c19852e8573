/*
 * Declares the Retrofit endpoints the app calls, each returning a Call whose body is parsed into a
 * generic Gson JsonElement tree for the caller to pick apart. Methods marked @FormUrlEncoded send
 * their @Field arguments as a form body; the others put arguments in the URL query string or, for
 * ghmcData, substitute them into path segments. Relative paths resolve against the base URL of the
 * Retrofit instance that creates this interface.
 */
package com.velvibex.bathukamma.network;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Nothing is sent until a returned Call is executed or enqueued, and a Call runs once, so a retry
 * needs clone(). Most arguments are Strings, so callers format numbers themselves, while
 * getAutoFaresData takes an int that Retrofit turns into text, e.g. distance 5 gives distance=5.
 */
public interface APIService {


    /**
     * Paged fetch: pageNo "2" and perPage "10" become the form body pageNo=2&perPage=10, posted to
     * songsGet.php, the same file HttpHelper names for songs.
     */
    @FormUrlEncoded
    @POST("songsGet.php")
    Call<JsonElement> getSongsData(@Field("pageNo") String pageNo, @Field("perPage") String perPage);

    /**
     * Same two paging fields as getSongsData, posted to the test path.
     */
    @FormUrlEncoded
    @POST("test")
    Call<JsonElement> getTestData(@Field("pageNo") String pageNo, @Field("perPage") String perPage);

    //MMTS Location List
    @POST("mmtslocationlist")
    Call<JsonElement> getMMTSLocationData();

    //MMTS Train Time Search
    @GET("getmmtstime")
    Call<JsonElement> getMMTSTimeData(@Query("fromStationId") String fromStationId, @Query("toStationName") String toStationName);

    //MMTS Train Stations List
    @POST("getstations")
    Call<JsonElement> getMMTSStationsListData();

    //MMTS Train Station Time Search
    @GET("getStationTrain")
    Call<JsonElement> getMMTSTimeAllStationData(@Query("train") String train);


    //MMTS Train List Data
    @POST("mmtstimelist")
    Call<JsonElement> sendMMTSData(@Query("from") String from, @Query("to") String to);

    //Mgbs List Data
    @POST("mgbstimelist")
    Call<JsonElement> getMGBSData();

    //Metro List Data
    @GET("getActiveMetroStationList/services.do")
    Call<JsonElement> getMetroStationList();

    //Metro Timing List Data
    @GET("jsondata/Metro_Timing_Details.json")
    Call<JsonElement> getMetroTimingList();

    //New Metro Timing List Data
    @GET("getmetrommtstimingsnfaresnew/services.do")
    Call<JsonElement> getNewMetroTimingData(@Query("mmsid") String mmsid,
                                            @Query("mtsid") String mtsid,
                                            @Query("mtsaid") String mtsaid,
                                            @Query("mtdid") String mtdid,
                                            @Query("mmsaid") String mmsaid,
                                            @Query("mmdid") String mmdid,
                                            @Query("jmsid") String jmsid,
                                            @Query("jmdid") String jmdid,
                                            @Query("srcltlg") String srcltlg,
                                            @Query("dstltlg") String dstltlg,
                                            @Query("t") String t);


    //travel safety
    @FormUrlEncoded
    @POST("women-travel-safety")
    Call<JsonElement> sendWomenTravelData(@Field("name") String name, @Field("email") String email, @Field("mobile") String mobile, @Field("boarding") String boarding, @Field("destination") String destination, @Field("boarding_location") String boarding_location, @Field("destination_location") String destination_location, @Field("vehicle_type") String vehicle_type, @Field("vehicle_number") String vehicle_number, @Field("key") String key);

    //SOS_API
    @FormUrlEncoded
    @POST("hawkeye-sos")
    Call<JsonElement> sendSOSData(@Field("name") String name, @Field("mobile") String mobile, @Field("email") String email, @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("key") String key);

    //SOS Track API
    @FormUrlEncoded
    @POST("sos-track")
    Call<JsonElement> sendSOSTrackData(@Field("sos_id") String sos_id, @Field("latitude") String latitude, @Field("longitude") String longitude);

    //Track API
    @FormUrlEncoded
    @POST("women-travel-log")
    Call<JsonElement> sendTrackData(@Field("track_id") String track_id, @Field("location") String location);

    //Stop Track API
    @FormUrlEncoded
    @POST("women-travel-status")
    Call<JsonElement> sendStopTrackData(@Field("track_id") String track_id);


    /**
     * Plain GET with no arguments; the whole response comes back as one JsonElement.
     */
    @GET("getUnitDetails")
    Call<JsonElement> getPoliceStationsListData();


    @FormUrlEncoded
    @POST("emergencyContacts")
    Call<JsonElement> getAllPoliceStationsListData(@Field("unit_id") String unit_id);

    //GHMC
    @GET("Near_Me/{lat}/{log}/{id}")
    Call<JsonElement> ghmcData(@Path("lat") String lat, @Path("log") String logg, @Path("id") String id);

    //divine place
    @FormUrlEncoded
    @POST("placesinfo")
    Call<JsonElement> getDivineDestinationData(@Field("type") String type);

    //All Places
    @POST("all/places/list")
    Call<JsonElement> getAllPlacesData();

    //Places by type
    @POST("placeslist")
    Call<JsonElement> getPlacesData(@Query("type") String type);

    //country list
    @GET("countries")
    Call<JsonElement> getCountry();

    //Auto Fares
    @GET("getAutoFaresByDistance")
    Call<JsonElement> getAutoFaresData(@Query("distance") int distance);

    //Currency exchange
    @GET("convert")
    Call<JsonElement> getCurrecnyRate(@Query("q") String currency, @Query("compact") String type);


}
