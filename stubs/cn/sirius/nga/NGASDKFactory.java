// Stand-in for the NGA ad SDK, which no registry serves: a real app uses the real SDK instead.
package cn.sirius.nga;

public class NGASDKFactory {

    private static final NGASDK SDK = new NGASDK();

    public static NGASDK getNGASDK() {
        return SDK;
    }
}
