/*
 * Single-method callback; each implementer decides what onLoadMore does.
 */
package com.beltevo.armoury.csj;

public interface ILoadMoreListener {

    void onLoadMore();

}
