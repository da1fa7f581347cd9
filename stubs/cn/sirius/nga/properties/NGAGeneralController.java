// Stand-in for the NGA ad SDK, which no registry serves: a real app uses the real SDK instead.
package cn.sirius.nga.properties;

import java.util.Map;

public interface NGAGeneralController extends NGAdController {
    void showAd(Map<String, String> params);

    void closeAd();
}
