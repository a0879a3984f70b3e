// Stand-in for Baidu's place search result: one page of places.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    private final List<PoiInfo> page;

    PoiResult(List<PoiInfo> page) {
        this.page = page;
        error = page.isEmpty() ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    /**
     * No page totals, unlike the real result.
     */
    public List<PoiInfo> getAllPoi() {
        return page;
    }
}
