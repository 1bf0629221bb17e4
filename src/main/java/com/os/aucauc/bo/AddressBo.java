/*
 * Supplies two kinds of address data: a region tree parsed once from a bundled JSON asset and
 * cached in a static field, and server calls that list and save the user's delivery addresses. The
 * server calls go through RequestManager.newRequest with the token added. Each reports through one
 * of two callbacks: onSuccess with the data, or onFail with the code mapped from the response, or
 * VolleyError on a network error. A null onFail makes failures silent. getAddressList reads assets
 * through BDApplication.getApplication(), so it needs the Application's onCreate to have run
 * first.
 */
package com.os.aucauc.bo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.os.aucauc.application.BDApplication;
import com.os.aucauc.enums.ResultCode;
import com.os.aucauc.pojo.SimpleAddress;
import com.os.aucauc.pojo.UserDeliveryAddress;
import com.os.aucauc.utils.RequestManager;
import com.os.aucauc.utils.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 收货地址: the regions to pick from (the asset address.json) and the user's delivery addresses,
 * the first of which is the one orders are sent to.
 */
public class AddressBo {

    private static final String REGION_FILE = "address.json";
    /**
     * Null until the first getAddressList call succeeds; after that, every call returns this same
     * list instance.
     */
    private static List<SimpleAddress> sAddressList;

    /**
     * Provinces with their cities and areas, read from the asset once.
     */
    public static synchronized List<SimpleAddress> getAddressList() {
        // The method is synchronized on the class, so two threads cannot both read and parse the
        // asset; a failed read leaves this null, so a later call tries again.
        if (sAddressList == null) {
            try (InputStream in = BDApplication.getApplication().getAssets().open(REGION_FILE)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Copies the stream in chunks until read returns -1; a 10000-byte asset arrives as
                // 4096, 4096 and 1808 bytes.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                // The bytes are decoded as UTF-8 before fastjson maps each element to a
                // SimpleAddress.
                sAddressList = JSON.parseArray(new String(out.toByteArray(), StandardCharsets.UTF_8), SimpleAddress.class);
            } catch (IOException e) {
                // An unchecked exception, so callers need no try block; the IOException is kept as
                // the cause.
                throw new IllegalStateException("cannot read " + REGION_FILE, e);
            }
        }
        return sAddressList;
    }

    public static Request loadMyAddress(@NonNull Action1<List<UserDeliveryAddress>> onSuccess, @Nullable Action1<ResultCode> onFail) {
        return RequestManager.newRequest("myaddress", UserDeliveryAddress.class, new RequestParams().addToken(),
                response -> {
                    ResultCode code = ResultCode.fromResponse(response);
                    // A Success code without a list counts as failure and reaches onFail carrying
                    // Success as its code.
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
     * Saves the address as the user's delivery address (first of the list).
     */
    public static Request saveAddress(@NonNull UserDeliveryAddress address, @NonNull Action0 onSuccess, @Nullable Action1<ResultCode> onFail) {
        // The response body is not read; only the result code decides which callback runs.
        return RequestManager.newRequest("saveaddress", String.class,
                new RequestParams()
                        .addToken()
                        .put("name", address.getName())
                        .put("phone", address.getPhone())
                        .put("region", address.getRegion())
                        .put("address", address.getAddress()),
                response -> {
                    ResultCode code = ResultCode.fromResponse(response);
                    if (code == ResultCode.Success) {
                        onSuccess.call();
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
}
