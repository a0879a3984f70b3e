// Stand-in for Baidu's map overlay (base of Marker).
package com.baidu.mapapi.map;

public abstract class Overlay {
}
