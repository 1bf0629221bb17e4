/*
 * Maps each in-app information page (help, rebate and guess rules, service terms, deposit rules,
 * prepay, about and contact) to the string Api.staticPageRequestApi returns for that page's HTML
 * file name. None of the methods holds any state.
 */
package com.os.aucauc.utils;

public class StaticPages {

    /**
     * 使用帮助
     */
    public static String readme() {
        return Api.staticPageRequestApi("readme.html");
    }

    /**
     * 集者返利说明页
     */
    public static String introRebate() {
        return Api.staticPageRequestApi("jizhe_ruleAndProcess.html");
    }

    /**
     * 竞猜说明
     */
    public static String introGuess() {
        return Api.staticPageRequestApi("intro.html");
    }
    
    //服务协议
    public static String service() {
        return Api.staticPageRequestApi("service.html");
    }
    
    //保证金规则
    public static String deposit() {
        // This is the same file name as introRebate, so both methods return the same page.
        return Api.staticPageRequestApi("jizhe_ruleAndProcess.html");
    }
    
    //预付说明
    public static String prepay() {
        return Api.staticPageRequestApi("prepay.html");
    }
    
    //关于我们
    public static String aboutUs() {
        return Api.staticPageRequestApi("jizhe_aboutus.html");
    }

    //联系我们
    public static String contact() {
        return Api.staticPageRequestApi("jizhe_contact.html");
    }
}
