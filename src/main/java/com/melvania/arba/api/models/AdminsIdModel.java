/*
 * Plain getter and setter holder for a channel member entry and its nested user profile. No field
 * carries @SerializedName, so under Gson's default naming the JSON keys must match the snake_case
 * field names exactly, such as car_id and is_admin. UserBean and LanguagesBean are static nested
 * classes, so Gson can build them without an enclosing AdminsIdModel instance.
 */
package com.melvania.arba.api.models;

import java.util.List;

public class AdminsIdModel {

    private int car_id;
    private int channel_id;
    private String channel_name;
    private boolean confirmed;
    private String created_at;
    private int id;
    private boolean is_admin;
    private String last_enter;
    /**
     * level, rank and stars are typed Object, so Gson picks the runtime type from the JSON. With
     * default settings a number becomes a Double, a string a String, an object a map, and null
     * stays null. Callers must check the type before casting.
     */
    private Object level;
    private Object rank;
    private Object stars;
    private String type;
    private String updated_at;
    private UserBean user;
    /**
     * Primitive ints and booleans fall back to 0 or false when their key is absent, so a missing
     * user_id looks the same as 0.
     */
    private int user_id;


    public int getCar_id() {
        return car_id;
    }

    public void setCar_id(int car_id) {
        this.car_id = car_id;
    }

    public int getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Getter for is_admin; its name follows the field as it stands.
     */
    public boolean isIs_admin() {
        return is_admin;
    }

    public void setIs_admin(boolean is_admin) {
        this.is_admin = is_admin;
    }

    public String getLast_enter() {
        return last_enter;
    }

    public void setLast_enter(String last_enter) {
        this.last_enter = last_enter;
    }

    /**
     * Returns whatever type Gson produced for level; see the note on the field.
     */
    public Object getLevel() {
        return level;
    }

    public void setLevel(Object level) {
        this.level = level;
    }

    public Object getRank() {
        return rank;
    }

    public void setRank(Object rank) {
        this.rank = rank;
    }

    /**
     * Same rule as getLevel: cast only after checking the runtime type.
     */
    public Object getStars() {
        return stars;
    }

    public void setStars(Object stars) {
        this.stars = stars;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    /**
     * Profile of the member's user, decoded from the object under the user key.
     */
    public static class UserBean {

        private int id;
        private String username;
        private String name;
        private String follow;
        private String avatar;
        private boolean verified;
        /**
         * List of key/value entries; it is null when the JSON has no languages key, so check for
         * null before iterating.
         */
        private List<LanguagesBean> languages;


        private boolean verified_special;
        private boolean police;


        public int getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getName() {
            return name;
        }

        public String getFollow() {
            return follow;
        }

        public String getAvatar() {
            return avatar;
        }

        public boolean isVerified() {
            return verified;
        }

        public List<LanguagesBean> getLanguages() {
            return languages;
        }

        public boolean isVerified_special() {
            return verified_special;
        }

        public boolean isPolice() {
            return police;
        }


        public void setId(int id) {
            this.id = id;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setFollow(String follow) {
            this.follow = follow;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setVerified(boolean verified) {
            this.verified = verified;
        }

        public void setLanguages(List<LanguagesBean> languages) {
            this.languages = languages;
        }


        public void setVerified_special(boolean verified_special) {
            this.verified_special = verified_special;
        }


        public void setPolice(boolean police) {
            this.police = police;
        }

        /**
         * One language entry held as two strings, decoded from an object with key and value
         * members.
         */
        public static class LanguagesBean {

            private String key;
            private String value;


            public String getKey() {
                return key;
            }


            public String getValue() {
                return value;
            }


            public void setKey(String key) {
                this.key = key;
            }

            public void setValue(String value) {
                this.value = value;
            }

        }

        /**
         * Declared after LanguagesBean but still a field of UserBean, decoded from the ban key
         * like the others.
         */
        private boolean ban;


        public boolean isBan() {
            return ban;
        }

        public void setBan(boolean ban) {
            this.ban = ban;
        }
    }
}
