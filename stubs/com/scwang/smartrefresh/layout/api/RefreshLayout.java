// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh.layout): the layout as seen by listeners.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
