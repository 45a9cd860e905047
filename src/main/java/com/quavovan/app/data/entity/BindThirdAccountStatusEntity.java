/*
 * Holds two integer binding-status codes, one for each kind of third-party account.
 */
package com.quavovan.app.data.entity;

public class BindThirdAccountStatusEntity {

    /*
    第三方账户绑定状态
     */

    /*
    <p>BindQQ<p/>
     */
    public int bindQQStatus;

    /*
    <p>BindWechat<p/>
     */
    public int bindWechatStatus;

}
