package com.quavovan.app.vo;

/**
 * A chosen place: province and city names.
 */
public class LocationVO {
    public String province;
    public String city;
}
