/*
 * Pulls the host or one query parameter out of a URL string by parsing the query into a
 * name-to-value map; malformed URLs give an empty string instead of an exception.
 */
package com.ixtavan.doorgod.utils;

import com.google.common.collect.Maps;

import java.net.URL;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UrlUtils {

    private static final Logger log = LoggerFactory.getLogger(UrlUtils.class);

    public static String getDomain(String url) {
        log.debug("UrlUtils==getDomain=>{}", url);
        try {
            URL urlObject = new URL(url);
            log.info("url domain={}", urlObject.getHost());
            return urlObject.getHost();
        } catch (Exception e) {
            // Any parse failure, such as a missing protocol, ends up here.
            return "";
        }
    }
    
    
    public static Map<String,String> getParams(String urlQuery){
        Map map=Maps.newHashMap();
        if(StringUtils.isNotEmpty(urlQuery)){
            List<String> params= BaseUtils.strToList(urlQuery, "&");
            for(String param: params ){
                // Limit 2 keeps later '=' in the value: "a=b=c" gives key "a", value "b=c"; "flag"
                // gives value "".
                String[] keyValue=param.split("=", 2);
                // A repeated name keeps its last value.
                map.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
            }
        }
        log.info("url params={}", map);
        return map;
    }

    public static String getParam(String url, String name) {
        log.debug("UrlUtils==getParam=>{}", url);
        try {
            URL urlObject = new URL(url);
            
            // With no '?' the query is null, so the map is empty and a missing name returns null,
            // not "".
            Map<String,String> params=getParams(urlObject.getQuery());
            return params.get(name);
        } catch (Exception e) {
            return "";
        }
    }
    
    public static void main(String[] args) {
        System.out.print(UrlUtils.getParam("http://blog.example/page?wwe=dsf&sdfds=234", "sdfds"));
    }

}
