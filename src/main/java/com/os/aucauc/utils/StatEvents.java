/*
 * Reports named user actions to the Baidu mobile statistics SDK through StatService. Each public
 * on... method picks one CustomEvent constant and passes it with a label to the private onEvent,
 * which sends the constant's event ID string. Sixteen of these methods use the app channel from
 * Channels as the label. The three banner methods instead label the event with its target: the web
 * URL, the auction type and id, or the auction type name. The class holds no state of its own.
 */
package com.os.aucauc.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.baidu.mobstat.StatService;
import com.os.aucauc.enums.AuctionType;

public class StatEvents {

    /**
     * Using the channel as label lets counts of the same event be split by distribution channel.
     */
    public static void onEntryLoginPage(@NonNull Context context) {
        onEvent(context, CustomEvent.EntryLoginPage, getChannel());
    }

    public static void onClickRegisterButton(@NonNull Context context) {
        onEvent(context, CustomEvent.ClickRegisterButton, getChannel());
    }

    public static void onSendVerifyCode(@NonNull Context context) {
        onEvent(context, CustomEvent.SendVerifyCode, getChannel());
    }

    public static void onClickAgreeAndRegister(@NonNull Context context) {
        onEvent(context, CustomEvent.ClickAgreeAndRegister, getChannel());
    }

    public static void onClickWeChatIconButton(@NonNull Context context) {
        onEvent(context, CustomEvent.ClickWeChatIconButton, getChannel());
    }

    public static void onMyWalletToWithdraw(@NonNull Context context) {
        onEvent(context, CustomEvent.MyWalletToWithdraw, getChannel());
    }

    public static void onMineToWithdraw(@NonNull Context context) {
        onEvent(context, CustomEvent.MineToWithdraw, getChannel());
    }

    public static void onBidSuccess(@NonNull Context context) {
        onEvent(context, CustomEvent.BidSuccess, getChannel());
    }

    public static void onUserRegisterSuccess(@NonNull Context context) {
        onEvent(context, CustomEvent.UserRegisterSuccess, getChannel());
    }

    /**
     * The four fixed-entry methods differ only in the event ID they send; which entry each number
     * means is decided by the callers.
     */
    public static void onClickFixedEntry1(@NonNull Context context) {
        onEvent(context, CustomEvent.ClickFixedEntry1, getChannel());
    }

    public static void onClickFixedEntry2(@NonNull Context context) {
        onEvent(context, CustomEvent.ClickFixedEntry2, getChannel());
    }

    public static void onClickFixedEntry3(@NonNull Context context) {
        onEvent(context, CustomEvent.ClickFixedEntry3, getChannel());
    }

    public static void onClickFixedEntry4(@NonNull Context context) {
        onEvent(context, CustomEvent.ClickFixedEntry4, getChannel());
    }

    public static void onGuessSuccess(@NonNull Context context) {
        onEvent(context, CustomEvent.GuessSuccess, getChannel());
    }

    public static void onConfirmBid(@NonNull Context context) {
        onEvent(context, CustomEvent.ConfirmBid, getChannel());
    }

    public static void onConfirmGuess(@NonNull Context context) {
        onEvent(context, CustomEvent.ConfirmGuess, getChannel());
    }

    /**
     * The whole URL is the label, so each distinct link is counted under its own label.
     */
    public static void onBannerClick2WebLink(@NonNull Context context, @NonNull String url) {
        onEvent(context, CustomEvent.Banner2WebLink, url);
    }

    public static void onBannerClick2AucDetail(@NonNull Context context, long aucId, AuctionType auctionType) {
        // Label is the enum's toString followed by the id, e.g. a constant named X and id 42 give
        // "X-42".
        String auctionInfo = auctionType + "-" + aucId;
        onEvent(context, CustomEvent.Banner2AucDetail, auctionInfo);
    }

    public static void onBannerClick2AucList(@NonNull Context context, @NonNull AuctionType type) {
        // name() returns the constant name even if the enum overrides toString, so this label can
        // differ in form from the one built for Banner2AucDetail.
        onEvent(context, CustomEvent.Banner2AucList, type.name());
    }

    /**
     * Delegates to Channels on every call; each channel-labelled event fetches the value afresh.
     */
    public static String getChannel(){
        return Channels.getChannel();
    }

    private static void onEvent(Context context, CustomEvent event, String label) {
        // The SDK receives the enum's eventId string, not the constant name.
        StatService.onEvent(context, event.eventId, label);
    }

    private enum CustomEvent {
        /**
         * The string passed here is what the SDK records, so renaming a constant changes nothing
         * in reports while editing a string sends a different event ID.
         */
        UserRegisterSuccess("uerRegisterSuccess"),
        ConfirmBid("confirmBid"),
        ConfirmGuess("confirmGuess"),
        BidSuccess("bidSuccess"),
        GuessSuccess("guessSuccess"),
        Banner2WebLink("banner2WebLink"),
        Banner2AucDetail("banner2AucDetail"),
        Banner2AucList("banner2AucList"),
        MyWalletToWithdraw("myWalletToWithdraw"),
        MineToWithdraw("mineToWithdraw"),
        ClickFixedEntry1("clickFixedEntry1"),
        ClickFixedEntry2("clickFixedEntry2"),
        ClickFixedEntry3("clickFixedEntry3"),
        ClickFixedEntry4("clickFixedEntry4"),
        EntryLoginPage("entryLoginPage"),
        ClickRegisterButton("clickRegisterButton"),
        SendVerifyCode("sendVerifyCode"),
        ClickAgreeAndRegister("clickAgreeAndRegister"),
        ClickWeChatIconButton("clickWeChatIconButton"),
        ;

        final String eventId;

        CustomEvent(String eventId) {
            this.eventId = eventId;
        }
    }
}
