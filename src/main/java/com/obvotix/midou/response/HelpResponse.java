/*
 * Model of the home payload, read by Gson, as the SerializedName on classX shows.
 * ClassDTO.setTitle is the only setter, so every other value comes from parsing. A field missing
 * from the reply is null, or 0 for select. LbClassDTO is Serializable so lists of it can travel in
 * a fragment Bundle.
 */
package com.obvotix.midou.response;

import com.google.gson.annotations.SerializedName;

import common.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Home data: companies, job classes, banner ads and the server's flags and share texts.
 */
public class HelpResponse extends BaseResponse {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private List<UserInfosDTO> userInfos;
        private List<LbClassDTO> lbClass;
        /**
         * The JSON key is class, which is a Java keyword, so the field is named classX and this
         * annotation maps it.
         */
        @SerializedName("class")
        private List<ClassDTO> classX;
        private List<AdsenseDTO> adsense;
        /**
         * The server flags are kept as Strings, not booleans, so a missing flag reads as null
         * rather than false.
         */
        private String is_tk;
        private String tk_con;
        private String is_sh;
        private String is_sh_msg;
        private String share_img;
        private String share_title;
        private String wdbz;

        public List<UserInfosDTO> getUserInfos() {
            return userInfos;
        }

        public List<LbClassDTO> getLbClass() {
            return lbClass;
        }

        public List<ClassDTO> getClassX() {
            return classX;
        }

        public List<AdsenseDTO> getAdsense() {
            return adsense;
        }

        public String getIs_tk() {
            return is_tk;
        }

        public String getTk_con() {
            return tk_con;
        }

        public String getIs_sh() {
            return is_sh;
        }

        public String getIs_sh_msg() {
            return is_sh_msg;
        }

        public String getShare_img() {
            return share_img;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getWdbz() {
            return wdbz;
        }

        /**
         * A company; select 1 marks the one shown.
         */
        public static class UserInfosDTO {
            private String id;
            private String name;
            private String img;
            private String bjimg;
            private String num;
            /**
             * This is an int, so a missing select reads as 0, which is not the selected value 1.
             */
            private int select;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }

            public String getBjimg() {
                return bjimg;
            }

            public String getNum() {
                return num;
            }

            public int getSelect() {
                return select;
            }
        }

        /**
         * A job class of the start pager.
         */
        public static class LbClassDTO implements Serializable {
            /**
             * LbClassDTO is Serializable because StartPagerOneFragment puts an ArrayList of it
             * into its arguments Bundle. All three fields are Strings, so nothing blocks
             * serialization.
             */
            private String id;
            private String title;
            private String img;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }
        }

        /**
         * A class tab; the home page adds its own "首页" entry.
         */
        public static class ClassDTO {
            private String title;
            private String logo;

            public String getTitle() {
                return title;
            }

            /**
             * This setter lets a caller rewrite a tab title after parsing, for example to add its
             * own entry.
             */
            public void setTitle(String title) {
                this.title = title;
            }

            public String getLogo() {
                return logo;
            }
        }

        /**
         * A banner ad: is_csj "1" opens url, otherwise id is a job id.
         */
        public static class AdsenseDTO {
            private String id;
            private String img;
            private String url;
            /**
             * Stored as a String: null or any value other than "1" takes the job-id branch.
             */
            private String is_csj;

            public String getId() {
                return id;
            }

            public String getImg() {
                return img;
            }

            public String getUrl() {
                return url;
            }

            public String getIs_csj() {
                return is_csj;
            }
        }
    }
}
