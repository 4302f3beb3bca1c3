/*
 * Sugar ORM record for one user as stored locally: profile text, contact details, flags, payment
 * and identity strings, and ids. SugarRecord adds its own row id and persistence, so the long
 * userId here is a separate value from that row id. Most fields have a plain getter and setter.
 * alipayAccount and alipayName have getters only, so they change only when filled reflectively, as
 * on a database load.
 */
package com.my.easy.kaka.entities;

import com.orm.SugarRecord;
import com.orm.dsl.Column;

import java.io.Serializable;

public class ImFriendEntivity extends SugarRecord implements Serializable {
    /**
     * Sugar ORM needs this no-argument constructor to create instances when it loads rows from the
     * database.
     */
    public ImFriendEntivity() {
    }

    /**
     * Fills only name; every other field keeps its default, which is null for strings and 0 for
     * isAuth, userId and currentid.
     */
    public ImFriendEntivity(String name) {
        this.name = name;
    }

    private String city;
    private String country;
    private String feedBackImage;
    private String headUrl;
    /**
     * isAuth is an int while needAuth and the other flag fields are strings, so check each field's
     * type before comparing.
     */
    private int isAuth;
    private String is_valid;
    private String mobile;
    private String name;
    private String needAuth;
    private String newNotification;
    private String nickName;
    private String payInfo;
    private String province;
    private String robotKey;
    private String searchMobile;
    private String sex;
    private String sign;
    /**
     * userId is a primitive long, so an unset value reads as 0, never null.
     */
    private long userId;
    /**
     * Queries on this field must use the column name USERKAKANUMBER, not a name derived from the
     * field.
     */
    @Column(name = "USERKAKANUMBER")
    private String user_kaka_number;
    private String idNo;
    private String realName;
    private String alipayAccount;
    private String alipayName;
    private String birthday;
    private String bot_name;
    private String createTime;
    /**
     * currentid is another long beside userId. Nothing here links the two, so callers set each one
     * explicitly.
     */
    private long currentid;
    private String detail;
    private String district;
    private String firstRedpacket;
    /**
     * isBlack, isOnline, receiveTip and the other yes/no style fields are strings, so compare them
     * with equals rather than treating them as booleans.
     */
    private String isBlack;
    private String isOnline;
    private String mail;
    private String markName;
    private String period;
    private String pwd;
    private String receiveTip;
    private String remark;
    private String role;
    private String status;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getFeedBackImage() {
        return feedBackImage;
    }

    public void setFeedBackImage(String feedBackImage) {
        this.feedBackImage = feedBackImage;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    public String getIs_valid() {
        return is_valid;
    }

    public void setIs_valid(String is_valid) {
        this.is_valid = is_valid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNeedAuth() {
        return needAuth;
    }

    public void setNeedAuth(String needAuth) {
        this.needAuth = needAuth;
    }

    public String getNewNotification() {
        return newNotification;
    }

    public void setNewNotification(String newNotification) {
        this.newNotification = newNotification;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getRobotKey() {
        return robotKey;
    }

    public String getSearchMobile() {
        return searchMobile;
    }

    public void setSearchMobile(String searchMobile) {
        this.searchMobile = searchMobile;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Returns the user id as a primitive long. It is 0 when never set, and it is distinct from
     * SugarRecord's own row id.
     */
    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * The value here is persisted in the USERKAKANUMBER column because of the annotation on the
     * field.
     */
    public String getUser_kaka_number() {
        return user_kaka_number;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * alipayAccount and alipayName have no setters in this class.
     */
    public String getAlipayAccount() {
        return alipayAccount;
    }

    public String getAlipayName() {
        return alipayName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBot_name() {
        return bot_name;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getCurrentid() {
        return currentid;
    }

    public void setCurrentid(long currentid) {
        this.currentid = currentid;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getFirstRedpacket() {
        return firstRedpacket;
    }

    public String getIsBlack() {
        return isBlack;
    }

    public void setIsBlack(String isBlack) {
        this.isBlack = isBlack;
    }

    public String getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getMarkName() {
        return markName;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getReceiveTip() {
        return receiveTip;
    }

    public void setReceiveTip(String receiveTip) {
        this.receiveTip = receiveTip;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRole() {
        return role;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The setters for firstRedpacket, user_kaka_number, role, bot_name and robotKey sit here,
     * apart from their getters above; like the rest, they copy the value without checks.
     */
    public void setFirstRedpacket(String firstRedpacket) {
        this.firstRedpacket = firstRedpacket;
    }

    public void setUser_kaka_number(String user_kaka_number) {
        this.user_kaka_number = user_kaka_number;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setBot_name(String bot_name) {
        this.bot_name = bot_name;
    }

    public void setRobotKey(String robotKey) {
        this.robotKey = robotKey;
    }

    public String getIdNo() {
        return idNo;
    }
}
