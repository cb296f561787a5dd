/*
 * Models a response with an int ReturnCode, a Message string and one ResultBean. The ResultBean
 * carries game, area, server and team ids and names, goods category ids and names, unit, counts, a
 * price, BUY_TYPE and a list of TRADEWAYLISTBean entries. Each of the three classes is a plain
 * mutable bean with paired getters and setters and no logic. All three implement Serializable, so
 * an instance can be serialized with its nested Result and trade-way list.
 */
package io.dcloud.H514D19D6.activity.user.shop.entity;

import java.io.Serializable;
import java.util.List;

public class ProductSkuSpeValueConfirmBean implements Serializable {

    /**
     * ReturnCode defaults to 0 and Message and Result to null until their setters run; nothing is
     * validated, so a caller must check Result for null before reading from it.
     */
    private int ReturnCode;
    private String Message;
    private ResultBean Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int ReturnCode) {
        this.ReturnCode = ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public ResultBean getResult() {
        return Result;
    }

    public void setResult(ResultBean Result) {
        this.Result = Result;
    }

    /**
     * Static nested, so it can be created without an outer instance; it must stay Serializable
     * because serializing the outer bean also writes the object held in Result.
     */
    public static class ResultBean implements Serializable{

        private String GAME_ID;
        private String GAME_NAME;
        private String AREA_ID;
        private String AREA_NAME;
        private String SERVER_ID;
        private String SERVER_NAME;
        private String TEAM_ID;
        /**
         * Typed Object, unlike the String TEAM_ID, so readers must cast it or call toString;
         * whatever it holds must itself be Serializable when the enclosing bean is serialized, or
         * a NotSerializableException is thrown.
         */
        private Object TEAM_NAME;
        private String GOODS_BIG_ID;
        private String GOODS_BIG_NAME;
        private String GOODS_SMALL_ID;
        private String GOODS_SMALL_NAME;
        private String GOODS_UNIT;
        /**
         * GOODS_NUM, MIN_BUY_NUM, MIN_BUY_FEE and MAX_BUY_NUM are strings, so arithmetic needs
         * parsing: Integer.parseInt("5") gives 5, while a non-numeric or null value throws
         * NumberFormatException.
         */
        private String GOODS_NUM;
        /**
         * The only double in the bean, defaulting to 0.0; binary floating point cannot hold most
         * decimal amounts exactly (0.1 + 0.2 gives 0.30000000000000004), so totals derived from it
         * may need rounding before display.
         */
        private double GOODS_PRICE;
        private String MIN_BUY_NUM;
        private String MIN_BUY_FEE;
        private String BUY_TYPE;
        private String MAX_BUY_NUM;
        private String GOODS_ID;
        /**
         * Null until setTRADEWAYLIST runs; the setter stores the given list reference, so later
         * changes to that list show through getTRADEWAYLIST, and the concrete list class must be
         * serializable for the bean to serialize.
         */
        private List<TRADEWAYLISTBean> TRADEWAYLIST;

        public String getGOODS_ID() {
            return GOODS_ID;
        }

        public void setGOODS_ID(String GOODS_ID) {
            this.GOODS_ID = GOODS_ID;
        }

        public String getGAME_ID() {
            return GAME_ID;
        }

        public void setGAME_ID(String GAME_ID) {
            this.GAME_ID = GAME_ID;
        }

        public String getGAME_NAME() {
            return GAME_NAME;
        }

        public void setGAME_NAME(String GAME_NAME) {
            this.GAME_NAME = GAME_NAME;
        }

        public String getAREA_ID() {
            return AREA_ID;
        }

        public void setAREA_ID(String AREA_ID) {
            this.AREA_ID = AREA_ID;
        }

        public String getAREA_NAME() {
            return AREA_NAME;
        }

        public void setAREA_NAME(String AREA_NAME) {
            this.AREA_NAME = AREA_NAME;
        }

        public String getSERVER_ID() {
            return SERVER_ID;
        }

        public void setSERVER_ID(String SERVER_ID) {
            this.SERVER_ID = SERVER_ID;
        }

        public String getSERVER_NAME() {
            return SERVER_NAME;
        }

        public void setSERVER_NAME(String SERVER_NAME) {
            this.SERVER_NAME = SERVER_NAME;
        }

        public String getTEAM_ID() {
            return TEAM_ID;
        }

        public void setTEAM_ID(String TEAM_ID) {
            this.TEAM_ID = TEAM_ID;
        }

        public Object getTEAM_NAME() {
            return TEAM_NAME;
        }

        public void setTEAM_NAME(Object TEAM_NAME) {
            this.TEAM_NAME = TEAM_NAME;
        }

        public String getGOODS_BIG_NAME() {
            return GOODS_BIG_NAME;
        }

        public void setGOODS_BIG_NAME(String GOODS_BIG_NAME) {
            this.GOODS_BIG_NAME = GOODS_BIG_NAME;
        }

        public String getGOODS_SMALL_ID() {
            return GOODS_SMALL_ID;
        }

        public void setGOODS_SMALL_ID(String GOODS_SMALL_ID) {
            this.GOODS_SMALL_ID = GOODS_SMALL_ID;
        }

        public String getGOODS_SMALL_NAME() {
            return GOODS_SMALL_NAME;
        }

        public void setGOODS_SMALL_NAME(String GOODS_SMALL_NAME) {
            this.GOODS_SMALL_NAME = GOODS_SMALL_NAME;
        }

        public String getGOODS_UNIT() {
            return GOODS_UNIT;
        }

        public void setGOODS_UNIT(String GOODS_UNIT) {
            this.GOODS_UNIT = GOODS_UNIT;
        }

        public String getGOODS_NUM() {
            return GOODS_NUM;
        }

        public void setGOODS_NUM(String GOODS_NUM) {
            this.GOODS_NUM = GOODS_NUM;
        }

        public double getGOODS_PRICE() {
            return GOODS_PRICE;
        }

        public void setGOODS_PRICE(double GOODS_PRICE) {
            this.GOODS_PRICE = GOODS_PRICE;
        }

        public String getMIN_BUY_NUM() {
            return MIN_BUY_NUM;
        }

        public void setMIN_BUY_NUM(String MIN_BUY_NUM) {
            this.MIN_BUY_NUM = MIN_BUY_NUM;
        }

        public String getMIN_BUY_FEE() {
            return MIN_BUY_FEE;
        }

        public void setMIN_BUY_FEE(String MIN_BUY_FEE) {
            this.MIN_BUY_FEE = MIN_BUY_FEE;
        }

        public String getBUY_TYPE() {
            return BUY_TYPE;
        }

        public void setBUY_TYPE(String BUY_TYPE) {
            this.BUY_TYPE = BUY_TYPE;
        }

        public String getGOODS_BIG_ID() {
            return GOODS_BIG_ID;
        }

        public void setGOODS_BIG_ID(String GOODS_BIG_ID) {
            this.GOODS_BIG_ID = GOODS_BIG_ID;
        }

        public String getMAX_BUY_NUM() {
            return MAX_BUY_NUM;
        }

        public void setMAX_BUY_NUM(String MAX_BUY_NUM) {
            this.MAX_BUY_NUM = MAX_BUY_NUM;
        }

        public List<TRADEWAYLISTBean> getTRADEWAYLIST() {
            return TRADEWAYLIST;
        }

        public void setTRADEWAYLIST(List<TRADEWAYLISTBean> TRADEWAYLIST) {
            this.TRADEWAYLIST = TRADEWAYLIST;
        }
        /**
         * One trade-way entry: id and name strings plus an exchange address; its full name is
         * ProductSkuSpeValueConfirmBean.ResultBean.TRADEWAYLISTBean.
         */
        public static class TRADEWAYLISTBean implements Serializable {

            private String TRADE_WAY_ID;
            private String TRADE_WAY_NAME;
            /**
             * Same rule as TEAM_NAME: callers must cast, and the held value must be Serializable
             * for serialization to succeed.
             */
            private Object EXCHANGE_ADDRESS;

            public String getTRADE_WAY_ID() {
                return TRADE_WAY_ID;
            }

            public void setTRADE_WAY_ID(String TRADE_WAY_ID) {
                this.TRADE_WAY_ID = TRADE_WAY_ID;
            }

            public String getTRADE_WAY_NAME() {
                return TRADE_WAY_NAME;
            }

            public void setTRADE_WAY_NAME(String TRADE_WAY_NAME) {
                this.TRADE_WAY_NAME = TRADE_WAY_NAME;
            }

            public Object getEXCHANGE_ADDRESS() {
                return EXCHANGE_ADDRESS;
            }

            public void setEXCHANGE_ADDRESS(Object EXCHANGE_ADDRESS) {
                this.EXCHANGE_ADDRESS = EXCHANGE_ADDRESS;
            }
        }
    }
}
