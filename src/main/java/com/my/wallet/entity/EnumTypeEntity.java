/*
 * Describes one coin's settings: type, name, image, precision and transaction status as strings,
 * plus five nested limit objects. The outer object only holds references to these limit objects;
 * it never creates them or reads inside them. Each limit class is a non-static inner class, so an
 * instance must be made from an EnumTypeEntity, as entity.new WithDrawLimitEntity(). Every bound
 * is a String that the caller must parse.
 */
package com.my.wallet.entity;

public class EnumTypeEntity {

    private String coinType;
    /**
     * The five limit references stay null until their setters run. On a fresh object,
     * getRedPacketLimit().getSingle_max_amount() throws NullPointerException.
     */
    private RedPacketLimitEntity redPacketLimit;
    private ExchangeLimitEntity exchangeLimit ;
    private RechargeLimitEntity rechargeLimit;
    private TransferLimitEntity transferLimit;
    private String coinName;
    private WithDrawLimitEntity withDrawLimit;
    private String coinImg;
    /**
     * coinPrecision is a String, so using it as a number needs parsing. For example,
     * Integer.parseInt throws NumberFormatException for non-numeric text.
     */
    private String coinPrecision;
    /**
     * transactionStatus is kept as a String and has no link to any other field here.
     */
    private String  transactionStatus;

    public void setCoinType(String coinType) {
        this.coinType = coinType;
    }

    public void setRedPacketLimit(RedPacketLimitEntity redPacketLimit) {
        this.redPacketLimit = redPacketLimit;
    }

    public void setExchangeLimit(ExchangeLimitEntity exchangeLimit) {
        this.exchangeLimit = exchangeLimit;
    }

    public void setRechargeLimit(RechargeLimitEntity rechargeLimit) {
        this.rechargeLimit = rechargeLimit;
    }

    public void setTransferLimit(TransferLimitEntity transferLimit) {
        this.transferLimit = transferLimit;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public void setWithDrawLimit(WithDrawLimitEntity withDrawLimit) {
        this.withDrawLimit = withDrawLimit;
    }

    public void setCoinImg(String coinImg) {
        this.coinImg = coinImg;
    }

    public String getCoinType() {
        return coinType;
    }

    public RedPacketLimitEntity getRedPacketLimit() {
        return redPacketLimit;
    }

    public ExchangeLimitEntity getExchangeLimit() {
        return exchangeLimit;
    }

    public RechargeLimitEntity getRechargeLimit() {
        return rechargeLimit;
    }

    public TransferLimitEntity getTransferLimit() {
        return transferLimit;
    }

    public String getCoinName() {
        return coinName;
    }

    public WithDrawLimitEntity getWithDrawLimit() {
        return withDrawLimit;
    }

    public String getCoinImg() {
        return coinImg;
    }

    /**
     * Carries a single-amount range plus day_max_amount. Nothing here checks that the minimum is
     * not above the maximum, or that the single maximum fits within the daily one.
     */
    public class WithDrawLimitEntity{
        /**
         * Bounds are Strings, and comparing them as text misorders numbers: "10".compareTo("9") is
         * negative, which puts 10 before 9. Parse them before checking an amount against the
         * range.
         */
        private String single_max_amount;
        private String single_min_amount;
        private String day_max_amount;

        public void setSingle_max_amount(String single_max_amount) {
            this.single_max_amount = single_max_amount;
        }

        public void setSingle_min_amount(String single_min_amount) {
            this.single_min_amount = single_min_amount;
        }

        public void setDay_max_amount(String day_max_amount) {
            this.day_max_amount = day_max_amount;
        }

        public String getSingle_max_amount() {
            return single_max_amount;
        }

        public String getSingle_min_amount() {
            return single_min_amount;
        }

        public String getDay_max_amount() {
            return day_max_amount;
        }
    }

    /**
     * Has the same three fields as WithDrawLimitEntity but is a separate type, so one cannot be
     * passed where the other is expected.
     */
    public class TransferLimitEntity{
        private String single_max_amount;
        private String single_min_amount;
        private String day_max_amount;

        public void setSingle_max_amount(String single_max_amount) {
            this.single_max_amount = single_max_amount;
        }

        public void setSingle_min_amount(String single_min_amount) {
            this.single_min_amount = single_min_amount;
        }

        public void setDay_max_amount(String day_max_amount) {
            this.day_max_amount = day_max_amount;
        }

        public String getSingle_max_amount() {
            return single_max_amount;
        }

        public String getSingle_min_amount() {
            return single_min_amount;
        }

        public String getDay_max_amount() {
            return day_max_amount;
        }
    }

    /**
     * Has only single_min_amount and single_max_amount, with no day_max_amount, unlike the
     * withdraw and transfer limits.
     */
    public class RechargeLimitEntity{
        private String single_max_amount;
        private String single_min_amount;

        public void setSingle_max_amount(String single_max_amount) {
            this.single_max_amount = single_max_amount;
        }

        public void setSingle_min_amount(String single_min_amount) {
            this.single_min_amount = single_min_amount;
        }
        public String getSingle_max_amount() {
            return single_max_amount;
        }

        public String getSingle_min_amount() {
            return single_min_amount;
        }

    }

    /**
     * Same two-field shape as RechargeLimitEntity, kept as its own inner type.
     */
    public class ExchangeLimitEntity{
        private String single_max_amount;
        private String single_min_amount;

        public void setSingle_max_amount(String single_max_amount) {
            this.single_max_amount = single_max_amount;
        }

        public void setSingle_min_amount(String single_min_amount) {
            this.single_min_amount = single_min_amount;
        }
        public String getSingle_max_amount() {
            return single_max_amount;
        }

        public String getSingle_min_amount() {
            return single_min_amount;
        }
    }

    /**
     * Another two-field range. Like the others, it is a non-static inner class holding a hidden
     * reference to its EnumTypeEntity.
     */
    public class RedPacketLimitEntity{
        private String single_max_amount;
        private String single_min_amount;

        public void setSingle_max_amount(String single_max_amount) {
            this.single_max_amount = single_max_amount;
        }

        public void setSingle_min_amount(String single_min_amount) {
            this.single_min_amount = single_min_amount;
        }
        public String getSingle_max_amount() {
            return single_max_amount;
        }

        public String getSingle_min_amount() {
            return single_min_amount;
        }

    }

    public String getCoinPrecision() {
        return coinPrecision;
    }

    public void setCoinPrecision(String coinPrecision) {
        this.coinPrecision = coinPrecision;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }
}
