/*
 * Holds the parsed login reply. getData() is null when the reply has no data object, so reaching
 * the token or the profile needs a null check at each level.
 */
package com.obvotix.midou.response;

import common.BaseResponse;

/**
 * Login reply: the login token and the user's profile.
 */
public class LoginResponse extends BaseResponse {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        /**
         * The token is kept as a plain String; it is null when the reply leaves it out.
         */
        private String token;
        private InfoDTO info;

        public String getToken() {
            return token;
        }

        public InfoDTO getInfo() {
            return info;
        }

        /**
         * The profile; any value is null when the server leaves it out.
         */
        public static class InfoDTO {
            private String name;
            private String phone;
            private String sex;
            private String introduce;
            private String school;
            /**
             * age, like sex, is text rather than a number, so using it as an int means parsing it
             * and handling null or non-numeric input.
             */
            private String age;
            private String image;

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getSex() {
                return sex;
            }

            public String getIntroduce() {
                return introduce;
            }

            public String getSchool() {
                return school;
            }

            public String getAge() {
                return age;
            }

            public String getImage() {
                return image;
            }
        }
    }
}
