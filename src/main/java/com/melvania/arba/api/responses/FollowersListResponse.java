/*
 * Models a followers list response: a list of FollowersCombinedModel entries, each linking a
 * Follower profile and a TargetModel profile with the link's id, user id, following text, type,
 * confirmation flag and timestamps. Only the private flags carry @SerializedName, so under Gson's
 * default naming each JSON key is the field name itself, underscores included. Gson reads and
 * writes the fields directly by reflection. The getters and setters pass values through unchanged,
 * so every null or default from the JSON reaches callers as it was.
 */
package com.melvania.arba.api.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FollowersListResponse {
    /**
     * Private and reached only through getFollowers and setFollowers; it stays null when the JSON
     * has no followers key.
     */
    private List<FollowersCombinedModel> followers;

    /**
     * Static nested, so it can be created without an outer FollowersListResponse instance.
     */
    public static class FollowersCombinedModel {
        /**
         * The int ids default to 0 when their keys are absent, which cannot be told apart from a
         * real 0.
         */
        private int id;

        private int user_id;

        private Follower follower;

        /**
         * Kept as text, with no parsing into a flag.
         */
        private String following;

        private String type;

        /**
         * The second profile of the link, held in TargetModel, whose field types differ from
         * Follower's.
         */
        private TargetModel target;

        /**
         * An absent key reads as false, so false covers both unconfirmed and not sent.
         */
        private boolean confirmed;

        /**
         * Timestamps stay raw strings, and no date parsing happens in this class.
         */
        private String created_at;

        private String updated_at;

        /**
         * The boolean getter uses the is prefix, while the others use get plus the field name as
         * it stands.
         */
        public boolean isConfirmed() {
            return confirmed;
        }

        public String getCreated_at() {
            return created_at;
        }

        public Follower getFollower() {
            return follower;
        }

        public String getFollowing() {
            return following;
        }

        public int getId() {
            return id;
        }

        public TargetModel getTarget() {
            return target;
        }

        public String getType() {
            return type;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public int getUser_id() {
            return user_id;
        }

        /**
         * Setters change only this in-memory object, and nothing here sends the change anywhere.
         */
        public void setConfirmed(boolean confirmed) {
            this.confirmed = confirmed;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setFollower(Follower follower) {
            this.follower = follower;
        }

        public void setFollowing(String following) {
            this.following = following;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTarget(TargetModel target) {
            this.target = target;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        /**
         * Static nested, like its enclosing entry type, so Gson can create it on its own.
         */
        public static class Follower {
            private int id;

            private String username;

            private String email;

            private String name;

            private String phone;

            private String avatar;

            private String bio;

            private boolean verified;

            private String currency;

            /**
             * millege is kept exactly as the JSON key, so its spelling must not change.
             */
            private String millege;

            private int police;

            private String created_at;

            private String updated_at;

            /**
             * An Object field takes any JSON value: a string, a number as Double, an object as a
             * map, an array as a list, or null.
             */
            private Object social_id;

            private boolean verified_special;

            @SerializedName("private")
            private boolean privateX;

            /**
             * An Object like social_id, so its runtime type depends on what the JSON held.
             */
            private Object push_token;

            /**
             * The social links are Strings here but Objects in TargetModel, so values cannot be
             * passed between the two classes without conversion.
             */
            private String instagram;

            private String youtube;

            private String website;

            private String telegram;

            public String getAvatar() {
                return avatar;
            }

            public String getBio() {
                return bio;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getCurrency() {
                return currency;
            }

            public String getEmail() {
                return email;
            }

            public int getId() {
                return id;
            }

            public String getInstagram() {
                return instagram;
            }

            public String getMillege() {
                return millege;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public int getPolice() {
                return police;
            }

            /**
             * Returns Object, so callers must check the runtime type before casting.
             */
            public Object getPush_token() {
                return push_token;
            }

            public Object getSocial_id() {
                return social_id;
            }

            public String getTelegram() {
                return telegram;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public String getUsername() {
                return username;
            }

            public String getWebsite() {
                return website;
            }

            public String getYoutube() {
                return youtube;
            }

            /**
             * Reads the flag mapped from the JSON key private.
             */
            public boolean isPrivateX() {
                return privateX;
            }

            public boolean isVerified() {
                return verified;
            }

            public boolean isVerified_special() {
                return verified_special;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setBio(String bio) {
                this.bio = bio;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setCurrency(String currency) {
                this.currency = currency;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setInstagram(String instagram) {
                this.instagram = instagram;
            }

            public void setMillege(String millege) {
                this.millege = millege;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setPolice(int police) {
                this.police = police;
            }

            public void setPrivateX(boolean privateX) {
                this.privateX = privateX;
            }

            public void setPush_token(Object push_token) {
                this.push_token = push_token;
            }

            public void setSocial_id(Object social_id) {
                this.social_id = social_id;
            }

            public void setTelegram(String telegram) {
                this.telegram = telegram;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setVerified(boolean verified) {
                this.verified = verified;
            }

            public void setVerified_special(boolean verified_special) {
                this.verified_special = verified_special;
            }

            public void setWebsite(String website) {
                this.website = website;
            }

            public void setYoutube(String youtube) {
                this.youtube = youtube;
            }
        }

        /**
         * Has the same field names as Follower, but phone, instagram, youtube, website and
         * telegram are Object here, while social_id and push_token are String.
         */
        public static class TargetModel {
            private int id;

            private String username;

            private String email;

            private String name;

            /**
             * phone is an Object here, unlike the String in Follower, so any JSON value is
             * accepted.
             */
            private Object phone;

            private String avatar;

            private String bio;

            private boolean verified;

            private String currency;

            private String millege;

            private int police;

            private String created_at;

            private String updated_at;

            /**
             * A String here, where Follower declares it as Object.
             */
            private String social_id;

            private boolean verified_special;

            @SerializedName("private")
            private boolean privateX;

            private String push_token;

            /**
             * The social links are Objects here and take whatever JSON type arrives.
             */
            private Object instagram;

            private Object youtube;

            private Object website;

            private Object telegram;

            public String getAvatar() {
                return avatar;
            }

            public String getBio() {
                return bio;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getCurrency() {
                return currency;
            }

            public String getEmail() {
                return email;
            }

            public int getId() {
                return id;
            }

            public Object getInstagram() {
                return instagram;
            }

            public String getMillege() {
                return millege;
            }

            public String getName() {
                return name;
            }

            /**
             * Returns Object, so a caller expecting text must check the type first.
             */
            public Object getPhone() {
                return phone;
            }

            public int getPolice() {
                return police;
            }

            public String getPush_token() {
                return push_token;
            }

            public String getSocial_id() {
                return social_id;
            }

            public Object getTelegram() {
                return telegram;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public String getUsername() {
                return username;
            }

            public Object getWebsite() {
                return website;
            }

            public Object getYoutube() {
                return youtube;
            }

            public boolean isPrivateX() {
                return privateX;
            }

            public boolean isVerified() {
                return verified;
            }

            public boolean isVerified_special() {
                return verified_special;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setBio(String bio) {
                this.bio = bio;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setCurrency(String currency) {
                this.currency = currency;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * Accepts any Object, matching the field's loose type.
             */
            public void setInstagram(Object instagram) {
                this.instagram = instagram;
            }

            public void setMillege(String millege) {
                this.millege = millege;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPhone(Object phone) {
                this.phone = phone;
            }

            public void setPolice(int police) {
                this.police = police;
            }

            public void setPrivateX(boolean privateX) {
                this.privateX = privateX;
            }

            public void setPush_token(String push_token) {
                this.push_token = push_token;
            }

            public void setSocial_id(String social_id) {
                this.social_id = social_id;
            }

            public void setTelegram(Object telegram) {
                this.telegram = telegram;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setVerified(boolean verified) {
                this.verified = verified;
            }

            public void setVerified_special(boolean verified_special) {
                this.verified_special = verified_special;
            }

            public void setWebsite(Object website) {
                this.website = website;
            }

            public void setYoutube(Object youtube) {
                this.youtube = youtube;
            }
        }
    }


    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes show up here.
     */
    public List<FollowersCombinedModel> getFollowers() {
        return followers;
    }

    /**
     * Stores the given reference as is, with no copy and no null check.
     */
    public void setFollowers(List<FollowersCombinedModel> followers) {
        this.followers = followers;
    }
}
