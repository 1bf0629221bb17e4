/*
 * Formats rebate statistics into stacked tiles, each a large bold number above a grey caption. The
 * count-style figures switch to units of ten thousand once they pass one hundred thousand, and the
 * caption changes to match. The user's own total is shown only when the user is logged in and a
 * value is present. Its click handler sends logged-out users to login and logged-in users to the
 * wallet.
 */
package com.os.aucauc.modalpresenter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.os.aucauc.activity.LoginActivity;
import com.os.aucauc.activity.MyWalletActivity;
import com.os.aucauc.bo.UserInfoBo;
import com.os.aucauc.pojo.RebateStatistics;
import com.os.aucauc.utils.Font;
import com.os.aucauc.utils.MoneyFormatter;

public class RebateStatisticsPresenter {
    /**
     * Threshold above which counts are shown divided by $10K; a value equal to it is still shown
     * in full.
     */
    public static final int $100K = 100_000;
    /**
     * Divisor for the ten-thousand unit.
     */
    public static final int $10K = 10000;
    public static final int $1M = 1000_000;

    private final RebateStatistics statistics;

    public RebateStatisticsPresenter(@NonNull RebateStatistics statistics) {
        this.statistics = statistics;
    }

    /**
     * For example, a sum of 250000 is over $100K, so it shows 250000 / 10000 = 25 with the
     * ten-thousand caption; a sum of 100000 shows in full.
     */
    public CharSequence getSumRebateCountDescription() {
        String count = "" + MoneyFormatter.formatDecimalMoney(statistics.getSumRebate());
        String suffix = "奖励总金额";

        if (statistics.getSumRebate() > $100K) {
            // The cast to double keeps the fraction, so 123456 becomes 12.3456 before formatting.
            count = MoneyFormatter.formatDecimalMoney(statistics.getSumRebate() / (double) $10K);
            suffix = "奖励总金额(万)";
        }
        return new SpannableStringBuilder(largeFont(count))
                .append("\n")
                .append(colorFont(suffix));
    }

    public CharSequence getRewardPeopleDescription() {
        // Unlike the sum, the count uses formatMoney below the threshold and formatDecimalMoney
        // above it.
        String people = "" + MoneyFormatter.formatMoney(statistics.getRebateCount());
        String suffix = "已参拍人数";

        if (statistics.getRebateCount() > $100K) {
            people = MoneyFormatter.formatDecimalMoney(statistics.getRebateCount() / (double) $10K);
            suffix = "已参拍人数(万)";
        }
        return new SpannableStringBuilder(largeFont(people))
                .append("\n")
                .append(colorFont(suffix));
    }

    public CharSequence getAverageRebateDescription() {
        return new SpannableStringBuilder(largeFont(MoneyFormatter.formatDecimalMoney(statistics.getAvgRebate())))
                .append("\n")
                .append(colorFont("拍品平均奖励"));
    }

    public CharSequence getTotalRetCountDescription() {
        // A total of -1 is treated as no value, and a logged-out user sees the login prompt even
        // when a total exists.
        if (statistics.getTotalRet() == -1 || !UserInfoBo.isLogin()) {
            return new SpannableStringBuilder(new Font("登录查看").bold());
        }
        return new SpannableStringBuilder(
                new Font(MoneyFormatter.formatDecimalMoney(statistics.getTotalRet()) + "元").bold());
    }

    public View.OnClickListener onClickForShowMyTotalRet(Context context) {
        // Taken together, the branches send any logged-out user to login whatever the total is,
        // and only logged-in users reach the wallet.
        return view -> {
            if (statistics.getTotalRet() == -1 && !UserInfoBo.isLogin()) {
                LoginActivity.startForLogin(context);
            } else {
                if (!UserInfoBo.isLogin()) {
                    LoginActivity.startForLogin(context);
                } else {
                    MyWalletActivity.start(context);
                }
            }
        };
    }

    /**
     * Makes the number five thirds of the base text size and bold.
     */
    private Spannable largeFont(String text) {
        return new Font(text)
                .relativeSize(5F / 3)
                .bold();
    }

    private Spannable colorFont(String text) {
        return new Font(text)
                .color(Color.parseColor("#9B9B9B"));
    }

}
