/*
 * Puts one AMap marker per POI on the map, keeps the markers so they can be removed or looked up
 * by position later, and can move the camera to frame every POI. The markers list grows only in
 * addToMap and empties only in removeFromMap, so calling addToMap twice without removing adds a
 * second set of markers.
 */
package com.calvoria.mewface.map;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 在地图上为一组POI各画一个标记，标记的顺序与列表相同。
 */
public class PoiOverlay {

    private final AMap aMap;
    private final List<PoiItem> pois;
    private final List<Marker> markers = new ArrayList<>();

    public PoiOverlay(AMap aMap, List<PoiItem> pois) {
        this.aMap = aMap;
        this.pois = pois;
    }

    /**
     * 为每个POI添加一个标记（位置、标题、地址）
     */
    public void addToMap() {
        for (PoiItem item : pois) {
            LatLonPoint point = item.getLatLonPoint();
            Marker marker = aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(point.getLatitude(), point.getLongitude()))
                    .title(item.getTitle())
                    .snippet(item.getSnippet()));
            // Kept in POI order, which lets getMarker(i) stand for pois.get(i) after a single
            // addToMap.
            markers.add(marker);
        }
    }

    /**
     * 去掉本覆盖物添加的所有标记
     */
    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    /**
     * 移动镜头，使所有POI都在视野内
     */
    public void zoomToSpan() {
        if (pois == null || pois.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (PoiItem item : pois) {
            LatLonPoint point = item.getLatLonPoint();
            builder.include(new LatLng(point.getLatitude(), point.getLongitude()));
        }
        // The bounds reach the most southern, northern, western and eastern POI; 5 is the padding
        // in pixels left around them.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 5));
    }

    /**
     * 第index个POI的标记
     */
    public Marker getMarker(int index) {
        return markers.get(index);
    }
}
