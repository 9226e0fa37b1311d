package com.valmerix.callback;

/** A paged list reached its end and asks for more. */
public interface HomeBannerCallback {
    void onLoadMore();
}
