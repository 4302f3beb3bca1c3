/*
 * Sugar-persisted, Serializable copy of a friend record with a type code defaulting to 0 and a
 * belongGroupId alongside the profile fields. The ImFriendEntivity constructor and
 * setGroupFriendEntivity copy the same set of fields in from a friend, and getImFriend builds a
 * new ImFriendEntivity from this record, so the two can be converted back and forth. No conversion
 * carries remark, type or belongGroupId in either direction, so those live only on this record and
 * must be set separately. The friend's id travels as uid.
 */
package com.my.easy.kaka.entities;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

import java.io.Serializable;

public class GroupFriendEntivity extends SugarRecord implements Serializable {


        /**
         * Boxed Long copied unchanged in both directions, so a null passes through.
         */
        @Expose
        private Long currentid;
        /**
         * Starts at 0; in this class only setType changes it.
         */
        @Expose
        private int type = 0;
        /**
         * Not filled by any copy method; callers set it with setBelongGroupId.
         */
        @Expose
        private long belongGroupId;
        /**
         * Primitive long holding the friend's getId value; 0 means unset, which getImFriend checks
         * before setting an id.
         */
        @Expose
        private long uid;
        @Expose
        private String city;
        @Expose
        private String createTime;
        @Expose
        private String detail;
        @Expose
        private String district;
        @Expose
        private String headUrl;
        @Expose
        private String isBlack;
        /**
         * isBlack and isOnline are strings, not booleans, and are copied verbatim.
         */
        @Expose
        private String isOnline;
        @Expose
        private String mail;
        @Expose
        private String mobile;
        @Expose
        private String name;
        @Expose
        private String nickName;
        @Expose
        private String province;
        @Expose
        private String receiveTip;
        /**
         * Not copied by the constructor, setGroupFriendEntivity or getImFriend.
         */
        @Expose
        private String remark;
        @Expose
        private String markName;
        @Expose
        private String sex;
        @Expose
        private String sign;
        @Expose
        private String status;
        @Expose
        private String needAuth;
        @Expose
        private String newNotification;
        @Expose
        private String pwd;
        @Expose
        private String searchMobile;
        @Expose
        private String realName;
        @Expose
        private String payInfo;

        /**
         * birthday is declared last but copied by all three conversion methods like the other
         * profile fields.
         */
        @Expose
        private String birthday;
        /**
         * Leaves every field at its default: type, uid and belongGroupId 0, object fields null.
         */
        public GroupFriendEntivity(){}
        /**
         * Copies the friend's fields into a new record. uid is taken from the friend's getId.
         * markName is filled from the friend's markName, as in setGroupFriendEntivity.
         */
        public GroupFriendEntivity(ImFriendEntivity entivity){
            this.setMobile(entivity.getMobile());
            this.setName(entivity.getName());
            this.setReceiveTip(entivity.getReceiveTip());
            this.setUid(entivity.getId());
            this.setMarkName(entivity.getMarkName());
            this.setSign(entivity.getSign());

            // The remaining fields are copied one to one in the same order as
            // setGroupFriendEntivity, which must be kept in step when a field is added.
            this.setBirthday(entivity.getBirthday());
            this.setCity(entivity.getCity());
            this.setCreateTime(entivity.getCreateTime());
            this.setCurrentid(entivity.getCurrentid());
            this.setDetail(entivity.getDetail());
            this.setDistrict(entivity.getDistrict());
            this.setHeadUrl(entivity.getHeadUrl());
            this.setIsBlack(entivity.getIsBlack());
            this.setIsOnline(entivity.getIsOnline());
            this.setMail(entivity.getMail());
            this.setNeedAuth(entivity.getNeedAuth());
            this.setNewNotification(entivity.getNewNotification());
            this.setPayInfo(entivity.getPayInfo());
            this.setProvince(entivity.getProvince());
            this.setPwd(entivity.getPwd());
            this.setRealName(entivity.getRealName());
            this.setSearchMobile(entivity.getSearchMobile());
            this.setSex(entivity.getSex());
            this.setStatus(entivity.getStatus());
            this.setNickName(entivity.getNickName());
        }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        // Lists every field declared in this class, ending with currentid; SugarRecord's own id is
        // not shown.
        return "GroupFriendEntivity{" +
                "type=" + type +
                ", belongGroupId=" + belongGroupId +
                ", uid=" + uid +
                ", birthday='" + birthday + '\'' +
                ", city='" + city + '\'' +
                ", createTime='" + createTime + '\'' +
                ", detail='" + detail + '\'' +
                ", district='" + district + '\'' +
                ", headUrl='" + headUrl + '\'' +
                ", isBlack='" + isBlack + '\'' +
                ", isOnline='" + isOnline + '\'' +
                ", mail='" + mail + '\'' +
                ", mobile='" + mobile + '\'' +
                ", name='" + name + '\'' +
                ", nickName='" + nickName + '\'' +
                ", province='" + province + '\'' +
                ", receiveTip='" + receiveTip + '\'' +
                ", remark='" + remark + '\'' +
                ", markName='" + markName + '\'' +
                ", sex='" + sex + '\'' +
                ", sign='" + sign + '\'' +
                ", status='" + status + '\'' +
                ", needAuth='" + needAuth + '\'' +
                ", newNotification='" + newNotification + '\'' +
                ", pwd='" + pwd + '\'' +
                ", searchMobile='" + searchMobile + '\'' +
                ", realName='" + realName + '\'' +
                ", payInfo='" + payInfo + '\'' +
                ", currentid=" + currentid +
                '}';
    }

    /**
     * Overwrites this record's profile fields from the friend, matching the constructor field for
     * field; remark, type and belongGroupId keep their current values, so an existing entry can be
     * refreshed without losing them.
     */
    public void setGroupFriendEntivity(ImFriendEntivity entivity) {
        this.setMobile(entivity.getMobile());
        this.setName(entivity.getName());
        this.setReceiveTip(entivity.getReceiveTip());
        this.setUid(entivity.getId());
        // markName is taken from the friend's markName, not from its name or nickName.
        this.setMarkName(entivity.getMarkName());
        this.setSign(entivity.getSign());
        this.setBirthday(entivity.getBirthday());
        this.setCity(entivity.getCity());
        this.setCreateTime(entivity.getCreateTime());
        this.setCurrentid(entivity.getCurrentid());
        this.setDetail(entivity.getDetail());
        this.setDistrict(entivity.getDistrict());
        this.setHeadUrl(entivity.getHeadUrl());
        this.setIsBlack(entivity.getIsBlack());
        this.setIsOnline(entivity.getIsOnline());
        this.setMail(entivity.getMail());
        this.setNeedAuth(entivity.getNeedAuth());
        this.setNewNotification(entivity.getNewNotification());
        this.setPayInfo(entivity.getPayInfo());
        this.setProvince(entivity.getProvince());
        this.setPwd(entivity.getPwd());
        this.setRealName(entivity.getRealName());
        this.setSearchMobile(entivity.getSearchMobile());
        this.setSex(entivity.getSex());
        this.setStatus(entivity.getStatus());
        this.setNickName(entivity.getNickName());
    }

    /**
     * Builds a new ImFriendEntivity rather than updating one; remark, type and belongGroupId are
     * not carried over.
     */
    public ImFriendEntivity getImFriend(){
        ImFriendEntivity entivity = new ImFriendEntivity();
        entivity.setName(this.getName());

        entivity.setStatus(this.getStatus());
        entivity.setSign(this.getSign());
        entivity.setSex(this.getSex());
        entivity.setReceiveTip(this.getReceiveTip());

        // uid becomes the friend's user id unconditionally, even when it is 0.
        entivity.setUserId(this.getUid());

        entivity.setBirthday(getBirthday());
        entivity.setCity(getCity());
        // createTime and birthday are copied as strings without parsing or validation.
        entivity.setCreateTime(getCreateTime());
        entivity.setCurrentid(getCurrentid());
        entivity.setDetail(getDetail());
        entivity.setDistrict(getDistrict());
        entivity.setHeadUrl(getHeadUrl());
        entivity.setIsBlack(getIsBlack());
        entivity.setIsOnline(getIsOnline());
        entivity.setMail(getMail());
        entivity.setMarkName(getMarkName());
        entivity.setMobile(getMobile());
        entivity.setNeedAuth(getNeedAuth());
        entivity.setNewNotification(getNewNotification());
        entivity.setNickName(getNickName());
        entivity.setPayInfo(getPayInfo());
        entivity.setProvince(getProvince());
        entivity.setPwd(getPwd());
        entivity.setRealName(getRealName());
        entivity.setSearchMobile(getSearchMobile());

        // The id is set only for a non-zero uid, e.g. uid 42 sets id 42 while uid 0 leaves the new
        // friend's id at its default.
        if(0L!=uid)
            entivity.setId(getUid());
        return entivity;
    }

    /**
     * Returns 0 when no uid was set, the value getImFriend treats as absent.
     */
    public long getUid() {
        return uid;
    }
    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * The only way type leaves its default of 0; the copy methods never touch it.
     */
    public void setType(int type) {
        this.type = type;
    }

    public long getBelongGroupId() {
        return belongGroupId;
    }

    /**
     * Must be called separately after copying from a friend, since no copy method sets the group
     * id.
     */
    public void setBelongGroupId(long belongGroupId) {
        this.belongGroupId = belongGroupId;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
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

    /**
     * remark exists only on this record; conversions to and from ImFriendEntivity drop it.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMarkName() {
        return markName;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getPwd() {
        return pwd;
    }

    /**
     * pwd is copied in from the friend and back out by getImFriend like any other profile field.
     */
    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getSearchMobile() {
        return searchMobile;
    }

    public void setSearchMobile(String searchMobile) {
        this.searchMobile = searchMobile;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public Long getCurrentid() {
        return currentid;
    }

    /**
     * May be given null; the value passes through unchanged in both conversion directions.
     */
    public void setCurrentid(Long currentid) {
        this.currentid = currentid;
    }
}
