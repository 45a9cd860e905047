// Stand-in for UMeng share's BaseMediaObject: what a share carries (link, title, text).
package com.umeng.socialize.media;

public abstract class BaseMediaObject {

    protected String url;
    protected String title;
    protected String description;

    public String toUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** A link goes to the chooser as text, so its thumbnail is not sent. */
    public void setThumb(UMImage thumb) {
    }
}
