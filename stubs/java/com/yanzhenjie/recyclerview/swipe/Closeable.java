// Stand-in for recyclerview-swipe's com.yanzhenjie.recyclerview.swipe.Closeable: closes a row's open menu.
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {
    void smoothCloseMenu();
}
