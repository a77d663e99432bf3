/*
 * View callbacks for three region list levels, named Sheng, Shi and District, plus a final region
 * id and name.
 */
package com.calvoria.mewface.ui.iview;

import com.calvoria.mewface.net.bean.RegionBean;

public interface RegionView extends BaseIView {
    void onGetRegionSheng(RegionBean regionBean);

    void onGetRegionShi(RegionBean regionBean);

    void onGetRegionDistrict(RegionBean regionBean);

    void onGetRegionId(String regionId, String regionName);
}
