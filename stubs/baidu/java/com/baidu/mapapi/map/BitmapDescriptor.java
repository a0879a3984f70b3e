// Stand-in for Baidu's marker image (nothing is drawn).
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
}
