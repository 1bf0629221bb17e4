/*
 * Holds one rebate bid (an auction, the bid price, the deposit to pay and the deposit the user has
 * already paid) and sends it to the server through one payment channel. The Balance and Coupon
 * channels go through rebateBid to "retbid", with the password or the coupon id as "info". The
 * UnionPay, WeiXin and AliPay channels go through rebateBidByThirdParty to "insertDepositRecord"
 * and pass the returned string to the caller. For AliPay, that string is first handed to
 * AlipayUtil.pay. Every bid method only builds and returns the Request from
 * RequestManager.newRequest. Parcelling writes and reads the four fields in one fixed order.
 */
package com.os.aucauc.bo;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.volley.Request;
import com.os.aucauc.enums.PayChannel;
import com.os.aucauc.enums.ResultCode;
import com.os.aucauc.pojo.Auction;
import com.os.aucauc.pojo.PayResult;
import com.os.aucauc.utils.AlipayUtil;
import com.os.aucauc.utils.RequestManager;
import com.os.aucauc.utils.RequestParams;
import com.google.common.base.Preconditions;

import java.math.BigDecimal;

import rx.functions.Action1;

/**
 * 先领后拍出价
 */

public class RebateBid implements Parcelable {
	public final Auction auction;


	public final BigDecimal bidPrice;      //竞拍价(出价)
	public final BigDecimal rawDeposit;            //原始押金

	public final double userPaidDeposit;   //用户已支付的押金


	/**
	 * 用户先前支付的押金是否可以减免，押金可减免时，
	 * 返回true,已支付押金为0时，返回false,出价者为自己时，返回false
	 */
	public boolean isUserHasPaidAndCanReduceDepositForThisTime() {
		// The 0.001 threshold treats leftover double amounts as unpaid, so 0.0005 gives false and
		// 0.01 gives true. It also gives false whenever the auction's current top bidder is the
		// signed-in user.
		return userPaidDeposit > 0.001 && !UserInfoBo.isMySelf(auction.getCurUid());
	}

	/**
	 * Always the full rawDeposit; userPaidDeposit is not subtracted here.
	 */
	public BigDecimal getPayingDeposit() {
		return rawDeposit;
	}

	public RebateBid(@NonNull Auction auction, BigDecimal bidPrice, BigDecimal rawDeposit, double userPaidDeposit) {
		// Only the auction is checked, and Guava throws NullPointerException when it is null. The
		// two BigDecimals are not checked, but writeToParcel calls toString on them.
		Preconditions.checkNotNull(auction);
		this.auction = auction;
		this.bidPrice = bidPrice;
		this.rawDeposit = rawDeposit;
		this.userPaidDeposit = userPaidDeposit;
	}


	public static RebateBid fromAuction(Auction auction, double userPaidDeposit) {
		// The bid defaults to the auction's next minimum rebate price, and the deposit comes from
		// the auction.
		return new RebateBid(auction, auction.getNextMinRebateBidPrice(), auction.getRebateDeposit(), userPaidDeposit);
	}

	public static RebateBid fromUseInput(long price, Auction auction, double userPaidDeposit) {
		// BigDecimal.valueOf keeps the whole-number price exact, so 150 becomes 150 with scale 0.
		return new RebateBid(auction, BigDecimal.valueOf(price), auction.getRebateDeposit(), userPaidDeposit);
	}

	public Request bidByBalance(@NonNull String password, Action1<Boolean> onSuccess, Action1<ResultCode> onFail) {
		return rebateBidByBalance(rawDeposit, bidPrice, auction.getPid(), password, onSuccess, onFail);
	}


	public Request bidByUnionPay(Action1<String> onGetOrder, Action1<ResultCode> onFail) {
		return rebateBidByUnionPay(auction, rawDeposit, bidPrice, onGetOrder, onFail);
	}

	public Request bidByAliPay(Activity activity, Action1<PayResult> onPayResult, Action1<ResultCode> onFail) {
		return rebateBidByAliPay(activity, auction, rawDeposit, bidPrice, onPayResult, onFail);
	}

	public Request bidByWeiXinPay(Action1<String> onPayResult, Action1<ResultCode> onFail) {
		return rebateBidByWeiXinPay(auction, rawDeposit, bidPrice, onPayResult, onFail);
	}


	public Request bidByCoupon(long couponId, Action1<Boolean> onSuccess, Action1<ResultCode> onFail) {
		return rebateBidByCoupon(rawDeposit, bidPrice, auction.getPid(), couponId, onSuccess, onFail);
	}

	/**
	 * 代金码支付
	 */
	private static Request rebateBidByCoupon(BigDecimal deposit, BigDecimal money, long pid, long couponId, Action1<Boolean> onSuccess, Action1<ResultCode> onFail) {
		// The coupon id travels in the shared "info" parameter as its decimal string, so 42 is
		// sent as "42".
		return rebateBid(PayChannel.Coupon, String.valueOf(couponId), deposit, money, pid, onSuccess, onFail);
	}

	/**
	 * 平台会员余额支付
	 */
	private static Request rebateBidByBalance(BigDecimal deposit, BigDecimal money, long pid, String password, Action1<Boolean> onSuccess, Action1<ResultCode> onFail) {
		// The password is sent in the same "info" slot that the coupon channel uses.
		return rebateBid(PayChannel.Balance, password, deposit, money, pid, onSuccess, onFail);
	}

	/**
	 * 代金码支付或者余额支付
	 */
	private static Request rebateBid(PayChannel channel, String info, BigDecimal deposit, BigDecimal money, long pid, @NonNull Action1<Boolean> onSuccess, Action1<ResultCode> onFail) {
		return RequestManager.newRequest(
				"retbid",
				String.class,
				new RequestParams()
						.put("pid", pid)
						.put("money", money)
						.put("deposit", deposit)
						.put("payType", channel.payType)
						.put("info", info)
						.addToken(),
				response -> {
					ResultCode code = ResultCode.fromResponse(response);
					if (code == ResultCode.Success) {
						// onSuccess must not be null, while onFail may be. Boolean.parseBoolean
						// yields true only for "true" in any letter case; null or any other text
						// gives false.
						onSuccess.call(Boolean.parseBoolean(response.getObj()));
					} else {
						if (onFail != null) {
							onFail.call(code);
						}
					}
				},
				error -> {
					if (onFail != null) {
						// Transport failures carry no server code, so they are reported as
						// VolleyError.
						onFail.call(ResultCode.VolleyError);
					}
				}
		);
	}

	/**
	 * 银联支付
	 */
	private static Request rebateBidByUnionPay(@NonNull Auction auction, BigDecimal deposit, BigDecimal price, @NonNull Action1<String> onSuccess, @Nullable Action1<ResultCode> onFail) {
		return rebateBidByThirdParty(auction, deposit, PayChannel.UnionPay, price, onSuccess, onFail);
	}

	/**
	 * 微信支付
	 */
	private static Request rebateBidByWeiXinPay(@NonNull Auction auction, BigDecimal deposit, BigDecimal price, @NonNull Action1<String> onPayResult, Action1<ResultCode> onFail) {
		return rebateBidByThirdParty(auction, deposit, PayChannel.WeiXin, price, onPayResult, onFail);
	}

	private static Request rebateBidByAliPay(@NonNull Activity activity, @NonNull Auction auction, BigDecimal deposit, BigDecimal price, @NonNull Action1<PayResult> onPayResult, Action1<ResultCode> onFail) {
		// The server string is passed to AlipayUtil.pay together with the activity, and only the
		// resulting PayResult reaches the caller.
		return rebateBidByThirdParty(auction, deposit, PayChannel.AliPay, price, s -> AlipayUtil.pay(activity, s, onPayResult::call), onFail);
	}

	/**
	 * 第三方支付接口（银联、微信、支付宝）
	 */
	private static Request rebateBidByThirdParty(
			@NonNull Auction auction,
			BigDecimal deposit,
			@NonNull PayChannel channel,
			BigDecimal price,
			@NonNull Action1<String> onSuccess,
			@Nullable Action1<ResultCode> onFail) {
		// The server gets wxpaytype 1 only for the WeiXin channel and 0 for UnionPay and AliPay.
		int wxpaytype = 0;
		if (channel == PayChannel.WeiXin)
			wxpaytype = 1;
		return RequestManager.newRequest(
				"insertDepositRecord",
				String.class,
				new RequestParams()
						.addToken()
						.put("aucId", auction.getPid())
						.put("type", auction.getType().code)
						.put("deposit", deposit)
						.put("t", channel.payType)
						.put("wxpaytype", wxpaytype)
						.put("price", price),
				response -> {
					// Success is tested on the raw code with isSuccess, and a failure is converted
					// with ResultCode.of before it is passed on.
					if (ResultCode.isSuccess(response.getCode())) {
						onSuccess.call(response.getObj());
					} else {
						if (onFail != null) {
							onFail.call(ResultCode.of(response.getCode()));
						}
					}
				},
				error -> {
					if (onFail != null) {
						onFail.call(ResultCode.VolleyError);
					}
				}
		);
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here must match the read order in the Parcel constructor below.
		dest.writeParcelable(this.auction, 0);
		// BigDecimal is written as a string so that the value and scale survive, for example
		// "10.50" reads back as 10.50.
		dest.writeString(this.bidPrice.toString());
		dest.writeString(this.rawDeposit.toString());
		dest.writeDouble(this.userPaidDeposit);
	}

	public static final Parcelable.Creator<RebateBid> CREATOR = new Parcelable.Creator<RebateBid>() {
		@Override
		public RebateBid createFromParcel(Parcel source) {
			return new RebateBid(source);
		}

		@Override
		public RebateBid[] newArray(int size) {
			return new RebateBid[size];
		}
	};

	protected RebateBid(Parcel in) {
		// The Auction class loader is needed for readParcelable to rebuild the nested auction.
		this.auction = in.readParcelable(Auction.class.getClassLoader());
		this.bidPrice = new BigDecimal(in.readString());
		this.rawDeposit = new BigDecimal(in.readString());
		this.userPaidDeposit = in.readDouble();
	}


}
