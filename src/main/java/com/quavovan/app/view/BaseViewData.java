package com.quavovan.app.view;

/**
 * The result that a presenter hands to UICallBackView.onCompleted: action names the request,
 * data holds its result.
 */
public class BaseViewData {
    public String action;
    public Object data;
}
