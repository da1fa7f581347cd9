// Stand-in for the NGA ad SDK, which no registry serves: a real app uses the real SDK instead.
package cn.sirius.nga.properties;

public interface NGAGeneralListener extends NGAdListener {
    void onEvent(NGAdEvent event);

    class NGAdEvent {
        public int eventId;
    }
}
