/*
 * Holds a reply that carries a token and a small block of user data. Each level only stores what
 * is set on it: getters return the stored value and setters replace it.
 */
package com.obvotix.midou.response;

import common.BaseResponse;

public class GetTokenResponse extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data and UserInfos are inner classes, not static ones. Each instance holds a reference to
     * its enclosing object and can only be created through one, for example response.new Data().
     */
    public class Data{

        private String token;
        private UserInfos userInfos;

        public String getToken() {
            return token;
        }

        public UserInfos getUserInfos() {
            return userInfos;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUserInfos(UserInfos userInfos) {
            this.userInfos = userInfos;
        }

        public class UserInfos {

            /**
             * An unset int field reads as 0, so an id of 0 cannot be told apart from a missing
             * one. campagin_id is a String, so it reads as null instead.
             */
            private int id;
            private int chan_id;
            private int chan_click_id;
            private String campagin_id;

            public int getId() {
                return id;
            }

            public int getChan_id() {
                return chan_id;
            }

            public int getChan_click_id() {
                return chan_click_id;
            }

            public String getCampagin_id() {
                return campagin_id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setChan_id(int chan_id) {
                this.chan_id = chan_id;
            }

            public void setChan_click_id(int chan_click_id) {
                this.chan_click_id = chan_click_id;
            }

            public void setCampagin_id(String campagin_id) {
                this.campagin_id = campagin_id;
            }
        }
    }

}
