package com.ralnovio.hindi_barakhadi;

/**
 * One app of the cross-promotion list, as read from a "hindi_links" child.
 */
public class CrossPromotion {
    String name, link, img;

    public CrossPromotion(String name, String link, String img) {
        this.name = name;
        this.link = link;
        this.img = img;
    }
}
