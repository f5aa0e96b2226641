/*
 * Holds a parsed reply whose Data carries five text fields: a bound flag, operator id and name, a
 * minimum amount and an account. All are stored as strings exactly as sent. The parser sets them
 * through the setters, and readers call the getters with no conversion in between.
 */
package com.melbenex.beans;

/**
 * Reply of the server, parsed with fastjson in MyWalletActivity. status is 1 on success, and
 * message is the text shown otherwise. data is the payload; fields the reply lacks stay null, 0 or
 * false.
 */
public class EncashPermissionBean {

    private int status;
    private String message;
    private Data data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        /**
         * Kept as text, so readers compare the string; a missing key leaves null, not false.
         */
        private String boundflag;
        private String operatorid;
        private String operatorname;
        /**
         * A string, so comparing it with an amount needs parsing first, and a null or non-numeric
         * value must be handled by the caller.
         */
        private String withdrawMin;
        private String alipayaccount;

        public String getBoundflag() {
            return boundflag;
        }

        public void setBoundflag(String boundflag) {
            this.boundflag = boundflag;
        }

        public String getOperatorid() {
            return operatorid;
        }

        public void setOperatorid(String operatorid) {
            this.operatorid = operatorid;
        }

        public String getOperatorname() {
            return operatorname;
        }

        public void setOperatorname(String operatorname) {
            this.operatorname = operatorname;
        }

        public String getWithdrawMin() {
            return withdrawMin;
        }

        public void setWithdrawMin(String withdrawMin) {
            this.withdrawMin = withdrawMin;
        }

        public String getAlipayaccount() {
            return alipayaccount;
        }

        public void setAlipayaccount(String alipayaccount) {
            this.alipayaccount = alipayaccount;
        }
    }
}
