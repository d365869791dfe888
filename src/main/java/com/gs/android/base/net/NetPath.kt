/*
 * Holds compile-time string constants for server endpoint paths, each a relative path starting
 * with a slash and carrying no host or scheme. Most sit under /gapi/client/, while file upload and
 * the tag configuration use other prefixes. Being const, the values are inlined where they are
 * used, so changing a path means recompiling the code that uses it.
 */
package com.gs.android.base.net

object NetPath {
    const val UPLOAD = "/api/common/file/upload" //上传文件使用
    const val GCS_CONFIG = "/globalcs/api/client/tag_config" //gcs上传配置使用
    const val CONFIG = "/gapi/client/config" //获取所有配置
    const val RSA = "/gapi/client/rsa" // 获取私钥的接口
    const val RSA_PUBLIC = "/gapi/client/rsa_public" // 获取公钥
    const val ACTIVATE = "/gapi/client/activate" // 激活帐号
    const val cache_LOGIN = "/gapi/client/cache.login" //自动登入
    const val LOGIN = "/gapi/client/login" //登入
    const val SNS_LOGIN = "/gapi/client/sns.login" //sns登入
    const val TOURIST_LOGIN = "/gapi/client/tourist.login" //游客模式登入
    const val CAPTCHA = "/gapi/client/img/captcha" //滑动验证码
    const val MAIL_CHECK = "/gapi/client/mail.check" //邮箱验证
    const val CHANGE_PASSWORD = "/gapi/client/change.password" //更改密码
    const val TOURIST_BIND_ACCOUNT = "/gapi/client/tour.bind.account" //绑定游客账号
    const val TOUR_BIND_SNS = "/gapi/client/tour.bind.sns" // sns 绑定
    const val HISTORY_ORDER = "/gapi/client/query.history.order" // 获取订单
    const val CREATE_ROLE = "/gapi/client/create.role" // 创建角色
    const val RESET_EMAIL = "/gapi/client/reset.email" // 重置邮箱
    /**
     * The payment verification paths from here on have no comment of their own; each is named
     * after one payment channel.
     */
    const val GOOGLE_PAY_VERIFY = "/gapi/client/google.pay.verify"
    const val MYCARD_PAY_VERIFY = "/gapi/client/mycard.pay.verify"
    const val HUA_WEI_VERIFY = "/gapi/client/huawei.pay.verify"
    const val GOOGLE_OOAP_PAY_VERIFY = "/gapi/client/google.ooap.verify"
    const val ONESTORE_PAY_VERIFY = "/gapi/client/onestore.pay.verify"
    const val URL_NIGHT_PUSH_STATUS = "/gapi/client/sync_agreement_status" //推送设置接口
    const val NOTIFY_ZONE = "/gapi/client/notify.zone" //推送服务器
    const val ADD_ORDER = "/gapi/client/add.order" // 下单
    /**
     * Global8877.getMailSendUrl returns this path and Global9626.getMailSendUrl returns the next
     * one, so the platform object decides which mail-send endpoint is used.
     */
    const val URL_GK_MAIL_SEND = "/gapi/client/gk/mail.send" // 8877 修改邮箱
    const val URL_GB_MAIL_SEND = "/gapi/client/gb/mail.send" // 9626 修改邮箱
    const val LOG_OUT = "/gapi/client/logout" // 退出账号
    const val USER_DETAIL = "/gapi/client/query.user.detail" // 查询用户帐号在服务器到的资料
    const val RESTORE_ACCOUNT = "/gapi/client/restore.account" // 恢复帐号
    const val REVOKE_ACCOUNT = "/gapi/client/revoke.account" // 注销帐号

}
