/*
 * View that receives an OCR result bean tagged with a type string.
 */
package com.calvoria.mewface.ui.iview;

import com.calvoria.mewface.net.bean.OcrAllBean;

public interface OcrView extends BaseIView {

    // 解析成功
    public void onOcrResult(String type, OcrAllBean ocrAllBean);

}
