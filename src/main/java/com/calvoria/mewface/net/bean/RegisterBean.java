package com.calvoria.mewface.net.bean;

/**
 * Register response: the same ids and check state as a login.
 */
public class RegisterBean extends LoginBean {
}
