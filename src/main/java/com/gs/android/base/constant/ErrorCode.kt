package com.gs.android.base.constant

/**
 * Result codes grouped by range. Several values share the same message (1001, 6000 and 7006 are
 * all the enter-account prompt), so callers must compare the exact number, not the meaning.
 */
object ErrorCode {
    const  val ErrorCode0 = 0
    const  val ErrorCode1 = 1 //未知错误(请重启游戏)
    /**
     * 5000, 3000 and 4000 all mean login success in different ranges. A success check has to list
     * each one it accepts.
     */
    const  val ErrorCode5000 = 5000 // 登录成功
    const  val ErrorCode5020 = 5020 // 激活成功
    const  val ErrorCode9000 = 9000 // 验证谷歌支付通过
    const  val ErrorCode9001 = 9001 // 验证谷歌支付失败
    const  val ErrorCode9002 = 9002 // 储值请稍后再试
    const  val ErrorCode9003 = 9003 // 储值异常
    const  val ErrorCode9004 = 9004 // 验证签名通过
    const  val ErrorCode9005 = 9005 // 验证签名出错
    const  val ErrorCode9006 = 9006 // 设置时区超时
    const  val ErrorCode1000 = 1000 //无游戏区服数据
    const  val ErrorCode1001 = 1001 //请输入帐号
    const  val ErrorCode1002 = 1002 //未获得滑动验证数据
    const  val ErrorCode1003 = 1003 //请输入有效的邮件帐号
    const  val ErrorCode1004 = 1004 //帐号格式有误,支援字母、数字和底线,长度需要5~16字
    const  val ErrorCode1005 = 1005 //登录密码需要5~16字
    const  val ErrorCode1006 = 1006 //帐号有误,请重新确认
    const  val ErrorCode1007 = 1007 //登入失败, 游戏帐号模式不存在,参数异常
    const  val ErrorCode7014 = 7014 //帐号激活成功
    const  val ErrorCode5001 = 5001 //参数异常,请重启游戏
    const  val ErrorCode5002 = 5002 //极验验证超过限制,请重启游戏
    const  val ErrorCode5003 = 5003 //极验验证失败,请重启游戏
    const  val ErrorCode5004 = 5004 //帐号有误,请重新确认
    const  val ErrorCode5005 = 5005 //登录密码需要5~16字
    const  val ErrorCode5006 = 5006 //无帐号激活码
    const  val ErrorCode5021 = 5021 //激活码有误, 请重新确认
    const  val ErrorCode5022 = 5022 //激活码过期, 请重新申请
    const  val ErrorCode6000 = 6000 //请输入帐号
    const  val ErrorCode6001 = 6001 //未获得滑动验证数据
    const  val ErrorCode6002 = 6002 //无游戏区服资料
    const  val ErrorCode6003 = 6003 //请输入有效的邮件帐号
    const  val ErrorCode6004 = 6004 //注册失败
    const  val ErrorCode6005 = 6005 //登入失败, 游戏帐号模式不存在,参数异常
    const  val ErrorCode6006 = 6006 //密码需要5~16字
    const  val ErrorCode6010 = 6010 //邮件寄送成功
    const  val ErrorCode6011 = 6011 //邮件寄送失败
    const  val ErrorCode7000 = 7000 //请重启游戏
    const  val ErrorCode7001 = 7001 //参数异常
    const  val ErrorCode7002 = 7002 //未获得滑动验证数据
    const  val ErrorCode7003 = 7003 //请输入有效的邮件帐号
    const  val ErrorCode7004 = 7004 //帐号有误,请重新确认
    const  val ErrorCode7005 = 7005 //登入失败, 游戏帐号模式不存在,参数异常
    const  val ErrorCode7006 = 7006 //请输入帐号
    const  val ErrorCode7007 = 7007 //无游戏区服资料
    const  val ErrorCode7008 = 7008 //密码需要5~16字
    const  val ErrorCode7009 = 7009 //重复绑定
    const  val ErrorCode7010 = 7010 //登入失败, 游戏帐号或密码有误
    const  val ErrorCode7011 = 7011 //账号已绑定过
    const  val ErrorCode7012 = 7012 //账号已经有其他账号绑定
    const  val ErrorCode7013 = 7013 //当前登录的是非正式账号
    const  val ErrorCode7015 = 7015 //正式账号不能重置密码
    const  val ErrorCode7016 = 7016 //该账号还没有邮箱
    const  val ErrorCode7017 = 7017 //原密码错误
    const  val ErrorCode7018 = 7018 //新密码与原密码一样
    const  val ErrorCode7019 = 7019 //初次成功绑定邮箱
    const  val ErrorCode2000 = 2000 //验证码
    const  val ErrorCode2001 = 2001 //请求参数异常
    const  val ErrorCode2002 = 2002 //未获得滑动验证数据
    const  val ErrorCode2003 = 2003 //发送失败
    const  val ErrorCode2004 = 2004 //验证码推送失败
    const  val ErrorCode2005 = 2005 //期望值为一般验证码,但滑动验证
    const  val ErrorCode2006 = 2006 //期望值为滑动验证,但一般验证码
    const  val ErrorCode2007 = 2007
    /**
     * Negative codes sit outside the numbered ranges. -15 marks a cancelled login rather than a
     * failure.
     */
    const  val ErrorCodeNegative15 = -15 //取消登陆
    const  val ErrorCode3000 = 3000 // 登录成功
    const  val ErrorCode3001 = 3001 // 取消登入, 请重启游戏
    const  val ErrorCode3002 = 3002 // 帐号认证失败, 请重启游戏
    const  val ErrorCode3003 = 3003 // 用户未验证手机,请重启游戏
    const  val ErrorCode3004 = 3004 // 用户未验证邮箱,请重启游戏
    const  val ErrorCode3005 = 3005 // 验证参数异常, 请重启游戏
    const  val ErrorCode3006 = 3006 // 登入异常, 请稍后再试
    const  val ErrorCode4000 = 4000 //登入成功
    const  val ErrorCode4001 = 4001 //帐号认证失败
    const  val ErrorCode4002 = 4002 //用户未验证手机
    const  val ErrorCode4003 = 4003 //用户未验证邮箱
    const  val ErrorCode4004 = 4004 //请重启游戏
    const  val ErrorCode4005 = 4005 //配置获取错误
    const  val ErrorCode4006 = 4006 //获取ERP错误
    const  val ErrorCode4010 = 4010 //app 内容更新失败
    /**
     * Six-digit codes (800011, 800027, 500002) break the four-digit range pattern. A range test
     * such as code / 1000 gives 800 for 800011 and would misfile it.
     */
    const  val ErrorCode800011 = 800011 //业务错误 重复提交或者无此商品
    const  val ErrorCode800027 = 800027 //充值失败
    const  val ErrorCode8000 = 8000 //下单失败
    const  val ErrorCode8001 = 8001 //请重启游戏
    const  val ErrorCode8002 = 8002 //缺少订单号
    const  val ErrorCode9007 = 9007 // 恢复帐号成功
    const  val ErrorCode9008 = 9008 // 恢复前五等级满15级并且渠道充值金额达到300以上
    const  val ErrorCode500002 = 500002 //注册失败
    /**
     * -100 shares its message with 7019 but is a separate value, so a check for one does not match
     * the other.
     */
    const  val ErrorCodeNegative100 = -100 //初次成功绑定邮箱
    const  val ErrorCodeNegative101 = -101 //获取角色失败
    const  val ErrorCodeNegative9999 = -9999 //未知异常
}
