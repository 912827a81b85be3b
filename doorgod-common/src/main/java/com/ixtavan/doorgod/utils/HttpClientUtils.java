/*
 * Sends a map of form parameters by HTTP GET or POST and returns the response body as text. Both
 * public methods turn the map into name/value pairs through toPairs and then hand the request to
 * execute. execute opens a new default client for that one call and closes it once the body has
 * been read.
 */
package com.ixtavan.doorgod.utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * HTTP calls with form parameters; each returns the answer's body.
 */
public class HttpClientUtils {

    public static String doGet(String url, Map<String, String> params, String charset) throws IOException {
        String query = URLEncodedUtils.format(toPairs(params), charset);
        // A URL that already has a query gets the parameters joined with "&"; otherwise "?" starts
        // them. For example, "/p?x=1" with {a=b} becomes "/p?x=1&a=b". An empty map still adds the
        // bare separator.
        return execute(new HttpGet(url + (url.contains("?") ? "&" : "?") + query), charset);
    }

    public static String doPost(String url, Map<String, String> params, String charset) throws IOException {
        HttpPost post = new HttpPost(url);
        post.setEntity(new UrlEncodedFormEntity(toPairs(params), charset));
        return execute(post, charset);
    }

    /**
     * Pairs follow the iteration order of the map, and a null map throws NullPointerException at
     * entrySet.
     */
    private static List<NameValuePair> toPairs(Map<String, String> params) {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> param : params.entrySet()) {
            pairs.add(new BasicNameValuePair(param.getKey(), param.getValue()));
        }
        return pairs;
    }

    private static String execute(HttpUriRequest request, String charset) throws IOException {
        try (CloseableHttpClient client = HttpClients.createDefault()) {
            // The body is read inside the response handler, so the client finishes with the
            // response before it is closed. The status code is not examined, so any answer's body
            // is returned.
            return client.execute(request, response -> EntityUtils.toString(response.getEntity(), charset));
        }
    }
}
