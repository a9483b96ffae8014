/*
 * Holds one company review with its author, services, heat-ups and comments. No field has an
 * annotation, so a name-based JSON mapper reads each key straight into the field with the same
 * snake_case name, such as user_id or created_at. The nested classes describe the author, each
 * comment with its own author type, and each heat-up entry. Each class exposes plain getters and
 * setters over its fields.
 */
package com.melvania.arba.api.models;

import java.util.List;

public class ReviewModel {

    public int id;
    public int stars;
    public String rank;
    public String text;
    public int user_id;
    public int company_id;
    public String created_at;
    public String updated_at;
    public UserBean user;
    /**
     * Reuses the nested ServiceFiltersModel type from CompanyModel for the services attached to
     * the review.
     */
    public List<CompanyModel.ServiceFiltersModel> services;
    /**
     * Like services and comments, this list is null until it is set or read from input.
     */
    public List<HeatupBean> heatup;
    public List<CommentsBean> comments;

    public int getId() {
        return id;
    }

    public int getStars() {
        return stars;
    }

    public String getRank() {
        return rank;
    }

    public String getText() {
        return text;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getCompany_id() {
        return company_id;
    }

    /**
     * Named getCreatedAt, unlike its setter setCreated_at, but both work on the created_at field.
     */
    public String getCreatedAt() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public UserBean getUser() {
        return user;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentsBean> comments) {
        this.comments = comments;
    }

    public List<HeatupBean> getHeatup() {
        return heatup;
    }

    public void setHeatup(List<HeatupBean> heatup) {
        this.heatup = heatup;
    }

    public List<CompanyModel.ServiceFiltersModel> getServices() {
        return services;
    }

    public void setServices(List<CompanyModel.ServiceFiltersModel> services) {
        this.services = services;
    }



    /**
     * Describes the review's author by id, name, username and avatar.
     */
    public static class UserBean {

        public int id;
        public String name;
        public String username;
        public String avatar;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }


    /**
     * Describes one comment on the review; its fields are private, so access goes through the
     * getters and setters.
     */
    public static class CommentsBean {

        private int id;
        private String body;
        private int user_id;
        /**
         * Declared as Object, so it holds whatever value the mapper produced for parent_id,
         * including null.
         */
        private Object parent_id;
        private String type;
        private String created_at;
        /**
         * Inside CommentsBean, UserModel means the nested class below, not
         * com.melvania.arba.api.models.UserModel.
         */
        private UserModel user;

        public int getId() {
            return id;
        }

        public String getBody() {
            return body;
        }

        public int getUser_id() {
            return user_id;
        }

        public Object getParent_id() {
            return parent_id;
        }

        public String getType() {
            return type;
        }

        public String getCreated_at() {
            return created_at;
        }

        public UserModel getUser() {
            return user;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setParent_id(Object parent_id) {
            this.parent_id = parent_id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setUser(UserModel user) {
            this.user = user;
        }

        /**
         * Holds only the id, name and avatar of a comment's author, all in private fields.
         */
        public static class UserModel {

            private int id;
            private String name;
            private String avatar;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }
    }
    /**
     * Describes one heat-up on the review by user id, name and target id.
     */
    public static class HeatupBean {

        private int user_id;
        private String name;
        private int target_id;

        public int getUser_id() {
            return user_id;
        }

        public String getName() {
            return name;
        }

        public int getTarget_id() {
            return target_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTarget_id(int target_id) {
            this.target_id = target_id;
        }
    }


}
