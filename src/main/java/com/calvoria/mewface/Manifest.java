/*
 * Declares the app's custom permission name as a string constant for code to reference.
 */
package com.calvoria.mewface;

public final class Manifest {
    public static final class permission {
        /**
         * 极光推送消息接收
         */
        public static final String JPUSH_MESSAGE="com.calvoria.mewface.permission.JPUSH_MESSAGE";
    }
}
