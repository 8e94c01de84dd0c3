package de.tordevo.android.lib.spon.uicomponents;

import java.io.Serializable;

/** What a page's header shows: its title and the header image that sets its style. */
public class PageHeaderConfig implements Serializable {
    public final String url;
    public String title = null;
    public String backgroundImage = null;
    public String pageName = null;
    public String pageId = null;

    public PageHeaderConfig(String url) {
        this.url = url;
    }
}
