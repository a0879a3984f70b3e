// Stand-in for Baidu's place search (a server): searches the places file (system property
// stub.places, else stubs/baidu/places.txt on the classpath or under the working directory).
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private static final String PLACES = "stubs/baidu/places.txt";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike Baidu's SDK, which sends the query to Baidu's online place service, this stub
     * contacts no server: it filters a local tab-separated places file by keyword and
     * straight-line distance, then posts one page of matches to the main thread, nearest first.
     */
    public boolean searchNearby(final PoiNearbySearchOption option) {
        if (option.location == null) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(new PoiResult(search(option)));
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private static List<PoiInfo> search(PoiNearbySearchOption option) {
        final LatLng centre = option.location;
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        for (PoiInfo poi : load()) {
            boolean keywordMatches = option.keyword == null || poi.name.contains(option.keyword)
                    || poi.address.contains(option.keyword);
            if (keywordMatches && distance(centre, poi.location) <= option.radius) {
                found.add(poi);
            }
        }
        Collections.sort(found, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(distance(centre, a.location), distance(centre, b.location));
            }
        });
        int from = Math.min(option.pageNum * option.pageCapacity, found.size());
        return new ArrayList<PoiInfo>(found.subList(from, Math.min(from + option.pageCapacity, found.size())));
    }

    private static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static List<PoiInfo> load() {
        String path = System.getProperty("stub.places");
        List<PoiInfo> places = new ArrayList<PoiInfo>();
        try (InputStream in = path != null ? new FileInputStream(path) : open()) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\t");
                PoiInfo poi = new PoiInfo();
                poi.name = f[0];
                poi.address = f[1];
                poi.city = f[2];
                poi.location = new LatLng(Double.parseDouble(f[3]), Double.parseDouble(f[4]));
                places.add(poi);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the places file", e);
        }
        return places;
    }

    private static InputStream open() throws IOException {
        InputStream in = PoiSearch.class.getClassLoader().getResourceAsStream(PLACES);
        return in != null ? in : new FileInputStream(PLACES);
    }
}
