/*
 * Supplies the bank names used for picking and searching. getBankList returns the list last saved
 * in shared preferences under BANK_LIST_PREF_KEY, or the built-in default list when nothing is
 * saved. Each call also starts a "banklist" request, and a successful response overwrites that
 * saved value. searchFromBankList narrows a list by substring, and the comparator and the
 * first-letter helper both use the pinyin of a name's first character, so grouping and ordering
 * agree.
 */
package com.os.aucauc.bo;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.github.promeg.pinyinhelper.Pinyin;
import com.os.aucauc.enums.ResultCode;
import com.os.aucauc.utils.RequestManager;
import com.os.aucauc.utils.RequestParams;
import com.os.soft.rad.utils.SharedPreferencesUtils;
import com.google.common.collect.FluentIterable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BankListBo {

    private static final String BANK_LIST_PREF_KEY = "bank_list_pre_key";
    /**
     * Orders names only by the pinyin of their first character, e.g. 工商银行 (gong) sorts before 广发银行
     * (guang). Names that share a first syllable compare equal, and an empty string throws at
     * charAt(0).
     */
    public final static Comparator<String> PINYIN_COMPARATOR = (lhs, rhs) -> {
        String lhsPinyin = Pinyin.toPinyin(lhs.charAt(0));
        String rhsPinyin = Pinyin.toPinyin(rhs.charAt(0));
        return lhsPinyin.compareTo(rhsPinyin);
    };

    /**
     * Fixed-size list from Arrays.asList that getBankList returns as is, so callers cannot add or
     * remove entries in the fallback.
     */
    private static List<String> DEFAULT_BANK_LISTS = Arrays.asList("北京农村商业银行",
            "包商银行", "北京银行", "渤海银行", "城市商业银行", "城市信用社", "村镇银行", "重庆三峡银行", "长沙银行", "重庆农村商业银行",
            "重庆银行", "长安银行", "东莞银行", "东亚银行", "鄂尔多斯银行", "福建海峡银行", "富滇银行", "贵阳农村商业银行", "广发银行",
            "广东南粤银行", "广州银行", "广州农村商业银行", "广西北部湾银行", "杭州银行", "徽商银行", "汉口银行", "华夏银行", "华一银行",
            "恒丰银行", "华商银行", "哈尔滨银行", "河北银行", "吉林银行", "江苏常熟农村商业银行", "锦州银行", "交通银行", "江苏银行",
            "晋商银行", "临商银行", "龙江银行", "洛阳银行", "兰州银行", "柳州银行", "绵阳市商业银行", "农村信用联社", "农村商业银行",
            "南阳市商业银行", "宁夏银行", "宁夏黄河农村商业银行", "宁波银行", "内蒙古银行", "农村合作银行", "南京银行", "平安银行",
            "青海银行", "青岛国际银行", "齐商银行", "青岛银行", "上海农村商业银行", "上海银行", "盛京银行", "苏州银行", "上海农商银行",
            "上海浦东发展银行", "天津银行", "天津农村商业银行", "台州银行", "威海市商业银行", "乌鲁木齐市商业银行", "温州银行", "潍坊银行",
            "兴业银行", "烟台银行", "营口银行", "工商银行", "张家口市商业银行", "渣打银行", "建设银行", "中信银行", "农业银行", "郑州银行",
            "浙江稠州商业银行", "民生银行", "浙商银行", "光大银行", "招商银行", "浙江民泰商业银行", "中国银行", "邮政储蓄银行");

    public static List<String> searchFromBankList(@NonNull String searchString, List<String> bankLists) {
        List<String> result;
        // A null list gives the immutable empty list, while the other branches return a new
        // ArrayList the caller may change.
        if (bankLists == null) {
            result = Collections.emptyList();
        } else{
            if (TextUtils.isEmpty(searchString)) {
                result = new ArrayList<>(bankLists);
            } else {
                result = new ArrayList<>();
                // Plain substring match, e.g. "农村" keeps 北京农村商业银行 and 农村信用联社 but not 农业银行.
                FluentIterable.from(bankLists).filter(s -> s.contains(searchString)).copyInto(result);
            }
        }
        return result;
    }

    public static List<String> getBankList() {
        // The refresh starts before the read; if its response lands after the read, the new list
        // is only seen by a later call.
        freshBankList();
        String bankListStr = SharedPreferencesUtils.getPreference(BANK_LIST_PREF_KEY, "");
        if (TextUtils.isEmpty(bankListStr)) {
            return DEFAULT_BANK_LISTS;
        }
        return JSON.parseArray(bankListStr, String.class);
    }

    public static String getFirstLetterInPinYin(@NonNull String strInChinese){
        // E.g. 建设银行 takes the pinyin of 建 (jian) and returns its first letter; an empty string
        // throws here.
        char firstHanZi = strInChinese.charAt(0);
        return String.valueOf(Pinyin.toPinyin(firstHanZi).charAt(0));
    }

    private static void freshBankList(){
        RequestManager.newRequest("banklist", String.class, new RequestParams(), response -> {
            if (ResultCode.isSuccess(response.getCode())) {
                String bankListStr = response.getObj();
                SharedPreferencesUtils.savePreference(BANK_LIST_PREF_KEY, bankListStr);
            }
        });
    }
}
