/*
 * Callback reporting the newly selected page's position together with its item View.
 */
package com.talbetix.carbon.data.media;

import android.view.View;

public interface OnPageChangeListener {

    void onPageSelected(int position, View viewItem);
}
