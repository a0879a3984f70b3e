// Stand-in for Baidu's suggestion search: the project only declares a field of this type.
package com.baidu.mapapi.search.sug;

public class SuggestionSearch {
}
