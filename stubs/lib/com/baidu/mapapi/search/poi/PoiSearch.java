// Stand-in for the Baidu map SDK's POI keyword search (not served by any registry): searches a
// small list of places shipped here (no map service can be had) for a keyword in the name,
// address, province, city or district and answers the matches to the listener, at once and on
// the calling thread. An empty keyword answers every place.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PoiSearch {

    public interface OnGetPoiSearchResultListener {
        /** The matching places, in list order; empty when none match. */
        void onGetPoiResult(List<PoiInfo> result);
    }

    private static final List<PoiInfo> PLACES = Arrays.asList(
            new PoiInfo("天安门广场", "北京市东城区东长安街", "北京市", "北京市", "东城区", new LatLng(39.903740, 116.397827)),
            new PoiInfo("中关村软件园", "北京市海淀区东北旺西路8号", "北京市", "北京市", "海淀区", new LatLng(40.048380, 116.285440)),
            new PoiInfo("北京南站", "北京市丰台区永外大街车站路12号", "北京市", "北京市", "丰台区", new LatLng(39.865200, 116.378500)),
            new PoiInfo("东方明珠广播电视塔", "上海市浦东新区世纪大道1号", "上海市", "上海市", "浦东新区", new LatLng(31.239703, 121.499740)),
            new PoiInfo("上海虹桥火车站", "上海市闵行区申贵路1500号", "上海市", "上海市", "闵行区", new LatLng(31.194300, 121.320400)),
            new PoiInfo("广州塔", "广东省广州市海珠区阅江西路222号", "广东省", "广州市", "海珠区", new LatLng(23.106400, 113.324500)),
            new PoiInfo("深圳湾公园", "广东省深圳市南山区滨海大道", "广东省", "深圳市", "南山区", new LatLng(22.516900, 113.946800)),
            new PoiInfo("西湖风景名胜区", "浙江省杭州市西湖区龙井路1号", "浙江省", "杭州市", "西湖区", new LatLng(30.242900, 120.150700)),
            new PoiInfo("杭州东站", "浙江省杭州市上城区天城路1号", "浙江省", "杭州市", "上城区", new LatLng(30.291000, 120.212600)),
            new PoiInfo("夫子庙", "江苏省南京市秦淮区贡院街152号", "江苏省", "南京市", "秦淮区", new LatLng(32.020300, 118.788700)),
            new PoiInfo("春熙路", "四川省成都市锦江区春熙路", "四川省", "成都市", "锦江区", new LatLng(30.657100, 104.080700)),
            new PoiInfo("解放碑", "重庆市渝中区民族路177号", "重庆市", "重庆市", "渝中区", new LatLng(29.557300, 106.577400)),
            new PoiInfo("黄鹤楼", "湖北省武汉市武昌区蛇山西山坡特1号", "湖北省", "武汉市", "武昌区", new LatLng(30.544700, 114.302900)),
            new PoiInfo("大雁塔", "陕西省西安市雁塔区雁塔路", "陕西省", "西安市", "雁塔区", new LatLng(34.219600, 108.964300)),
            new PoiInfo("五四广场", "山东省青岛市市南区东海西路", "山东省", "青岛市", "市南区", new LatLng(36.061500, 120.384300)),
            new PoiInfo("厦门大学", "福建省厦门市思明区思明南路422号", "福建省", "厦门市", "思明区", new LatLng(24.437600, 118.097500)),
            new PoiInfo("五一广场", "湖南省长沙市芙蓉区五一大道", "湖南省", "长沙市", "芙蓉区", new LatLng(28.196300, 112.977300)),
            new PoiInfo("中央大街", "黑龙江省哈尔滨市道里区中央大街", "黑龙江省", "哈尔滨市", "道里区", new LatLng(45.772100, 126.617600)));

    private OnGetPoiSearchResultListener mListener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    /** Answers copies of the places matching keyword to the listener. */
    public void searchKeyword(String keyword) {
        String key = keyword == null ? "" : keyword.trim();
        List<PoiInfo> result = new ArrayList<>();
        for (PoiInfo place : PLACES) {
            if (key.isEmpty() || place.name.contains(key) || place.address.contains(key)
                    || place.province.contains(key) || place.city.contains(key) || place.area.contains(key)) {
                result.add(new PoiInfo(place.name, place.address, place.province, place.city, place.area,
                        new LatLng(place.location.latitude, place.location.longitude)));
            }
        }
        if (mListener != null) {
            mListener.onGetPoiResult(result);
        }
    }
}
