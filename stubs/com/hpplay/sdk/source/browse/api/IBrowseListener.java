// Stand-in for the Lelink cast SDK (com.hpplay): receivers found by a browse.
package com.hpplay.sdk.source.browse.api;

import java.util.List;

public interface IBrowseListener {
    void onBrowse(int state, List<LelinkServiceInfo> infos);
}
