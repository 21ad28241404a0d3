/*
 * Callback with two methods, each handed a String id.
 */
package com.talbetix.carbon.data.inter;

public interface ChatMenuListener {

    public void OnEmojinListener(String id);

    public void OnExtendListener(String id);
}
