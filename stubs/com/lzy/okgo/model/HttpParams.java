// Stand-in for OkGo 3.x's HttpParams: the form fields of a request, key to values in the order
// they were put; ApiClient reads urlParamsMap to build the form body.
package com.lzy.okgo.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HttpParams {

    public LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();

    /** Sets the field, replacing a value put earlier under the same key. */
    public void put(String key, String value) {
        List<String> values = new ArrayList<>();
        values.add(value);
        urlParamsMap.put(key, values);
    }
}
