/*
 * Describes an article type with text and icon; functionType defaults to type_open (1), and the
 * other constant is type_close (2).
 */
package com.quavovan.app.data.entity;

public class ArticleTypeEntity {
    public static final int type_open = 1;
    public static final int type_close = 2;
    public int type;
    public String description;
    public String iconUrl;
    public boolean isFunctionItem = false;
    public int functionType = type_open;
}
