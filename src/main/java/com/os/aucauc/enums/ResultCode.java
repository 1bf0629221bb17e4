/*
 * Maps the integer code of a server reply to a named constant. of resolves a code by a linear
 * scan, isSuccess tests a raw code, and fromResponse reads the code from an OSResponse.
 */
package com.os.aucauc.enums;

import com.os.soft.rad.beans.OSResponse;

/**
 * 服务器返回码; reason 是给用户看的提示文字. VolleyError 表示网络层失败, 不是服务器返回的.
 */
public enum ResultCode {
    Success(0, "成功"),
    Fail(1, "操作失败"),
    TokenExpired(2, "登录已过期，请重新登录"),
    UserNotExist(3, "用户不存在"),
    PasswordError(4, "密码错误"),
    VerifyCodeError(5, "验证码错误"),
    PayPWDError(6, "支付密码错误"),
    BalanceNotEnough(7, "余额不足"),
    RepeatRemindCode(8, "已设置过提醒"),
    WithdrawalFactorageMismatch(9, "提现手续费已变化"),
    UserExist(10, "该手机号已注册"),
    ParamError(11, "参数错误"),
    AuctionFinished(12, "拍卖已结束"),
    SocketOutTime(-2, "请求超时"),
    VolleyError(-1, "网络连接失败，请检查网络");

    public final int code;
    public final String reason;

    ResultCode(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }

    /* 未知的返回码当作 Fail */
    public static ResultCode of(int code) {
        for (ResultCode resultCode : values()) {
            if (resultCode.code == code) {
                return resultCode;
            }
        }
        return Fail;
    }

    /**
     * Compares the raw code with Success's code directly, skipping the of lookup, so any other
     * code, known or not, gives false.
     */
    public static boolean isSuccess(int code) {
        return code == Success.code;
    }

    /**
     * Resolves through of, so an unrecognized code from the response becomes Fail.
     */
    public static ResultCode fromResponse(OSResponse<?> response) {
        return of(response.getCode());
    }
}
