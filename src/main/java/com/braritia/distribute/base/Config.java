/*
 * Holds fixed payment settings: the test server address for payment requests, a merchant code, a
 * member code and the private key file name.
 */
package com.braritia.distribute.base;

public class Config {
    public static final String URL_TEST_SERVER = "https://sandbox.99bill.com:8441/payment";//测试环境接收支付请求的服务器地址
    public static final String MERCHANTID = "YOUR_MERCHANT_ID";//测试商户号
    public static final String MEMBERCODE = "YOUR_MEMBER_CODE";//导游的虚拟账户id
    public static final String PRIVATE_KEY_PATH = "99905154511000290.pem";//私钥文件名（应当与测试证书相对应）

}
