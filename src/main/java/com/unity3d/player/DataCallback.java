/*
 * Callback interface through which a UnityPlayer display call reports its outcome as one
 * DataListener value.
 */
package com.unity3d.player;

public interface DataCallback {
    void result(DataListener dataListener);
}
