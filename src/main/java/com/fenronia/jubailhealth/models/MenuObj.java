/*
 * An immutable pair of a menu row's display title and the URL it opens. SideMenuFragment builds
 * these and reads getUrl when a row is tapped.
 */
package com.fenronia.jubailhealth.models;

/**
 * One row of the side menu: its title and the URL of its page.
 */
public class MenuObj {

    private String title;
    private String url;

    public MenuObj(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
