// Stand-in for the NGA ad SDK, which no registry serves: a real app uses the real SDK instead.
package cn.sirius.nga.properties;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.Map;

public class NGAGeneralProperties extends NGAdProperties<NGAGeneralListener> {

    public NGAGeneralProperties(Activity activity, ViewGroup container, Map<String, Object> params) {
        super(activity, (String) params.get("appId"), (String) params.get("posId"), container);
    }
}
