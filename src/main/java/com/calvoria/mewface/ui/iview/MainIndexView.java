/*
 * View that receives the main index data bean.
 */
package com.calvoria.mewface.ui.iview;

import com.calvoria.mewface.net.bean.MainIndexBean;

public interface MainIndexView extends BaseIView {

    void mainIndex(MainIndexBean mainIndexBean);

}
