/*
 * Loads auction lists and one auction's detail, and scales deposit and rebate to a price the user
 * types. The two requests share one callback pattern: onSuccess only on a Success code with data
 * present, otherwise onFail with the code, or VolleyError on a network failure, and nothing when
 * onFail is null. The two compute methods divide by the auction's next minimum rebate bid price,
 * so the Auction passed in must already have it loaded.
 */
package com.os.aucauc.bo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.os.aucauc.enums.AuctionRequestType;
import com.os.aucauc.enums.AuctionType;
import com.os.aucauc.enums.ResultCode;
import com.os.aucauc.pojo.AucDetail;
import com.os.aucauc.pojo.Auction;
import com.os.aucauc.utils.RequestManager;
import com.os.aucauc.utils.RequestParams;

import java.util.List;

import rx.functions.Action1;
import rx.functions.Action4;

/**
 * 拍品列表与详情.
 */
public class AuctionBo {

    /**
     * 按列表类型加载拍品. 成功且有列表时 onSuccess, 否则 onFail(返回码), 网络失败 onFail(VolleyError).
     */
    public static Request loadAuctions(@NonNull AuctionRequestType requestType,
                                       @NonNull final Action1<List<Auction>> onSuccess,
                                       @Nullable final Action1<ResultCode> onFail) {
        return RequestManager.newRequest("auclist", Auction.class,
                new RequestParams().put("t", requestType.getType()).addToken(),
                response -> {
                    ResultCode code = ResultCode.fromResponse(response);
                    // A Success code with a null list goes to onFail, carrying Success.
                    if (code == ResultCode.Success && response.getList() != null) {
                        onSuccess.call(response.getList());
                    } else if (onFail != null) {
                        onFail.call(code);
                    }
                },
                error -> {
                    if (onFail != null) {
                        onFail.call(ResultCode.VolleyError);
                    }
                });
    }

    /**
     * 加载拍品, 详情, 推荐拍品和服务器时间(毫秒). obj 为 {auction, detail, recommends, sysTime}.
     */
    public static Request loadAuctionAndDetail(long auctionId, @NonNull AuctionType auctionType,
                                               @NonNull final Action4<Auction, AucDetail, List<Auction>, Long> onSuccess,
                                               @Nullable final Action1<ResultCode> onFail) {
        return RequestManager.newRequest("aucdetail", String.class,
                new RequestParams().put("aid", auctionId).put("type", auctionType.code).addToken(),
                response -> {
                    ResultCode code = ResultCode.fromResponse(response);
                    if (code == ResultCode.Success && response.getObj() != null) {
                        // The request type is String, so obj arrives as JSON text and is parsed
                        // here. Its four parts are passed in the order Action4 takes them:
                        // auction, detail, recommends, sysTime.
                        JSONObject obj = JSON.parseObject(response.getObj());
                        onSuccess.call(obj.getObject("auction", Auction.class),
                                obj.getObject("detail", AucDetail.class),
                                obj.getJSONArray("recommends").toJavaList(Auction.class),
                                obj.getLong("sysTime"));
                    } else if (onFail != null) {
                        onFail.call(code);
                    }
                },
                error -> {
                    if (onFail != null) {
                        onFail.call(ResultCode.VolleyError);
                    }
                });
    }

    /**
     * 用户自填出价所需的保证金: 与下一口最低出价的保证金按出价同比例.
     */
    public static double computeDepositByUserInputPrice(long price, @NonNull Auction auction) {
        // Example: with a rebate deposit of 50, a next minimum rebate bid of 1000 and a user price
        // of 1500, this returns 50 * 1500 / 1000 = 75.0.
        return auction.getRebateDeposit().doubleValue() * price / auction.getNextMinRebateBidPrice().doubleValue();
    }

    /**
     * 用户自填出价可得的奖励: 返率公式对出价是线性的, 故与下一口最低出价的奖励按出价同比例.
     */
    public static double computeRebateByUserInputPrice(long price, @NonNull Auction auction) {
        // Example: with a next rebate of 20 at a next minimum bid of 1000 and a user price of
        // 2500, this returns 20 * 2500 / 1000 = 50.0.
        return auction.getNextRebate() * price / auction.getNextMinRebateBidPrice().doubleValue();
    }
}
