package com.quavovan.app.data.entity;

/**
 * Data of ApiService.getCarouselTexts; no caller reads a field of it.
 */
public class CarouselTextListEntity {
}
