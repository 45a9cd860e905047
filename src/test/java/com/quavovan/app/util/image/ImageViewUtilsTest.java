/*
 * Checks by example that convertCdnImg appends a host-dependent resize query: an x-oss-process
 * resize for one host, and an imageView2 crop at quality 85 for the other. The query goes before
 * any existing query, joined with "&", and a null URL gives "".
 */
package com.quavovan.app.util.image;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageViewUtilsTest {

    @Test
    public void convertCdnImgAsksTheHostForTheSize() {
        assertEquals("http://img.media.example/a.jpg?x-oss-process=image/resize,m_mfit,w_80,h_80",
                ImageViewUtils.convertCdnImg("http://img.media.example/a.jpg", 80));
        assertEquals("http://res.media.example/a.jpg?imageView2/1/w/150/h/150/q/85&t=9",
                ImageViewUtils.convertCdnImg("http://res.media.example/a.jpg?t=9", 150));
        assertEquals("http://img.media.example/a.jpg?x-oss-process=image/resize,m_mfit,w_80,h_80&timestamp=123",
                ImageViewUtils.convertCdnImg("http://img.media.example/a.jpg?timestamp=123", 80));
        assertEquals("", ImageViewUtils.convertCdnImg(null, 80));
    }
}
