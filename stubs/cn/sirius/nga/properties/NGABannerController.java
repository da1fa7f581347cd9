// Stand-in for the NGA ad SDK, which no registry serves: a real app uses the real SDK instead.
package cn.sirius.nga.properties;

public interface NGABannerController extends NGAdController {
    void showAd();

    void closeAd();
}
