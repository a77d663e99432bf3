/*
 * View callbacks for the full business category tree and for the subcategories of one level.
 */
package com.calvoria.mewface.ui.iview;

import com.calvoria.mewface.net.bean.BusinessCategoryBean;

public interface BusiCategoryView extends BaseIView {

    void allCategory(BusinessCategoryBean businessCategoryBean);

    void subCategory(int level, BusinessCategoryBean businessCategoryBean);

}
