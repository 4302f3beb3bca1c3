/*
 * Mutable data holder with twenty-four private fields, each reached only through a plain getter
 * and setter pair. No setter checks, converts or derives anything, so a getter returns exactly
 * what was last set, or the Java default (0, 0.0, false or null) before that.
 */
package com.my.otc.bean;

public class C2CShareEntity {

    /**
     * An unset advertsId reads as 0, the same as an id set to 0, so callers cannot tell the two
     * apart.
     */
    private int advertsId;
    private boolean userOnLine;
    /**
     * price is kept as text while limitMax and limitMin are doubles, so comparing a price with the
     * limits needs a parse by the caller.
     */
    private String price;
    private String userName;
    /**
     * Nothing here keeps limitMin at or below limitMax; the two setters are independent.
     */
    private double limitMax;
    private double limitMin;
    private int digiccyType;
    /**
     * Object-typed fields accept any value, so a reader must check the runtime type before
     * casting. These are this one, userId, premiumRate, message, dealCount and
     * advertisersResponse.
     */
    private Object credit;
    private Object userId;
    private Object premiumRate;
    private String authentication;
    private Object message;
    private int advertType;
    private int tradeType;
    private String tradeCount;
    private Object dealCount;
    /**
     * createTime stays raw text; no date parsing or format check happens here.
     */
    private String createTime;
    private Object advertisersResponse;
    private String settlementCurrency;
    private String advLinkUrl;
    /**
     * The label strings are set separately from the int codes advertType and digiccyType, so
     * nothing keeps a label in step with its code.
     */
    private String advertTypeLabel;
    private String digiccyTypeLabel;

    /**
     * payTypes and status are declared after the other fields, but their getters and setters
     * follow the same unchecked pattern.
     */
    private String payTypes;
    private String status;

    public int getAdvertsId() {
        return advertsId;
    }

    public void setAdvertsId(int advertsId) {
        this.advertsId = advertsId;
    }

    /**
     * Following JavaBeans naming, the boolean getter uses the is prefix, so bean tools see the
     * property as userOnLine.
     */
    public boolean isUserOnLine() {
        return userOnLine;
    }

    public void setUserOnLine(boolean userOnLine) {
        this.userOnLine = userOnLine;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public double getLimitMax() {
        return limitMax;
    }

    public void setLimitMax(double limitMax) {
        this.limitMax = limitMax;
    }

    public double getLimitMin() {
        return limitMin;
    }

    public void setLimitMin(double limitMin) {
        this.limitMin = limitMin;
    }

    public String getPayTypes() {
        return payTypes;
    }

    public void setPayTypes(String payTypes) {
        this.payTypes = payTypes;
    }

    public int getDigiccyType() {
        return digiccyType;
    }

    public void setDigiccyType(int digiccyType) {
        this.digiccyType = digiccyType;
    }

    public Object getCredit() {
        return credit;
    }

    public void setCredit(Object credit) {
        this.credit = credit;
    }

    public Object getUserId() {
        return userId;
    }

    public void setUserId(Object userId) {
        this.userId = userId;
    }

    public Object getPremiumRate() {
        return premiumRate;
    }

    public void setPremiumRate(Object premiumRate) {
        this.premiumRate = premiumRate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAuthentication() {
        return authentication;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public int getAdvertType() {
        return advertType;
    }

    public void setAdvertType(int advertType) {
        this.advertType = advertType;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public String getTradeCount() {
        return tradeCount;
    }

    public void setTradeCount(String tradeCount) {
        this.tradeCount = tradeCount;
    }

    public Object getDealCount() {
        return dealCount;
    }

    public void setDealCount(Object dealCount) {
        this.dealCount = dealCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Object getAdvertisersResponse() {
        return advertisersResponse;
    }

    public void setAdvertisersResponse(Object advertisersResponse) {
        this.advertisersResponse = advertisersResponse;
    }

    public String getSettlementCurrency() {
        return settlementCurrency;
    }

    public void setSettlementCurrency(String settlementCurrency) {
        this.settlementCurrency = settlementCurrency;
    }

    public String getAdvLinkUrl() {
        return advLinkUrl;
    }

    public void setAdvLinkUrl(String advLinkUrl) {
        this.advLinkUrl = advLinkUrl;
    }

    public String getAdvertTypeLabel() {
        return advertTypeLabel;
    }

    public void setAdvertTypeLabel(String advertTypeLabel) {
        this.advertTypeLabel = advertTypeLabel;
    }

    public String getDigiccyTypeLabel() {
        return digiccyTypeLabel;
    }

    public void setDigiccyTypeLabel(String digiccyTypeLabel) {
        this.digiccyTypeLabel = digiccyTypeLabel;
    }

}
