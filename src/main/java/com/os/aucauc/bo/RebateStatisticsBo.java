/*
 * Requests "indexStatistics" with the user's token and hands the parsed RebateStatistics to
 * onSuccess only when the result code is Success. No failure callback is passed, so other codes
 * reach the caller through no callback.
 */
package com.os.aucauc.bo;

import android.support.annotation.NonNull;

import com.android.volley.Request;
import com.os.aucauc.enums.ResultCode;
import com.os.aucauc.pojo.RebateStatistics;
import com.os.aucauc.utils.RequestManager;
import com.os.aucauc.utils.RequestParams;

import rx.functions.Action1;

public class RebateStatisticsBo {

	public static Request loadRebateStatistics(@NonNull Action1<RebateStatistics> onSuccess) {
		return RequestManager.newRequest(
				"indexStatistics",
				RebateStatistics.class,
				new RequestParams().addToken(),
				response -> {
					ResultCode code = ResultCode.fromResponse(response);
					if (code == ResultCode.Success) {
						onSuccess.call(response.getObj());
					}
				}
		);
	}
}
