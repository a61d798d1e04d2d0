/*
 * Holds one app user's profile as string fields plus a login flag, and keeps one shared AppUser in
 * a static field. getInstance lazily creates that shared object on its first call while holding
 * the class lock. setInstance, or a direct write to the public field, replaces it, so later
 * getInstance calls return the replacement. Each setter stores its argument with no checks. Each
 * getter returns null until its setter runs, except loginState, which starts false.
 */
package com.garteno.hdcCustomer.model;

public class AppUser {
    /**
     * Shared object read by getInstance and written by setInstance; because the field is public,
     * code can also assign it directly, and such writes do not pass through the lock getInstance
     * takes.
     */
    public static AppUser instance;
    /**
     * 用户id
     */
    private String userId;
    /**
     * 用户昵称
     */
    private String nickName;
    /**
     * 用户头像Url
     */
    private String portraitUrl;
    /**
     * 用户总积分
     */
    private String totalPoint;
    /**
     * 消息推送标志
     */
    private String pushFlag;
    /**
     * 实名认证手机号码认证状态
     */
    private String idAuthStatus;
    /**
     * 机动车驾驶证号码认证状态
     */
    private String dlAuthStatus;
    /**
     * 手机号码
     */
    private String phoneNumber;
    /**
     * 身份证号码
     */
    private String idNo;
    /**
     * 性别
     */
    private String sex;
    /**
     * 身份证反面照片  urL
     */
    private String backIdCard;
    /**
     * 机动车驾驶证档案编号
     */
    private String dreveLienceFileNo;
    /**
     * 身份证正面照片 url
     */
    private String frontIdCard;
    /**
     * 机动车驾驶证有效期限    3年 传入3
     */
    private String dreveLienceperiod;
    /**
     * 驾驶证正面上的检验有效期限
     */
    private String frontDreveLience;
    /**
     * 驾驶证正面上的姓名
     */
    private String dreveLienceName;
    /**
     * 驾驶证反面照片 url
     */
    private String backDreveLience;
    /**
     * 用户姓名
     */
    private String idName;

    private String cityName;

    /**
     * Starts false on every new AppUser, including one that getInstance creates, and reads false
     * until setLoginState(true) is called.
     */
    private boolean loginState = false;

    /**
     * Static and synchronized, so concurrent first calls serialize on the AppUser class lock and
     * only one of them creates the object; for example, two threads calling at once both receive
     * the same instance.
     */
    public static synchronized AppUser getInstance() {
        // This branch also runs after setInstance(null): the next call then builds a fresh AppUser
        // with every string field null and loginState false.
        if (instance == null) {
            instance = new AppUser();
        }
        return instance;
    }

    /**
     * Although it is an instance method, it writes the static field, so calling it on any AppUser
     * replaces the shared object for every later getInstance caller; the method itself is not
     * synchronized.
     */
    public void setInstance(AppUser instance) {
        AppUser.instance = instance;
    }



    public boolean isLoginState() {
        return loginState;
    }

    public void setLoginState(boolean loginState) {
        this.loginState = loginState;
    }


    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(String totalPoint) {
        this.totalPoint = totalPoint;
    }

    public String getPushFlag() {
        return pushFlag;
    }

    public void setPushFlag(String pushFlag) {
        this.pushFlag = pushFlag;
    }

    public String getIdAuthStatus() {
        return idAuthStatus;
    }

    public void setIdAuthStatus(String idAuthStatus) {
        this.idAuthStatus = idAuthStatus;
    }

    public String getDlAuthStatus() {
        return dlAuthStatus;
    }

    public void setDlAuthStatus(String dlAuthStatus) {
        this.dlAuthStatus = dlAuthStatus;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBackIdCard() {
        return backIdCard;
    }

    public void setBackIdCard(String backIdCard) {
        this.backIdCard = backIdCard;
    }

    public String getDreveLienceFileNo() {
        return dreveLienceFileNo;
    }

    public void setDreveLienceFileNo(String dreveLienceFileNo) {
        this.dreveLienceFileNo = dreveLienceFileNo;
    }

    public String getFrontIdCard() {
        return frontIdCard;
    }

    public void setFrontIdCard(String frontIdCard) {
        this.frontIdCard = frontIdCard;
    }

    public String getDreveLienceperiod() {
        return dreveLienceperiod;
    }

    public void setDreveLienceperiod(String dreveLienceperiod) {
        this.dreveLienceperiod = dreveLienceperiod;
    }

    public String getFrontDreveLience() {
        return frontDreveLience;
    }

    public void setFrontDreveLience(String frontDreveLience) {
        this.frontDreveLience = frontDreveLience;
    }

    public String getDreveLienceName() {
        return dreveLienceName;
    }

    public void setDreveLienceName(String dreveLienceName) {
        this.dreveLienceName = dreveLienceName;
    }

    public String getBackDreveLience() {
        return backDreveLience;
    }

    public void setBackDreveLience(String backDreveLience) {
        this.backDreveLience = backDreveLience;
    }

    public String getIdName() {
        return idName;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }
}
