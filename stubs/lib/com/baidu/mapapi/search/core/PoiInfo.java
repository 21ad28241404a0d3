// Stand-in for the Baidu map SDK's PoiInfo (not served by any registry): one place of a search
// result: name, full address, province, city, district (area) and location. Screens pass it
// between each other as Gson JSON, so the field names are its JSON keys.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public String name;
    public String address;
    public String province;
    public String city;
    public String area;
    public LatLng location;

    public PoiInfo() {
    }

    public PoiInfo(String name, String address, String province, String city, String area, LatLng location) {
        this.name = name;
        this.address = address;
        this.province = province;
        this.city = city;
        this.area = area;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public LatLng getLocation() {
        return location;
    }
}
