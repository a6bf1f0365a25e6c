package com.braritia.distribute.base;

//SP 的key
public class MySPKey {
    // SP_CER
    public static final String SP_CERTIFICATE_SUCCESS = "sp_certificate_success";

}
