/*
 * Holds a parsed list response: the part inherited from BaseResponse, plus a data list of DataDTO
 * entries. Each entry has its own scalar fields, one nested InfoDTO and a list of strings. Every
 * scalar is kept as a String, so any number, time or flag must be parsed by the caller. No method
 * does more than store or return a reference, so any field that nothing sets stays null.
 */
package com.obvotix.midou.response;

import common.BaseResponse;

import java.util.List;

/**
 * Adds only the data list; the code and message parts come from BaseResponse, whose getCode() and
 * getMsg() the screens in this program read.
 */
public class MyContactResponse extends BaseResponse {

    /**
     * Starts as null, not as an empty list, so if nothing sets it, callers must check for null
     * before iterating.
     */
    private List<DataDTO> data;

    /**
     * Returns the stored list itself, so changes made through it alter this response.
     */
    public List<DataDTO> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes to that list show
     * through getData().
     */
    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /**
     * Static, so an entry can be created without an enclosing MyContactResponse, which a
     * reflection-based parser needs when it builds list items on their own.
     */
    public static class DataDTO {
        /**
         * Field names keep their underscores. A name-matching JSON mapper such as Gson, which the
         * other responses in this program are read with, fills each field from the key of the same
         * spelling, so renaming one leaves it null.
         */
        private String id;
        private String uid;
        private String title;
        private String type;
        private String area;
        private String day;
        private String verify_msg;
        private String blocked;
        private String contact_type;
        private String contact;
        private String content;
        /**
         * The only nested object in an entry. It is null whenever nothing sets it, so a chained
         * call like getInfo().getPhone() needs a null check first.
         */
        private InfoDTO info;
        private String start_at;
        private String apps;
        private String sort;
        private String top;
        private String is_copy;
        private String money_type;
        private String create_time;
        private String update_time;
        private String province;
        private String position;
        private String recruit_status;
        private String start_end;
        private String money;
        private String age;
        private String sex;
        private String is_login_copy;
        private String lbtclass;
        private String status;
        private String qrcode;
        /**
         * The only list field in DataDTO; like data, it stays null when unset.
         */
        private List<String> classify;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        /**
         * Accessor names keep the field's underscore, so a bean-style tool sees the property as
         * verify_msg, not verifyMsg.
         */
        public String getVerify_msg() {
            return verify_msg;
        }

        public void setVerify_msg(String verify_msg) {
            this.verify_msg = verify_msg;
        }

        public String getBlocked() {
            return blocked;
        }

        public void setBlocked(String blocked) {
            this.blocked = blocked;
        }

        public String getContact_type() {
            return contact_type;
        }

        public void setContact_type(String contact_type) {
            this.contact_type = contact_type;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public InfoDTO getInfo() {
            return info;
        }

        public void setInfo(InfoDTO info) {
            this.info = info;
        }

        public String getStart_at() {
            return start_at;
        }

        public void setStart_at(String start_at) {
            this.start_at = start_at;
        }

        public String getApps() {
            return apps;
        }

        public void setApps(String apps) {
            this.apps = apps;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getTop() {
            return top;
        }

        public void setTop(String top) {
            this.top = top;
        }

        public String getIs_copy() {
            return is_copy;
        }

        public void setIs_copy(String is_copy) {
            this.is_copy = is_copy;
        }

        public String getMoney_type() {
            return money_type;
        }

        public void setMoney_type(String money_type) {
            this.money_type = money_type;
        }

        /**
         * Times are kept as the raw strings supplied; no format is checked or converted here.
         */
        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getRecruit_status() {
            return recruit_status;
        }

        public void setRecruit_status(String recruit_status) {
            this.recruit_status = recruit_status;
        }

        public String getStart_end() {
            return start_end;
        }

        public void setStart_end(String start_end) {
            this.start_end = start_end;
        }

        /**
         * Money is a String too, so arithmetic needs an explicit parse, and a blank or non-numeric
         * value fails at that parse, not here.
         */
        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getIs_login_copy() {
            return is_login_copy;
        }

        public void setIs_login_copy(String is_login_copy) {
            this.is_login_copy = is_login_copy;
        }

        public String getLbtclass() {
            return lbtclass;
        }

        public void setLbtclass(String lbtclass) {
            this.lbtclass = lbtclass;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getQrcode() {
            return qrcode;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        /**
         * Returns the stored list reference, not a copy.
         */
        public List<String> getClassify() {
            return classify;
        }

        public void setClassify(List<String> classify) {
            this.classify = classify;
        }

        /**
         * Reuses several DataDTO field names (type, money, status, create_time, update_time), but
         * these are separate fields: getInfo().getStatus() and getStatus() can hold different
         * values.
         */
        public static class InfoDTO {
            /**
             * All fields are Strings with the same underscore naming as DataDTO, so the same
             * key-matching rule applies to renames.
             */
            private String type;
            private String num;
            private String phone;
            private String name;
            private String sfz_gh;
            private String sfz_zm;
            private String sfz_num;
            private String img;
            private String gsname;
            private String corporation;
            private String society;
            private String business;
            private String money;
            private String bfb;
            private String status;
            private String is_xs;
            private String update_time;
            private String create_time;
            private String bjimg;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSfz_gh() {
                return sfz_gh;
            }

            public void setSfz_gh(String sfz_gh) {
                this.sfz_gh = sfz_gh;
            }

            public String getSfz_zm() {
                return sfz_zm;
            }

            public void setSfz_zm(String sfz_zm) {
                this.sfz_zm = sfz_zm;
            }

            public String getSfz_num() {
                return sfz_num;
            }

            public void setSfz_num(String sfz_num) {
                this.sfz_num = sfz_num;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getGsname() {
                return gsname;
            }

            public void setGsname(String gsname) {
                this.gsname = gsname;
            }

            public String getCorporation() {
                return corporation;
            }

            public void setCorporation(String corporation) {
                this.corporation = corporation;
            }

            public String getSociety() {
                return society;
            }

            public void setSociety(String society) {
                this.society = society;
            }

            public String getBusiness() {
                return business;
            }

            public void setBusiness(String business) {
                this.business = business;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getBfb() {
                return bfb;
            }

            public void setBfb(String bfb) {
                this.bfb = bfb;
            }

            /**
             * Separate from the enclosing entry's status; setting one never changes the other.
             */
            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getIs_xs() {
                return is_xs;
            }

            public void setIs_xs(String is_xs) {
                this.is_xs = is_xs;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            /**
             * Like every accessor here, it returns the stored value unchanged, with no validation
             * or default.
             */
            public String getBjimg() {
                return bjimg;
            }

            public void setBjimg(String bjimg) {
                this.bjimg = bjimg;
            }
        }
    }
}
