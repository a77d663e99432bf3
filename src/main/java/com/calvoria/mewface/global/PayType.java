/*
 * Three payment types and their numeric codes.
 */
package com.calvoria.mewface.global;

public enum PayType {
    WX,ZFB,YSF;


    /**
     * Maps WX to 1, ZFB to 2 and YSF to 3. A null argument throws at the switch.
     */
    public static int transPayType(PayType payType){
        int payWay = 0;
        switch (payType){
            case WX:
                payWay = 1;
                break;
            case ZFB:
                payWay = 2;
                break;
            case YSF:
                payWay = 3;
                break;

        }
        return payWay;
    }
}
