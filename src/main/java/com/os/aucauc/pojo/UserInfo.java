/*
 * Bean of account fields, each with a getter and setter, plus two boolean flags for identity
 * verification and phone binding. toString gives a short summary for logs.
 */
package com.os.aucauc.pojo;

/**
 * The logged-in user, as login/regist answer it and as UserInfoBo stores it (JSON).
 */
public class UserInfo {
    private long uid;
    private String token;
    private String mobile;
    private String nikcy;
    private String paypwd;
    private String realname;
    private String idcardno;
    /**
     * Both flags default to false when the source never sets them.
     */
    private boolean identified;
    private boolean bindCellphone;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNikcy() {
        return nikcy;
    }

    public void setNikcy(String nikcy) {
        this.nikcy = nikcy;
    }

    public String getPaypwd() {
        return paypwd;
    }

    public void setPaypwd(String paypwd) {
        this.paypwd = paypwd;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getIdcardno() {
        return idcardno;
    }

    public void setIdcardno(String idcardno) {
        this.idcardno = idcardno;
    }

    /**
     * 是否已实名认证
     */
    public boolean isIdentified() {
        return identified;
    }

    public void setIdentified(boolean identified) {
        this.identified = identified;
    }

    /**
     * 是否已绑定手机
     */
    public boolean isBindCellphone() {
        return bindCellphone;
    }

    public void setBindCellphone(boolean bindCellphone) {
        this.bindCellphone = bindCellphone;
    }

    @Override
    public String toString() {
        // Prints only uid, mobile, nikcy and the two flags. The fields token, paypwd, realname and
        // idcardno are left out, so logging the object does not write them.
        return "UserInfo{" +
                "uid=" + uid +
                ", mobile='" + mobile + '\'' +
                ", nikcy='" + nikcy + '\'' +
                ", identified=" + identified +
                ", bindCellphone=" + bindCellphone +
                '}';
    }
}
