// Stand-in for Baidu's overlay options (base of MarkerOptions).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
