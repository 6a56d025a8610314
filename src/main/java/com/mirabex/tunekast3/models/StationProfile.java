/*
 * Keeps the weather and traffic page URLs from the station data's profile object; a missing key
 * leaves that URL as an empty string.
 */
package com.mirabex.tunekast3.models;

import org.json.JSONObject;

public class StationProfile {

    private final String weatherUrl;
    private final String trafficUrl;

    public StationProfile(JSONObject profile) {
        weatherUrl = profile.optString("weather_url");
        trafficUrl = profile.optString("traffic_url");
    }

    public String getWeatherUrl() {
        return weatherUrl;
    }

    public String getTrafficUrl() {
        return trafficUrl;
    }
}
