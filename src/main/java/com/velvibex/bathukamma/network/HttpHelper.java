/*
 * Static HTTP helpers that fetch or post data and hand back the response body as a String, plus
 * builders for endpoint URLs. postHttpStr and getHttpStr use AndroidHttpClient, creating and
 * closing a client per call; the two getDataFromServer overloads use HttpURLConnection and
 * disconnect in finally. uploadToContests builds a multipart request through MultiPartUtility.
 * Each request method returns null on an I/O failure rather than throwing it.
 */
package com.velvibex.bathukamma.network;

import android.net.http.AndroidHttpClient;
import android.util.Log;

import com.velvibex.bathukamma.utils.MultiPartUtility;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

public class HttpHelper {

    /**
     * Every get...Uri method appends one of the file names below to this base, e.g. getGalleryUri
     * yields the base followed by galleryGet.php.
     */
    static final String BASE_URL = "http://app.example/admindev/";

    private static final String API_GET_COUNTRIES = "countriesGet.php";
    private static final String API_SELFIE_CONTEST = "selfieAdd.php";
    private static final String API_GET_LOCALEVENTS = "eventsGet.php";
    private static final String API_GET_OVERSEASEVENTS = "overseasEventsGet.php";
    private static final String API_GALLERY = "galleryGet.php";
    private static final String API_SONGS = "songsGet.php";


    /**
     * Sends nameValuePairs as a URL-encoded form body and reads the whole response entity into a
     * String; an IOException is logged and null returned, and the client is closed in finally
     * either way.
     */
    public static String postHttpStr(String uri, List<NameValuePair> nameValuePairs) {
        String stringResult = null;
        AndroidHttpClient httpclient = null;
        HttpResponse response = null;
        HttpPost httppost = null;
        try {

            httpclient = AndroidHttpClient.newInstance("Android");

            httppost = new HttpPost(uri);
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            response = httpclient.execute(httppost);
            Log.v("HttpHelper", "post response: " + response.toString());

            stringResult = EntityUtils.toString(response.getEntity());
            Log.v("HttpHelper", "post response: " + stringResult);

        } catch (IOException e) {
            Log.e("HttpHelper", "getHttpStream Exception: " + e.getMessage());
            return null;
        } finally {
            httpclient.close();
        }
        return stringResult;
    }


    /**
     * Runs a GET, gunzips the entity if the server sent gzip, and copies it through a 512-byte
     * buffer into memory before decoding with the platform default charset; an IOException yields
     * null.
     */
    public static String getHttpStr(String uri) {
        AndroidHttpClient httpclient = null;

        HttpResponse response = null;

        HttpGet httpget = null;
        try {
            httpclient = AndroidHttpClient.newInstance("Android");
            httpget = new HttpGet(uri);

            response = httpclient.execute(httpget);
            HttpEntity entity = response.getEntity();

            InputStream jsonData = AndroidHttpClient
                    .getUngzippedContent(entity);

            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            int next;
            byte[] data = new byte[512]; // temporary buffer for unzipping data

            // read returns -1 at end of stream; a 1200-byte body arrives in chunks such as 512,
            // 512 and 176, each written with its actual count.
            while ((next = jsonData.read(data)) != -1) {
                bos.write(data, 0, next);
            }
            httpclient.close();

            return new String(bos.toByteArray());
        } catch (IOException e) {
            Log.e("HttpHelper", "getHttpStream Exception: " + e.getMessage());
            return null;
        } finally {
            httpclient.close();
        }
    }

    /*
     * POSTs the form-encoded parameters to the given URL and returns the response body
     */
    public static String getDataFromServer(String Url, String postParam) {
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(Url);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            // Content-Length counts postParam's bytes, and writeBytes below sends one byte per
            // char, so postParam must already be URL-encoded ASCII, such as name=a&id=7 (11
            // bytes), for the two to agree.
            urlConnection.setRequestProperty("Content-Length",
                    Integer.toString(postParam.getBytes().length));
            urlConnection.setRequestProperty("Content-Language", "en-US");

            urlConnection.setUseCaches(false);
            urlConnection.setDoInput(true);
            // setDoOutput(true) is required before getOutputStream can write a request body.
            urlConnection.setDoOutput(true);

            DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
            wr.writeBytes(postParam);

            wr.flush();
            wr.close();

            // getInputStream throws for HTTP error status codes, which the catch turns into null.
            InputStream in = urlConnection.getInputStream();
            BufferedReader rd = new
                    BufferedReader(new InputStreamReader(in));
            StringBuffer sb = new StringBuffer();
            String line = "";
            // readLine strips line endings and each line gets '\r' appended, so a body of a\nb
            // comes back as a\rb\r.
            while ((line = rd.readLine()) != null) {
                sb.append(line);
                sb.append('\r');
            }
            rd.close();
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * Same read loop as the POST overload but with a plain GET and no body, so each response line
     * also ends in '\r' and errors return null.
     */
    public static String getDataFromServer(String Url) {
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(Url);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("Content-Language", "en-US");

            urlConnection.setUseCaches(false);
            urlConnection.setDoInput(true);

            InputStream in = urlConnection.getInputStream();
            BufferedReader rd = new
                    BufferedReader(new InputStreamReader(in));
            StringBuffer sb = new StringBuffer();
            String line = "";
            while ((line = rd.readLine()) != null) {
                sb.append(line);
                sb.append('\r');
            }
            rd.close();
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * Songs endpoint, the same file APIService.getSongsData posts to.
     */
    public static String getAudioToursUri() {
        return BASE_URL + API_SONGS;
    }

    public static String getCountriesUri() {
        return BASE_URL + API_GET_COUNTRIES;
    }

    public static String getSelfieContestUri() {
        return BASE_URL + API_SELFIE_CONTEST;
    }

    public static String getLocalEventsUri() {
        return BASE_URL + API_GET_LOCALEVENTS;
    }

    public static String getOverseasEventsUri() {
        return BASE_URL + API_GET_OVERSEASEVENTS;
    }

    public static String getGalleryUri() {
        return BASE_URL + API_GALLERY;
    }

    /**
     * Posts name, mobile and coordinates as multipart form fields, then each image path as a file
     * part; returns the result of MultiPartUtility.finish(), or null if an IOException occurs
     * anywhere.
     */
    public static String uploadToContests(String requestURL, String name, String phone,
                                          ArrayList<String> selectedImagesPaths, String coordinates) {
        String response = null;
        try {
            Log.d("name", "name: " + name);
            Log.d("phoneNo", "phoneNo: " + phone);
            MultiPartUtility multipart = new MultiPartUtility(requestURL, "UTF-8");
            multipart.addFormField("name", name);
            multipart.addFormField("mobile", phone);
            multipart.addFormField("coordinates", coordinates);

            //adding images to upload to server start
            if(selectedImagesPaths != null && selectedImagesPaths.size() > 0){
                // Parts are numbered from 1, hence get(i - 1): paths [a.jpg, b.jpg] become
                // uploadImage1 and uploadImage2; a null or empty list adds no file parts.
                for(int i = 1; i<=selectedImagesPaths.size(); i++){
                    File uploadFile = new File(
                            selectedImagesPaths.get(i - 1));
                    multipart.addFilePart("uploadImage"+i, uploadFile);
                }
            }
            //adding images to upload to server end
            response = multipart.finish();
            System.out.println("SERVER REPLIED:");
        } catch (IOException ex) {
        }
        return response;
    }
}
