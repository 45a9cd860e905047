package com.quavovan.app.ui.view.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.util.AttributeSet;

/**
 * A TextView that shows HTML (links, bold, line breaks) given as a string.
 */
public class HtmlTextView extends AppCompatTextView {

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null string clears the text.
     */
    public void setTextHtml(String html) {
        setText(html == null ? "" : Html.fromHtml(html));
    }
}
